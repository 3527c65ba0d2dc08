/*
 * Sends a text message to a DingTalk chatbot webhook chosen by system code and turns the webhook's
 * JSON reply into a Result. arms shortens the text, asks getAccessUrl for a URL built from two
 * ConfigUtil settings, posts the message as JSON, then reads errcode and errmsg from the reply.
 * Errors thrown inside the post-and-parse block are logged and returned as a failed DINGTALK_ERROR
 * result rather than thrown to the caller.
 */
package com.jalvivia.msg.dingtalk.impl;

import com.alibaba.fastjson.JSONObject;
import com.jalvivia.msg.config.ConfigUtil;
import com.jalvivia.msg.dingtalk.DingTalkService;
import com.jalvivia.msg.entity.TextMessage;
import com.jalvivia.msg.utils.HttpUtils;
import com.jalvivia.msg.utils.Result;
import com.jalvivia.msg.utils.Results;
import com.jalvivia.msg.utils.StateCode;
import com.google.common.collect.Maps;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("dingTalkService")
public class DingTalkServiceImpl implements DingTalkService {

    private static final Logger LOGGER = LoggerFactory.getLogger(DingTalkService.class);
    /**
     * Character limit for the posted text, 15 * 1024 = 15360; longer messages are cut, not
     * rejected.
     */
    private static final int MAX_BODY_LENGTH = 15*1024;

    @Autowired
    private ConfigUtil configUtil;

    @Override
    public Result<Boolean> arms(String message, String systemCode) {
        LOGGER.info("send dingtalk message:" + message);
        // A 20000-character message keeps only its first 15360 characters. A null message throws
        // here, before the try block, so it does not become a failed result.
        int length = message.length() <= MAX_BODY_LENGTH ? message.length() : MAX_BODY_LENGTH;
        TextMessage textMessage = new TextMessage(message.substring(0, length));
        // The URL is looked up before the try block, so an error while parsing the token setting
        // reaches the caller as an exception.
        String chatbotWebhook = getAccessUrl(systemCode);
        Result<Boolean> result = null;
        String data = null;
        try {
            data = HttpUtils.post(chatbotWebhook, textMessage.toJsonString(), null);
            if(!StringUtils.isEmpty(data)){
                JSONObject obj = JSONObject.parseObject(data);
                // fastjson returns null when errcode is missing, so the equals call below then
                // throws and the catch block reports DINGTALK_ERROR.
                Integer errcode = obj.getInteger("errcode");
                String errmsg = obj.getString("errmsg");
                Boolean isSuccess = errcode.equals(0);
                if (isSuccess) {
                    // Only errcode 0 counts as success; the reply's errmsg travels with the result
                    // in both branches.
                    result = Results.newResult(isSuccess, StateCode.SUCCESS, errmsg);
                } else {
                    result = Results.newFailedResult(isSuccess, StateCode.DINGTALK_ERROR, errmsg);
                }
            }else{
                // A null or empty reply body counts as a failure and carries no errmsg.
                result = Results.newFailedResult(StateCode.DINGTALK_ERROR);
            }
        } catch (Exception e) {
            LOGGER.error("send dingtalk message error", e);
            result = Results.newFailedResult(StateCode.DINGTALK_ERROR);
        }
        return result;
    }

    /**
     * Rebuilds the lookup map on every call from the comma-separated dingTalkToken setting, whose
     * entries have the form systemCode:token. Each URL is the chatbotWebhook prefix followed by
     * the token, so the entry "crm:abc" maps crm to prefix + "abc". If a system code appears
     * twice, the last entry wins, an unknown code gives null, and an entry without a colon throws
     * at pair[1].
     */
    private String getAccessUrl(String systemCode) {
        Map<String, String> tokenAccessUrl = Maps.newHashMap();
        String[] accessTokens = configUtil.getDingTalkToken().split(",");
        if (accessTokens != null && accessTokens.length > 0) {
            for (String accessToken : accessTokens) {
                String[] pair = accessToken.split(":");
                tokenAccessUrl.put(pair[0], configUtil.getChatbotWebhook() + pair[1]);
            }
        }
        return tokenAccessUrl.get(systemCode);
    }
}
