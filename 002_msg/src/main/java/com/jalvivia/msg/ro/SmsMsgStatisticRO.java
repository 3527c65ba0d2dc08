/*
 * Serializable statistics row: for an app, a business function and a servicer, each given by id or
 * code plus a name, it holds how many SMS were counted and how many succeeded.
 * querySmsMsgStatistic returns a page of these.
 */
package com.jalvivia.msg.ro;

import java.io.Serializable;

/**
 * successPercent is a ratio (0.9 for 45 of 50), not a percentage.
 */
public class SmsMsgStatisticRO implements Serializable {

    private static final long serialVersionUID = 1150839691789098209L;

    /**
     * These id and name pairs match the fields of AppInfoRO, BizFunctionRO and ServicerRO, the
     * lookups the statistics can be filtered by.
     */
    private Integer appId;

    private String appName;

    /**
     * bizCode and servicerCode are strings, unlike the Integer appId.
     */
    private String bizCode;

    private String bizName;

    private String servicerCode;

    private String servicerName;

    private Integer totalNum;

    /**
     * Counted out of totalNum; all three figures are set separately and stay null until set.
     */
    private Integer successNum;

    private Double successPercent;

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

    public Integer getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(Integer totalNum) {
        this.totalNum = totalNum;
    }

    public Integer getSuccessNum() {
        return successNum;
    }

    public void setSuccessNum(Integer successNum) {
        this.successNum = successNum;
    }

    public Double getSuccessPercent() {
        return successPercent;
    }

    public void setSuccessPercent(Double successPercent) {
        this.successPercent = successPercent;
    }
}
