/*
 * Drives SMS sending from the HTTP endpoints and facades down to the message table. For a fresh
 * bizCode, config builds an app with a template, a send rule and two channels whose link info
 * points at the local gateways from SmsPluginTest, then caches the business refs in Redis. The
 * tests send, wait with rows() until the stored rows match a predicate, and run the status sync
 * and timer jobs as fresh beans to move the rows on. The statistics facade is checked against
 * those rows, and the last tests cover the /dh3t endpoint and the refusal messages.
 */
package com.jalvivia.msg.service.facade;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.ImmutableMap;
import com.jalvivia.msg.WebContextTest;
import com.jalvivia.msg.dao.BusinessRefDao;
import com.jalvivia.msg.entity.SmsMsgLinkInfo;
import com.jalvivia.msg.job.SyncMsgStatusJob;
import com.jalvivia.msg.job.TimerPushJob;
import com.jalvivia.msg.ro.BatchSmsSendRquestRO;
import com.jalvivia.msg.ro.SingleSmsSendRequestRO;
import com.jalvivia.msg.ro.SmsMsgStatisticRO;
import com.jalvivia.msg.ro.SmsMsgStatisticRequestRO;
import com.jalvivia.msg.sms.SmsMsgManagerService;
import com.jalvivia.msg.sms.SmsMsgService;
import com.jalvivia.msg.sms.plugin.DH3TPluginUtils;
import com.jalvivia.msg.sms.plugin.SmsPluginTest;
import com.jalvivia.msg.utils.CacheKey;
import com.jalvivia.msg.utils.RedisUtils;

import java.nio.charset.StandardCharsets;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.junit.After;
import org.junit.Test;
import org.springframework.http.MediaType;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

public class SmsSendTest extends WebContextTest {

    @Resource
    private SmsMsgService smsMsgService;
    @Resource
    private SmsMsgManagerService smsMsgManagerService;
    @Resource
    private BusinessRefDao businessRefDao;
    @Resource
    private RedisUtils redisUtils;

    /** a biz code of a new app whose rank-1 channel is MENGWANG and rank-2 channel GUODU, with the given rule */
    private String config(String ruleContent) throws Exception {
        // bizCode depends only on run, so two calls in one test would give two apps the same biz
        // code.
        String bizCode = "SMS_T_" + run;
        long appId = insert("insert into app_info(app_name, app_code, status) values (?, ?, 1)", "短信" + run, "dx" + run);
        long funcId = insert("insert into biz_function(biz_code, app_id, biz_name, status) values (?, ?, '验证码', 1)", bizCode, appId);
        // Both placeholders are filled from replaceParam. The sign is stored separately and does
        // not appear in the stored content, as the first test shows.
        long tmpId = insert("insert into message_template(app_id, biz_code, msg_type, content, sign, status) values (?, ?, 1, '验证码##CODE##，##MIN##分钟内有效', '测试', 1)", appId, bizCode);
        // ruleContent is stored exactly as given, so a test can pass the literal "null" or a JSON
        // list of windows.
        long ruleId = insert("insert into send_rule(app_id, send_rule_name, rule_content, status) values (?, ?, ?, 1)", appId, "规则" + run, ruleContent);
        // Both vendors get rank 1 in app_servicer_ref. The choice between them comes from the
        // business_ref rank: MENGWANG gets 1 and GUODU gets 2.
        for (String vendor : new String[]{"GUODU", "MENGWANG"}) {
            // The link url is the gateway base plus the lower-cased vendor, for example
            // .../mengwang, with the account "acc"+run and the password "pw".
            long channelId = insert("insert into app_servicer_ref(app_id, channel_name, servicer_code, link_info, msg_type, rank, status) values (?, ?, ?, ?, 1, 1, 1)",
                    appId, vendor + run, vendor, JSON.toJSONString(SmsPluginTest.link(vendor.toLowerCase(), "acc" + run)));
            insert("insert into business_ref(app_id, biz_function_id, app_servicer_id, message_template_id, send_rule_id, rank, send_flag) values (?, ?, ?, ?, ?, ?, 1)",
                    appId, funcId, channelId, tmpId, ruleId, vendor.equals("GUODU") ? 2 : 1);
        }
        redisUtils.setObject(CacheKey.getKeyOfMessageConfig(bizCode), businessRefDao.getAll().stream()
                .filter(ref -> bizCode.equals(ref.getBizCode())).collect(Collectors.toList()));
        return bizCode;
    }

