/*
 * Wraps the code and message returned by admin endpoints. The no-argument constructor fills in the
 * success pair, and the other constructor copies both values from an ErrorCodeEnum. The setters
 * allow either value to be overridden afterwards.
 */
package com.jalvivia.msg.response;

import com.jalvivia.common.api.enums.BasicMsgCodeEnum;
import com.jalvivia.common.api.enums.ErrorCodeEnum;

import java.io.Serializable;

/**
 * 管理后台接口的返回：code 与 msg；无参构造为成功
 */
public class ApiResponse<T> implements Serializable {

    private static final long serialVersionUID = -3271638452260918436L;

    private Integer code;

    private String msg;

    public ApiResponse() {
        this.code = BasicMsgCodeEnum.SUCCESS.getCode();
        this.msg = BasicMsgCodeEnum.SUCCESS.getMsg();
    }

    public ApiResponse(ErrorCodeEnum errorCodeEnum) {
        this.code = errorCodeEnum.getCode();
        this.msg = errorCodeEnum.getMsg();
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
