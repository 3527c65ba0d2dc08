/*
 * Defines the four message states 0 to 3 (waiting, sent, failed, confirmed) used by MsgInfo,
 * SmsMsgReport and SmsMsgStatistic. getMessageByCode returns the label by linear scan, and
 * Objects.equals makes boxed codes match by value.
 */
package com.jalvivia.msg.enums;

import java.util.Objects;

/**
 * 消息状态(message.status)；推送消息标为已读时为 CONFIRMED
 */
public enum MsgStatusEnum {

    WAITING(0, "未发送"),
    SUCCESS(1, "发送成功"),
    FAIL(2, "发送失败"),
    CONFIRMED(3, "已确认")
    ;

    MsgStatusEnum(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    private Integer code;
    private String message;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * 未知或为空的code返回null
     */
    public static String getMessageByCode(Integer code) {
        for (MsgStatusEnum item : values()) {
            if (Objects.equals(item.code, code)) {
                return item.message;
            }
        }
        return null;
    }
}
