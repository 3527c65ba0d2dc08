/*
 * Queues SMS requests and drains them on a background thread. Each request is matched to the
 * cached configuration of its bizCode and checked against a per-phone daily limit, then gets its
 * placeholders filled. It is then either stored as a waiting timed message, or sent through the
 * configured channel and stored with the result. Timed messages are later passed to
 * doTimerBatchSend, which sends them and records the third-party ID and status; dealReport then
 * updates those IDs from receipts. The state shared across these paths is the configuration list
 * and the daily counters in Redis, plus the message table. The rank order of the configuration
 * list decides which entry is used.
 */
package com.jalvivia.msg.service.sms.impl;

import com.alibaba.fastjson.JSON;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.msg.dao.AppServicerRefDao;
import com.jalvivia.msg.dao.MessageDao;
import com.jalvivia.msg.entity.BusinessRefInfo;
import com.jalvivia.msg.entity.MsgInfo;
import com.jalvivia.msg.entity.SmsMsgLinkInfo;
import com.jalvivia.msg.entity.SmsMsgReport;
import com.jalvivia.msg.enums.MsgSendAgingEnum;
import com.jalvivia.msg.enums.MsgSendTypeEnum;
import com.jalvivia.msg.enums.MsgStatusEnum;
import com.jalvivia.msg.enums.MsgTypeEnum;
import com.jalvivia.msg.enums.ServicerEnum;
import com.jalvivia.msg.ro.BatchSmsSendRquestRO;
import com.jalvivia.msg.ro.RuleRO;
import com.jalvivia.msg.ro.SingleSmsSendRequestRO;
import com.jalvivia.msg.service.sms.SmsMsgDataService;
import com.jalvivia.msg.service.sms.SmsRuleService;
import com.jalvivia.msg.sms.plugin.ChuangLanPluginUtils;
import com.jalvivia.msg.sms.plugin.DH3TPluginUtils;
import com.jalvivia.msg.sms.plugin.GuoDuPluginUtils;
import com.jalvivia.msg.sms.plugin.MengWangPluginUtils;
import com.jalvivia.msg.utils.CacheKey;
import com.jalvivia.msg.utils.DataQueueUtils;
import com.jalvivia.msg.utils.RedisUtils;
import com.jalvivia.msg.utils.Result;
import com.jalvivia.msg.utils.Results;
import com.jalvivia.msg.utils.StateCode;
import com.jalvivia.msg.utils.ThreadPoolUtils;
import com.jalvivia.msg.vo.AppServicerRefVo;
import com.jalvivia.msg.vo.ServicerInfoVo;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Lists;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

import redis.clients.jedis.Jedis;

@Service("smsMsgDataService")
public class SmsMsgDataServiceImpl implements SmsMsgDataService {
    private static Log LOGGER = LogFactory.getLog(SmsMsgDataService.class);
    /**
     * Each batch pulled from the queue goes to one pool task, so this also bounds the work done
     * per task.
     */
    private static final int PAGE_SIZE = 1000;

    @Autowired
    private MessageDao messageDao;
    @Autowired
    private AppServicerRefDao appServicerRefDao;
    @Resource
    private RedisUtils redisUtils;
    @Resource
    private SmsRuleService smsRuleService;

    @Override
    public Result<Boolean> send(SingleSmsSendRequestRO requestRO) {
        // When the queue refuses the request, the caller gets false with QUEUE_OOM and the request
        // is not kept anywhere else.
        if (DataQueueUtils.getSmsInstance().add(requestRO)) {
            LOGGER.info("sms队列添加成功bizCode：{}-phone:{}", requestRO.getBizCode(), requestRO.getPhone());
            return Results.newSuccessResult(true);
        }
        LOGGER.info("sms msg queue is oom,please check the service");
        return Results.newFailedResult(false, StateCode.QUEUE_OOM);
    }

    @Override
    public Result<Boolean> batchSend(BatchSmsSendRquestRO requestRO) {
        // Expands the batch into one single request per phone, all sharing the bizCode and the
        // same replaceParam map. The consumer then treats them exactly like separate send calls.
        List<SingleSmsSendRequestRO> singles = Lists.newArrayList();
        for (String phone : requestRO.getPhones()) {
            SingleSmsSendRequestRO single = new SingleSmsSendRequestRO();
            single.setBizCode(requestRO.getBizCode());
            single.setPhone(phone);
            single.setReplaceParam(requestRO.getReplaceParam());
            singles.add(single);
        }
        if (DataQueueUtils.getSmsInstance().addAll(singles)) {
            return Results.newSuccessResult(true);
        }
        LOGGER.info("sms msg queue is oom,please check the service");
        return Results.newFailedResult(false, StateCode.QUEUE_OOM);
    }

