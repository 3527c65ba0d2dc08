/*
 * Serializable outcome of a call: a state code, a message and data, all fixed once the
 * package-private constructor sets them.
 */
package com.jalvivia.msg.utils;

import java.io.Serializable;

/**
 * Made through Results. Success means the state code is SUCCESS; the message defaults to the
 * state code's own.
 */
public class Result<T> implements Serializable {

    private static final long serialVersionUID = 5217960264913502311L;

    private StateCode stateCode;

    private String message;

    private T data;

    Result(StateCode stateCode, String message, T data) {
        this.stateCode = stateCode;
        // A null stateCode with a null message throws a NullPointerException here.
        this.message = null != message ? message : stateCode.getMessage();
        this.data = data;
    }

    public boolean isSuccess() {
        // Only the state code decides success; data may be present on failure too, as
        // newFailedResult(data, stateCode) shows.
        return StateCode.SUCCESS == stateCode;
    }

    public StateCode getStateCode() {
        return stateCode;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "Result [stateCode=" + stateCode + ", message=" + message + ", data=" + data + "]";
    }
}
