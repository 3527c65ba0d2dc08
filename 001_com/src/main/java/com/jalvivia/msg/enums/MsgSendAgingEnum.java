/*
 * Names the two timing modes of a message, 0 for real-time and 1 for scheduled. getDescByCode
 * compares with Objects.equals, so a null code simply matches nothing instead of failing on
 * unboxing.
 */
package com.jalvivia.msg.enums;

import java.util.Objects;

/**
 * 消息时效(message.aging_type)：定时消息由 TimerPushJob 到点发送
 */
public enum MsgSendAgingEnum {

    REAL_TIME(0, "实时消息"),
    TIMING(1, "定时消息")
    ;

    MsgSendAgingEnum(Integer code, String desc) {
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
        for (MsgSendAgingEnum item : values()) {
            if (Objects.equals(item.code, code)) {
                return item.desc;
            }
        }
        return null;
    }
}
