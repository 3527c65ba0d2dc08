/* Stand-in for the maker's common API library (not served by any registry): the basic response codes. */
package com.jalvivia.common.api.enums;

public enum BasicMsgCodeEnum implements MsgCodeEnum {
    SUCCESS(200, "成功"),
    INTERNAL_SERVER_ERROR(500, "系统繁忙，请稍后再试");

    private final Integer code;
    private final String msg;

    BasicMsgCodeEnum(Integer code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public Integer getCode() {
        return code;
    }

    @Override
    public String getMsg() {
        return msg;
    }
}
