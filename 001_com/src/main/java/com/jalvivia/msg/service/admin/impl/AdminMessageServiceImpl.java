/*
 * Spring service that answers admin message queries through MessageDao. getMessageList computes a
 * row offset from the filter's page fields, loads that page, and masks each receiver phone before
 * returning the list. It then attaches aggregate statistics for the same filter, fetched through
 * getMessageDataAnalysisAndLog, which logs them as JSON. Counts and plain statistics are passed
 * straight through to the DAO.
 */
package com.jalvivia.msg.service.admin.impl;

import com.alibaba.fastjson.JSONObject;
import com.zenvilix.helpers.StrUtils;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.msg.dao.MessageDao;
import com.jalvivia.msg.service.admin.AdminMessageService;
import com.jalvivia.msg.vo.MessageAnalysisVo;
import com.jalvivia.msg.vo.MessageDataAnalysisVo;
import com.jalvivia.msg.vo.MessageFilterVo;
import com.jalvivia.msg.vo.MessageResponseVo;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AdminMessageServiceImpl implements AdminMessageService {

    private static Log logger = LogFactory.getLog(AdminMessageServiceImpl.class);

    @Autowired
    private MessageDao messageDao;

    @Override
    public MessageDataAnalysisVo getMessageDataAnalysis(MessageFilterVo messageFilterVo) {
        return messageDao.getMessageDataAnalysis(messageFilterVo);
    }

    @Override
    public MessageAnalysisVo getMessageList(MessageFilterVo messageFilterVo) {
        Integer start = null;
        // The offset is computed only when both currentPage and pageSize are set; otherwise a null
        // start goes to the DAO. Pages count from 1, so page 3 with size 20 gives start (3 - 1) *
        // 20 = 40.
        if(null != messageFilterVo.getCurrentPage() && null != messageFilterVo.getPageSize()){
            start = (messageFilterVo.getCurrentPage() - 1) * messageFilterVo.getPageSize();
        }
        List<MessageResponseVo> messageResponseVoList = messageDao.queryMessageListByParams(messageFilterVo, start);
        Set<String> tels = Sets.newHashSet();
        messageResponseVoList.forEach(messageResponseVo -> tels.add(messageResponseVo.getReceiver()));
        List<Map<String,Long>> mapList = Lists.newArrayList();
        fillUserIdAndMaskPhone(messageFilterVo, messageResponseVoList, mapList);
        // The statistics come from a separate DAO query with the same filter, not from the loaded
        // page.
        MessageDataAnalysisVo messageDataAnalysisVo = getMessageDataAnalysisAndLog(messageFilterVo, "messageFilterVo");
        MessageAnalysisVo messageAnalysisVo = new MessageAnalysisVo();
        messageAnalysisVo.setMessageResponseVoList(messageResponseVoList);
        messageAnalysisVo.setMessageDataAnalysisVo(messageDataAnalysisVo);
        return messageAnalysisVo;
    }

    @Override
    public int getAllMessageCount(MessageFilterVo messageFilterVo) {
        return messageDao.getAllMessageByParams(messageFilterVo);
    }

    @Override
    public MessageDataAnalysisVo getMessageDataAnalysisAndLog(MessageFilterVo messageFilterVo, String key) {
        MessageDataAnalysisVo messageDataAnalysisVo = getMessageDataAnalysis(messageFilterVo);
        // The statistics are serialized to JSON with fastjson only for this log line and are
        // returned unchanged.
        logger.info("查询消息列表统计结果:messageDataAnalysisVo:{}", JSONObject.toJSONString(messageDataAnalysisVo));
        return messageDataAnalysisVo;
    }

    /**
     * Changes the list's items in place. For each message it scans every map in mapList, and when
     * a map holds a key equal to the filter's phone, it copies that key's value into userId.
     * Objects.equals is used, so a null key matches a null phone. It then overwrites the receiver
     * with the masked form.
     */
    private void fillUserIdAndMaskPhone(MessageFilterVo messageFilterVo, List<MessageResponseVo> messageResponseVoList, List<Map<String, Long>> mapList) {
        Iterator<MessageResponseVo> iterator = messageResponseVoList.iterator();
        while (iterator.hasNext()) {
            MessageResponseVo messageResponseVo = iterator.next();
            mapList.forEach(map -> {
                Set<String> set = map.keySet();
                Predicate<String> isFilterPhone = str -> Objects.equals(str, messageFilterVo.getPhone());
                for(String str : set){
                    if(isFilterPhone.test(str)){
                        messageResponseVo.setUserId(map.get(messageFilterVo.getPhone()));
                        break;
                    }
                }
            });
            messageResponseVo.setReceiver(StrUtils.strMask(messageResponseVo.getReceiver(), 3, 7, "*"));//对输出的手机号进行脱敏处理
        }
    }
}
