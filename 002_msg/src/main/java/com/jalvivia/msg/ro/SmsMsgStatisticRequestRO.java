/*
 * Serializable filter for querySmsMsgStatistic: an app, a business function, a servicer, a time
 * window, and the page wanted. Its currentPage and pageSize share their names with Paged's fields.
 */
package com.jalvivia.msg.ro;

import java.io.Serializable;
import java.util.Date;

public class SmsMsgStatisticRequestRO implements Serializable {

    private static final long serialVersionUID = 5550002303837182850L;

    /**
     * Each filter is a nullable object type, so an unset filter stays null.
     */
    private Integer appId;

    private String bizCode;

    private String servicerCode;

    /**
     * The getters and setters pass the same mutable Date objects, so changing one afterwards
     * changes the request.
     */
    private Date startTime;

    private Date endTime;

    /**
     * Unlike PushMsgConditionRequestRO, this class has no start-index helper.
     */
    private Integer currentPage;

    private Integer pageSize;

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

    public String getServicerCode() {
        return servicerCode;
    }

    public void setServicerCode(String servicerCode) {
        this.servicerCode = servicerCode;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Integer getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
