/*
 * Generic response wrapper that adds a typed data payload to ApiResponse. Its constructors pass an
 * ErrorCodeEnum to the parent, set the payload, or do both, and setData can replace the payload
 * afterwards.
 */
package com.jalvivia.msg.response;

import com.jalvivia.common.api.enums.ErrorCodeEnum;

/**
 * to返回结果集
 */
public class DataApiResponse<T> extends ApiResponse{
    /**
     * 数据列表
     */
    protected T data;

    public T getData() {
        return data;
    }

    public DataApiResponse() {
    }
    
    public DataApiResponse(ErrorCodeEnum errorCodeEnum) {
        super(errorCodeEnum);
    }
    
    public DataApiResponse(ErrorCodeEnum errorCodeEnum, T data) {
        super(errorCodeEnum);
        this.data = data;
    }
    
    public DataApiResponse(T data) {
        this.data = data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
