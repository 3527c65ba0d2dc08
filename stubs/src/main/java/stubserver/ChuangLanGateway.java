/*
 * Stand-in for the ChuangLan (创蓝) SMS gateway's HTTP API, under the channel's link url:
 * POST .../msg/send/json {account,password,phone,msg} answers {code:"0",msgId,errorMsg:""} and keeps
 * the message; POST .../msg/pull/report {account,password,count} answers {ret:0,result:[{msgId,mobile,
 * status,statusDesc}]}, at most count, each kept message of that account once: DELIVRD when the phone
 * is 11 digits starting with 1 and the text is at most 500 characters, else REJECTD. GET lists what
 * was submitted.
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

public class ChuangLanGateway implements HttpHandler {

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
        String body = StubServer.body(exchange);
        JSONObject req = body.trim().startsWith("{") ? JSON.parseObject(body) : new JSONObject();
        JSONObject answer = new JSONObject();
        String account = req.getString("account");
        // Any non-empty account and password are accepted here, and code 101 comes only when one
        // of them is missing, whereas the real ChuangLan gateway checks the pair against a
        // registered account.
        if (MengWangGateway.isEmpty(account) || MengWangGateway.isEmpty(req.getString("password"))) {
            answer.fluentPut("code", "101").fluentPut("errorMsg", "无此用户或密码错误");
        } else if (path.endsWith("/msg/send/json")) {
            String phone = req.getString("phone");
            String msg = req.getString("msg");
            if (MengWangGateway.isEmpty(phone) || MengWangGateway.isEmpty(msg)) {
                answer.fluentPut("code", "103").fluentPut("errorMsg", "号码或短信内容为空");
            } else {
                String msgId = "cl" + seq.incrementAndGet();
                received.add(req.fluentPut("msgId", msgId));
                boolean ok = phone.matches("1\\d{10}") && msg.length() <= 500;
                reports.computeIfAbsent(account, k -> new ConcurrentLinkedQueue<>()).add(new JSONObject()
                        .fluentPut("msgId", msgId).fluentPut("mobile", phone)
                        .fluentPut("status", ok ? "DELIVRD" : "REJECTD").fluentPut("statusDesc", ok ? "发送成功" : "号码或内容有误"));
                answer.fluentPut("code", "0").fluentPut("msgId", msgId).fluentPut("errorMsg", "");
            }
        } else if (path.endsWith("/msg/pull/report")) {
            Queue<JSONObject> queue = reports.getOrDefault(account, new ConcurrentLinkedQueue<>());
            List<JSONObject> list = new ArrayList<>();
            while (list.size() < req.getIntValue("count") && !queue.isEmpty()) {
                list.add(queue.poll());
            }
            answer.fluentPut("ret", 0).fluentPut("result", list);
        } else {
            StubServer.reply(exchange, 404, "no such path");
            return;
        }
        StubServer.reply(exchange, 200, answer.toJSONString());
    }
}
