/*
 * Stand-in for JPush's push API v3 (POST /v3/push, HTTP Basic auth appKey:masterSecret, JSON with
 * platform, audience.registration_id, notification, options). POST checks the auth, the audience and
 * the notification, keeps the request and answers {"sendno","msg_id"}, or JPush's error JSON
 * (HTTP 401 for bad auth, 400 for a bad request); GET lists the requests kept, each with its appKey.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class JPush implements HttpHandler {

    private final List<JSONObject> received = new CopyOnWriteArrayList<>();
    private final AtomicLong msgIds = new AtomicLong(System.currentTimeMillis() * 1000);

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if ("GET".equals(exchange.getRequestMethod())) {
            StubServer.reply(exchange, 200, JSON.toJSONString(received));
            return;
        }
        String body = StubServer.body(exchange);
        // Any Basic header with a non-blank appKey and secret passes here, whereas the real JPush
        // also checks the master secret against the app key.
        String appKey = appKey(exchange.getRequestHeaders().getFirst("Authorization"));
        if (appKey == null) {
            error(exchange, 401, 1004, "Authen failed");
            return;
        }
        JSONObject push = body.trim().startsWith("{") ? JSON.parseObject(body, Feature.DisableSpecialKeyDetect) : new JSONObject();
        Object audience = push.get("audience");
        // Only a registration_id list counts as an audience in this stub, so "all", tags and
        // aliases, which the real API accepts, get error 1011.
        JSONArray ids = audience instanceof JSONObject ? ((JSONObject) audience).getJSONArray("registration_id") : null;
        if (ids == null || ids.isEmpty() || ids.stream().anyMatch(id -> id == null || id.toString().trim().isEmpty())) {
            error(exchange, 400, 1011, "cannot find user by this audience");
            return;
        }
        JSONObject notification = push.getJSONObject("notification");
        // A push carrying only a custom message and no notification is refused here, though the
        // real API accepts it.
        if (notification == null || blank(notification.getString("alert")) && blank(alert(notification, "android"))
                && blank(alert(notification, "ios"))) {
            error(exchange, 400, 1003, "notification alert is required");
            return;
        }
        long msgId = msgIds.incrementAndGet();
        received.add(push.fluentPut("appKey", appKey).fluentPut("msg_id", String.valueOf(msgId)));
        JSONObject options = push.getJSONObject("options");
        String sendno = options == null || options.get("sendno") == null ? "0" : options.getString("sendno");
        StubServer.reply(exchange, 200, new JSONObject().fluentPut("sendno", sendno).fluentPut("msg_id", String.valueOf(msgId)).toJSONString());
    }

    /** the appKey of a Basic "appKey:masterSecret" header with both parts set, else null */
    private static String appKey(String auth) {
        if (auth == null || !auth.startsWith("Basic ")) {
            return null;
        }
        try {
            String[] pair = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
            return pair.length == 2 && !blank(pair[0]) && !blank(pair[1]) ? pair[0] : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String alert(JSONObject notification, String platform) {
        JSONObject one = notification.getJSONObject(platform);
        return one == null ? null : one.getString("alert");
    }

    private static boolean blank(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static void error(HttpExchange exchange, int status, int code, String message) throws IOException {
        JSONObject error = new JSONObject().fluentPut("code", code).fluentPut("message", message);
        StubServer.reply(exchange, status, new JSONObject().fluentPut("error", error).toJSONString());
    }
}
