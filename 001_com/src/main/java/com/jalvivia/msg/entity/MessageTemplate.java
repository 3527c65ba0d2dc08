/*
 * Holds one message_template row as a plain bean. A row is either the text or the third-party
 * template used to build a message for one app and business code, together with the provider that
 * sends it. content and replaceList describe placeholder substitution, while thirdTmpId and sign
 * are values for the provider. The class itself does no substitution or validation.
 */
package com.jalvivia.msg.entity;

/**
 * 消息模板(message_template)
 */
public class MessageTemplate extends BaseEntity {

    private static final long serialVersionUID = -2214590839474335018L;

    /**
     * Template key; MsgInfo.msgTmpId records which template produced a given message.
     */
    private Integer msgTmpId;

    private Integer appId;

    /**
     * 短信分类类型，见 SmsTypeEnum
     */
    private Integer type;

    /**
     * Business code that callers send with; SmsMsgServiceImpl rejects any request whose bizCode is
     * empty before it reaches the data service.
     */
    private String bizCode;

    /**
     * 消息类型，见 MsgTypeEnum
     */
    private Integer msgType;

    /**
     * 模板类型：1时从内容中取出##参数##
     */
    private Integer templateType;

    /**
     * Body text; when templateType is 1, the names wrapped in ## inside it are the parameters to
     * fill.
     */
    private String content;

    /**
     * 第三方模板ID
     */
    private String thirdTmpId;

    /**
     * Provider code in the same form as the codes listed in ServicerEnum. MsgInfo carries a field
     * of the same name.
     */
    private String servicerCode;

    /**
     * 替换参数，逗号分隔
     */
    private String replaceList;

    private String descInfo;

    /**
     * 状态：1有效
     */
    private Integer status;

    /**
     * 签名
     */
    private String sign;

    public Integer getMsgTmpId() {
        return msgTmpId;
    }

    public void setMsgTmpId(Integer msgTmpId) {
        this.msgTmpId = msgTmpId;
    }

    public Integer getAppId() {
        return appId;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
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

    public Integer getTemplateType() {
        return templateType;
    }

    public void setTemplateType(Integer templateType) {
        this.templateType = templateType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getThirdTmpId() {
        return thirdTmpId;
    }

    public void setThirdTmpId(String thirdTmpId) {
        this.thirdTmpId = thirdTmpId;
    }

    public String getServicerCode() {
        return servicerCode;
    }

    public void setServicerCode(String servicerCode) {
        this.servicerCode = servicerCode;
    }

    public String getReplaceList() {
        return replaceList;
    }

    public void setReplaceList(String replaceList) {
        this.replaceList = replaceList;
    }

    public String getDescInfo() {
        return descInfo;
    }

    public void setDescInfo(String descInfo) {
        this.descInfo = descInfo;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
