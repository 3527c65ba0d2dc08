/*
 * Sends scheduled bill-reminder pushes to mobile clients, one job method per schedule. Each job
 * first creates two batch notification records with the same text, one used for clients whose app
 * client is "iphone" and one for every other client. It then pages through bills from
 * OrderBillFqgjService, carrying the last returned id into the next request. For each bill with a
 * client id it builds a JSON payload, stores a notification under the matching batch, wraps the
 * payload with that notification's id and the batch id via getPushJson, and transmits it to the
 * client. Once paging ends, each batch is updated with the number of notifications counted for it.
 */
package com.zenvilix.message.getui.job;

import com.zenvilix.dto.PagedResult;
import com.zenvilix.dto.logging.Notification;
import com.zenvilix.dto.push.DailyBillPushData;
import com.zenvilix.dto.push.MonthlyBillPushData;
import com.zenvilix.dto.push.Push;
import com.zenvilix.dto.push.WeeklyBillPushData;
import com.zenvilix.helpers.JSONUtils;
import com.zenvilix.message.getui.service.NotificationFqgjService;
import com.zenvilix.message.getui.service.OrderBillFqgjService;
import com.zenvilix.message.getui.util.PushtoSingle;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The three services are set by Spring field injection, so an instance created with plain new has
 * null services and every job method fails on its first service call.
 */
public class PushJob {

    private static Log LOGGER = LogFactory.getLog(PushJob.class);
    @Autowired
    private OrderBillFqgjService orderBillFqgjService;

    @Autowired
    private NotificationFqgjService notificationFqgjService;

    @Autowired
    private PushtoSingle pushtoSingle;

    /**
     * Page size for every bill query; each loop keeps fetching until a page reports no next page.
     */
    private static final int PAGESIZE = 1500;

