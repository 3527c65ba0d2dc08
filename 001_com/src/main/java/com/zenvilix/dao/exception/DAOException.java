package com.zenvilix.dao.exception;

/**
 * A data access failure, unchecked.
 */
public class DAOException extends RuntimeException {

    public DAOException(String message, Throwable cause) {
        super(message, cause);
    }
}
