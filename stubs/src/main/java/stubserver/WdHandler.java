/*
 * Stand-in for WD's SMS HTTP API (sms.aspx, action=send), which the notice sender SendMsgByWd
 * calls. A POST with action send, userid, account, password, mobile and content is kept and
 * answered with its message id (a positive number); any other gets -1. A GET lists what was kept.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class WdHandler implements HttpHandler {

    private final List<Map<String, String>> received = new CopyOnWriteArrayList<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if ("GET".equals(exchange.getRequestMethod())) {
            StubServer.reply(exchange, 200, JSON.toJSONString(received));
            return;
        }
        Map<String, String> params = StubServer.params(exchange, StubServer.body(exchange));
        boolean complete = "send".equals(params.get("action"));
        for (String field : new String[]{"userid", "account", "password", "mobile", "content"}) {
            complete &= params.get(field) != null && !params.get(field).isEmpty();
        }
        if (!complete) {
            StubServer.reply(exchange, 200, "-1");
            return;
        }
        received.add(params);
        StubServer.reply(exchange, 200, String.valueOf(received.size()));
    }
}
