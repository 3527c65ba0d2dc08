/*
 * Stand-in for DingTalk's chatbot webhook (POST /robot/send?access_token=...). The valid tokens are
 * the ones of the setting dingtalk.token ("code:token,..."): a system property, else the program's
 * settings file (stub.settings names it). POST checks the token and the text-message JSON, keeps the
 * text and answers errcode 0, or an error errcode with errmsg; GET lists the texts the token received.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DingTalkRobot implements HttpHandler {

    private final Map<String, List<String>> received = new ConcurrentHashMap<>();

    public DingTalkRobot() throws IOException {
        String tokens = System.getProperty("dingtalk.token");
        if (tokens == null) {
            Properties settings = new Properties();
            try (InputStream in = new FileInputStream(System.getProperty("stub.settings",
                    "001_com/config/msg-service/config-cache/msg-service+default+application.properties"))) {
                settings.load(in);
            }
            tokens = settings.getProperty("dingtalk.token", "");
        }
        for (String pair : tokens.split(",")) {
            if (pair.contains(":")) {
                received.put(pair.substring(pair.indexOf(':') + 1).trim(), new CopyOnWriteArrayList<>());
            }
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String body = StubServer.body(exchange);
        List<String> texts = received.get(String.valueOf(StubServer.params(exchange, body).get("access_token")));
        JSONObject answer = new JSONObject();
        if (texts == null) {
            answer.fluentPut("errcode", 300001).fluentPut("errmsg", "token is not exist");
        } else if ("GET".equals(exchange.getRequestMethod())) {
            StubServer.reply(exchange, 200, JSON.toJSONString(texts));
            return;
        } else {
            JSONObject message = body.trim().startsWith("{") ? JSON.parseObject(body) : new JSONObject();
            JSONObject text = message.getJSONObject("text");
            if (!"text".equals(message.getString("msgtype")) || text == null || text.getString("content") == null
                    || text.getString("content").isEmpty()) {
                answer.fluentPut("errcode", 40035).fluentPut("errmsg", "缺少参数 text.content");
            } else {
                texts.add(text.getString("content"));
                answer.fluentPut("errcode", 0).fluentPut("errmsg", "ok");
            }
        }
        StubServer.reply(exchange, 200, answer.toJSONString());
    }
}
