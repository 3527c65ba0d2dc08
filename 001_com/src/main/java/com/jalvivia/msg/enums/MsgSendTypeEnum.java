/*
 * Names the two send modes stored on a message, 0 immediate and 1 timed, the same codes
 * MsgSendAgingEnum uses. Lookup is a linear scan with Objects.equals, so boxed codes match by
 * value, not by reference.
 */
package com.jalvivia.msg.enums;

import java.util.Objects;

/**
 * 消息发送类型(message.send_type)
 */
public enum MsgSendTypeEnum {

    IMMEDIATE(0, "立即发送"),
    TIMER(1, "定时发送")
    ;

    MsgSendTypeEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    private Integer code;
    private String desc;

    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * 未知或为空的code返回null
     */
    public static String getDescByCode(Integer code) {
        for (MsgSendTypeEnum item : values()) {
            if (Objects.equals(item.code, code)) {
                return item.desc;
            }
        }
        return null;
    }
}
