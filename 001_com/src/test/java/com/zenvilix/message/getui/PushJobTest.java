/*
 * Runs the four push jobs against bills set up for each test, then checks the notifications kept
 * and the pushes sent for two users. It also pages through the weekly and daily bill queries
 * directly. setUpBills gives each user an account at one company, an order on it, and two bills
 * dated relative to today. Assertions read rows through fqgjDb and sent pushes through sentTo,
 * keyed by each user's client id.
 */
package com.zenvilix.message.getui;

import com.zenvilix.LegacyContextTest;
import com.zenvilix.dto.PagedResult;
import com.zenvilix.dto.push.DailyBillPushData;
import com.zenvilix.dto.push.WeeklyBillPushData;
import com.zenvilix.helpers.DateUtil;
import com.zenvilix.message.getui.job.PushJob;
import com.zenvilix.message.getui.service.OrderBillFqgjService;

import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PushJobTest extends LegacyContextTest {

    @Autowired
    private PushJob pushJob;

    @Autowired
    private OrderBillFqgjService orderBillFqgjService;

    /**
     * Ids of the two users that setUpBills inserts; logOut and the paging assertions use them.
     */
    private long android;

    private long iphone;

    /** android owes 10.005 in three days and 20.004 today; iphone owes 5 since yesterday and 7 tomorrow */
    @Before
    public void setUpBills() {
        // The company name carries run, and the android reminder text asserted below quotes it.
        long company = insert("insert into company(name) values (?)", "公司" + run);
        // Only the android user gets a version code; the batch row joined to its first
        // notification is expected to read android bill.
        android = insert("insert into user(client_id, android_version_code) values (?, 56)", "and" + run);
        iphone = insert("insert into user(client_id) values (?)", "ios" + run);
        long androidOrder = order(android, company);
        long iphoneOrder = order(iphone, company);
        bill(androidOrder, 3, 10.005);
        bill(androidOrder, 0, 20.004);
        bill(iphoneOrder, -1, 5);
        bill(iphoneOrder, 1, 7);
    }

    /**
     * JUnit runs this after every test, whether it passed or failed, for both users.
     */
    @After
    public void logOut() {
        fqgjDb.update("update user set logout_date = now() where id in (?, ?)", android, iphone);
    }

    @Test
    public void remindersKeepNotificationsAndPush() throws Exception {
        // The jobs run in this order, so notification ids follow it and types() lists the daily
        // bill reminders first and monthlyBill last.
        pushJob.dailyPush();
        pushJob.dailyDelayPush();
        pushJob.weeklyPush();
        pushJob.monthlyPush();
        // Android gets two bill reminders, the first for the bill three days out; iphone gets one,
        // the overdue notice, and none for its bill due tomorrow.
        assertEquals("[bill, bill, weeklyBill, monthlyBill]", types(android));
        assertEquals("[bill, weeklyBill, monthlyBill]", types(iphone));
        assertEquals("你有一笔公司" + run + "的账单还有3天就到期喽，不要忘记还款", sentTo("and" + run).get(0).get("alert"));
        assertEquals("您有一笔账单已逾期，快去看看", sentTo("ios" + run).get(0).get("alert"));
        // The weekly sum is 10.005 + 20.004 = 30.009, shown as 30.01; index 2 is the weeklyBill
        // push.
        assertEquals("本周需还款：30.01大洋，快备好软妹币，等待还款啦~", sentTo("and" + run).get(2).get("alert"));
        assertEquals(3, sentTo("ios" + run).size());
        assertEquals("android bill", fqgjDb.queryForObject("select concat(b.app_client, ' ', b.type) from batch_notification b"
                + " join notification n on n.batch_notification_id = b.id where n.user_id = ? limit 1", String.class, android));
    }

    @Test
    public void billsArePagedByLastUserId() {
        // Starting after android - 1 puts android first: two records come back with android's
        // weekly sum first, lastId is iphone and a next page is flagged, while starting after
        // iphone nothing follows.
        PagedResult<WeeklyBillPushData> weekly = orderBillFqgjService.getWeeklyBills(android - 1, 1);
        assertTrue(weekly.isHasNextPage());
        assertEquals(2, weekly.getRecords().size());
        assertEquals(Double.valueOf(30.01), weekly.getRecords().get(0).getRepaymentAmount());
        assertEquals(iphone, weekly.getLastId());
        assertFalse(orderBillFqgjService.getWeeklyBills(iphone, 1).isHasNextPage());

        // Of these users only android has a bill dated today, so the page after android is empty
        // and flagged as the last.
        PagedResult<DailyBillPushData> daily = orderBillFqgjService.getDailyBills(0, android - 1, 1);
        assertTrue(daily.isHasNextPage());
        assertEquals(android, daily.getLastId());
        daily = orderBillFqgjService.getDailyBills(0, android, 1);
        assertFalse(daily.isHasNextPage());
        assertTrue(daily.getRecords().isEmpty());
    }

    /**
     * The user's notification types in id order as a list string, e.g. [bill, weeklyBill].
     */
    private String types(long userId) {
        return fqgjDb.queryForList("select type from notification where user_id = ? order by id", String.class, userId).toString();
    }

    /**
     * Inserts an account tying the user to the company, then an order on that account, and returns
     * the order id.
     */
    private long order(long userId, long company) {
        return insert("insert into `order`(account_id) values (?)", insert("insert into account(user_id, company_id) values (?, ?)", userId, company));
    }

    /**
     * Dates the bill today rolled by days through DateUtil, so negative days fall in the past.
     */
    private void bill(long order, int days, double amount) {
        insert("insert into order_bill(order_id, repayment_date, repayment_amount) values (?, ?, ?)", order, DateUtil.dateRoller(new Date(), days), amount);
    }
}
