/*
 * A Serializable description of one push: the target app type and platform, optional per-push
 * Getui credentials, the push kind as a string, the batch it belongs to, and the title and body
 * text.
 */
package com.zenvilix.dto.push;

import java.io.Serializable;

/**
 * What to push and for which app. appId, appKey and appMaster, when given, replace the app type's
 * Getui keys from the settings.
 */
public class Push implements Serializable {

    /**
     * The only constant is NOTIFICATION, whose getType returns lowercase "notification" while
     * name() returns "NOTIFICATION"; because pushType is a plain String, this class does not
     * restrict it to these values.
     */
    public enum PushType {
        NOTIFICATION("notification");

        private final String type;

        PushType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    /** fqgj, sdzz, sdzx, sdzz.pro, sdzx.pro or sdxl */
    private String appType;

    /**
     * Free text; set it from PushType.getType() to keep the same spelling.
     */
    private String pushType;

    /**
     * Platform text, the same kind of value as PushData.appClient.
     */
    private String appClient;

    private String appId;

    private String appKey;

    private String appMaster;

    /**
     * A nullable Long, matching Notification.batchNotificationId.
     */
    private Long batchNotificationId;

    /**
     * title and pushContent are plain text, with no length or blank check in this class.
     */
    private String title;

    private String pushContent;

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getPushType() {
        return pushType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public String getAppClient() {
        return appClient;
    }

    public void setAppClient(String appClient) {
        this.appClient = appClient;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppMaster() {
        return appMaster;
    }

    public void setAppMaster(String appMaster) {
        this.appMaster = appMaster;
    }

    public Long getBatchNotificationId() {
        return batchNotificationId;
    }

    public void setBatchNotificationId(Long batchNotificationId) {
        this.batchNotificationId = batchNotificationId;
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
}