    /**
     * 启动时开始一个消费线程：每次最多取 PAGE_SIZE 条交给发送线程池，队列为空时等1秒
     */
    @PostConstruct
    public void dealWithSms() {
        LOGGER.info("conusmer sms msg start!");
        // Started once after the bean is built. It polls forever on its own named thread, so send
        // and batchSend return without waiting for any gateway.
        new Thread(() -> {
            while (true) {
                final List<SingleSmsSendRequestRO> elements = DataQueueUtils.batchSmsGetElements(PAGE_SIZE);
                if (CollectionUtils.isEmpty(elements)) {
                    try {
                        // An interrupt during the idle sleep is only logged, and polling carries
                        // on.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        LOGGER.info("conusmer sms msg main thread sleep error," + e);
                    }
                    continue;
                }
                // The loop polls again as soon as the batch is handed to the push pool, so several
                // batches can be in flight at once. Within one batch, doSend handles the requests
                // one after another.
                ThreadPoolUtils.getPushInstance().execute(() -> elements.forEach(this::doSend));
            }
        }, "msg-sms-consumer").start();
    }

    /**
     * 用业务code缓存配置中 rank 最小的一条发送，发送时间由其规则决定
     */
    private void doSend(SingleSmsSendRequestRO single) {
        // The whole request is inside the try, so an exception is logged and the pool task's
        // forEach moves on to the next request.
        try {
            List<BusinessRefInfo> configList = redisUtils.getObjectList(CacheKey.getKeyOfMessageConfig(single.getBizCode()), BusinessRefInfo.class);
            if (CollectionUtils.isEmpty(configList)) {
                LOGGER.info("配置信息错误, biz_code = ：{}", single.getBizCode());
                return;
            }
            // Sorting by rank puts the preferred entry first, and only get(0) is used. For
            // example, ranks 3, 1, 2 pick the rank-1 entry.
            configList.sort(Comparator.comparingInt(BusinessRefInfo::getRank));
            // getRules reads the same cache key and also takes the lowest-rank entry. With no
            // rules, or when now falls inside a window, sendTime stays null and the message goes
            // out at once.
            List<RuleRO> rules = smsRuleService.getRules(single.getBizCode());
            Date sendTime = CollectionUtils.isEmpty(rules) ? null : smsRuleService.getSendTime(rules);
            // sendType is always IMMEDIATE on this path; only sendTime chooses between timed and
            // real-time handling.
            doSendByRef(single.getPhone(), single.getReplaceParam(), MsgSendTypeEnum.IMMEDIATE.getCode(), sendTime, configList.get(0));
        } catch (Exception e) {
            LOGGER.error("send sms error," + single, e);
        }
    }

