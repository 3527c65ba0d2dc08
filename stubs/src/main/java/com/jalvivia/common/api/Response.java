/* Stand-in for the maker's common API library (not served by any registry): the JSON response envelope. */
package com.jalvivia.common.api;

import com.jalvivia.common.api.enums.BasicMsgCodeEnum;
import com.jalvivia.common.api.enums.MsgCodeEnum;

public class Response {

    private Integer code;
    private String msg;

    public Response(MsgCodeEnum msgCode) {
        this.code = msgCode.getCode();
        this.msg = msgCode.getMsg();
    }

    public static Response error() {
        return error(BasicMsgCodeEnum.INTERNAL_SERVER_ERROR);
    }

    public static Response error(MsgCodeEnum msgCode) {
        return new Response(msgCode);
    }

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
