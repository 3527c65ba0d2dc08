/*
 * Exercises the push send path end to end. Before each test it writes a full push configuration
 * for a fresh bizCode (app, function, JPUSH channel, template and business ref) and stores that
 * configuration in Redis under the message-config key. The tests send through PushMsgService and
 * poll the message table until the stored rows appear. They then compare the rows with the pushes
 * that the endpoint configured as jpush.api.url lists under /v3/push. Stored rows appear only
 * later, so every check on them goes through rows() rather than reading at once.
 */
package com.jalvivia.msg.service.facade;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.framework.apollo.ConfigService;
import com.google.common.collect.ImmutableMap;
import com.jalvivia.msg.WebContextTest;
import com.jalvivia.msg.dao.BusinessRefDao;
import com.jalvivia.msg.enums.AppEnum;
import com.jalvivia.msg.enums.PushTypeEnum;
import com.jalvivia.msg.push.PushMsgService;
import com.jalvivia.msg.ro.BatchPushSendRequestRO;
import com.jalvivia.msg.ro.PushMsgInfoRO;
import com.jalvivia.msg.ro.SinglePushSendRequestRO;
import com.jalvivia.msg.utils.CacheKey;
import com.jalvivia.msg.utils.RedisUtils;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.io.IOUtils;
import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PushSendTest extends WebContextTest {

    @Resource
    private PushMsgService pushMsgService;
    @Resource
    private BusinessRefDao businessRefDao;
    @Resource
    private RedisUtils redisUtils;

    private String bizCode;

    @Before
    public void makeConfig() {
        bizCode = "PUSH_T_" + run;
        // Each insert returns the generated id, which the later inserts use as foreign keys. The
        // order app, function, channel, template, business_ref must therefore be kept.
        long appId = insert("insert into app_info(app_name, app_code, status) values (?, ?, 1)", "推送" + run, "ts" + run);
        long funcId = insert("insert into biz_function(biz_code, app_id, biz_name, status) values (?, ?, '账单提醒', 1)", bizCode, appId);
        // msg_type 2 marks push rows, the same type that rows() filters on.
        long channelId = insert("insert into app_servicer_ref(app_id, channel_name, servicer_code, msg_type, rank, status) values (?, ?, 'JPUSH', 2, 1, 1)", appId, "极光" + run);
        // The template content becomes the prefix of each pushed text. The sign becomes the stored
        // ext_info and the notification title, as the first test checks.
        long tmpId = insert("insert into message_template(app_id, biz_code, msg_type, content, sign, status) values (?, ?, 2, '您的账单已出：', ?, 1)", appId, bizCode, "账单" + run);
        insert("insert into business_ref(app_id, biz_function_id, app_servicer_id, message_template_id, rank, send_flag) values (?, ?, ?, ?, 1, 1)", appId, funcId, channelId, tmpId);
        // the cache entry as MsgService.loadCache writes it
        redisUtils.setObject(CacheKey.getKeyOfMessageConfig(bizCode), businessRefDao.getAll().stream()
                .filter(ref -> bizCode.equals(ref.getBizCode())).collect(Collectors.toList()));
    }

    @Test
    public void singlePushReachesJPushWithTemplateAndRequestContent() throws Exception {
        // The content ends with a space so the test can show that the stored row keeps it while
        // the Android alert drops it.
        PushMsgInfoRO msg = msg("u" + run, "cid" + run, "12月 ");
        msg.setExtData(ImmutableMap.of("pushURL", "https://m.test/bill"));
        SinglePushSendRequestRO ro = new SinglePushSendRequestRO().setBizCode(bizCode);
        ro.setApp(AppEnum.XJDR);
        ro.setMsgInfoRO(msg);
        // isSuccess only confirms that the send was accepted. The row is written later, hence the
        // wait in rows().
        assertTrue(pushMsgService.singlePush(ro).isSuccess());

        Map<String, Object> row = rows("u" + run, 1).get(0);
        assertEquals(1, row.get("status"));
        // Worked value: the template '您的账单已出：' plus the request content '12月 ' gives the stored
        // content, trailing space included.
        assertEquals("您的账单已出：12月 ", row.get("content"));
        assertEquals("账单" + run, row.get("ext_info"));
        // The endpoint answers with a JSON array of the pushes it received. The push for this run
        // is picked by its registration_id, which carries the client id, and get() fails the test
        // if none matches.
        JSONObject sent = JSON.parseArray(IOUtils.toString(new URL(ConfigService.getAppConfig().getProperty("jpush.api.url", "")
                + "/v3/push"), StandardCharsets.UTF_8)).stream().map(o -> (JSONObject) o)
                .filter(p -> p.getJSONObject("audience").getJSONArray("registration_id").contains("cid" + run)).findFirst().get();
        // The id that JPush answered with is what the row stores as third_msg_id.
        assertEquals(row.get("third_msg_id"), sent.getString("msg_id"));
        JSONObject android = sent.getJSONObject("notification").getJSONObject("android");
        assertEquals("您的账单已出：12月", android.getString("alert"));
        assertEquals("账单" + run, android.getString("title"));
        JSONObject iosExtras = sent.getJSONObject("notification").getJSONObject("ios").getJSONObject("extras");
        // The extData entry pushURL reaches the iOS extras as jumpUrl.
        assertEquals("https://m.test/bill", iosExtras.getString("jumpUrl"));
        // PushTypeEnum.COUPON is sent as the lower-case pushType "coupon".
        assertEquals("coupon", android.getJSONObject("extras").getString("pushType"));
    }

    @Test
    public void batchPushStoresEachPushAndARefusedOneAsFailed() throws Exception {
        BatchPushSendRequestRO ro = new BatchPushSendRequestRO();
        ro.setApp(AppEnum.JKZJ);
        ro.setSerialNum("s" + run);
        ro.setBizCode(bizCode);
        // JPush refuses a push without a registration id
        ro.setMsgInfoROs(Arrays.asList(msg("b" + run, "cid-b" + run, null), msg("b" + run, null, null)));
        // The batch call succeeds even though one push is refused. The refusal shows only in the
        // stored status.
        assertTrue(pushMsgService.batchPush(ro).isSuccess());

        // Both rows belong to the same receiver, and sorting makes the check independent of
        // storage order: one sent row (1) and one failed row (2).
        List<Integer> statuses = rows("b" + run, 2).stream().map(r -> (Integer) r.get("status")).sorted().collect(Collectors.toList());
        assertEquals(Arrays.asList(1, 2), statuses);
    }

    private static PushMsgInfoRO msg(String userCode, String clientId, String content) {
        PushMsgInfoRO msg = new PushMsgInfoRO();
        msg.setUserCode(userCode);
        msg.setClientId(clientId);
        msg.setContent(content);
        msg.setPushType(PushTypeEnum.COUPON);
        return msg;
    }

    /** the push rows of a receiver, once the queue's consumer has stored the expected number */
    private List<Map<String, Object>> rows(String receiver, int expected) throws InterruptedException {
        List<Map<String, Object>> rows = null;
        // Polls every 500 ms for at most 60 tries, about 30 seconds, and stops once the expected
        // count is reached. A larger count is not waited out; it fails the assertion below.
        for (int i = 0; i < 60 && (rows == null || rows.size() < expected); i++) {
            Thread.sleep(500);
            rows = msgDb.queryForList("select * from message where msg_type = 2 and receiver = ?", receiver);
        }
        assertEquals(expected, rows.size());
        return rows;
    }

    /**
     * Inserts into the message database with the arguments bound by position from index 1, and
     * returns the generated key of the new row.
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
