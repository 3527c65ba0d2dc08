/*
 * Pushes one message to a list of devices and then records the sends in the background. send
 * builds a Getui Target per PushData, all with one app id, and pushes them synchronously through
 * PushtoList in batches. It then hands the same push, JSON and list to a PushTask on a new thread
 * pool. PushTask picks the persistence service by appType, and send returns without waiting for
 * it.
 */
package com.zenvilix.message.getui.util;

import com.zenvilix.dto.push.Push;
import com.zenvilix.dto.push.PushData;
import com.zenvilix.message.getui.service.NotificationFqgjService;
import com.zenvilix.message.getui.service.NotificationSdzzService;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.msg.config.ConfigUtil;
import com.gexin.rp.sdk.base.impl.Target;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ThreadPoolSend {

	private static Log LOGGER = LogFactory.getLog(ThreadPoolSend.class);

    @Autowired
    private NotificationSdzzService notificationSdzzService;

    @Autowired
    private NotificationFqgjService notificationFqgjService;

    @Autowired
    private ConfigUtil configUtil;
    
    @Autowired
    private PushtoList pushtoList;

    /**
     * 批量推送，并在线程池中异步保存通知记录
     */
    public void send(Push push,List<PushData> pushDataList,String pushJson) {

        LOGGER.info("push list send appType:"+push.getAppType());

        // A new pool is made on each call and receives at most one task; shutdown in finally lets
        // a submitted task finish but accepts no more.
        ExecutorService pool = Executors.newFixedThreadPool(10);
        try {

            String appId=null;
            // The app id comes from the Push when set, otherwise from configuration; PushtoList
            // takes the key and secret from configuration for appType.
            if(StringUtils.isNotEmpty(push.getAppId())){
                appId=push.getAppId();
            }else{
                appId=configUtil.getGetuiAppId(push.getAppType());
            }

            LOGGER.info("push list send appid:"+appId);

            int i = 0, n = pushDataList.size();
            List<Target> targets=new ArrayList<>();
            for (; i < n; i++) {
                PushData pushData = pushDataList.get(i);

                Target target = new Target();
                target.setAppId(appId);
                target.setClientId(pushData.getClientId());
                targets.add(target);
            }
            
            if(targets!=null && targets.size()>0){
            	LOGGER.debug("push list transmissionPush appType:"+push.getAppType());
            	pushtoList.transmissionPush(targets, pushJson, push.getAppType());
            }
			
			// Persistence runs only after the push call returns, and is skipped when appType is
			// blank or an exception above jumps to the catch.
			if (StringUtils.isNotBlank(push.getAppType())) {
				PushTask task = new PushTask();
				task.setPush(push);
				task.setPushJson(pushJson);
				// The task keeps the caller's list reference, so later changes by the caller are
				// seen by the background thread.
				task.setPushDataList(pushDataList);
				pool.submit(task);
			}

        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }finally{
            pool.shutdown();
        }

    }
    
    /**
     * Inner (non-static) so run can reach the outer bean's injected services.
     */
    private class PushTask implements Runnable{
    	
        private Push push;
        
        private String pushJson;

        public void setPushJson(String pushJson) {
			this.pushJson = pushJson;
		}
        
        private List<PushData> pushDataList;
        
		public void setPush(Push push) {
			this.push = push;
		}
		
        public void setPushDataList(List<PushData> pushDataList) {
			this.pushDataList = pushDataList;
		}
		
		@Override
		public void run() {
            try {
            	
            	LOGGER.debug("push list thread data size:"+pushDataList.size());
            	
                if(null != pushDataList && pushDataList.size() > 0){
                	LOGGER.debug("push list thread appType:"+push.getAppType());
                	// Only "fqgj", "sdzz" and "sdzx" are persisted; other app types are skipped,
                	// and errors are logged by message only.
                	if ("fqgj".equals(push.getAppType())) {
                		notificationFqgjService.persistNotificationBatch(push, pushDataList, pushJson);
                	} else if ("sdzz".equals(push.getAppType()) || "sdzx".equals(push.getAppType())) {
                		notificationSdzzService.persistNotificationBatch(push, pushDataList, pushJson);
                	}
                }
              
            } catch (Exception e) {
            	
                LOGGER.error(e.getMessage());
            }
		}
		
    }

}