    @Override
    public void doSendByRef(String phone, Map<String, String> replaceParam, Integer sendType, Date sendTime, BusinessRefInfo ref) {
        // The check runs before anything is built or stored, so a refused request leaves no
        // message row. The check itself has already incremented the day's counter.
        if (overLimit(phone, ref)) {
            LOGGER.info("超过发送次数限制,phone:{},bizCode:{}", phone, ref.getBizCode());
            return;
        }
        String content = ref.getContent();
        // Placeholders are written ##key##. Each map entry replaces every occurrence of its key,
        // and a null value becomes an empty string. For example, "code ##c##" with {c=1234} gives
        // "code 1234". Placeholders with no entry stay as written.
        if (null != replaceParam) {
            for (Map.Entry<String, String> entry : replaceParam.entrySet()) {
                content = content.replace("##" + entry.getKey() + "##", StringUtils.defaultString(entry.getValue()));
            }
        }
        Date now = new Date();
        MsgInfo msgInfo = new MsgInfo();
        // The template ID is narrowed with intValue when present and stays null otherwise.
        msgInfo.setMsgTmpId(null != ref.getMessageTemplateId() ? ref.getMessageTemplateId().intValue() : null);
        msgInfo.setBizMsgId(ref.getBizFunctionId() + "");
        msgInfo.setMsgType(MsgTypeEnum.SMS.getCode());
        msgInfo.setBizCode(ref.getBizCode());
        msgInfo.setServicerCode(ref.getServicerCode());
        msgInfo.setReceiver(phone);
        msgInfo.setContent(content);
        msgInfo.setSendType(sendType);
        // The app sign is kept in extInfo so that doTimerBatchSend can prefix it when the timed
        // message is finally sent.
        msgInfo.setExtInfo(ref.getAppSign());
        msgInfo.setCreatePerson("system");
        msgInfo.setCreateTime(now);
        msgInfo.setUpdatePerson("system");
        msgInfo.setUpdateTime(now);
        // A non-null sendTime stores the message as TIMING and WAITING at that time and sends
        // nothing now. A null sendTime sends through the channel immediately and stores SUCCESS or
        // FAIL, depending on whether a third-party ID came back.
        if (null != sendTime) {
            msgInfo.setAgeingType(MsgSendAgingEnum.TIMING.getCode());
            msgInfo.setSendTime(sendTime);
            msgInfo.setStatus(MsgStatusEnum.WAITING.getCode());
        } else {
            msgInfo.setAgeingType(MsgSendAgingEnum.REAL_TIME.getCode());
            msgInfo.setSendTime(now);
            msgInfo.setThirdMsgId(sendByPlugin(ref, phone, content, ref.getAppSign()));
            msgInfo.setStatus(null != msgInfo.getThirdMsgId() ? MsgStatusEnum.SUCCESS.getCode() : MsgStatusEnum.FAIL.getCode());
        }
        // Reached in both branches, failed sends included, so every request that passes the limit
        // leaves exactly one row.
        messageDao.saveMessage(msgInfo);
    }

    /**
     * 规则中最小的 limitNum 为同一手机号同一业务code当天的发送上限，计数(INCR)存于 Redis 到当天结束
     */
    private boolean overLimit(String phone, BusinessRefInfo ref) {
        // Takes the limit from the rule content of the ref passed in. Rules without limitNum are
        // ignored, and when none has one, no counter is touched. For example, limits 5 and 3 give
        // 3.
        Integer limit = SmsRuleServiceImpl.parseRules(ref.getRuleContent()).stream().map(RuleRO::getLimitNum)
                .filter(Objects::nonNull).min(Integer::compare).orElse(null);
        if (null == limit) {
            return false;
        }
        String key = CacheKey.getKeyOfSmsMessageSendRecord(phone, ref.getBizCode());
        Jedis jedis = null;
        try {
            jedis = redisUtils.getJedis();
            // INCR creates the key at 1 on first use, so count is this request's position in the
            // day.
            long count = jedis.incr(key);
            // The expiry is set only when the key is created. It is the seconds left until local
            // midnight, at least 1; at 23:00:00 that is 3600, so the count starts again the next
            // day.
            if (count == 1) {
                jedis.expire(key, (int) Math.max(1, Duration.between(LocalDateTime.now(), LocalDate.now().plusDays(1).atStartOfDay()).getSeconds()));
            }
            // With a limit of 3, the first three requests pass and the fourth (count 4) is
            // refused.
            return count > limit;
        } finally {
            // The connection is returned even when INCR or EXPIRE throws.
            redisUtils.giveBack(jedis);
        }
    }

    /**
     * 经配置的通道发送，返回第三方消息ID，失败为null；短信内容前加签名，语音不加
     */
    private String sendByPlugin(BusinessRefInfo ref, String phone, String content, String sign) {
        // linkInfo is the JSON connection data stored with the configuration. When parsing yields
        // null, the send ends with null, which callers store as FAIL.
        SmsMsgLinkInfo linkInfo = JSON.parseObject(ref.getLinkInfo(), SmsMsgLinkInfo.class);
        String servicerCode = ref.getServicerCode();
        if (null == linkInfo) {
            LOGGER.info("通道连接信息为空,bizCode:{}", ref.getBizCode());
            return null;
        }
        // The voice servicer is checked before the sign is added, so voice calls get the bare
        // content.
        if (ServicerEnum.DH3T_VOICE.getCode().equals(servicerCode)) {
            return DH3TPluginUtils.sendVoice(linkInfo, phone, content);
        }
        // For example, sign S and content C give 【S】C, while a blank sign leaves the content
        // unchanged.
        String text = StringUtils.isBlank(sign) ? content : "【" + sign + "】" + content;
        // Dispatch is by exact servicerCode; an unknown code is logged and returns null.
        if (ServicerEnum.MENGWANG.getCode().equals(servicerCode)) {
            return MengWangPluginUtils.send(linkInfo, phone, text);
        } else if (ServicerEnum.DH3T.getCode().equals(servicerCode)) {
            return DH3TPluginUtils.send(linkInfo, phone, text);
        } else if (ServicerEnum.CHUANG_LAN.getCode().equals(servicerCode)) {
            return ChuangLanPluginUtils.send(linkInfo, phone, text);
        } else if (ServicerEnum.GUODU.getCode().equals(servicerCode)) {
            return GuoDuPluginUtils.send(linkInfo, phone, text);
        }
        LOGGER.info("没有此服务商的通道:{}", servicerCode);
        return null;
    }

