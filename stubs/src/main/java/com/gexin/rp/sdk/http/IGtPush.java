/*
 * Stand-in for the Getui push SDK's client (the SDK is not on Maven Central). No Getui server is
 * called: each push is checked (connected, keys, template, targets), recorded in this JVM (sent())
 * and answered with a new task id and result "ok". A check that fails throws, as a refused call.
 */
package com.gexin.rp.sdk.http;

import com.gexin.rp.sdk.base.IPushResult;
import com.gexin.rp.sdk.base.impl.ListMessage;
import com.gexin.rp.sdk.base.impl.Message;
import com.gexin.rp.sdk.base.impl.SingleMessage;
import com.gexin.rp.sdk.base.impl.Target;
import com.gexin.rp.sdk.template.TransmissionTemplate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class IGtPush {

    private static final List<Map<String, Object>> SENT = new CopyOnWriteArrayList<>();
    private static final Map<String, ListMessage> CONTENTS = new ConcurrentHashMap<>();
    private static final AtomicLong TASKS = new AtomicLong();

    private final String appKey;
    private boolean connected;

    public IGtPush(String host, String appKey, String masterSecret) {
        require(host != null && !host.isEmpty() && appKey != null && !appKey.isEmpty()
                && masterSecret != null && !masterSecret.isEmpty(), "host, appKey and masterSecret are required");
        // masterSecret is only checked for being non-empty and is then dropped, so a wrong secret
        // is never refused here, whereas the real Getui client signs its requests with it.
        this.appKey = appKey;
    }

    /** every push recorded in this JVM, oldest first */
    public static List<Map<String, Object>> sent() {
        return Collections.unmodifiableList(SENT);
    }

    public boolean connect() {
        connected = true;
        return true;
    }

    /** keeps a list message for pushMessageToList and answers its task id */
    public String getContentId(ListMessage message, String taskGroupName) {
        check(message);
        String taskId = "OSL-" + TASKS.incrementAndGet();
        CONTENTS.put(taskId, message);
        return taskId;
    }

    public IPushResult pushMessageToList(String contentId, List<Target> targets) {
        ListMessage message = CONTENTS.remove(String.valueOf(contentId));
        require(message != null, "unknown content id " + contentId);
        return record(contentId, message, targets);
    }

    public IPushResult pushMessageToSingle(SingleMessage message, Target target) {
        check(message);
        return record("OSS-" + TASKS.incrementAndGet(), message, Collections.singletonList(target));
    }

    private void check(Message message) {
        require(connected, "connect() first");
        TransmissionTemplate template = message == null ? null : message.getData();
        require(template != null, "message without template");
        require(appKey.equals(template.getAppkey()), "template appkey differs from the client's");
        require(template.getAppId() != null && !template.getAppId().isEmpty(), "template without appId");
        require(template.getTransmissionContent() != null, "template without content");
    }

    private IPushResult record(String taskId, Message message, List<Target> targets) {
        require(targets != null && !targets.isEmpty(), "no targets");
        TransmissionTemplate template = message.getData();
        List<String> clientIds = new ArrayList<>();
        for (Target target : targets) {
            require(template.getAppId().equals(target.getAppId()), "target appId differs from the template's");
            require(target.getClientId() != null && !target.getClientId().isEmpty(), "target without clientId");
            clientIds.add(target.getClientId());
        }
        Map<String, Object> push = new LinkedHashMap<>();
        push.put("taskId", taskId);
        push.put("appKey", appKey);
        push.put("appId", template.getAppId());
        push.put("clientIds", clientIds);
        push.put("content", template.getTransmissionContent());
        push.put("alert", template.getAPNInfo() == null || template.getAPNInfo().getAlertMsg() == null
                ? null : template.getAPNInfo().getAlertMsg().getAlertMsg());
        SENT.add(push);
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("result", "ok");
        response.put("taskId", taskId);
        return new PushResult(response);
    }

    public static class PushResult implements IPushResult {
        private final Map<String, Object> response;

        PushResult(Map<String, Object> response) {
            this.response = response;
        }

        @Override
        public Map<String, Object> getResponse() {
            return response;
        }
    }

    private static void require(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
