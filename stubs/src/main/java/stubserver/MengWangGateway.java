/*
 * Stand-in for the MengWang (梦网) SMS gateway's HTTP API, under the channel's link url:
 * POST .../sms/v2/std/single_send {userid,pwd,mobile,content} answers {result:0,msgid} and keeps the
 * message; POST .../sms/v2/std/get_rpt {userid,pwd,retsize} answers {result:0,rpts:[{msgid,mobile,
 * status,errcode}]}, each kept message of that account once: delivered (status 0) when the mobile is
 * 11 digits starting with 1, else failed. GET lists what was submitted.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class MengWangGateway implements HttpHandler {

    private final AtomicLong seq = new AtomicLong(System.currentTimeMillis() * 1000);
    private final List<JSONObject> received = new CopyOnWriteArrayList<>();
    private final Map<String, Queue<JSONObject>> reports = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if ("GET".equals(exchange.getRequestMethod())) {
            StubServer.reply(exchange, 200, JSON.toJSONString(received));
            return;
        }
        String path = exchange.getRequestURI().getPath();
        String body = StubServer.body(exchange);
        JSONObject req = body.trim().startsWith("{") ? JSON.parseObject(body) : new JSONObject();
        JSONObject answer = new JSONObject();
        String userid = req.getString("userid");
        // Any non-empty userid and pwd pass here, whereas the real gateway checks them against the
        // account.
        if (isEmpty(userid) || isEmpty(req.getString("pwd"))) {
            answer.fluentPut("result", -100001).fluentPut("desc", "账号或密码错误");
        } else if (path.endsWith("/single_send")) {
            String mobile = req.getString("mobile");
            if (isEmpty(mobile) || isEmpty(req.getString("content"))) {
                answer.fluentPut("result", -100999).fluentPut("desc", "号码或内容为空");
            } else {
                String msgid = String.valueOf(seq.incrementAndGet());
                received.add(req.fluentPut("msgid", msgid));
                // The delivery status comes only from the mobile's shape, and the report can be
                // fetched at once.
                boolean ok = mobile.matches("1\\d{10}");
                reports.computeIfAbsent(userid, k -> new ConcurrentLinkedQueue<>()).add(new JSONObject()
                        .fluentPut("msgid", msgid).fluentPut("mobile", mobile)
                        .fluentPut("status", ok ? 0 : 1).fluentPut("errcode", ok ? "DELIVRD" : "MK:0001"));
                answer.fluentPut("result", 0).fluentPut("msgid", msgid);
            }
        } else if (path.endsWith("/get_rpt")) {
            Queue<JSONObject> queue = reports.getOrDefault(userid, new ConcurrentLinkedQueue<>());
            List<JSONObject> rpts = new CopyOnWriteArrayList<>();
            for (int i = 0; i < req.getIntValue("retsize") && !queue.isEmpty(); i++) {
                rpts.add(queue.poll());
            }
            answer.fluentPut("result", 0).fluentPut("rpts", rpts);
        } else {
            StubServer.reply(exchange, 404, "no such path");
            return;
        }
        StubServer.reply(exchange, 200, answer.toJSONString());
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