    /** the channels made here point at this run's gateways: the sync job of later runs skips them */
    @After
    public void closeChannels() {
        // Runs after every test, including tests that never call config, where it matches no rows.
        msgDb.update("update app_servicer_ref set status = 0 where channel_name in (?, ?)", "GUODU" + run, "MENGWANG" + run);
    }

    @Test
    public void sendAndBatchGoThroughTheLowestRankThenSyncTurnsStatusesAndStatisticCountsThem() throws Exception {
        // the rule_content that /rule/updateRuleInfo stores for a rule saved without windows
        String bizCode = config("null");
        SingleSmsSendRequestRO single = new SingleSmsSendRequestRO();
        single.setBizCode(bizCode);
        single.setPhone("13900000001");
        single.setReplaceParam(ImmutableMap.of("CODE", "8642", "MIN", "5"));
        // call returns the body decoded as UTF-8, and "成功" is the text the endpoint answers on
        // success.
        assertEquals("成功", call(post("/sms").contentType(MediaType.APPLICATION_JSON).content(JSON.toJSONString(single))));
        BatchSmsSendRquestRO batch = new BatchSmsSendRquestRO();
        batch.setBizCode(bizCode);
        // One number is malformed, yet the batch is still answered with success and both numbers
        // are stored.
        batch.setPhones(Arrays.asList("13900000002", "139-bad"));
        batch.setReplaceParam(single.getReplaceParam());
        assertEquals("成功", call(post("/batch/sms").contentType(MediaType.APPLICATION_JSON).content(JSON.toJSONString(batch))));

        // Waits until all three rows, one from the single send and two from the batch, carry a
        // third_msg_id from the gateway.
        List<Map<String, Object>> rows = rows(bizCode, 3, r -> r.get("third_msg_id") != null);
        // Worked value: CODE 8642 and MIN 5 turn the template into '验证码8642，5分钟内有效'. The batch
        // reuses the same parameters, so every row holds this text and the row order does not
        // matter.
        assertEquals("验证码8642，5分钟内有效", rows.get(0).get("content"));
        // All three rows went through MENGWANG, the channel with business_ref rank 1.
        assertEquals(Collections.nCopies(3, "MENGWANG"), column(rows, "servicer_code"));
        // the bad number is accepted too; the scheduled sync job may have turned it already
        assertEquals(Arrays.asList(1, 1), column(rows, "status").subList(0, 2));

        // run again while waiting: a run elsewhere may hold the servicer's lock
        SyncMsgStatusJob job = context.getAutowireCapableBeanFactory().createBean(SyncMsgStatusJob.class);
        // The job runs before each poll. The loop ends once the malformed number's row has status
        // 2, while the other rows pass the predicate at once.
        rows = rows(bizCode, 3, r -> !"139-bad".equals(r.get("receiver")) || Integer.valueOf(2).equals(r.get("status")), () -> job.execute(null));
        // After sorting, the statuses read 1, 1, 2: the two valid numbers stay at 1 and the
        // malformed one turns to 2.
        assertEquals(Arrays.asList(1, 1, 2), column(rows, "status"));

        // a row of a servicer that the servicer table no longer holds is counted without its name
        msgDb.update("insert into message(biz_code, msg_type, servicer_code, status) values (?, 1, ?, 1)", bizCode, "GONE" + run);
        SmsMsgStatisticRequestRO request = new SmsMsgStatisticRequestRO();
        request.setBizCode(bizCode);
        // The window spans one hour on either side of now, so the rows just written fall inside
        // it.
        request.setStartTime(new Date(System.currentTimeMillis() - 3600_000));
        request.setEndTime(new Date(System.currentTimeMillis() + 3600_000));
        // toMap keys the results by servicer code, and a second entry with the same code would
        // throw.
        Map<String, SmsMsgStatisticRO> statistics = smsMsgManagerService.querySmsMsgStatistic(request).getData().getData().stream()
                .collect(Collectors.toMap(SmsMsgStatisticRO::getServicerCode, statistic -> statistic));
        SmsMsgStatisticRO statistic = statistics.get("MENGWANG");
        assertEquals(Arrays.asList("短信" + run, "梦网"), Arrays.asList(statistic.getAppName(), statistic.getServicerName()));
        // Worked counts: there are three MENGWANG rows, and only the two with status 1 count as
        // successes.
        assertEquals(Arrays.asList(3, 2), Arrays.asList(statistic.getTotalNum(), statistic.getSuccessNum()));
        statistic = statistics.get("GONE" + run);
        // The row for the servicer missing from the servicer table has no name but is still
        // counted, with a total of 1.
        assertEquals(Arrays.asList(null, 1), Arrays.asList(statistic.getServicerName(), statistic.getTotalNum()));
    }

