/*
 * Builds Redis keys under one msg: prefix. For example, bizCode A gives msg:config:A, and phone P
 * with bizCode A gives msg:sms:record:P:A, the daily counter used by the limit check.
 */
package com.jalvivia.msg.utils;

/**
 * Redis 键
 */
public class CacheKey {

    private static final String PREFIX = "msg:";

    /**
     * 业务code的消息配置(BusinessRefInfo 列表的JSON)
     */
    public static String getKeyOfMessageConfig(String bizCode) {
        return PREFIX + "config:" + bizCode;
    }

    /**
     * 某手机号在某业务code下的短信发送记录
     */
    public static String getKeyOfSmsMessageSendRecord(String phone, String bizCode) {
        return PREFIX + "sms:record:" + phone + ":" + bizCode;
    }

    /**
     * 同步某服务商回执的锁
     */
    public static String getKeyOfSyncSmsStatus(String servicerCode) {
        return PREFIX + "sms:sync:" + servicerCode;
    }
}
