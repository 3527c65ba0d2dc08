/*
 * Serializable query for a user's push messages, by user code and serial number, with optional
 * paging that getStartIndex turns into a row offset.
 */
package com.jalvivia.msg.ro;

import java.io.Serializable;

public class PushMsgConditionRequestRO implements Serializable {

    private static final long serialVersionUID = -460589307238722493L;

    private String userCode;

    private String serialNum;

    /**
     * Counted from 1, so page 1 gives offset 0.
     */
    private Integer currentPage;

    private Integer pageSize;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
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

    /**
     * The row offset of the current page (page 3 of 20 rows starts at 40); null without paging.
     */
    public Integer getStartIndex() {
        if (null == currentPage || null == pageSize) {
            return null;
        }
        // Both Integers unbox here, known non-null from the check above, and the product is
        // computed in int.
        return (currentPage - 1) * pageSize;
    }
}
