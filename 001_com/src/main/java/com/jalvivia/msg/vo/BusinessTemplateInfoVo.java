/*
 * Holds the fields for editing a business_ref row: id selects the row and the other ids carry the
 * new values. Unlike AddBusinessTemplateInfoVo, no field here carries a validation constraint.
 */
package com.jalvivia.msg.vo;

import com.jalvivia.msg.entity.BaseEntity;

/**
 * 修改业务配置(business_ref)：按 id 改非空的字段
 */
public class BusinessTemplateInfoVo extends BaseEntity {

    /**
     * Selects the row to change, and nothing in this class requires it to be present. There is no
     * rank field, unlike the creation object, so the priority cannot be changed through this
     * class.
     */
    private Long id;

    private Long appId;

    private Long bizFunctionId;

    private Long appServicerId;

    private Long messageTemplateId;

    private Long sendRuleId;

    private Long businessTypeId;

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

    public Long getBusinessTypeId() {
        return businessTypeId;
    }

    public void setBusinessTypeId(Long businessTypeId) {
        this.businessTypeId = businessTypeId;
    }
}
