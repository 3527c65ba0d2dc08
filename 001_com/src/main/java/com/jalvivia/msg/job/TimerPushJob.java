/*
 * Elastic-Job task that fetches scheduled SMS messages due at the current time and groups them by
 * business code and provider. Each group is handed to SmsMsgDataService.doTimerBatchSend on the
 * shared thread pool.
 */
package com.jalvivia.msg.job;

import com.dangdang.ddframe.job.api.ShardingContext;
import com.dangdang.ddframe.job.api.simple.SimpleJob;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.msg.entity.MsgInfo;
import com.jalvivia.msg.service.sms.SmsMsgDataService;
import com.jalvivia.msg.utils.ThreadPoolUtils;
import com.google.common.collect.ArrayListMultimap;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.util.CollectionUtils;

public class TimerPushJob implements SimpleJob {
    private static Log LOGGER = LogFactory.getLog(TimerPushJob.class);

    private static final int PAGE_SIZE = 1000;

    @Resource
    private SmsMsgDataService smsMsgDataService;

    public void execute(ShardingContext shardingContext) {
        LOGGER.info("timer push msg start :" );

        //查询需要定时发送的记录..
        Date now = new Date();
        // PAGE_SIZE of 1000 is passed along with the current time, and an empty or null result
        // ends the run.
        List<MsgInfo> msgInfos = smsMsgDataService.queryTimerSendSmsMsgInfos(now, PAGE_SIZE);
        if(CollectionUtils.isEmpty(msgInfos)){
            return;
        }
        ArrayListMultimap<String, MsgInfo> map = ArrayListMultimap.create();
        for(MsgInfo msgInfo : msgInfos){
            //通道代码加上业务代码的key， 同一个key的记录都在同一个线程中发送
            map.put(msgInfo.getBizCode()+"-"+msgInfo.getServicerCode(), msgInfo);
        }
        // One task per key keeps messages with the same business code and provider together in one
        // thread, in the order the query returned them.
        for(String key : map.keySet()){
            List<MsgInfo> keyMsgInfos = map.get(key);
            //异步处理
            ThreadPoolUtils.getTaskInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // Only the text before the first hyphen is passed on, so key "A-MW" yields
                    // business code "A".
                    String[] parts = key.split("-");
                    smsMsgDataService.doTimerBatchSend(keyMsgInfos, parts[0]);
                }
            });
        }
    }
}
