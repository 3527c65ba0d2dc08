/*
 * Holds an app's settings. Only appName and businessTypeId carry constraints, and these apply when
 * a Bean Validation validator runs on the object.
 */
package com.jalvivia.msg.vo;

import com.jalvivia.msg.entity.BaseEntity;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

public class AppInfoVo extends BaseEntity {

    @NotBlank(message = "app名称不能为空")
    private String appName;

    private String appCode;

    private String sign;

    /**
     * Only null is rejected; the id is not compared with existing business types here.
     */
    @NotNull(message = "业务类型不能为空")
    private Long businessTypeId;

    /**
     * Unconstrained, like appCode and sign, so any of them may arrive null.
     */
    private String businessTypeName;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public Long getBusinessTypeId() {
        return businessTypeId;
    }

    public void setBusinessTypeId(Long businessTypeId) {
        this.businessTypeId = businessTypeId;
    }

    public String getBusinessTypeName() {
        return businessTypeName;
    }

    public void setBusinessTypeName(String businessTypeName) {
        this.businessTypeName = businessTypeName;
    }
}
