/*
 * Plain serializable bean for one business configuration row. It holds only the ids of the linked
 * application, business function, channel, template and send rule, with a rank, a send flag and a
 * business type id. The resolved texts of those links are carried by BusinessRefInfo.
 */
package com.jalvivia.msg.entity;

/**
 * 业务配置(business_ref)：应用、业务标识、通道、模板与发送规则的组合
 */
public class BusinessRef extends BaseEntity {

    private static final long serialVersionUID = -6190866823360851932L;

    private Long id;

    /**
     * 应用ID
     */
    private Long appId;

    /**
     * 业务标识ID
     */
    private Long bizFunctionId;

    /**
     * 通道ID(app_servicer_ref)
     */
    private Long appServicerId;

    /**
     * 消息模板ID
     */
    private Long messageTemplateId;

    /**
     * 发送规则ID
     */
    private Long sendRuleId;

    /**
     * 优先级
     */
    private Integer rank;

    /**
     * 发送标识
     */
    private Integer sendFlag;

    /**
     * 业务类型ID
     */
    private Long businessTypeId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * A Long here, while AppInfo and BizFunction hold appId as an Integer; Long.equals(Integer) is
     * false, so compare numeric values when matching them.
     */
    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    /**
     * Also a Long, while BizFunction.bizId is an Integer, so the same care applies when joining
     * them in code.
     */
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

    public Long getBusinessTypeId() {
        return businessTypeId;
    }

    public void setBusinessTypeId(Long businessTypeId) {
        this.businessTypeId = businessTypeId;
    }
}