    /**
     * Runs two passes, first with 3 and then with 0 as the first argument to getDailyBills, and
     * both passes share one pair of batches and counters. The batch totals are written only after
     * both passes, so an exception from any call stops the job and leaves both batches without
     * their totals.
     */
    public void dailyPush() throws Exception {
        long start = System.currentTimeMillis();
        int iphoneCount = 0;
        int androidCount = 0;

        // The first id tags iphone notifications and the second tags all other clients; both
        // batches get the same template text.
        long batchNotificationId1 = getBatchNotificationId("你有一笔xx的账单还有3天就到期喽，不要忘记还款", false);
        long batchNotificationId2 = getBatchNotificationId("你有一笔xx的账单还有3天就到期喽，不要忘记还款", false);

        // Paging is keyed by the last id of the previous page, not by an offset, and starts from
        // 0.
        int lastId = 0;
        PagedResult<DailyBillPushData> threeDailyBillPushData;
        do {
            threeDailyBillPushData = orderBillFqgjService.getDailyBills(3, lastId, PAGESIZE);
            for (DailyBillPushData dailyBill : threeDailyBillPushData.getRecords()) {
                // StringUtils.isNotEmpty is false for null or "", so such bills are skipped
                // entirely: no notification is stored and neither counter moves.
                if (StringUtils.isNotEmpty(dailyBill.getClientId())) {

                    // Ids are inserted unquoted as JSON numbers, and pushContent, which holds the
                    // company name, is written as an escaped JSON string.
                    String pushDataJson = "{\"type\":\"bill\",\"billId\":"
                            + dailyBill.getBillId() + ",\"companyId\":"
                            + dailyBill.getCompanyId() + ",\"accountId\":"
                            + dailyBill.getAccountId() + ",\"orderId\":"
                            + dailyBill.getOrderId() + ",\"pushContent\":"
                            + JSONUtils.obj2json("你有一笔" + dailyBill.getCompanyName()
                            + "的账单还有3天就到期喽，不要忘记还款") + "}";

                    Notification n = null;
                    // equalsIgnoreCase matches "iPhone" or "IPHONE" as well, while any other
                    // value, including null, takes the else branch and is counted and batched as
                    // android.
                    if ("iphone".equalsIgnoreCase(dailyBill.getAppClient())) {
                        iphoneCount++;
                        // The notification is stored with the unwrapped payload first because its
                        // generated id is needed to build the payload that is actually sent, so
                        // the stored copy has no id or bid fields.
                        n = notificationFqgjService.addNotification(dailyBill.getAppClient(), dailyBill.getUserId(), "bill", pushDataJson, null, null, batchNotificationId1);
                        // For example {"type":"bill","billId":7,...} with notification 40 and
                        // batch 12 becomes
                        // {"data":{"type":"bill","billId":7,...,"id":40,"bid":12}}; if the payload
                        // cannot be parsed, getPushJson returns null and that is what gets
                        // transmitted.
                        pushDataJson = getPushJson(pushDataJson, n.getNotificationId(), batchNotificationId1);
                    } else {
                        androidCount++;
                        n = notificationFqgjService.addNotification(dailyBill.getAppClient(), dailyBill.getUserId(), "bill", pushDataJson, null, null, batchNotificationId2);
                        pushDataJson = getPushJson(pushDataJson, n.getNotificationId(), batchNotificationId2);
                    }
                    pushtoSingle.transmissionPush(dailyBill.getClientId(), pushDataJson, "fqgj");
                }
            }
            // The next request starts after this page's last id; the loop condition is checked
            // only after it is stored.
            lastId = threeDailyBillPushData.getLastId();
        } while (threeDailyBillPushData.isHasNextPage());
        long end = System.currentTimeMillis();
        // Integer division truncates, so a pass taking 1999 ms logs 1 second.
        LOGGER.info("Take {} seconds to push 3 days advanced bills", (end - start) / 1000);
        // Resetting start makes the second log time only the second pass, and resetting lastId
        // makes the second query page from the beginning.
        start = end;
        lastId = 0;

        PagedResult<DailyBillPushData> dailyBillPushData;
        do {
            dailyBillPushData = orderBillFqgjService.getDailyBills(0, lastId, PAGESIZE);
            for (DailyBillPushData dailyBill : dailyBillPushData.getRecords()) {
                if (StringUtils.isNotEmpty(dailyBill.getClientId())) {
                    // The text here is a fixed literal with no quotes or backslashes, so unlike
                    // the first pass it needs no JSON escaping.
                    String pushDataJson = "{\"type\":\"bill\",\"billId\":"
                            + dailyBill.getBillId() + ",\"companyId\":"
                            + dailyBill.getCompanyId() + ",\"accountId\":"
                            + dailyBill.getAccountId() + ",\"orderId\":"
                            + dailyBill.getOrderId()
                            + ",\"pushContent\":\"管家君提醒：诚信很重要！你的账单今天到期，一定记得还款啊！\"}";
                    Notification n = null;
                    if ("iphone".equalsIgnoreCase(dailyBill.getAppClient())) {
                        iphoneCount++;
                        n = notificationFqgjService.addNotification(dailyBill.getAppClient(), dailyBill.getUserId(), "bill", pushDataJson, null, null, batchNotificationId1);
                        pushDataJson = getPushJson(pushDataJson, n.getNotificationId(), batchNotificationId1);
                    } else {
                        androidCount++;
                        n = notificationFqgjService.addNotification(dailyBill.getAppClient(), dailyBill.getUserId(), "bill", pushDataJson, null, null, batchNotificationId2);
                        pushDataJson = getPushJson(pushDataJson, n.getNotificationId(), batchNotificationId2);
                    }
                    pushtoSingle.transmissionPush(dailyBill.getClientId(), pushDataJson, "fqgj");
                }
            }
            lastId = dailyBillPushData.getLastId();
        } while (dailyBillPushData.isHasNextPage());
        end = System.currentTimeMillis();
        LOGGER.info("Take {} seconds to push today's bills", (end - start) / 1000);

        // Totals here include bills from both passes, since the counters were never reset between
        // them.
        updateBatchNotification(batchNotificationId1, iphoneCount, "bill", "iphone");
        updateBatchNotification(batchNotificationId2, androidCount, "bill", "android");
    }

