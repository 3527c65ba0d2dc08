/*
 * Stand-in for JianZhou's SMS HTTP API (sendBatchMessage), which the verify-code senders
 * SendMsgByJz and SendMsgClientJzkj call. A POST with account, password, destmobile and msgText is
 * kept and answered with its message id (a positive number); one missing a field gets -1.
 * A GET lists what was kept.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class JianZhouHandler implements HttpHandler {

    private final List<Map<String, String>> received = new CopyOnWriteArrayList<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if ("GET".equals(exchange.getRequestMethod())) {
            StubServer.reply(exchange, 200, JSON.toJSONString(received));
            return;
        }
        Map<String, String> params = StubServer.params(exchange, StubServer.body(exchange));
        for (String field : new String[]{"account", "password", "destmobile", "msgText"}) {
            if (params.get(field) == null || params.get(field).isEmpty()) {
                StubServer.reply(exchange, 200, "-1");
                return;
            }
        }
        received.add(params);
        StubServer.reply(exchange, 200, String.valueOf(received.size()));
    }
}
