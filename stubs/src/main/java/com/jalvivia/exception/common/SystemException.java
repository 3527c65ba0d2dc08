/* Stand-in for the maker's exception library (not served by any registry): a system failure with a code. */
package com.jalvivia.exception.common;

public class SystemException extends RuntimeException {

    private final Integer errorCode;

    public SystemException(Integer errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public Integer getErrorCode() {
        return errorCode;
    }
}
