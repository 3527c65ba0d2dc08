/*
 * Describes a service provider by type, name, code, limits, fee and description on top of
 * BaseEntity; only servicerName is required when the object is validated.
 */
package com.jalvivia.msg.vo;

import com.jalvivia.msg.entity.BaseEntity;

import javax.validation.constraints.NotNull;

public class ServicerVo extends BaseEntity {

    private String servicerType;

    @NotNull(message = "服务商名称不能为空")
    private String servicerName;

    /**
     * Has no validation annotation, so a null code passes bean validation.
     */
    private String servicerCode;

    private String limitInfo;

    /**
     * Fee is free text; nothing here parses it or checks that it is a number.
     */
    private String fee;

    private String descInfo;

    public String getServicerCode() {
        return servicerCode;
    }

    public void setServicerCode(String servicerCode) {
        this.servicerCode = servicerCode;
    }

    public String getServicerType() {
        return servicerType;
    }

    public void setServicerType(String servicerType) {
        this.servicerType = servicerType;
    }

    public String getServicerName() {
        return servicerName;
    }

    public void setServicerName(String servicerName) {
        this.servicerName = servicerName;
    }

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
