/*
 * Sends push messages to single clients, to clients found by user id, or in batches, choosing the
 * handling by the push's app type. fqgj and sdzz each may store a notification record through
 * their app's notification service and then send the payload to one client through pushtoSingle.
 * pushByUserId looks up the client id (and, for the sdzz group and sdxl, the app client) from the
 * user id and writes it into the given PushData before calling the same senders. The list overload
 * passes the whole batch to threadPoolSend. The static getPushJson helpers reshape a JSON payload
 * and wrap it under a "data" key.
 */
package com.zenvilix.message.getui.webservice.impl;

import com.zenvilix.dto.push.Push;
import com.zenvilix.dto.push.PushData;
import com.zenvilix.helpers.JSONUtils;
import com.zenvilix.message.getui.service.NotificationFqgjService;
import com.zenvilix.message.getui.service.NotificationSdzzService;
import com.zenvilix.message.getui.util.PushtoSingle;
import com.zenvilix.message.getui.util.ThreadPoolSend;
import com.zenvilix.webservices.PushWebservice;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("pushWebservice")
public class PushWebserviceImpl implements PushWebservice {

    /**
     * The logger is created from the interface class, so its entries appear under PushWebservice
     * rather than under this implementation.
     */
    private static Log LOGGER = LogFactory.getLog(PushWebservice.class);

    @Autowired
    private NotificationFqgjService notificationFqgjService;
    @Autowired
    private NotificationSdzzService notificationSdzzService;
    @Autowired
    private ThreadPoolSend threadPoolSend;
    @Autowired
    private PushtoSingle pushtoSingle;

    @Override
    public void push(Push push, PushData pushData, String pushDataJson) throws Exception {
        LOGGER.debug("message push : " + JSONUtils.obj2json(push));
        LOGGER.debug("message PushData : " + JSONUtils.obj2json(pushData));
        LOGGER.debug("message pushDataJson : " + pushDataJson);
        // Matching on app type is exact and case-sensitive; any other value, including null, is
        // ignored with no log and no send.
        if ("fqgj".equals(push.getAppType())) {
            this.fqgj(push, pushData, pushDataJson);
        } else if ("sdzz".equals(push.getAppType()) || "sdzx".equals(push.getAppType()) || "sdzz.pro".equals(push.getAppType()) || "sdzx.pro".equals(push.getAppType())) {
            this.sdzz(push, pushData, pushDataJson);
        }
    }

    @Override
    public void pushByUserId(Push push, PushData pushData, String pushDataJson) throws Exception {
        LOGGER.debug("message PushData by user id : " + JSONUtils.obj2json(pushData));
        // fqgj needs a non-null user id, and nothing is sent when the lookup returns an empty
        // client id.
        if ("fqgj".equals(push.getAppType()) && pushData.getUserId() != null) {
            String clientId = notificationFqgjService.getClientIdByUserId(pushData.getUserId());
            if (StringUtils.isNotEmpty(clientId)) {
                pushData.setClientId(clientId);
                this.fqgj(push, pushData, pushDataJson);
            }
        } else if ("sdzz".equals(push.getAppType()) || "sdzx".equals(push.getAppType()) || "sdzz.pro".equals(push.getAppType()) || "sdzx.pro".equals(push.getAppType())) {
            // For the sdzz group the lookup also takes the app type and returns a PushData that
            // carries both the client id and the app client; the user id is passed even when it is
            // null.
            PushData userPushData = notificationSdzzService.getClientIdByUserId(pushData.getUserId(), push.getAppType());
            if (StringUtils.isNotEmpty(userPushData.getClientId())) {
                pushData.setClientId(userPushData.getClientId());
                pushData.setAppClient(userPushData.getAppClient());
                this.sdzz(push, pushData, pushDataJson);
            }
        } else if ("sdxl".equals(push.getAppType())) {
            // One user may map to several clients here, and the same pushData is overwritten and
            // sent once for each entry with a non-empty client id; after the loop it holds the
            // values of the last entry that was sent.
            List<PushData> list = notificationSdzzService.getClientIdByUserId(pushData.getUserId());
            for (PushData userPushData : list) {
                if (StringUtils.isNotEmpty(userPushData.getClientId())) {
                    pushData.setClientId(userPushData.getClientId());
                    pushData.setAppClient(userPushData.getAppClient());
                    this.sdzz(push, pushData, pushDataJson);
                }
            }
        }

    }

