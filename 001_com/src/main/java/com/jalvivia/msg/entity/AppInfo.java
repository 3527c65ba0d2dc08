/*
 * Plain serializable bean for an application: private fields with a getter and setter each, plus
 * the creator and update fields inherited from BaseEntity. Nothing checks or converts values, so
 * any field may be null, including status and appId.
 */
package com.jalvivia.msg.entity;

/**
 * 应用信息(app_info)
 */
public class AppInfo extends BaseEntity {

    /**
     * Fixed so serialized instances stay readable after compatible changes to the class; change it
     * only when old serialized forms must be rejected.
     */
    private static final long serialVersionUID = 3390257718312374409L;

    /**
     * 应用ID
     */
    private Integer appId;

    /**
     * 应用名称
     */
    private String appName;

    /**
     * 应用code：名称拼音首字母
     */
    private String appCode;

    /**
     * 应用签名
     */
    private String sign;

    /**
     * 状态：1有效
     */
    private Integer status;

    /**
     * 业务类型ID
     */
    private Long businessTypeId;

    /**
     * 业务类型名称
     */
    private String businessTypeName;

    public Integer getAppId() {
        return appId;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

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

    /**
     * Returns the Integer as stored, and unboxing a null value throws NullPointerException.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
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
