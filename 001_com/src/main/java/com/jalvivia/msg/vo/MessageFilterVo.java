/*
 * Query conditions for listing and counting messages, plus validData, which fills in paging
 * defaults. A caller sets any subset of the filters and has to call validData before the page
 * values are read, because they stay null until something assigns them.
 */
package com.jalvivia.msg.vo;

import java.io.Serializable;
import java.util.Date;

/**
 * 消息列表与统计的查询条件；空的条件不参与过滤
 */
public class MessageFilterVo implements Serializable {

    private static final long serialVersionUID = 1897450567012437035L;

    /**
     * 缺省分页：第1页，每页10条
     */
    private static final int DEFAULT_CURRENT_PAGE = 1;
    private static final int DEFAULT_PAGE_SIZE = 10;

    private Integer appId;

    /**
     * 业务标识ID(biz_function.biz_id)
     */
    private String bizCode;

    private String servicerCode;

    /**
     * 更新时间的起止
     */
    private Date startTime;

    /**
     * Pairs with startTime to bound the update time, while sendStartTime and sendEndTime bound the
     * send time, so the two ranges filter different columns.
     */
    private Date endTime;

    /**
     * 发送时间的起止
     */
    private Date sendStartTime;

    /**
     * The end of the send-time range; this class does not check that it comes after sendStartTime.
     */
    private Date sendEndTime;

    /**
     * 接收手机号
     */
    private String phone;

    /**
     * 发送结果，见 MsgStatusEnum
     */
    private Integer sendResult;

    /**
     * 短信分类类型，见 SmsTypeEnum
     */
    private Integer msgType;

    /**
     * Stays null until validData runs or a setter assigns it; the Integer type is what lets an
     * absent page be told apart from a page that was given.
     */
    private Integer currentPage;

    private Integer pageSize;

    /**
     * 补齐分页：页码或每页条数缺失或小于1时取缺省值
     */
    public void validData() {
        // Example: currentPage 0 with pageSize null becomes 1 and 10, while currentPage 3 with
        // pageSize 50 stays as given, because no upper limit is applied.
        if (null == currentPage || currentPage < 1) {
            currentPage = DEFAULT_CURRENT_PAGE;
        }
        if (null == pageSize || pageSize < 1) {
            pageSize = DEFAULT_PAGE_SIZE;
        }
    }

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

    public Date getSendStartTime() {
        return sendStartTime;
    }

    public void setSendStartTime(Date sendStartTime) {
        this.sendStartTime = sendStartTime;
    }

    public Date getSendEndTime() {
        return sendEndTime;
    }

    public void setSendEndTime(Date sendEndTime) {
        this.sendEndTime = sendEndTime;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Integer getSendResult() {
        return sendResult;
    }

    public void setSendResult(Integer sendResult) {
        this.sendResult = sendResult;
    }

    public Integer getMsgType() {
        return msgType;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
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
