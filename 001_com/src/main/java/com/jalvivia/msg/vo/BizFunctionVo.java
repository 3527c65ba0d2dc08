/*
 * Holds the fields for adding a business identifier. No field carries a constraint, so any of them
 * may arrive null, and any check has to happen where the object is used.
 */
package com.jalvivia.msg.vo;

import com.jalvivia.msg.entity.BaseEntity;

/**
 * 新增业务标识
 */
public class BizFunctionVo extends BaseEntity {

    /**
     * Integer here, while AddBusinessTemplateInfoVo and BusinessTemplateInfoVo hold appId as Long.
     */
    private Integer appId;

    private String bizCode;

    private String bizName;

    private String descInfo;

    public Integer getAppId() {
        return appId;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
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

    public String getDescInfo() {
        return descInfo;
    }

    public void setDescInfo(String descInfo) {
        this.descInfo = descInfo;
    }
}
