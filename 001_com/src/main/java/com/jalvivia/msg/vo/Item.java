/*
 * A Serializable display row whose fields mirror MessageResponseVo's, except that status, msgType
 * and type are Strings holding display text instead of integer codes. sendType and agingType stay
 * as Integer codes, and sendTime and updateTime stay as the text read from the database.
 */
package com.jalvivia.msg.vo;

import java.io.Serializable;

/**
 * SmsMsgResponse 的一行：MessageResponseVo 的字段，状态、消息类型、短信分类换成显示文字
 */
public class Item implements Serializable {

    /**
     * A fixed serial version keeps serialized copies readable after compatible field changes;
     * change it only when the stored form has to break.
     */
    private static final long serialVersionUID = 6357601296845219413L;

    private String thirdMsgId;

    private String bizCode;

    private String servicerCode;

    private String servicerName;

    /**
     * Holds a text label, while MessageResponseVo holds the same field as an Integer code, so a
     * plain property copy between the two cannot fill it.
     */
    private String status;

    private String msgType;

    private String content;

    private String receiver;

    /**
     * Still the raw Integer code, unlike status, msgType and type.
     */
    private Integer sendType;

    private Integer agingType;

    /**
     * A timestamp as text, passed through unchanged; this class does no parsing or formatting.
     */
    private String sendTime;

    private Integer appId;

    private String appName;

    /**
     * The display text for the SMS category code held in MessageResponseVo.type.
     */
    private String type;

    private String updateTime;

    /**
     * A Long, matching MessageResponseVo.userId, while appId in this class is an Integer.
     */
    private Long userId;

    public String getThirdMsgId() {
        return thirdMsgId;
    }

    public void setThirdMsgId(String thirdMsgId) {
        this.thirdMsgId = thirdMsgId;
    }

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public String getServicerCode() {
        return servicerCode;
    }

    public void setServicerCode(String servicerCode) {
        this.servicerCode = servicerCode;
    }

    public String getServicerName() {
        return servicerName;
    }

    public void setServicerName(String servicerName) {
        this.servicerName = servicerName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public Integer getSendType() {
        return sendType;
    }

    public void setSendType(Integer sendType) {
        this.sendType = sendType;
    }

    public Integer getAgingType() {
        return agingType;
    }

    public void setAgingType(Integer agingType) {
        this.agingType = agingType;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public Integer getAppId() {
        return appId;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
