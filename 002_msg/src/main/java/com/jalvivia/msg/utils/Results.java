/*
 * Static factories for Result that differ only in which of data, state code and message they pass
 * through.
 */
package com.jalvivia.msg.utils;

public class Results {

    public static <T> Result<T> newSuccessResult(T data) {
        return new Result<T>(StateCode.SUCCESS, null, data);
    }

    /**
     * The failed factories accept any state code; given SUCCESS, they return a result whose
     * isSuccess is true.
     */
    public static <T> Result<T> newFailedResult(StateCode stateCode) {
        return new Result<T>(stateCode, null, null);
    }

    public static <T> Result<T> newFailedResult(T data, StateCode stateCode) {
        return new Result<T>(stateCode, null, data);
    }

    public static <T> Result<T> newFailedResult(T data, StateCode stateCode, String message) {
        return new Result<T>(stateCode, message, data);
    }

    public static <T> Result<T> newResult(T data, StateCode stateCode, String message) {
        return new Result<T>(stateCode, message, data);
    }
}