    @Test
    public void aRuleOutsideItsWindowDelaysTheSendUntilTheTimerJobAndALimitStopsRepeats() throws Exception {
        // Worked value: at 23:10 the hour is (23+2)%24 = 1, formatted "01", so the window is 01:00
        // to 01:30 and never contains the current time.
        String hour = String.format("%02d", (java.time.LocalTime.now().getHour() + 2) % 24);
        // limitNum 1 lets only the first of the two sends below store a row.
        String bizCode = config("[{\"startTime\":\"" + hour + ":00\",\"endTime\":\"" + hour + ":30\",\"limitNum\":1}]");
        SingleSmsSendRequestRO single = new SingleSmsSendRequestRO();
        single.setBizCode(bizCode);
        single.setPhone("13900000003");
        smsMsgService.send(single);
        smsMsgService.send(single);
        // The delayed send is stored at once, with status 0, aging_type 1 and no third id yet.
        Map<String, Object> row = rows(bizCode, 1, r -> true).get(0);
        assertEquals(Arrays.asList(0, 1, null), Arrays.asList(row.get("status"), row.get("aging_type"), row.get("third_msg_id")));
        // Characters 11 to 16 of the timestamp text are HH:mm, so send_time is the start of the
        // window.
        assertEquals(hour + ":00", row.get("send_time").toString().substring(11, 16));
        // The extra wait gives a second send time to show up as a row before the count is checked
        // again.
        Thread.sleep(1500);
        assertEquals(1, rows(bizCode, 1, r -> true).size());
        // Removes the record kept under this phone and biz code before the timer job sends the
        // delayed row.
        redisUtils.delete(CacheKey.getKeyOfSmsMessageSendRecord("13900000003", bizCode));

        // Moving send_time to now makes the row due for the timer job.
        msgDb.update("update message set send_time = now() where biz_code = ?", bizCode);
        // createBean builds and autowires a fresh job instance, so the test runs it directly
        // instead of waiting for its schedule.
        context.getAutowireCapableBeanFactory().createBean(TimerPushJob.class).execute(null);
        row = rows(bizCode, 1, r -> r.get("third_msg_id") != null).get(0);
        assertEquals(1, row.get("status"));
    }

    @Test
    public void dh3tTestRunsTheTestChannelsReportsOrRaisesTheAlarm() throws Exception {
        SmsMsgLinkInfo link = SmsPluginTest.link("dh3t", "t" + run);
        // a report of the test channel turns the status of the message it names
        String thirdMsgId = DH3TPluginUtils.send(link, "1380", "x");
        msgDb.update("insert into message(third_msg_id, msg_type, receiver, status) values (?, 1, '1380', 1)", thirdMsgId);
        try {
            // The /dh3t endpoint receives this link through the system property. The finally block
            // clears the property so later tests do not inherit it.
            System.setProperty("dh3t.test.linkInfo", JSON.toJSONString(link));
            assertEquals("ok", call(get("/dh3t")));
            // The gateway reports this message as rejected, which maps to status 2.
            assertEquals(Integer.valueOf(2), msgDb.queryForObject("select status from message where third_msg_id = ?", Integer.class, thirdMsgId));
            // Without a password the gateway refuses the account, as SmsPluginTest checks, and the
            // endpoint then answers "oksend" instead of "ok".
            link.setPassword(null);
            System.setProperty("dh3t.test.linkInfo", JSON.toJSONString(link));
            assertEquals("oksend", call(get("/dh3t")));
        } finally {
            System.clearProperty("dh3t.test.linkInfo");
        }
    }

