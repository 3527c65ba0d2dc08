/*
 * Serializable page of results: the total row count, page size, current page and that page's data,
 * all fixed at construction, with the page count derived from them.
 */
package com.jalvivia.msg.utils;

import java.io.Serializable;

/**
 * One page of data; the page count is worked out from the total and the page size.
 */
public class Paged<T> implements Serializable {

    private static final long serialVersionUID = -3095416627780412045L;

    private Integer totalCount;

    private Integer pageSize;

    private Integer currentPage;

    private T data;

    public Paged(Integer totalCount, Integer pageSize, Integer currentPage, T data) {
        this.totalCount = totalCount;
        this.pageSize = pageSize;
        this.currentPage = currentPage;
        this.data = data;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public Integer getCurrentPage() {
        return currentPage;
    }

    public Integer getTotalPage() {
        // There are no pages when the total or the size is missing or the size is not positive,
        // which also avoids dividing by zero.
        if (null == totalCount || null == pageSize || pageSize <= 0) {
            return 0;
        }
        // Rounds up: 45 rows at 20 per page give (45 + 19) / 20 = 3, and 0 rows give 0.
        return (totalCount + pageSize - 1) / pageSize;
    }

    public T getData() {
        return data;
    }
}
