/* Stand-in for the maker's common API library (not served by any registry): the basic error codes. */
package com.jalvivia.common.api.enums;

public enum BasicErrorCodeEnum implements ErrorCodeEnum {
    PARAM_VALID_ERROR(400, "参数校验失败");

    private final Integer code;
    private final String msg;

    BasicErrorCodeEnum(Integer code, String msg) {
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