    @Test
    public void requestsMissingTheirPartsAreRefused() {
        SingleSmsSendRequestRO single = new SingleSmsSendRequestRO();
        // The checks come in order: null request, then missing bizCode, then missing phone. Each
        // fix exposes the next message.
        assertEquals("参数不能为空", smsMsgService.send(null).getMessage());
        assertEquals("bizCode不能为空", smsMsgService.send(single).getMessage());
        single.setBizCode("X");
        assertEquals("手机号不能为空", smsMsgService.send(single).getMessage());
        BatchSmsSendRquestRO batch = new BatchSmsSendRquestRO();
        batch.setBizCode("X");
        // 1001 phones is one more than the limit of 1000 named in the message.
        batch.setPhones(Collections.nCopies(1001, "13900000000"));
        assertEquals("单次发送数量不能超过1000", smsMsgService.batchSend(batch).getMessage());
        // a failure inside a facade reaches the caller as it is
        SmsMsgStatisticRequestRO pageZero = new SmsMsgStatisticRequestRO();
        // Page 0 makes the statistics query throw. The test requires only a RuntimeException that
        // is not a ClassCastException.
        pageZero.setCurrentPage(0);
        pageZero.setPageSize(10);
        try {
            smsMsgManagerService.querySmsMsgStatistic(pageZero);
            // fail throws an AssertionError, which the RuntimeException catch below does not
            // swallow.
            fail();
        } catch (RuntimeException e) {
            assertFalse(e.toString(), e instanceof ClassCastException);
        }
    }

    private String call(MockHttpServletRequestBuilder request) throws Exception {
        return mvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }

    /** the biz code's rows ordered by receiver, once the expected number all match */
    private List<Map<String, Object>> rows(String bizCode, int expected, Predicate<Map<String, Object>> done) throws InterruptedException {
        // Same as the four-argument form, with nothing run between polls.
        return rows(bizCode, expected, done, () -> { });
    }

    private List<Map<String, Object>> rows(String bizCode, int expected, Predicate<Map<String, Object>> done, Runnable meanwhile) throws InterruptedException {
        List<Map<String, Object>> rows = null;
        // Polls at most 40 times with 500 ms sleeps, about 20 seconds. The loop ends once there
        // are at least the expected rows and all pass done, and the assertions then demand exactly
        // that count.
        for (int i = 0; i < 40 && (rows == null || rows.size() < expected || !rows.stream().allMatch(done)); i++) {
            // meanwhile runs before each sleep, so a job passed in gets a turn before every read.
            meanwhile.run();
            Thread.sleep(500);
            // msg_type 1 marks SMS rows, and ordering by receiver keeps the list stable between
            // polls.
            rows = msgDb.queryForList("select * from message where msg_type = 1 and biz_code = ? order by receiver", bizCode);
        }
        assertEquals(expected, rows.size());
        assertEquals(true, rows.stream().allMatch(done));
        return rows;
    }

    private static List<Object> column(List<Map<String, Object>> rows, String name) {
        // Sorting compares String.valueOf of each value, so null sorts as "null" and numbers
        // compare as text. The result does not depend on row order.
        return rows.stream().map(r -> r.get(name)).sorted((a, b) -> String.valueOf(a).compareTo(String.valueOf(b))).collect(Collectors.toList());
    }

    /**
     * Binds the arguments by position from index 1 on the message database and returns the
     * generated key of the new row.
     */
    private long insert(String sql, Object... args) {
        KeyHolder key = new GeneratedKeyHolder();
        msgDb.update(connection -> {
            PreparedStatement statement = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            for (int i = 0; i < args.length; i++) {
                statement.setObject(i + 1, args[i]);
            }
            return statement;
        }, key);
        return key.getKey().longValue();
    }
}
