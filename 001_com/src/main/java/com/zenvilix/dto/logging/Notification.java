/*
 * A Serializable record of one sent notification for its user. It holds identifiers, the message
 * text and extra data, the target platform, a read flag and the creation time, and it has no
 * behaviour beyond getters and setters.
 */
package com.zenvilix.dto.logging;

import java.io.Serializable;
import java.util.Date;

/**
 * A kept push as its user sees it (copied from NotificationEntity).
 */
public class Notification implements Serializable {

    /**
     * A primitive long, so an unset id reads as 0 rather than null, unlike the nullable userId and
     * batchNotificationId.
     */
    private long notificationId;

    private Long userId;

    private String clientId;

    private String type;

    private String content;

    private String data;

    private String appClient;

    /**
     * A Long, so it may be null; Push carries a field of the same name.
     */
    private Long batchNotificationId;

    /**
     * Defaults to false for a new object; the accessors are isRead and setRead, following the
     * JavaBean rule for boolean properties.
     */
    private boolean read;

    /**
     * Kept as a mutable Date, and the getter returns the same reference, so changing the returned
     * object changes this record.
     */
    private Date createdDate;

    public long getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(long notificationId) {
        this.notificationId = notificationId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getAppClient() {
        return appClient;
    }

    public void setAppClient(String appClient) {
        this.appClient = appClient;
    }

    public Long getBatchNotificationId() {
        return batchNotificationId;
    }

    public void setBatchNotificationId(Long batchNotificationId) {
        this.batchNotificationId = batchNotificationId;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }
}
