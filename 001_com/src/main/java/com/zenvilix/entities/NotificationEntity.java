/*
 * Maps rows of the notification table with JPA annotations. Because @Id sits on a field, Hibernate
 * reads and writes the fields directly, so the getters and setters serve other code and hold no
 * logic that persistence relies on. A new row takes its id from the database's identity column on
 * insert and its created date from the moment the object is built.
 */
package com.zenvilix.entities;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Maps one row of notification, a push kept for its user (fqgj and sdzz databases alike).
 */
@Entity
@Table(name = "notification")
public class NotificationEntity {

    /**
     * A primitive long, so a new entity reads 0 until Hibernate inserts it and copies back the
     * identity value; each base DAO's create returns that same value as a long.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id")
    private long notificationId;

    /**
     * Boxed, so it may stay null; app, read and deleted are primitives and start as 0 and false
     * when never set.
     */
    @Column(name = "user_id")
    private Long userId;

    @Column(name = "client_id")
    private String clientId;

    @Column(name = "type")
    private String type;

    @Column(name = "content")
    private String content;

    @Column(name = "data")
    private String data;

    @Column(name = "app_client")
    private String appClient;

    /** sdzz database: 1 for the sdzz apps, 2 for the sdzx apps */
    @Column(name = "app")
    private int app;

    @Column(name = "batch_notification_id")
    private Long batchNotificationId;

    @Column(name = "push_wakeup_log_id")
    private Long pushWakeupLogId;

    /**
     * Backticks quote the name in the SQL Hibernate generates, since read is a reserved word in
     * MySQL.
     */
    @Column(name = "`read`")
    private boolean read;

    @Column(name = "deleted")
    private boolean deleted;

    /**
     * Set when the object is built, so a row records when the Java object was made, not the insert
     * time, unless setCreatedDate replaces it first.
     */
    @Column(name = "created_date")
    private Date createdDate = new Date();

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

    public int getApp() {
        return app;
    }

    public void setApp(int app) {
        this.app = app;
    }

    public Long getBatchNotificationId() {
        return batchNotificationId;
    }

    public void setBatchNotificationId(Long batchNotificationId) {
        this.batchNotificationId = batchNotificationId;
    }

    public Long getPushWakeupLogId() {
        return pushWakeupLogId;
    }

    public void setPushWakeupLogId(Long pushWakeupLogId) {
        this.pushWakeupLogId = pushWakeupLogId;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }
}
