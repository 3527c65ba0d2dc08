/*
 * Sends Getui transparent-transmission messages to one client and prepares the JSON they carry.
 * The two public transmissionPush overloads only choose the app id, key and master secret, either
 * from the literals, from the Push object or from ConfigUtil. They hand these to the private
 * static transmissionPush, which connects, builds the template with transmissionTemplate, and
 * pushes to a Target made of app id and client id. getPushJson adjusts the JSON before sending,
 * and main chains the two on a sample notification.
 */
package com.zenvilix.message.getui.util;

import com.zenvilix.dto.push.Push;
import com.zenvilix.helpers.JSONUtils;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.msg.config.ConfigUtil;
import com.gexin.rp.sdk.base.IPushResult;
import com.gexin.rp.sdk.base.impl.SingleMessage;
import com.gexin.rp.sdk.base.impl.Target;
import com.gexin.rp.sdk.base.payload.APNPayload;
import com.gexin.rp.sdk.http.IGtPush;
import com.gexin.rp.sdk.template.TransmissionTemplate;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PushtoSingle {

	private static Log LOGGER=LogFactory.getLog(PushtoSingle.class);
    @Autowired
    private ConfigUtil configUtil;


    static String host = "http://sdk.open.api.igexin.com/apiex.htm";


    /**
     * appType only reaches the log; the credentials are the three string literals below.
     */
    public String transmissionPush(String clientID, String pushContent,String appType) throws Exception {

        String appId =  "YOUR_GETUI_APP_ID";
        String appKey = "YOUR_GETUI_APP_KEY";
        String appMaster = "YOUR_GETUI_MASTER_SECRET";

        LOGGER.info("......................in push,appType:"+appType+",appId:"+appId+","+appKey);
        return transmissionPush(clientID, pushContent, appId, appKey, appMaster);
    }

    /**
     * Returns "ok" once pushMessageToSingle returns and its response is logged, and "error" for
     * any exception along the way, including template building; nothing is thrown to the caller
     * despite the throws clause.
     */
    private static String transmissionPush(String clientID, String pushContent, String appId, String appKey, String appMaster) throws Exception {
        //个推信息体
        TransmissionTemplate template;
        SingleMessage message;
        try{
            // 单推消息体
            IGtPush gtPush = new IGtPush(host, appKey, appMaster);
            // 需要IGtPush实例化时传入appKey和appSecret，target须用appId、clientId生成。
            gtPush.connect();
            template = transmissionTemplate(pushContent, appKey, appId);
            message = new SingleMessage();
            message.setOffline(true);
            // 离线有效时间，单位为毫秒，可选
            message.setOfflineExpireTime(1000 * 60 * 60 * 24 * 3);
            message.setData(template);
            LOGGER.info("......................in push,with clientId:"+clientID+",111:"+appKey+","+appId);

            // The target pairs the same appId used in the template with the device's client id.
            Target target = new Target();
            target.setAppId(appId);
            target.setClientId(clientID);
            // 单推接口案例
            IPushResult ret = gtPush.pushMessageToSingle(message, target);
            LOGGER.info("......................in push,with clientId:"+clientID+",send state:"+ret.getResponse().toString());
            return "ok";
        }catch(Exception e){
            e.printStackTrace();
            return "error";
        }

    }

    public String transmissionPush(String clientID, String pushContent,Push push) throws Exception {

        String appId =  null;
        String appKey = null;
        String appMaster = null;

        // A non-empty appId in the Push selects all three credentials from the Push, even if its
        // key or master are empty; otherwise all three come from configuration for its appType.
        if(StringUtils.isNotEmpty(push.getAppId())) {
            appId = push.getAppId();
            appKey = push.getAppKey();
            appMaster = push.getAppMaster();
        }else{
            appId=configUtil.getGetuiAppId(push.getAppType());
            appKey = configUtil.getGetuiAppKey(push.getAppType());
            appMaster = configUtil.getGetuiMaster(push.getAppType());
        }

        LOGGER.info("......................in push,appType:"+push.getAppType()+",appId:"+appId+","+appKey);
        return transmissionPush(clientID, pushContent, appId, appKey, appMaster);

    }
	/**
	 * transmissionContent must be a JSON object. The Apple alert is its "content", or for the fqgj
	 * payloads (bills, notifications) their "pushContent", at the top or under "data". The whole
	 * string is also sent as the transmission content.
	 */
	public static TransmissionTemplate transmissionTemplate(String transmissionContent,String appKey,String appId) throws Exception {

		LOGGER.info("......................transmissionContent:"+transmissionContent);

		TransmissionTemplate template = new TransmissionTemplate();

		// appId appKey从个推维护平台获取
		template.setAppId(appId);
		template.setAppkey(appKey);
		// 透传消息设置，1为强制启动应用，客户端接收到消息后就会立即启动应用；2为等待应用启动
		template.setTransmissionType(2);
		template.setTransmissionContent(transmissionContent);

		// APN高级推送
		Map m = JSONUtils.json2map(transmissionContent);
		// When "data" is itself a JSON object, pushContent is looked up inside it; otherwise it is
		// looked up at the top level.
		Map d = m.get("data") instanceof Map ? (Map) m.get("data") : m;
		// String.valueOf turns a missing value into the text "null" instead of throwing. Example:
		// {"data":{"pushContent":"hi"}} gives alert "hi"; {"data":"APP/X","content":"c"} gives
		// alert "c" and custom payload "APP/X".
		String msg = String.valueOf(m.containsKey("content") ? m.get("content") : d.get("pushContent"));
		String data = String.valueOf(m.get("data"));
		APNPayload payload = new APNPayload();
		payload.setBadge(1);
		//简单模式APNPayload.SimpleMsg 
		payload.setSound("default");
	   	payload.setAlertMsg(new APNPayload.SimpleAlertMsg(msg));
		payload.addCustomMsg("payload",data);
		template.setAPNInfo(payload);
		return template;
	}


	public static void main(String[] args) throws Exception {

		Push push = new Push();
		push.setPushContent("您的“闪电周转”持证拍照未通过审核，请重新拍摄，保证使用本人身份证，且人像与身份证信息清晰可见.");
		push.setTitle("身份证重拍");
		push.setPushType("notification");

		// "data" and "content" are the keys transmissionTemplate reads. getPushJson then adds
		// "id": 1 and drops "details" for the notification type.
		String pushDataJson = "{\"data\":\"APP/SDZZMyBorrowVC\",\"content\":\""+push.getPushContent()+"\",\"title\":\""+push.getTitle()+"\"}";

		pushDataJson = PushtoSingle.getPushJson(pushDataJson, push, 1L, null);
		// Goes through the appType overload, so the fixed credentials in it are used.
		new PushtoSingle().transmissionPush("YOUR_CLIENT_ID",pushDataJson,"sdzz");

	}

	
	/**
	 * Without a Push neither key is removed; only id and bid are added when given.
	 */
	public static String getPushJson(String jsonData,Long notificationId,Long batchNotificationId) {
		return getPushJson(jsonData, null, notificationId, batchNotificationId);
	}
	
	/**
	 * Example: with a notification-type Push from an "iphone" client and notificationId 5,
	 * {"title":"t","details":"d","x":1} loses title and details and gains "id":5. Any parse or
	 * serialisation failure returns null, not the input.
	 */
	public static String getPushJson(String jsonData,Push push,Long notificationId,Long batchNotificationId) {
		try {
			Map map = JSONUtils.json2map(jsonData);
			if(push!=null && Push.PushType.NOTIFICATION.getType().equals(push.getPushType())) {//通知栏消息则去掉details
				map.remove("details");
			}
			if(push!=null && "iphone".equals(push.getAppClient())) {//iphone推送也去掉title
				map.remove("title");
			}
			if(notificationId!=null) {
				map.put("id", notificationId);
			}
			if(batchNotificationId!=null) {
				map.put("bid", batchNotificationId);
			}
			jsonData = JSONUtils.obj2json(map);
		}catch (Exception e) {

            return null;
		}
		return jsonData;
	}

}
