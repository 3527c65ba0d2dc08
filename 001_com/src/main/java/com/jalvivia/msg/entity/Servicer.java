/*
 * Describes one message service provider: its type, code, name, limits, fee and description, plus
 * whatever it inherits from BaseEntity. Its setters return void, unlike the chaining setters of
 * BizFuncFullInfo and TemplateFullInfo, so each field is set in a separate statement.
 */
package com.jalvivia.msg.entity;

/**
 * 服务商类
 */
public class Servicer extends BaseEntity{

    /**
     * 服务商Id
     */
    private Integer servicerId;

    /**
     * 服务商类型
     *
     * email.短信...
     */
    private String servicerType;

    /**
     * 服务商code
     */
    private String servicerCode;

    /**
     * 服务商名称
     */
    private String servicerName;

    /**
     * 限制
     */
    private String limitInfo;

    /**
     * 费用信息
     */
    private String fee;

    /**
     * 描述信息
     */
    private String descInfo;

    public Integer getServicerId() {
        return servicerId;
    }

    public void setServicerId(Integer servicerId) {
        this.servicerId = servicerId;
    }

    public String getServicerType() {
        return servicerType;
    }

    public void setServicerType(String servicerType) {
        this.servicerType = servicerType;
    }

    /**
     * A String field with the same servicerCode name also appears in MessageConfigLinkInfo,
     * MessageConfigTemplateInfo and TemplateFullInfo.
     */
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

    /**
     * Limits and fee are free-form Strings that nothing here parses or checks, so their format is
     * whatever the caller stores.
     */
    public String getLimitInfo() {
        return limitInfo;
    }

    public void setLimitInfo(String limitInfo) {
        this.limitInfo = limitInfo;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getDescInfo() {
        return descInfo;
    }

    public void setDescInfo(String descInfo) {
        this.descInfo = descInfo;
    }
}