    /**
     * Overdue reminders.
     */
    public void dailyDelayPush() throws Exception {
        long start = System.currentTimeMillis();
        int iphoneCount = 0;
        int androidCount = 0;
        long batchNotificationId1 = getBatchNotificationId("您XX有一笔账单已逾期，快去看看", false);
        long batchNotificationId2 = getBatchNotificationId("您XX有一笔账单已逾期，快去看看", false);
        int lastId = 0;
        PagedResult<DailyBillPushData> overdueBillPushData;
        do {
            overdueBillPushData = orderBillFqgjService.getDailyBills(-1, lastId, PAGESIZE);
            for (DailyBillPushData dailyBill : overdueBillPushData.getRecords()) {
                if (StringUtils.isNotEmpty(dailyBill.getClientId())) {
                    String pushDataJson = "{\"type\":\"bill\",\"billId\":"
                            + dailyBill.getBillId() + ",\"companyId\":"
                            + dailyBill.getCompanyId() + ",\"accountId\":"
                            + dailyBill.getAccountId() + ",\"orderId\":"
                            + dailyBill.getOrderId()
                            + ",\"pushContent\":\"您有一笔账单已逾期，快去看看\"}";
                    Notification n = null;
                    if ("iphone".equalsIgnoreCase(dailyBill.getAppClient())) {
                        iphoneCount++;
                        n = notificationFqgjService.addNotification(dailyBill.getAppClient(), dailyBill.getUserId(), "bill", pushDataJson, null, null, batchNotificationId1);
                        pushDataJson = getPushJson(pushDataJson, n.getNotificationId(), batchNotificationId1);
                    } else {
                        androidCount++;
                        n = notificationFqgjService.addNotification(dailyBill.getAppClient(), dailyBill.getUserId(), "bill", pushDataJson, null, null, batchNotificationId2);
                        pushDataJson = getPushJson(pushDataJson, n.getNotificationId(), batchNotificationId2);
                    }
                    pushtoSingle.transmissionPush(dailyBill.getClientId(), pushDataJson, "fqgj");
                }
            }
            lastId = overdueBillPushData.getLastId();
        } while (overdueBillPushData.isHasNextPage());
        // Batch totals are written before timing is logged, so the log reflects the same counts
        // that were saved.
        updateBatchNotification(batchNotificationId1, iphoneCount, "bill", "iphone");
        updateBatchNotification(batchNotificationId2, androidCount, "bill", "android");
        long end = System.currentTimeMillis();
        LOGGER.info("Take {} seconds to push delayed bills,android total:{},iphone total:{}",
                (end - start) / 1000, androidCount, iphoneCount);
    }

    /**
     * Payloads carry only a type and a message with the repayment amount, with no bill or order
     * ids; lastId is a long here, unlike the daily jobs.
     */
    public void weeklyPush() throws Exception {
        long start = System.currentTimeMillis();
        int iphoneCount = 0;
        int androidCount = 0;

        long batchNotificationId1 = getBatchNotificationId("本周需还款：xx大洋，快备好软妹币，等待还款啦~", false);
        long batchNotificationId2 = getBatchNotificationId("本周需还款：xx大洋，快备好软妹币，等待还款啦~", false);

        long lastId = 0;
        PagedResult<WeeklyBillPushData> weeklyBillPushData;
        do {
            weeklyBillPushData = orderBillFqgjService.getWeeklyBills(lastId, PAGESIZE);

            for (WeeklyBillPushData weeklyBill : weeklyBillPushData.getRecords()) {
                if (StringUtils.isNotEmpty(weeklyBill.getClientId())) {
                    // The amount is concatenated as its string form inside a JSON string literal,
                    // so the text sent is exactly what toString of the amount yields.
                    String pushDataJson = "{\"type\":\"weeklyBill\",\"pushContent\":\"本周需还款："
                            + weeklyBill.getRepaymentAmount()
                            + "大洋，快备好软妹币，等待还款啦~\"}";
                    Notification n = null;
                    if ("iphone".equalsIgnoreCase(weeklyBill.getAppClient())) {
                        iphoneCount++;
                        n = notificationFqgjService.addNotification(weeklyBill.getAppClient(), weeklyBill
                                        .getUserId(), "weeklyBill", pushDataJson, null, null,
                                batchNotificationId1);
                        pushDataJson = getPushJson(pushDataJson, n.getNotificationId(), batchNotificationId1);
                    } else {
                        androidCount++;
                        n = notificationFqgjService.addNotification(weeklyBill.getAppClient(), weeklyBill
                                        .getUserId(), "weeklyBill", pushDataJson, null, null,
                                batchNotificationId2);
                        pushDataJson = getPushJson(pushDataJson, n.getNotificationId(), batchNotificationId2);
                    }
                    pushtoSingle.transmissionPush(weeklyBill.getClientId(), pushDataJson, "fqgj");
                }
            }
            lastId = weeklyBillPushData.getLastId();
        } while (weeklyBillPushData.isHasNextPage());
        updateBatchNotification(batchNotificationId1, iphoneCount, "weeklyBill", "iphone");
        updateBatchNotification(batchNotificationId2, androidCount, "weeklyBill", "android");
        long end = System.currentTimeMillis();
        LOGGER.info("Take {} seconds to push delayed bills,android total:{},iphone total:{}",
                (end - start) / 1000, androidCount, iphoneCount);
    }

