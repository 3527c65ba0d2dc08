/*
 * Sends one notification to a single JPush device over HTTP and reports the outcome as a
 * JPushResult. sendPush builds the payload from a PushData, picks the test or production key pair
 * by isTest and reads the API base URL from Apollo config. It then posts the JSON with Basic
 * authentication and parses the reply. Errors during the HTTP exchange are caught and logged, so
 * they come back as isSuccess false rather than as an exception.
 */
package com.jalvivia.msg.push.plugin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.ctrip.framework.apollo.ConfigService;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.msg.entity.JPushResult;
import com.jalvivia.msg.entity.PushData;
import com.jalvivia.msg.enums.JPushConfig;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;

import org.apache.commons.io.IOUtils;

/**
 * 极光推送：JPush HTTP API v3（POST {jpush.api.url}/v3/push），测试环境用测试key，APNs 用开发环境
 */
public class JPushPluginUtils {

    private static Log LOGGER = LogFactory.getLog(JPushPluginUtils.class);

    /**
     * 推送给单个设备(registration id)；失败时 isSuccess 为 false，taskId 为极光返回的 msg_id（可能为空）
     */
    public static JPushResult sendPush(String clientId, PushData pushData, boolean isTest) {
        JPushResult result = new JPushResult();
        result.setClientId(clientId);
        result.setIsSuccess(false);
        // One extras object is shared by both platform sections, so Android and iOS receive
        // identical custom fields.
        JSONObject extras = new JSONObject().fluentPut("pushType", pushData.getPushType())
                .fluentPut("contentUrl", pushData.getContentUrl()).fluentPut("jumpUrl", pushData.getJumpUrl());
        JSONObject notification = new JSONObject().fluentPut("alert", pushData.getPushContent())
                .fluentPut(JPushConfig.PLATFORM_ANDROID, new JSONObject().fluentPut("alert", pushData.getPushContent())
                        .fluentPut("title", pushData.getTitle()).fluentPut("extras", extras))
                .fluentPut(JPushConfig.PLATFORM_IOS, new JSONObject().fluentPut("alert", pushData.getPushContent())
                        .fluentPut("extras", extras));
        JSONObject payload = new JSONObject()
                .fluentPut("platform", Arrays.asList(JPushConfig.PLATFORM_ANDROID, JPushConfig.PLATFORM_IOS))
                .fluentPut("audience", new JSONObject().fluentPut("registration_id", Collections.singletonList(clientId)))
                .fluentPut("notification", notification)
                .fluentPut("options", new JSONObject().fluentPut("apns_production", !isTest));
        // The credential pair is joined as appKey:masterSecret and Base64-encoded below.
        // apns_production above is the opposite of isTest, so test sends use the APNs development
        // environment.
        String key = isTest ? JPushConfig.APP_KEY + ":" + JPushConfig.MASTER_SECRET
                : JPushConfig.APP_KEY_PRO + ":" + JPushConfig.MASTER_SECRET_PRO;
        // Without the jpush.api.url key the public JPush host is used. /v3/push is appended, so
        // the configured value must be the base host only.
        String url = ConfigService.getAppConfig().getProperty("jpush.api.url", "https://api.jpush.cn") + "/v3/push";
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // Timeouts of 5 s to connect and 10 s to read bound how long a slow API can hold the
            // caller.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            conn.setRequestProperty("Authorization",
                    "Basic " + Base64.getEncoder().encodeToString(key.getBytes(StandardCharsets.UTF_8)));
            try (OutputStream out = conn.getOutputStream()) {
                out.write(JSON.toJSONString(payload, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
            }
            int status = conn.getResponseCode();
            String text;
            // Replies with status 400 and above arrive on the error stream, which may be null;
            // that case is read as an empty body.
            try (InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream()) {
                text = in == null ? "" : IOUtils.toString(in, StandardCharsets.UTF_8);
            }
            // A reply that is not a JSON object becomes an empty object, which leaves msg_id null,
            // so the send counts as failed.
            JSONObject answer = text.trim().startsWith("{") ? JSON.parseObject(text) : new JSONObject();
            result.setTaskId(answer.getString("msg_id"));
            // Success needs HTTP 200, no error field and a msg_id, so a 200 reply that carries an
            // error object still fails.
            result.setIsSuccess(status == 200 && answer.get("error") == null && result.getTaskId() != null);
            if (!result.getIsSuccess()) {
                LOGGER.info("jpush refused clientId:{} status:{} answer:{}", clientId, status, text);
            }
        } catch (Exception e) {
            LOGGER.info("jpush send error, clientId:{}", clientId, e);
        }
        return result;
    }
}
