/*
 * Takes app push requests into a shared in-memory queue and drains it on a background thread,
 * sending each request through the push plugin and storing one message row per send. singlePush
 * and batchPush only enqueue, while dealWithPush, started once after injection, polls up to
 * PAGE_SIZE requests at a time and hands each batch to a thread pool running doPush. doPush groups
 * requests by app code, builds the payload from the cached config for each biz code, sends it, and
 * packMsgInfos turns the results into MsgInfo rows saved through MessageDao. The query, count and
 * update methods then read and change those stored rows.
 */
package com.jalvivia.msg.service.push.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.msg.config.ConfigUtil;
import com.jalvivia.msg.dao.MessageDao;
import com.jalvivia.msg.entity.AppServicerRef;
import com.jalvivia.msg.entity.BusinessRefInfo;
import com.jalvivia.msg.entity.JPushResult;
import com.jalvivia.msg.entity.MsgInfo;
import com.jalvivia.msg.entity.PushData;
import com.jalvivia.msg.entity.PushMsgLinkInfo;
import com.jalvivia.msg.enums.MsgSendAgingEnum;
import com.jalvivia.msg.enums.MsgSendTypeEnum;
import com.jalvivia.msg.enums.MsgStatusEnum;
import com.jalvivia.msg.enums.MsgTypeEnum;
import com.jalvivia.msg.enums.ServicerEnum;
import com.jalvivia.msg.push.plugin.JPushPluginUtils;
import com.jalvivia.msg.ro.BatchPushSendRequestRO;
import com.jalvivia.msg.ro.PushMsgConditionRequestRO;
import com.jalvivia.msg.ro.PushMsgInfoRO;
import com.jalvivia.msg.ro.SinglePushSendRequestRO;
import com.jalvivia.msg.service.push.PushMsgDataService;
import com.jalvivia.msg.utils.CacheKey;
import com.jalvivia.msg.utils.DataQueueUtils;
import com.jalvivia.msg.utils.DateUtil;
import com.jalvivia.msg.utils.RedisUtils;
import com.jalvivia.msg.utils.Result;
import com.jalvivia.msg.utils.Results;
import com.jalvivia.msg.utils.StateCode;
import com.jalvivia.msg.utils.ThreadPoolUtils;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Lists;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service("pushMsgDataService")
public class PushMsgDataServiceImpl implements PushMsgDataService {
    private static Log LOGGER = LogFactory.getLog(PushMsgDataService.class);
    /**
     * Most requests taken from the queue in one poll; each poll becomes a single pool task.
     */
    private static final int PAGE_SIZE = 1000;

    @Autowired
    private MessageDao messageDao;
    @Autowired
    private ConfigUtil configUtil;
    /**
     * Source of the per-biz-code config lists that doPush reads before each send.
     */
    @Resource
    private RedisUtils redisUtils;




    @Override
    public Result<Boolean> singlePush(SinglePushSendRequestRO requestRO) {
        // Nothing is sent here; a false return from the queue yields a QUEUE_OOM failure and the
        // request is not retried.
        if (DataQueueUtils.getPushInstance().add(requestRO)) {
            LOGGER.info("push队列添加成功bizCode：{}-msgInfoRO:{}", requestRO.getBizCode(), JSON.toJSONString(requestRO.getMsgInfoRO()));
            return Results.newSuccessResult(true);
        }
        LOGGER.info("push msg queue is oom,please check the service");
        return Results.newFailedResult(false, StateCode.QUEUE_OOM);
    }

    @Override
    public Result<Boolean> batchPush(BatchPushSendRequestRO requestRO) {
        // Each message becomes its own request sharing the batch's app, serial number and biz
        // code, so a batch of 3 messages queues 3 singles.
        List<SinglePushSendRequestRO> singles = Lists.newArrayList();
        for (PushMsgInfoRO msg : requestRO.getMsgInfoROs()) {
            SinglePushSendRequestRO single = new SinglePushSendRequestRO();
            single.setApp(requestRO.getApp());
            single.setSerialNum(requestRO.getSerialNum());
            single.setBizCode(requestRO.getBizCode());
            single.setMsgInfoRO(msg);
            singles.add(single);
        }
        if (DataQueueUtils.getPushInstance().addAll(singles)) {
            return Results.newSuccessResult(true);
        }
        LOGGER.info("push msg queue is oom,please check the service");
        return Results.newFailedResult(false, StateCode.QUEUE_OOM);
    }


