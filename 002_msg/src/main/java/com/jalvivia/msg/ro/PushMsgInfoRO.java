/*
 * Serializable record of one push message: its id, the user code and client it targets, its push
 * type, title and body, the content url, extra data, read status and creation time.
 * BatchPushSendRequestRO carries a list of these.
 */
package com.jalvivia.msg.ro;

import com.jalvivia.msg.enums.PushTypeEnum;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

/**
 * data is the content url; extData may carry a String "pushURL" to jump to. status: 0 unread, 1 read.
 */
public class PushMsgInfoRO implements Serializable {

    private static final long serialVersionUID = -6907145164057095462L;

    private Long msgId;

    private String userCode;

    private String clientId;

    /**
     * A PushTypeEnum constant; enums serialize by name, so the receiving side needs the same
     * constant.
     */
    private PushTypeEnum pushType;

    private String title;

    private String content;

    private String data;

    /**
     * Serializing this object works only if the map and every value in it are serializable, and
     * the values are typed Object.
     */
    private Map<String, Object> extData;

    private Integer status;

    /**
     * The getter and setter pass the same mutable Date, so changing it afterwards changes this
     * record.
     */
    private Date createTime;

    public Long getMsgId() {
        return msgId;
    }

    public void setMsgId(Long msgId) {
        this.msgId = msgId;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public PushTypeEnum getPushType() {
        return pushType;
    }

    public void setPushType(PushTypeEnum pushType) {
        this.pushType = pushType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public Map<String, Object> getExtData() {
        return extData;
    }

    public void setExtData(Map<String, Object> extData) {
        this.extData = extData;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        // Prints every field, the body and extData included, with extData shown through the map's
        // own toString.
        return "PushMsgInfoRO [msgId=" + msgId + ", userCode=" + userCode + ", clientId=" + clientId + ", pushType=" + pushType + ", title=" + title + ", content=" + content + ", data=" + data + ", extData=" + extData + ", status=" + status + ", createTime=" + createTime + "]";
    }
}
