/*
 * Plain serializable bean linking a business code to a service provider, with the provider's
 * interface address, a status and a priority, plus the audit fields from BaseEntity. Fields are
 * held as given, with no checks.
 */
package com.jalvivia.msg.entity;

/**
 * 业务标识与服务商的关联(biz_servicer_ref)
 */
public class BizServicerRef extends BaseEntity {

    /**
     * Fixed so serialized instances stay compatible across compatible class changes.
     */
    private static final long serialVersionUID = 5163960484187519260L;

    private Integer bsRefId;

    /**
     * 业务code
     */
    private String bizCode;

    /**
     * 服务商code
     */
    private String servicerCode;

    /**
     * 接口地址
     */
    private String interfaceUrl;

    /**
     * 状态：1有效
     */
    private Integer status;

    /**
     * 优先级
     */
    private Integer rank;

    public Integer getBsRefId() {
        return bsRefId;
    }

    public void setBsRefId(Integer bsRefId) {
        this.bsRefId = bsRefId;
    }

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public String getServicerCode() {
        return servicerCode;
    }

    public void setServicerCode(String servicerCode) {
        this.servicerCode = servicerCode;
    }

    /**
     * Returned as stored; no URL format is checked here.
     */
    public String getInterfaceUrl() {
        return interfaceUrl;
    }

    public void setInterfaceUrl(String interfaceUrl) {
        this.interfaceUrl = interfaceUrl;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * May return null, because this class sets no default.
     */
    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }
}
