/* Stand-in for the maker's exception library (not served by any registry): a business-rule failure. */
package com.jalvivia.exception.common;

public class ApplicationException extends RuntimeException {

    /** Error id of an application exception thrown with a message only. */
    public static final Integer DEFAULT_ERROR_ID = 1000;

    private final Integer errorId;

    public ApplicationException(String message) {
        super(message);
        this.errorId = DEFAULT_ERROR_ID;
    }

    public Integer getErrorId() {
        return errorId;
    }
}