    /**
     * Runs once after injection; the loop below never exits, so the consumer thread lives as long
     * as the process.
     */
    @PostConstruct
    public void dealWithPush() {
        LOGGER.info("conusmer push msg start!");
        // 消费push队列中的消息
        new Thread(() -> {
            while (true) {
                // Final so the pool task below can capture this poll's list.
                final List<SinglePushSendRequestRO> elements = DataQueueUtils.batchPushGetElements(PAGE_SIZE);
                if (CollectionUtils.isEmpty(elements)) {
                    try {
                        // Sleeping 5 seconds on an empty poll keeps the loop from spinning; an
                        // interrupt is only logged and polling goes on.
                        Thread.currentThread().sleep(1000 * 5);
                    } catch (InterruptedException e) {
                        LOGGER.info("conusmer push msg main thread sleep 5 s error," + e);
                    }
                    continue;
                }
                // The poller does not wait for the send, so a new batch may start while an earlier
                // one is still being pushed.
                ThreadPoolUtils.getPushInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        doPush(elements);
                    }
                });
            }
        }).start();
    }

    /**
     * Groups requests by app code, then sends each one and saves the results for each group. An
     * exception while handling one request skips only that request.
     */
    private void doPush(List<SinglePushSendRequestRO> elements) {
        // Catches what the per-request catch does not, such as a null app while grouping or a
        // failed save, which ends the rest of this batch.
        try {
            if (CollectionUtils.isEmpty(elements)) {
                LOGGER.info("push msg ,clientIds all not in test white list!");
                return;
            }
            ArrayListMultimap<String, SinglePushSendRequestRO> listMultimap = ArrayListMultimap.create();
            for (SinglePushSendRequestRO single : elements) {
                // A request with a null app throws here and drops the whole batch through the
                // outer catch.
                listMultimap.put(single.getApp().getCode(), single);
            }

            for (String appCode : listMultimap.keySet()) {//根据app code区分应用
                List<PushMsgInfoRO> msgInfoROs = Lists.newArrayList();
                List<JPushResult> jPushResults = Lists.newArrayList();
                for (SinglePushSendRequestRO single : listMultimap.get(appCode)) {
                    try {
                        // Requests with this biz code are neither sent, logged nor saved.
                        if ("XJDR_PUSH_JG_003".equals(single.getBizCode())) continue;

                        LOGGER.info("single:" +  JSONObject.toJSONString(single));
                        // Added before the config check, so this list also holds requests later
                        // skipped for missing config or an error; it only feeds the client id log
                        // below.
                        msgInfoROs.add(single.getMsgInfoRO());

                        // Read per request; a missing or empty list means the request is neither
                        // sent nor saved.
                        List<BusinessRefInfo> configList = redisUtils.getObjectList(CacheKey.getKeyOfMessageConfig(single.getBizCode()), BusinessRefInfo.class);
                        if(CollectionUtils.isEmpty(configList)){
                            LOGGER.info("配置信息错误, biz_code = ：{}",single.getBizCode());
                            continue;
                        }
                        // Ascending by rank, so get(0) is the entry with the smallest rank, e.g.
                        // ranks 3, 1, 2 pick the rank 1 entry.
                        configList.sort(Comparator.comparingInt(BusinessRefInfo::getRank));

                        BusinessRefInfo businessRefInfo = configList.get(0);
                        String content=businessRefInfo.getContent();//推送网关里面的content
                        if(StringUtils.isNotBlank(single.getMsgInfoRO().getContent())){
                            // Request content is appended right after the template content with no
                            // separator, e.g. "Hi " + "Tom" gives "Hi Tom". Only the pushed copy is
                            // trimmed; the stored content keeps the untrimmed text.
                            content=content+single.getMsgInfoRO().getContent();//推送网关里面的content
                        }
                        PushData pushData=new PushData();
                        pushData.setPushType(single.getMsgInfoRO().getPushType().getType());
                        // The config's app sign serves as the push title and is also kept on the
                        // result for storage.
                        pushData.setTitle(businessRefInfo.getAppSign());
                        pushData.setPushContent(content.trim());
                        pushData.setContentUrl(single.getMsgInfoRO().getData());
                        if(null!=single.getMsgInfoRO().getExtData()) {
                            // The "pushURL" value must be a String. Any other type throws
                            // ClassCastException, which skips this request.
                            pushData.setJumpUrl((String) single.getMsgInfoRO().getExtData().get("pushURL"));
                        }
                        // The server test flag from config is passed to the plugin with the client
                        // id and payload.
                        JPushResult jPushResult=JPushPluginUtils.sendPush(single.getMsgInfoRO().getClientId(),pushData, configUtil.isServerTest());
                        // These fields carry what packMsgInfos needs to build the stored row,
                        // since it never sees the request itself.
                        jPushResult.setMsgTmpId(businessRefInfo.getMessageTemplateId());
                        jPushResult.setBizMsgId(businessRefInfo.getBizFunctionId());
                        jPushResult.setUserCode(single.getMsgInfoRO().getUserCode());
                        jPushResult.setContent(content);
                        jPushResult.setBizCode(single.getBizCode());
                        jPushResult.setTitle(businessRefInfo.getAppSign());
                        jPushResults.add(jPushResult);
                    } catch (Exception e) {
                        LOGGER.info("push msg error, single:" + JSONObject.toJSONString(single), e);
                    }
                }

                // Client ids are logged only for groups of fewer than 10 requests, counting
                // requests that were later skipped.
                if (msgInfoROs.size() < 10) {
                    List<String> clientIds = Lists.newArrayList();
                    for (PushMsgInfoRO msg : msgInfoROs) {
                        clientIds.add(msg.getClientId());
                    }
                    LOGGER.info("clientIds:" + JSON.toJSONString(clientIds));
                }
                // Every result is stored under the MENGWANG servicer code, whatever the app.
                List<MsgInfo> infos = packMsgInfos(ServicerEnum.MENGWANG.getCode(), jPushResults);
                // Skips the save when no request in the group produced a result, e.g. all failed
                // or lacked config.
                if(!CollectionUtils.isEmpty(infos)){
                    messageDao.batchSaveMessages(infos);
                }
            }
        } catch (Exception e) {
            LOGGER.info("batch push msg error,", e);
        }
    }

    private List<MsgInfo> packMsgInfos(String servicerCode, List<JPushResult> jPushResults) {
        List<MsgInfo> result = Lists.newArrayList();
        for (JPushResult push : jPushResults) {
            // Converted with intValue when present; a missing template id stays null.
            Integer templateId = null != push.getMsgTmpId() ? push.getMsgTmpId().intValue() : null;

            MsgInfo msgInfo = new MsgInfo();
            msgInfo.setMsgTmpId(templateId);
            msgInfo.setThirdMsgId(push.getTaskId());
            // Concatenation turns a null biz message id into the text "null".
            msgInfo.setBizMsgId(push.getBizMsgId() + "");// if the field change to number ,change this
            msgInfo.setMsgType(MsgTypeEnum.APP_PUSH.getCode());
            msgInfo.setBizCode(push.getBizCode());
            msgInfo.setServicerCode(servicerCode);
            msgInfo.setReceiver(push.getUserCode());
            msgInfo.setContent(push.getContent());
            msgInfo.setSendType(MsgSendTypeEnum.IMMEDIATE.getCode());//0 立即发送

            // One timestamp is shared by send, create and update times so they match exactly.
            Date now = new Date();
            msgInfo.setAgeingType(MsgSendAgingEnum.REAL_TIME.getCode());//0 实时消息
            msgInfo.setSendTime(now);
            // Defaults to FAIL and becomes SUCCESS only when the plugin reported success.
            msgInfo.setStatus(MsgStatusEnum.FAIL.getCode());
            if(push.getIsSuccess()){
                msgInfo.setStatus(MsgStatusEnum.SUCCESS.getCode());
            }
            // The title is stored in extInfo; queryPushMsgByCondition reads it back as the title.
            msgInfo.setExtInfo(push.getTitle());
            msgInfo.setCreatePerson("system");
            msgInfo.setCreateTime(now);
            msgInfo.setUpdatePerson("system");
            msgInfo.setUpdateTime(now);
            result.add(msgInfo);
        }
        return result;
    }

    private PushMsgLinkInfo packLinkInfo(AppServicerRef current) {
        // Parses the link info JSON text into a PushMsgLinkInfo with fastjson.
        return JSON.parseObject(current.getLinkInfo(), PushMsgLinkInfo.class);
    }

    @Override
    public Integer countPushMsgByCondition(PushMsgConditionRequestRO requestRO) {
        // Uses the same user code, serial number and push type filters as queryPushMsgByCondition,
        // so the two can page together.
        return messageDao.countByCondition(requestRO.getUserCode(), requestRO.getSerialNum(), MsgTypeEnum.APP_PUSH.getCode());
    }

    @Override
    public List<PushMsgInfoRO> queryPushMsgByCondition(PushMsgConditionRequestRO requestRO) {
        // startIndex and pageSize go straight to the DAO as the paging window.
        List<MsgInfo> msgInfos = messageDao.queryMsgByCondition(requestRO.getUserCode(), requestRO.getSerialNum(), requestRO.getStartIndex(), requestRO.getPageSize(), MsgTypeEnum.APP_PUSH.getCode());
        if (CollectionUtils.isEmpty(msgInfos)) {
            // Returns null, not an empty list, when no rows match, so callers must check for null.
            return null;
        }
        List<PushMsgInfoRO> pushMsgInfoROs = Lists.newArrayList();
        for (MsgInfo info : msgInfos) {
            PushMsgInfoRO pushMsgInfoRO = new PushMsgInfoRO();
            pushMsgInfoRO.setUserCode(info.getReceiver());
            pushMsgInfoRO.setTitle(info.getExtInfo());
            pushMsgInfoRO.setContent(info.getContent());
            // Only CONFIRMED maps to 1 (read); SUCCESS, FAIL and any other status read as 0
            // (unread).
            pushMsgInfoRO.setStatus(info.getStatus()==MsgStatusEnum.CONFIRMED.getCode().intValue()?1:0);// 0 未读 1已读
            pushMsgInfoRO.setMsgId(info.getMsgId());
            // The create time is formatted and parsed back with the same pattern, so the result
            // keeps only the fields that pattern holds.
            SimpleDateFormat format = new SimpleDateFormat(DateUtil.fullTimeStrPattern);
            pushMsgInfoRO.setCreateTime(DateUtil.getStrDate(format.format(info.getCreateTime()), DateUtil.fullTimeStrPattern));
            pushMsgInfoROs.add(pushMsgInfoRO);
        }
        return pushMsgInfoROs;
    }

    @Override
    public void updatePushMsgs(List<Long> msgIds, Integer status) {
        // Ids and status are passed through unchanged; no message type filter is applied here.
        messageDao.updatePushMsgs(msgIds, status);
    }

    @Override
    public Integer countUnReadMsg(String userCode) {
        // Counts only rows of the app push message type for this user.
        return messageDao.countUnReadMsg(userCode, MsgTypeEnum.APP_PUSH.getCode());
    }

    @Override
    public void updateAllPushMsgs(String userCode, Integer status) {
        // Unlike the count and query methods, no message type is passed, so the filter depends
        // entirely on the DAO.
        messageDao.updateAllPushMsgs(userCode, status);
    }
}