    /**
     * When the app type and client id are both non-empty and a user id is present, the payload is
     * rebuilt into a notification shape and then stored. The rebuilt JSON, not the caller's, is
     * the one sent.
     */
    private void fqgj(Push push, PushData pushData, String pushDataJson) {
        // 如果客户端不为空并且userId也不为空，添加到数据库
        if (StringUtils.isNotEmpty(push.getAppType())) {
            if (pushData != null && StringUtils.isNotEmpty(pushData.getClientId())) {
                // 添加到消息推到表中
                if (pushData.getUserId() != null) {
                    Map map = null;
                    String content = null;
                    try {
                        map = JSONUtils.json2map(pushDataJson);
                        // A payload without "content" throws here. The exception is caught below,
                        // so pushDataJson stays as given, content stays null, and the record is
                        // still added.
                        content = map.get("content").toString();
                        if ("fqgj".equals(push.getAppType())) {
                            // String.valueOf makes a missing title the text "null". Both values go
                            // through obj2json before they are spliced into the fixed keys type,
                            // pushContent and details.
                            pushDataJson = "{\"type\":\"notification\",\"pushContent\":" + JSONUtils.obj2json(String.valueOf(map.get("title"))) + ",\"details\":" + JSONUtils.obj2json(content) + "} ";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The record is added before the send, so a failed transmission still leaves a
                    // stored notification.
                    notificationFqgjService.addNotification(pushData.getAppClient(), pushData.getUserId(), push.getPushType(), pushDataJson, pushData.getClientId(), content, null);
                }
                try {
                    // Send failures are only printed and then swallowed, so callers never see them
                    // even though the public methods declare throws Exception.
                    pushtoSingle.transmissionPush(pushData.getClientId(), pushDataJson, push);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }// 如果客户端没有填写，则直接推送消息，不做后续处理
        else {
            try {
                pushtoSingle.transmissionPush(pushData.getClientId(), pushDataJson, push);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Works like fqgj, except the payload is stored and sent unchanged, and only its "content"
     * value is pulled out for the record.
     */
    private void sdzz(Push push, PushData pushData, String pushDataJson) {
        // 如果客户端不为空并且userId也不为空，添加到数据库
        if (StringUtils.isNotEmpty(push.getAppType())) {
            if (pushData != null && StringUtils.isNotEmpty(pushData.getClientId())) {
                // 添加到消息推到表中
                if (pushData.getUserId() != null) {
                    Map map = null;
                    try {
                        map = JSONUtils.json2map(pushDataJson);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The app code is 2 when the app type contains "sdzx" (sdzx, sdzx.pro) and 1
                    // otherwise (sdzz, sdzz.pro, sdxl).
                    int app = 1;
                    if (push.getAppType().indexOf("sdzx") != -1) {
                        app = 2;
                    }
                    // The content is null when parsing failed or the key is absent;
                    // Objects.toString with a null default keeps it null rather than turning it
                    // into the text "null".
                    notificationSdzzService.addNotification(pushData.getAppClient(), pushData.getUserId(), push.getPushType(), pushDataJson, pushData.getClientId(), null == map ? null : Objects.toString(map.get("content"), null), app, null);
                }
                try {
                    pushtoSingle.transmissionPush(pushData.getClientId(), pushDataJson, push);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }// 如果客户端没有填写，则直接推送消息，不做后续处理
        else {
            try {
                pushtoSingle.transmissionPush(pushData.getClientId(), pushDataJson, push);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null or empty list does nothing and is not logged; otherwise the whole list and shared
     * payload go to threadPoolSend.
     */
    @Override
    public void push(Push push, List<PushData> pushDatas, String pushDataJson) throws Exception {
        if (pushDatas != null && !pushDatas.isEmpty()) {
            LOGGER.info("push data:" + pushDataJson);
            threadPoolSend.send(push, pushDatas, pushDataJson);
        }
    }

    /**
     * With no Push, no keys are removed, so the only changes are the optional id and bid.
     */
    public static String getPushJson(String jsonData, Long notificationId, Long batchNotificationId) {
        return getPushJson(jsonData, null, notificationId, batchNotificationId);
    }

    /**
     * Example: {"title":"T","details":"D","content":"C"} with a NOTIFICATION push type, client
     * "iphone" and ids 5 and 7 loses details and title and gains id 5 and bid 7, all wrapped as
     * {"data":{...}}. Any exception, including a parse failure, returns null.
     */
    public static String getPushJson(String jsonData, Push push, Long notificationId, Long batchNotificationId) {
        try {
            Map map = JSONUtils.json2map(jsonData);
            if (push != null && Push.PushType.NOTIFICATION.getType().equals(push.getPushType())) {
                map.remove("details");
            }
            if (push != null && "iphone".equals(push.getAppClient())) {
                map.remove("title");
            }
            if (notificationId != null) {
                map.put("id", notificationId);
            }
            if (batchNotificationId != null) {
                map.put("bid", batchNotificationId);
            }
            return "{\"data\":" + JSONUtils.obj2json(map) + "}";
        } catch (Exception e) {
            return null;
        }
    }

}
