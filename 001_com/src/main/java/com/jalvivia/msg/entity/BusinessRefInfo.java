/*
 * Flattened, serializable view of one business configuration with the codes and texts it links to;
 * MsgServiceImpl stores it in Redis as lists grouped by bizCode and reads it back for lookups.
 * Besides the ids of BusinessRef, it carries the app and business codes, the provider code and
 * channel details, the template text with its signature and parameters, and the rule content.
 * Fields are held as given, and all parsing of the JSON and comma-separated values is left to
 * callers.
 */
package com.jalvivia.msg.entity;

/**
 * 业务配置全量信息：business_ref 连同业务标识、通道、模板和规则内容，按业务code缓存
 */
public class BusinessRefInfo extends BaseEntity {

    private static final long serialVersionUID = 1768094207786043390L;

    private Long id;

    private Long appId;

    /**
     * MsgServiceImpl matches this with Objects.equals, so app-code lookups are exact and
     * case-sensitive, and a null code matches only rows where this field is null.
     */
    private String appCode;

    private Long bizFunctionId;

    private Long appServicerId;

    private Long messageTemplateId;

    private Long sendRuleId;

    /**
     * 优先级，小的优先
     */
    private Integer rank;

    private Integer sendFlag;

    /**
     * The grouping key of the cache: a row with a null bizCode is left out of Redis entirely and
     * cannot be found by any MsgServiceImpl lookup.
     */
    private String bizCode;

    private String bizName;

    private String servicerCode;

    /**
     * 通道连接信息(JSON)
     */
    private String linkInfo;

    /**
     * A String here but an Integer in AppServicerRef, so values copied across need converting.
     */
    private String msgType;

    private String templateType;

    /**
     * 模板内容
     */
    private String content;

    /**
     * 模板签名
     */
    private String appSign;

    /**
     * 短信分类类型
     */
    private String type;

    /**
     * 替换参数，逗号分隔
     */
    private String replaceList;

    private String descInfo;

    /**
     * 发送规则内容(JSON)
     */
    private String ruleContent;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public Long getBizFunctionId() {
        return bizFunctionId;
    }

    public void setBizFunctionId(Long bizFunctionId) {
        this.bizFunctionId = bizFunctionId;
    }

    public Long getAppServicerId() {
        return appServicerId;
    }

    public void setAppServicerId(Long appServicerId) {
        this.appServicerId = appServicerId;
    }

    public Long getMessageTemplateId() {
        return messageTemplateId;
    }

    public void setMessageTemplateId(Long messageTemplateId) {
        this.messageTemplateId = messageTemplateId;
    }

    public Long getSendRuleId() {
        return sendRuleId;
    }

    public void setSendRuleId(Long sendRuleId) {
        this.sendRuleId = sendRuleId;
    }

    /**
     * In getMessageConfigInfoByBizCode a null rank sorts after every number, so a row without a
     * rank is picked only when no other row of that code has one.
     */
    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public Integer getSendFlag() {
        return sendFlag;
    }

    public void setSendFlag(Integer sendFlag) {
        this.sendFlag = sendFlag;
    }

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public String getBizName() {
        return bizName;
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    public String getServicerCode() {
        return servicerCode;
    }

    public void setServicerCode(String servicerCode) {
        this.servicerCode = servicerCode;
    }

    public String getLinkInfo() {
        return linkInfo;
    }

    public void setLinkInfo(String linkInfo) {
        this.linkInfo = linkInfo;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAppSign() {
        return appSign;
    }

    public void setAppSign(String appSign) {
        this.appSign = appSign;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Kept as one string, so callers split it on commas themselves.
     */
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

    /**
     * Raw JSON text of the send rule, not parsed here.
     */
    public String getRuleContent() {
        return ruleContent;
    }

    public void setRuleContent(String ruleContent) {
        this.ruleContent = ruleContent;
    }
}
