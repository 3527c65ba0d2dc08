/*
 * Combines a message template with the app and business function it serves and with the provider's
 * copy of it, so one object carries both the local text with its parameter list and the provider's
 * template id. Every setter returns this for chaining, e.g. new
 * TemplateFullInfo().setMsgTmpId(7).setServicerCode(code).setThirdTmpId(id). Fields use the types
 * declared here: bizId, msgType and status are Strings, while msgTmpId and appId are Integers.
 * Other entities in this package type some of these same names differently.
 */
package com.jalvivia.msg.entity;

public class TemplateFullInfo extends BaseEntity {
    /**
     * 消息模板id
     */
    private Integer msgTmpId;

    /**
     * 应用ID
     */
    private Integer appId;
    /**
     * 应用CODE
     */
    private String appCode;
    /**
     * 应用名称
     */
    private String appName;
    /**
     * 模板引用key
     */
    private String bizCode;
    /**
     * 标识自增id
     */
    private String bizId;
    /**
     * 模版描述信息
     */
    private String bizName;
    /**
     * 是否通用模版 1通用模版 非通用模版,需要模版关联app
     */
    private Integer isCommon;
    /**
     * 消息类型
     */
    private String msgType;
//    类型
    private String type;
//    签名
    private String sign;
    
//    状态
    private String status;
    /**
     * 服务商生成的模版Id
     */
    private String thirdTmpId;
    
    /**
     * 服务商code,区分服务商模版及服务商生成模版ID
     */
    private String servicerCode;
    
    /**
     * 模版要替换内容
     */
    private String content;
    
    /**
     * 替换的参数列表,多个参数以逗号","分隔
     */
    private String replaceList;

    
    /**
     * 模版对应的描述信息
     */
    private String descInfo;

    public String getType() {
        return type;
    }

    public TemplateFullInfo setType(String type) {
        this.type = type;
        return this;
    }

    public String getSign() {
        return sign;
    }

    public TemplateFullInfo setSign(String sign) {
        this.sign = sign;
        return this;
    }

    /**
     * Status is free text here, while BizFuncFullInfo keeps status as an Integer where 0 means
     * invalid and 1 means valid.
     */
    public String getStatus() {
        return status;
    }

    public TemplateFullInfo setStatus(String status) {
        this.status = status;
        return this;
    }

    /**
     * MessageConfigTemplateInfo documents msgType as Integer codes 1 to 3, but here it is text, so
     * copying between them needs a mapping that this class does not provide.
     */
    public String getMsgType() {
        return msgType;
    }

    public TemplateFullInfo setMsgType(String msgType) {
        this.msgType = msgType;
        return this;
    }

    public Integer getMsgTmpId() {
        return msgTmpId;
    }

    public TemplateFullInfo setMsgTmpId(Integer msgTmpId) {
        this.msgTmpId = msgTmpId;
        return this;
    }

    public Integer getAppId() {
        return appId;
    }

    public TemplateFullInfo setAppId(Integer appId) {
        this.appId = appId;
        return this;
    }

    public String getAppName() {
        return appName;
    }

    public TemplateFullInfo setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public String getAppCode() {
        return appCode;
    }

    public TemplateFullInfo setAppCode(String appCode) {
        this.appCode = appCode;
        return this;
    }

    public String getBizCode() {
        return bizCode;
    }

    public TemplateFullInfo setBizCode(String bizCode) {
        this.bizCode = bizCode;
        return this;
    }

    public String getThirdTmpId() {
        return thirdTmpId;
    }

    public TemplateFullInfo setThirdTmpId(String thirdTmpId) {
        this.thirdTmpId = thirdTmpId;
        return this;
    }

    public String getServicerCode() {
        return servicerCode;
    }

    public TemplateFullInfo setServicerCode(String servicerCode) {
        this.servicerCode = servicerCode;
        return this;
    }

    public String getContent() {
        return content;
    }

    public TemplateFullInfo setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * The whole list is kept as one string: "code,minutes" stands for two parameters, and
     * splitting it on "," is left to callers.
     */
    public String getReplaceList() {
        return replaceList;
    }

    public TemplateFullInfo setReplaceList(String replaceList) {
        this.replaceList = replaceList;
        return this;
    }

    public String getDescInfo() {
        return descInfo;
    }

    public TemplateFullInfo setDescInfo(String descInfo) {
        this.descInfo = descInfo;
        return this;
    }

    public Integer getIsCommon() {
        return isCommon;
    }

    /**
     * Stored without checks, so null or any other Integer is accepted; callers decide what counts
     * as common.
     */
    public TemplateFullInfo setIsCommon(Integer isCommon) {
        this.isCommon = isCommon;
        return this;
    }

    public String getBizName() {
        return bizName;
    }

    public TemplateFullInfo setBizName(String bizName) {
        this.bizName = bizName;
        return this;
    }

    /**
     * bizId is a String here but an Integer in BizFuncFullInfo, so moving ids between the two
     * needs Integer.valueOf or toString.
     */
    public String getBizId() {
        return bizId;
    }

    public TemplateFullInfo setBizId(String bizId) {
        this.bizId = bizId;
        return this;
    }
}
