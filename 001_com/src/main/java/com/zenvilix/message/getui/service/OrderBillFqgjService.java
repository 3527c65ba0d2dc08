/*
 * Declares paged reads of daily, weekly and monthly bill push data. Each read takes a lastId and a
 * userSize, and the daily read also takes a day value.
 */
package com.zenvilix.message.getui.service;

import com.zenvilix.dto.PagedResult;
import com.zenvilix.dto.push.DailyBillPushData;
import com.zenvilix.dto.push.MonthlyBillPushData;
import com.zenvilix.dto.push.WeeklyBillPushData;

public interface OrderBillFqgjService {
	PagedResult<DailyBillPushData> getDailyBills(int day, long lastId, int userSize);

    PagedResult<MonthlyBillPushData> getMonthlyBills(long lastId, int userSize);
    
    PagedResult<WeeklyBillPushData> getWeeklyBills(long lastId, int userSize);
}
