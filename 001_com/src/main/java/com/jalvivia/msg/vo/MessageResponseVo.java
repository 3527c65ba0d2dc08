/*
 * One row of a message list, Serializable, holding status, message type and SMS category as
 * Integer codes and the send and update times as text. Item mirrors these fields with the codes
 * replaced by display text.
 */
package com.jalvivia.msg.vo;

import java.io.Serializable;

/**
 * 消息列表的一行；发送时间与更新时间按数据库文本读出
 */
public class MessageResponseVo implements Serializable {

    private static final long serialVersionUID = -1408270906226338520L;

    private String thirdMsgId;

    private String bizCode;

    private String servicerCode;

    private String servicerName;

    /**
     * An Integer code; Item.status carries its display text instead.
     */
    private Integer status;

    /**
     * msgType and the type field below are separate codes; type is the SMS category.
     */
    private Integer msgType;

    private String content;

    private String receiver;

    /**
     * sendType and agingType are integer codes that Item keeps unchanged.
     */
    private Integer sendType;

    private Integer agingType;

    /**
     * Text rather than a Date, so it compares and sorts as a string unless it is parsed first, for
     * example with DateUtil.getDate and the full pattern.
     */
    private String sendTime;

    /**
     * An Integer, as in MessageFilterVo.appId, so the filter and the row use the same type for the
     * app.
     */
    private Integer appId;

    private String appName;

    /**
     * 短信分类类型
     */
    private Integer type;

    /**
     * This is the value that MessageFilterVo.startTime and endTime bound, while sendTime is the
     * one that sendStartTime and sendEndTime bound.
     */
    private String updateTime;

    /**
     * 第三方用户id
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

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getMsgType() {
        return msgType;
    }

    public void setMsgType(Integer msgType) {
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

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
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
