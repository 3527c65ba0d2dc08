/*
 * Drives PushWebservice, PushtoList and NotificationFqgjService, then checks the notification rows
 * kept in the fqgj and sdzz databases and the requests recorded by IGtPush.sent(), which sentTo
 * reads per client id. The Push app type chooses the database, the app id or app key, and which
 * stored clients a by-user push reaches. Client ids are built from run, and the assertions look
 * rows and pushes up by those ids.
 */
package com.zenvilix.message.getui;

import com.gexin.rp.sdk.base.impl.Target;
import com.gexin.rp.sdk.http.IGtPush;
import com.zenvilix.LegacyContextTest;
import com.zenvilix.dto.PagedResult;
import com.zenvilix.dto.logging.Notification;
import com.zenvilix.dto.push.Push;
import com.zenvilix.dto.push.PushData;
import com.zenvilix.message.getui.service.NotificationFqgjService;
import com.zenvilix.message.getui.util.PushtoList;
import com.zenvilix.webservices.PushWebservice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PushWebserviceTest extends LegacyContextTest {

    /**
     * The first test shows the title becoming the alert and the content being what the
     * notification row keeps.
     */
    private static final String JSON = "{\"title\":\"标题\",\"content\":\"内容\",\"data\":\"APP/SDZZMyBorrowVC\"}";

    @Autowired
    private PushWebservice pushWebservice;

    @Autowired
    private PushtoList pushtoList;

    @Autowired
    private NotificationFqgjService notificationFqgjService;

    /**
     * run must be a numeric string here, since it doubles as a user id.
     */
    private final long userId = Long.parseLong(run);

    @Test
    public void singlePushKeepsTheNotificationThenPushes() throws Exception {
        // An fqgj push stores its notification in fqgjDb and is sent with the fqgj app id.
        pushWebservice.push(push("fqgj"), data(userId, "f" + run), JSON);
        assertEquals("内容", fqgjDb.queryForObject("select content from notification where client_id = ?", String.class, "f" + run));
        Map<String, Object> sent = sentTo("f" + run).get(0);
        assertEquals("fqgj-app-id", sent.get("appId"));
        assertEquals("标题", sent.get("alert"));

        // sdzx.pro writes its row to sdzzDb with app 2 and is sent with its own app key.
        pushWebservice.push(push("sdzx.pro"), data(userId, "x" + run), JSON);
        assertEquals(Integer.valueOf(2), sdzzDb.queryForObject("select app from notification where client_id = ?", Integer.class, "x" + run));
        assertEquals("sdzx-pro-app-key", sentTo("x" + run).get(0).get("appKey"));

        // The title's escaped quotes arrive as plain quotes in the alert.
        pushWebservice.push(push("fqgj"), data(userId, "q" + run), "{\"title\":\"他说\\\"好\\\"\",\"content\":\"内容\"}");
        assertEquals("他说\"好\"", sentTo("q" + run).get(0).get("alert"));
        // A body with only a title and no content is still sent once.
        pushWebservice.push(push("sdzz"), data(userId, "n" + run), "{\"title\":\"标题\"}");
        assertEquals(1, sentTo("n" + run).size());
    }

    @Test
    public void pushByUserIdFindsTheClients() throws Exception {
        // For fqgj, the client id is found from the user table row.
        long fqgjUser = insert("insert into user(client_id) values (?)", "u" + run);
        pushWebservice.pushByUserId(push("fqgj"), data(fqgjUser, null), JSON);
        assertEquals(1, sentTo("u" + run).size());

        // Two sdzz clients for one user, s1 on app 1 and s2 on app 2: sdzx.pro reaches only s2 and
        // sdxl reaches both, so s2 ends with two pushes.
        sdzzDb.update("insert into client_id(user_id, client_id, app_client, app) values (?, ?, 'android', 1), (?, ?, 'iphonepro', 2)",
                userId, "s1" + run, userId, "s2" + run);
        pushWebservice.pushByUserId(push("sdzx.pro"), data(userId, null), JSON);
        assertEquals(0, sentTo("s1" + run).size());
        assertEquals(1, sentTo("s2" + run).size());
        pushWebservice.pushByUserId(push("sdxl"), data(userId, null), JSON);
        assertEquals(1, sentTo("s1" + run).size());
        assertEquals(2, sentTo("s2" + run).size());
    }

    @Test
    public void listPushGoesOutIn950sAndKeepsTheNotifications() throws Exception {
        // Both clients share one recorded push, so sentTo gives equal lists for them.
        pushWebservice.push(push("sdzz"), Arrays.asList(data(userId, "a" + run), data(userId, "b" + run)), JSON);
        assertEquals(1, sentTo("a" + run).size());
        assertEquals(sentTo("a" + run), sentTo("b" + run));
        String count = "select count(*) from notification where user_id = ? and content = '内容'";
        // The list push's notification rows are polled for, up to 50 tries 100 ms apart (about 5
        // s), until both exist.
        for (int i = 0; i < 50 && sdzzDb.queryForObject(count, Integer.class, userId) < 2; i++) {
            Thread.sleep(100);
        }
        assertEquals(Integer.valueOf(2), sdzzDb.queryForObject(count, Integer.class, userId));

        List<Target> targets = new ArrayList<>();
        // 2000 targets are split into batches of at most 950: 950 + 950 + 100.
        for (int i = 0; i < 2000; i++) {
            Target target = new Target();
            target.setAppId("fqgj-app-id");
            target.setClientId("t" + i + "-" + run);
            targets.add(target);
        }
        pushtoList.transmissionPush(targets, JSON, "fqgj");
        List<Map<String, Object>> sent = IGtPush.sent();
        int[] sizes = new int[3];
        for (int i = 0; i < 3; i++) {
            // The last three recorded pushes are those batches; each clientIds list is counted.
            sizes[i] = ((List<?>) sent.get(sent.size() - 3 + i).get("clientIds")).size();
        }
        assertEquals("[950, 950, 100]", Arrays.toString(sizes));
        // Order is kept: index 99 of the last batch is target 1999.
        assertEquals("t1999-" + run, ((List<?>) sent.get(sent.size() - 1).get("clientIds")).get(99));
    }

    @Test
    public void notificationContentAndPages() {
        // Three rows for one user: one with pushContent, one with another key, and one that is not
        // JSON.
        notificationFqgjService.addNotification(null, "android", userId, "t", "{\"pushContent\":\"P\"}");
        notificationFqgjService.addNotification(null, "android", userId, "t", "{\"other\":1}");
        notificationFqgjService.addNotification(null, "android", userId, "t", "no json");
        // Page 1 of size 2 holds two of them, one with null content and one with the string null;
        // page 2 holds only the pushContent row, P, and has no next page.
        PagedResult<Notification> first = notificationFqgjService.getNotifications(userId, 1, 2);
        assertTrue(first.isHasNextPage());
        assertNull(first.getRecords().get(0).getContent());
        assertEquals("null", first.getRecords().get(1).getContent());
        PagedResult<Notification> second = notificationFqgjService.getNotifications(userId, 2, 2);
        assertFalse(second.isHasNextPage());
        assertEquals("P", second.getRecords().get(0).getContent());
    }

    /**
     * Builds a notification-type push for the given app type.
     */
    private static Push push(String appType) {
        Push push = new Push();
        push.setAppType(appType);
        push.setPushType(Push.PushType.NOTIFICATION.getType());
        return push;
    }

    /**
     * Data for an android client; clientId may be null when the service looks clients up by user
     * id.
     */
    private static PushData data(Long userId, String clientId) {
        PushData data = new PushData();
        data.setUserId(userId);
        data.setClientId(clientId);
        data.setAppClient("android");
        return data;
    }
}
