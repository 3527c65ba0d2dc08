/*
 * Pairs each result code with its message text: 0 for success, and 1001 to 1003 for a missing
 * parameter, a full message queue and a failed DingTalk send.
 */
package com.jalvivia.msg.utils;

public enum StateCode {

    SUCCESS(0, "成功"),
    PARAMETER_LACK(1001, "参数缺失"),
    QUEUE_OOM(1002, "消息队列已满"),
    DINGTALK_ERROR(1003, "钉钉消息发送失败")
    ;

    StateCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
