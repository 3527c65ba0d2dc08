/*
 * Stand-in for the GuoDu (国都) SMS gateway's HTTP API (form-encoded requests, XML answers), under
 * the channel's link url: POST .../QxtSms/QxtFirewall OperID,OperPass,DesMobile,Content answers
 * <response><code>03</code><msgid>..</msgid></response> and keeps the message; POST
 * .../QxtSms/Report OperID,OperPass answers <response><code>00</code><report><msgid/><desmobile/>
 * <status/></report>...</response>, at most 500, each kept message of that operator once: DELIVRD
 * when the mobile is 11 digits starting with 1, else UNDELIV. Other codes report errors. GET lists
 * what was submitted.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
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

public class GuoDuGateway implements HttpHandler {

    private final AtomicLong seq = new AtomicLong(System.currentTimeMillis());
    private final List<Map<String, String>> received = new CopyOnWriteArrayList<>();
    private final Map<String, Queue<String>> reports = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if ("GET".equals(exchange.getRequestMethod())) {
            StubServer.reply(exchange, 200, JSON.toJSONString(received));
            return;
        }
        String path = exchange.getRequestURI().getPath();
        Map<String, String> req = StubServer.params(exchange, StubServer.body(exchange));
        String operId = req.get("OperID");
        StringBuilder answer = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response>");
        if (MengWangGateway.isEmpty(operId) || MengWangGateway.isEmpty(req.get("OperPass"))) {
            answer.append("<code>01</code>");
        } else if (path.endsWith("/QxtFirewall")) {
            String mobile = req.get("DesMobile");
            if (MengWangGateway.isEmpty(mobile) || MengWangGateway.isEmpty(req.get("Content"))) {
                answer.append("<code>04</code>");
            } else {
                String msgid = "gd" + seq.incrementAndGet();
                req.put("msgid", msgid);
                received.add(req);
                reports.computeIfAbsent(operId, k -> new ConcurrentLinkedQueue<>()).add("<report><msgid>" + msgid
                        + "</msgid><desmobile>" + mobile + "</desmobile><status>"
                        + (mobile.matches("1\\d{10}") ? "DELIVRD" : "UNDELIV") + "</status></report>");
                answer.append("<code>03</code><msgid>").append(msgid).append("</msgid>");
            }
        } else if (path.endsWith("/Report")) {
            answer.append("<code>00</code>");
            Queue<String> queue = reports.getOrDefault(operId, new ConcurrentLinkedQueue<>());
            for (int i = 0; i < 500 && !queue.isEmpty(); i++) {
                answer.append(queue.poll());
            }
        } else {
            StubServer.reply(exchange, 404, "no such path");
            return;
        }
        StubServer.reply(exchange, 200, answer.append("</response>").toString());
    }
}
