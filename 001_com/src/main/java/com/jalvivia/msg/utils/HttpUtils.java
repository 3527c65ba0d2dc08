/*
 * Sends one blocking POST with a UTF-8 body and returns the response text decoded as UTF-8; caller
 * headers are applied after the JSON Content-Type, so a Content-Type entry in them replaces it.
 */
package com.jalvivia.msg.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.commons.io.IOUtils;

public class HttpUtils {

    /**
     * POST 请求，body 以 UTF-8 发送（默认 JSON，headers 可覆盖 Content-Type），返回响应文本
     */
    public static String post(String url, String body, Map<String, String> headers) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        // Allows 5 seconds to connect and 10 seconds between reads; when either runs out, the
        // stream calls below throw an IOException.
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(10000);
        conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        if (headers != null) {
            headers.forEach(conn::setRequestProperty);
        }
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws an IOException here when the response status is 400 or above,
        // so only the bodies of successful responses are returned.
        try (InputStream in = conn.getInputStream()) {
            return IOUtils.toString(in, StandardCharsets.UTF_8);
        }
    }
}
