/*
 * Stand-in for the DH3T (大汉三通) gateway's HTTP API, text and voice, under the channel's link url:
 * POST .../json/sms/Submit or .../json/voice/Submit {account,password,phones,content} answers
 * {result:"0",desc,msgid} and keeps the message; POST .../json/sms/Report or .../json/voice/Report
 * {account,password} answers {result:"0",desc,reports:[{msgid,phone,status,desc}]}, at most 500, each
 * kept message of that account and kind once: delivered (status "0") when the phone is 11 digits
 * starting with 1, else failed ("1"). A voice message also fails unless its content is digits only
 * (a spoken code). GET lists what was submitted.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class DH3TGateway implements HttpHandler {

    private final AtomicLong seq = new AtomicLong(System.currentTimeMillis());
    private final List<JSONObject> received = new CopyOnWriteArrayList<>();
    private final Map<String, Queue<JSONObject>> reports = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if ("GET".equals(exchange.getRequestMethod())) {
            StubServer.reply(exchange, 200, JSON.toJSONString(received));
            return;
        }
        String path = exchange.getRequestURI().getPath();
        boolean voice = path.contains("/voice/");
        String body = StubServer.body(exchange);
        JSONObject req = body.trim().startsWith("{") ? JSON.parseObject(body) : new JSONObject();
        JSONObject answer = new JSONObject();
        String account = req.getString("account");
        String key = (voice ? "voice:" : "sms:") + account;
        if (MengWangGateway.isEmpty(account) || MengWangGateway.isEmpty(req.getString("password"))) {
            answer.fluentPut("result", "1").fluentPut("desc", "账号或密码错误");
        } else if (path.endsWith("/Submit")) {
            String phone = req.getString("phones");
            String content = req.getString("content");
            if (MengWangGateway.isEmpty(phone) || MengWangGateway.isEmpty(content)) {
                answer.fluentPut("result", "9").fluentPut("desc", "号码或内容为空");
            } else {
                String msgid = "dh" + seq.incrementAndGet();
                received.add(req.fluentPut("msgid", msgid).fluentPut("voice", voice));
                boolean ok = phone.matches("1\\d{10}") && (!voice || content.matches("\\d+"));
                reports.computeIfAbsent(key, k -> new ConcurrentLinkedQueue<>()).add(new JSONObject()
                        .fluentPut("msgid", msgid).fluentPut("phone", phone)
                        .fluentPut("status", ok ? "0" : "1").fluentPut("desc", ok ? "DELIVRD" : "UNDELIV"));
                answer.fluentPut("result", "0").fluentPut("desc", "提交成功").fluentPut("msgid", msgid);
            }
        } else if (path.endsWith("/Report")) {
            Queue<JSONObject> queue = reports.getOrDefault(key, new ConcurrentLinkedQueue<>());
            List<JSONObject> list = new ArrayList<>();
            while (list.size() < 500 && !queue.isEmpty()) {
                list.add(queue.poll());
            }
            answer.fluentPut("result", "0").fluentPut("desc", "成功").fluentPut("reports", list);
        } else {
            StubServer.reply(exchange, 404, "no such path");
            return;
        }
        StubServer.reply(exchange, 200, answer.toJSONString());
    }
}
