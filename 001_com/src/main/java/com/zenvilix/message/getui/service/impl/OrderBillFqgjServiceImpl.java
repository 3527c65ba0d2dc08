/*
 * Serves daily, weekly and monthly bill push data by forwarding each call unchanged to one reader
 * DAO. The service adds no filtering, mapping or paging of its own, so the PagedResult built by
 * the DAO is what the caller receives.
 */
package com.zenvilix.message.getui.service.impl;

import com.zenvilix.dto.PagedResult;
import com.zenvilix.dto.push.DailyBillPushData;
import com.zenvilix.dto.push.MonthlyBillPushData;
import com.zenvilix.dto.push.WeeklyBillPushData;
import com.zenvilix.message.getui.dao.OrderBillFqgjReaderDAO;
import com.zenvilix.message.getui.service.OrderBillFqgjService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("orderBillFqgjService")
public class OrderBillFqgjServiceImpl implements OrderBillFqgjService {
	@Autowired
	private OrderBillFqgjReaderDAO orderBillFqgjReaderDAO;

	@Override
	public PagedResult<DailyBillPushData> getDailyBills(int day, long lastId, int userSize) {
		// The day value is passed along with lastId and userSize, with no range check in this
		// class.
		return orderBillFqgjReaderDAO.getDailyBills(day, lastId, userSize);
	}
	
	@Override
	public PagedResult<MonthlyBillPushData> getMonthlyBills(long lastId, int userSize){
		return orderBillFqgjReaderDAO.getMonthlyBills(lastId, userSize);
	}

	@Override
	public PagedResult<WeeklyBillPushData> getWeeklyBills(long lastId, int userSize) {
		return orderBillFqgjReaderDAO.getWeeklyBills(lastId, userSize);
	}
}
