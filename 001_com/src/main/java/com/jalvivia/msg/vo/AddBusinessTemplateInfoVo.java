/*
 * Carries the fields for creating a business_ref row. Every id except sendRuleId, and the rank, is
 * marked @NotNull; these checks run only when a Bean Validation validator is applied to the
 * object, and the annotation message becomes the error text.
 */
package com.jalvivia.msg.vo;

import com.jalvivia.msg.entity.BaseEntity;

import javax.validation.constraints.NotNull;

/**
 * 新增业务配置(business_ref)；发送规则可不填
 */
public class AddBusinessTemplateInfoVo extends BaseEntity {

    @NotNull(message = "appId不能为空")
    private Long appId;

    @NotNull(message = "业务标识不能为空")
    private Long bizFunctionId;

    @NotNull(message = "通道不能为空")
    private Long appServicerId;

    @NotNull(message = "消息模板不能为空")
    private Long messageTemplateId;

    /**
     * This is the only field without a constraint, so a configuration can be created with no send
     * rule attached.
     */
    private Long sendRuleId;

    @NotNull(message = "业务类型不能为空")
    private Long businessTypeId;

    /**
     * An Integer priority; because only null is rejected, zero and negative values pass.
     */
    @NotNull(message = "优先级不能为空")
    private Integer rank;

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

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }
}
