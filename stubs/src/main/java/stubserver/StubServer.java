/*
 * Stand-in HTTP server for the outside vendors' HTTP APIs that the service calls (SMS gateways,
 * DingTalk robot webhook, JPush, verify-code senders). No vendor server can be reached from here;
 * each endpoint keeps what it received and answers from it. Start: java stubserver.StubServer [port]
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Binds a loopback server with a four-thread pool, maps each vendor path prefix to its handler,
 * and gives the handlers shared helpers: read the body as UTF-8, merge query and form parameters
 * (a body value replaces a query value of the same name; a part starting with "{" is skipped), and
 * send a reply typed as JSON when it starts with "{" or "[", else plain text.
 */
public class StubServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 18080);
        start(port);
        System.out.println("stub server on 127.0.0.1:" + port);
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        // each vendor registers its contexts here
        server.createContext("/JianzhouSMSWSServer/http/sendBatchMessage", new JianZhouHandler());
        server.createContext("/sms.aspx", new WdHandler());
        server.createContext("/v3/push", new JPush());
        server.createContext("/robot/send", new DingTalkRobot());
        server.createContext("/mengwang", new MengWangGateway());
        server.createContext("/dh3t", new DH3TGateway());
        server.createContext("/chuanglan", new ChuangLanGateway());
        server.createContext("/guodu", new GuoDuGateway());
        server.start();
        return server;
    }

    /** Request body as UTF-8 text. */
    public static String body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Parameters of the query string and of a form-encoded body. */
    public static Map<String, String> params(HttpExchange exchange, String body) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String part : new String[]{query, body}) {
            if (part == null || part.isEmpty() || part.trim().startsWith("{")) {
                continue;
            }
            for (String pair : part.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return params;
    }

    public static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", text.startsWith("{") || text.startsWith("[") ? "application/json;charset=UTF-8" : "text/plain;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
