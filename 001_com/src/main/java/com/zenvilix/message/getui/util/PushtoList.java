/*
 * Sends one transparent-transmission message to many Getui client targets, split into batches.
 * transmissionPush cuts the target list into groups of at most 950 and hands each group to
 * pushLists. pushLists opens a new IGtPush connection with the app key and master secret that
 * ConfigUtil gives for appType, registers the message content to get a task id, and pushes that id
 * to the group. transmissionTemplate builds the message body and Apple payload from the JSON
 * string, and each batch builds it again.
 */
package com.zenvilix.message.getui.util;

import com.zenvilix.helpers.JSONUtils;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.msg.config.ConfigUtil;
import com.gexin.rp.sdk.base.IPushResult;
import com.gexin.rp.sdk.base.impl.ListMessage;
import com.gexin.rp.sdk.base.impl.Target;
import com.gexin.rp.sdk.base.payload.APNPayload;
import com.gexin.rp.sdk.http.IGtPush;
import com.gexin.rp.sdk.template.TransmissionTemplate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PushtoList {

    @Autowired
    private ConfigUtil configUtil;

    private static Log LOGGER=LogFactory.getLog(PushtoList.class);

	static String host = "http://sdk.open.api.igexin.com/apiex.htm";
	
	/**
	 * Example: 2000 targets go out as 950, 950, then 100 from the tail check below; an empty list
	 * sends nothing.
	 */
	public void transmissionPush(List<Target> targets, String transmissionContent, String appType) throws Exception {
			// 按每批950个目标分批推送
			List<Target> limitTargets=new ArrayList<Target>();
			for(Target target:targets){
				limitTargets.add(target);
				
				if(limitTargets.size()<950){
					continue;
				}
				
				pushLists(limitTargets, transmissionContent, appType);
				
				limitTargets.clear();
			}
			
			if(limitTargets.size()>0){
				pushLists(limitTargets, transmissionContent, appType);
			}
	}
	
	private void pushLists(List<Target> targets, String transmissionContent, String appType){
		
		// Any failure here, including a missing JSON key in transmissionTemplate, is only logged,
		// so later batches still go out.
		try {
			IGtPush push = new IGtPush(host,
					configUtil.getGetuiAppKey(appType),
					configUtil.getGetuiMaster(appType));

			push.connect();
			
			TransmissionTemplate template = transmissionTemplate(transmissionContent,appType);
			ListMessage message = new ListMessage();
			message.setOffline(true);
			// 离线有效时间，单位为毫秒，可选
			message.setData(template);
			// 1000*60*60*24*3 = 259,200,000 ms, which is three days and still fits in an int.
			message.setOfflineExpireTime(1000 * 60 * 60 * 24 * 3);
			
			// The content is registered first, and the returned task id is what pushMessageToList
			// sends to the targets.
			String taskId = push.getContentId(message, "toList_Alias_Push");

			IPushResult ret = push.pushMessageToList(taskId, targets);
			LOGGER.info("send state:" + JSONUtils.obj2json(ret));
		} catch (Exception e) {
			LOGGER.error("send state error.", e);
			e.printStackTrace();
		}
	}


	public TransmissionTemplate transmissionTemplate(String transmissionContent,String appType) throws Exception {
		TransmissionTemplate template = new TransmissionTemplate();
		template.setAppId(configUtil.getGetuiAppId(appType));  // 应用ID
		template.setAppkey(configUtil.getGetuiAppKey(appType)); // 应用的APPKEY
		template.setTransmissionType(2);
		template.setTransmissionContent(transmissionContent);

		// APN高级推送
		Map m = JSONUtils.json2map(transmissionContent);
		// Both "content" and "data" must be present: a missing key gives null and toString throws.
		String msg = m.get("content").toString();
		String data = m.get("data").toString(); 
		APNPayload payload = new APNPayload();
		payload.setBadge(1);
		//简单模式APNPayload.SimpleMsg 
		payload.setSound("default");
	   	payload.setAlertMsg(new APNPayload.SimpleAlertMsg(msg));
		payload.addCustomMsg("payload",data);
		
		template.setAPNInfo(payload);

		return template;
	}
}
