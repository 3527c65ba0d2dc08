/*
 * Holds one row of the message table, which is a single send to one receiver. It links the
 * caller's own ID, the provider's ID and the template used. status takes the MsgStatusEnum codes 0
 * to 3. SmsMsgReport carries the same third-party ID, so a receipt can be tied to its row.
 * sendType and ageingType both record immediate versus scheduled sending with codes 0 and 1.
 */
package com.jalvivia.msg.entity;

import java.util.Date;

/**
 * 消息记录(message)
 */
public class MsgInfo extends BaseEntity {

    private static final long serialVersionUID = 1126337924563785010L;

    /**
     * Internal key, distinct from the caller's bizMsgId and the provider's thirdMsgId.
     */
    private Long msgId;

    /**
     * 业务方消息ID
     */
    private String bizMsgId;

    /**
     * 第三方消息ID
     */
    private String thirdMsgId;

    /**
     * Template the message was built from; matches MessageTemplate.msgTmpId.
     */
    private Integer msgTmpId;

    private String bizCode;

    /**
     * 消息类型，见 MsgTypeEnum
     */
    private Integer msgType;

    /**
     * Provider that sends the message, by ServicerEnum code.
     */
    private String servicerCode;

    /**
     * 接收人：手机号或用户code
     */
    private String receiver;

    private String content;

    /**
     * 发送类型，见 MsgSendTypeEnum
     */
    private Integer sendType;

    /**
     * 时效：0实时，1定时(aging_type)
     */
    private Integer ageingType;

    /**
     * 状态，见 MsgStatusEnum
     */
    private Integer status;

    /**
     * java.util.Date is mutable, and the getter hands back the stored instance itself, so changing
     * the returned object changes this record.
     */
    private Date sendTime;

    /**
     * 扩展信息
     */
    private String extInfo;

    public Long getMsgId() {
        return msgId;
    }

    public void setMsgId(Long msgId) {
        this.msgId = msgId;
    }

    public String getBizMsgId() {
        return bizMsgId;
    }

    public void setBizMsgId(String bizMsgId) {
        this.bizMsgId = bizMsgId;
    }

    public String getThirdMsgId() {
        return thirdMsgId;
    }

    public void setThirdMsgId(String thirdMsgId) {
        this.thirdMsgId = thirdMsgId;
    }

    public Integer getMsgTmpId() {
        return msgTmpId;
    }

    public void setMsgTmpId(Integer msgTmpId) {
        this.msgTmpId = msgTmpId;
    }

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public Integer getMsgType() {
        return msgType;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

    public String getServicerCode() {
        return servicerCode;
    }

    public void setServicerCode(String servicerCode) {
        this.servicerCode = servicerCode;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getSendType() {
        return sendType;
    }

    public void setSendType(Integer sendType) {
        this.sendType = sendType;
    }

    public Integer getAgeingType() {
        return ageingType;
    }

    public void setAgeingType(Integer ageingType) {
        this.ageingType = ageingType;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Date getSendTime() {
        return sendTime;
    }

    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }
}