    @Override
    public List<MsgInfo> queryTimerSendSmsMsgInfos(Date now, Integer size) {
        return messageDao.queryTimerSendSmsMsgInfos(now, size);
    }

    /**
     * 每条经其保存时的服务商的通道发送(没有时用 rank 最小的通道)；缓存中没有配置时留待下次
     */
    @Override
    public void doTimerBatchSend(List<MsgInfo> msgInfos, String bizCode) {
        // All messages in the list share bizCode, so the configuration is read once. When it is
        // missing, no row is updated.
        List<BusinessRefInfo> configList = redisUtils.getObjectList(CacheKey.getKeyOfMessageConfig(bizCode), BusinessRefInfo.class);
        if (CollectionUtils.isEmpty(configList)) {
            LOGGER.info("配置信息错误, biz_code = ：{}", bizCode);
            return;
        }
        configList.sort(Comparator.comparingInt(BusinessRefInfo::getRank));
        for (MsgInfo msgInfo : msgInfos) {
            // Prefers the entry whose servicerCode matches the one saved on the message. It falls
            // back to the lowest-rank entry when that servicer is no longer configured.
            BusinessRefInfo ref = configList.stream().filter(c -> Objects.equals(c.getServicerCode(), msgInfo.getServicerCode()))
                    .findFirst().orElse(configList.get(0));
            // extInfo holds the app sign saved by doSendByRef, so timed messages get the same
            // prefix as real-time ones.
            String thirdMsgId = sendByPlugin(ref, msgInfo.getReceiver(), msgInfo.getContent(), msgInfo.getExtInfo());
            Integer status = null != thirdMsgId ? MsgStatusEnum.SUCCESS.getCode() : MsgStatusEnum.FAIL.getCode();
            // Each message is updated right after its own send, so an exception part way through
            // leaves the earlier results recorded.
            messageDao.updateThirdMsgIdAndStatus(Collections.singletonList(msgInfo.getMsgId()), thirdMsgId, status);
        }
    }

    @Override
    public List<SmsMsgLinkInfo> queryLinkInfosByServicerCode(String servicerCode) {
        ServicerInfoVo servicerInfoVo = new ServicerInfoVo();
        servicerInfoVo.setServicerCode(servicerCode);
        List<SmsMsgLinkInfo> linkInfos = Lists.newArrayList();
        // Rows with blank linkInfo are skipped, so the list can be shorter than the rows returned.
        for (AppServicerRefVo ref : appServicerRefDao.getListByServicer(servicerInfoVo)) {
            if (StringUtils.isNotBlank(ref.getLinkInfo())) {
                linkInfos.add(JSON.parseObject(ref.getLinkInfo(), SmsMsgLinkInfo.class));
            }
        }
        return linkInfos;
    }

    /**
     * 按回执状态分组更新 message.status
     */
    @Override
    public void dealReport(List<SmsMsgReport> reports) {
        if (CollectionUtils.isEmpty(reports)) {
            return;
        }
        // Receipts missing a status or a third-party ID are dropped. The rest are grouped so that
        // each status becomes one update call; for example, three SUCCESS and two FAIL receipts
        // give two calls.
        ArrayListMultimap<Integer, String> byStatus = ArrayListMultimap.create();
        for (SmsMsgReport report : reports) {
            if (null != report.getStatus() && null != report.getThirdMsgId()) {
                byStatus.put(report.getStatus(), report.getThirdMsgId());
            }
        }
        for (Integer status : byStatus.keySet()) {
            messageDao.updateMessageStatus(byStatus.get(status), status);
        }
    }
}
