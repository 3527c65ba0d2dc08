/*
 * Wraps a servlet request so its body can be read more than once. The constructor copies the whole
 * body into memory, and each getInputStream or getReader call then serves a fresh stream over that
 * copy. getRequestParams returns the body as UTF-8 text, or the form parameters as JSON when the
 * body is empty.
 */
package com.jalvivia.msg.common.interceptors;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.apache.commons.io.IOUtils;

import com.alibaba.fastjson.JSON;

/**
 * 缓存请求体，使其可被多次读取（日志与业务各读一次）
 */
public class WrappedHttpServletRequest extends HttpServletRequestWrapper {

    private final byte[] body;

    public WrappedHttpServletRequest(HttpServletRequest request) throws IOException {
        super(request);
        // 表单参数须在读取输入流之前取出，否则容器无法再解析
        request.getParameterMap();
        // Consumes the original stream, so the wrapper must be built before anything else reads
        // the body.
        body = IOUtils.toByteArray(request.getInputStream());
    }

    /**
     * 请求参数：请求体，或表单参数的 JSON
     */
    public String getRequestParams() {
        if (body.length > 0) {
            return new String(body, StandardCharsets.UTF_8);
        }
        // Parameter values are String arrays, so a=1 gives {"a":["1"]}.
        return JSON.toJSONString(getParameterMap());
    }

    @Override
    public ServletInputStream getInputStream() {
        final ByteArrayInputStream in = new ByteArrayInputStream(body);
        return new ServletInputStream() {
            @Override
            public boolean isFinished() {
                return in.available() == 0;
            }

            @Override
            public boolean isReady() {
                return true;
            }

            @Override
            public void setReadListener(ReadListener readListener) {
            }

            @Override
            public int read() {
                return in.read();
            }
        };
    }

    @Override
    public BufferedReader getReader() {
        // Always decodes as UTF-8, whatever character encoding the request declares.
        return new BufferedReader(new InputStreamReader(getInputStream(), StandardCharsets.UTF_8));
    }
}
