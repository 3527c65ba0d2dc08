/*
 * Read-only bill queries for the fqgj reader source. Each method returns users with unpaid
 * repayments due this month, this week or on a given day, paged by keyset: the caller passes back
 * the last user id it received.
 */
package com.zenvilix.message.getui.dao;

import com.zenvilix.dao.GenericDAO;
import com.zenvilix.dto.PagedResult;
import com.zenvilix.dto.push.DailyBillPushData;
import com.zenvilix.dto.push.MonthlyBillPushData;
import com.zenvilix.dto.push.WeeklyBillPushData;

public interface OrderBillFqgjReaderDAO extends GenericDAO{

    /**
     * 查询本月的当前用户待还金额
     * @return
     */
    public PagedResult<MonthlyBillPushData> getMonthlyBills(long lastId, int userSize);
    
    /**
     * 查询本周的当前用户待还金额
     * @return
     */
    public PagedResult<WeeklyBillPushData> getWeeklyBills(long lastId, int userSize);
    
    
    /**
     * 查询给定日期的当前用户待还金额
     * @param day 天
     * @return
     */
    public PagedResult<DailyBillPushData> getDailyBills(int day,long lastId, int userSize);
    
}