    /**
     * Same flow as weeklyPush, using getMonthlyBills and the "monthlyBill" type for both the
     * stored notifications and the batch updates.
     */
    public void monthlyPush() throws Exception {
        long start = System.currentTimeMillis();
        int iphoneCount = 0;
        int androidCount = 0;
        long batchNotificationId1 = getBatchNotificationId("本月需还款：xx大洋，happy前先看看荷包鼓不鼓哦~", false);
        long batchNotificationId2 = getBatchNotificationId("本月需还款：xx大洋，happy前先看看荷包鼓不鼓哦~", false);
        long lastId = 0;
        PagedResult<MonthlyBillPushData> monthlyBillPushData;
        do {
            monthlyBillPushData = orderBillFqgjService.getMonthlyBills(lastId, PAGESIZE);
            for (MonthlyBillPushData monthlyBill : monthlyBillPushData.getRecords()) {
                if (StringUtils.isNotEmpty(monthlyBill.getClientId())) {
                    String pushDataJson = "{\"type\":\"monthlyBill\",\"pushContent\":\"本月需还款："
                            + monthlyBill.getRepaymentAmount()
                            + "大洋，happy前先看看荷包鼓不鼓哦~\"}";
                    Notification n = null;
                    if ("iphone".equalsIgnoreCase(monthlyBill.getAppClient())) {
                        iphoneCount++;
                        n = notificationFqgjService.addNotification(monthlyBill.getAppClient(),
                                monthlyBill.getUserId(),
                                "monthlyBill", pushDataJson, null, null,
                                batchNotificationId1);
                        pushDataJson = getPushJson(pushDataJson, n.getNotificationId(), batchNotificationId1);
                    } else {
                        androidCount++;
                        n = notificationFqgjService.addNotification(monthlyBill.getAppClient(), monthlyBill
                                        .getUserId(), "monthlyBill", pushDataJson,
                                null, null, batchNotificationId2);
                        pushDataJson = getPushJson(pushDataJson, n.getNotificationId(), batchNotificationId2);
                    }
                    pushtoSingle.transmissionPush(monthlyBill.getClientId(), pushDataJson, "fqgj");
                }
            }
            lastId = monthlyBillPushData.getLastId();
        } while (monthlyBillPushData.isHasNextPage());
        updateBatchNotification(batchNotificationId1, iphoneCount, "monthlyBill", "iphone");
        updateBatchNotification(batchNotificationId2, androidCount, "monthlyBill", "android");
        long end = System.currentTimeMillis();
        LOGGER.info("Take {} seconds to push monthly bills,android total:{},iphone total:{}",
                (end - start) / 1000, androidCount, iphoneCount);
    }

    /**
     * Every call in this class passes false for isWakeup.
     */
    public long getBatchNotificationId(String content, boolean isWakeup) {
        return notificationFqgjService.getBatchNotificationId(content, isWakeup);
    }

    /**
     * Saves the final count of notifications sent under a batch, together with the notification
     * type and the client label it was counted for.
     */
    public void updateBatchNotification(long batchNotificationId, int total, String type, String appClient) {
        notificationFqgjService.updateBatchNotification(batchNotificationId, total, type, appClient);
    }

    /**
     * Passing a null Push skips the details and title removal, so only the id and bid fields are
     * added.
     */
    public static String getPushJson(String jsonData, Long notificationId, Long batchNotificationId) {
        return getPushJson(jsonData, null, notificationId, batchNotificationId);
    }

    /**
     * Parses the payload into a map, optionally drops fields based on the Push, adds the ids, and
     * wraps the result as the value of a top-level "data" key. Any exception, including a parse
     * failure, is swallowed and yields null instead of propagating.
     */
    public static String getPushJson(String jsonData, Push push, Long notificationId, Long batchNotificationId) {
        try {
            Map map = JSONUtils.json2map(jsonData);
            // The null check on push comes first, so a null push never has its type or client
            // read.
            if (push != null && Push.PushType.NOTIFICATION.getType().equals(push.getPushType())) {
                map.remove("details");
            }
            // This comparison is case-sensitive, unlike the equalsIgnoreCase checks in the job
            // loops, so "iPhone" here keeps its title.
            if (push != null && "iphone".equals(push.getAppClient())) {
                map.remove("title");
            }
            // A null id or batch id leaves that key out; a non-null one replaces any existing "id"
            // or "bid" key already in the payload.
            if (notificationId != null) {
                map.put("id", notificationId);
            }
            if (batchNotificationId != null) {
                map.put("bid", batchNotificationId);
            }
            // The map is serialized again rather than spliced as text, so the fields keep whatever
            // order the parsed map gives them.
            return "{\"data\":" + JSONUtils.obj2json(map) + "}";
        } catch (Exception e) {
            return null;
        }
    }
}
