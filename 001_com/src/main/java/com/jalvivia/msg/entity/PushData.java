/*
 * Carries the fields of one app push notification. JPushPluginUtils.sendPush puts pushContent into
 * the alert for both platforms and title into the Android section only. It puts pushType,
 * contentUrl and jumpUrl into the extras sent to Android and iOS. No field is validated here.
 */
package com.jalvivia.msg.entity;

import java.io.Serializable;

/**
 * 一条推送的内容
 */
public class PushData implements Serializable {

    private static final long serialVersionUID = -7033410982632262925L;

    /**
     * 推送类型，PushTypeEnum 的 type
     */
    private String pushType;

    /**
     * 标题
     */
    private String title;

    /**
     * 推送内容
     */
    private String pushContent;

    /**
     * 内容数据
     */
    private String contentUrl;

    /**
     * 跳转地址
     */
    private String jumpUrl;

    public String getPushType() {
        return pushType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPushContent() {
        return pushContent;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
