package com.zenvilix.dto;

import java.io.Serializable;
import java.util.List;

/**
 * One page of records. Pages read by offset use pageNo; pages read by key (the bill reads) carry
 * the last record's id to resume after.
 */
public class PagedResult<T> implements Serializable {

    private List<T> records;

    private boolean hasNextPage;

    private int lastId;

    private int pageNo;

    private int pageSize;

    public List<T> getRecords() {
        return records;
    }

    public void setRecords(List<T> records) {
        this.records = records;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public int getLastId() {
        return lastId;
    }

    public void setLastId(int lastId) {
        this.lastId = lastId;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
