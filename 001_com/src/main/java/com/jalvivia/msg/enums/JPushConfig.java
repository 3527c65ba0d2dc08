/*
 * Holds JPush credentials for the test and production environments, the platform names used to
 * target pushes, and the iOS mode flag.
 */
package com.jalvivia.msg.enums;

public class JPushConfig {
    //测试环境
    public static final String APP_KEY = "YOUR_JPUSH_APP_KEY";
    public static final String MASTER_SECRET = "YOUR_JPUSH_MASTER_SECRET";

    //生产环境 推送使用的key
    public static final String APP_KEY_PRO = "YOUR_JPUSH_APP_KEY_PRO";
    public static final String MASTER_SECRET_PRO = "YOUR_JPUSH_MASTER_SECRET_PRO";

    /**
     * Platform names are plain strings, and the two all-prefixed values differ in case:
     * all_android versus all_IOS.
     */
    public static final String PLATFORM_IOS = "ios";
    public static final String PLATFORM_ANDROID = "android";
    public static final String PLATFORM_ALL_ANDROID = "all_android";
    public static final String PLATFORM_ALL_IOS = "all_IOS";

    //生产环境 配置为false
    public static final Boolean IOS_MODE = false;
}
