/*
 * Submits single messages to a JSON gateway and pulls status reports from it, sending the account
 * and password as userid and pwd in every body. send returns msgid when result is 0. getReport
 * asks for up to size reports and turns each into a receipt through DH3TPluginUtils.report. Every
 * failure, exceptions included, ends in null or an empty list and is only logged.
 */
package com.jalvivia.msg.sms.plugin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.msg.entity.SmsMsgLinkInfo;
import com.jalvivia.msg.entity.SmsMsgReport;
import com.jalvivia.msg.utils.HttpUtils;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * 梦网短信网关(JSON)：linkInfo.url 为网关地址，account/password 为 userid/pwd
 */
public class MengWangPluginUtils {
    private static Log LOGGER = LogFactory.getLog(MengWangPluginUtils.class);

    /**
     * 单条提交，返回梦网消息ID；提交失败返回null
     */
    public static String send(SmsMsgLinkInfo linkInfo, String phone, String content) {
        JSONObject request = new JSONObject().fluentPut("userid", linkInfo.getAccount()).fluentPut("pwd", linkInfo.getPassword())
                .fluentPut("mobile", phone).fluentPut("content", content);
        try {
            JSONObject response = JSON.parseObject(HttpUtils.post(linkInfo.getUrl() + "/sms/v2/std/single_send", request.toJSONString(), null));
            // Any non-zero result is a rejection: the response is logged and null is returned.
            if (response.getIntValue("result") == 0) {
                return response.getString("msgid");
            }
            LOGGER.info("梦网短信提交失败,phone:{},response:{}", phone, response);
        } catch (Exception e) {
            LOGGER.error("梦网短信提交异常,phone:{},{}", phone, e.toString());
        }
        return null;
    }

    /**
     * 取状态报告，每次最多 size 条；失败时为空列表
     */
    public static List<SmsMsgReport> getReport(SmsMsgLinkInfo linkInfo, int size) {
        List<SmsMsgReport> reports = Lists.newArrayList();
        JSONObject request = new JSONObject().fluentPut("userid", linkInfo.getAccount()).fluentPut("pwd", linkInfo.getPassword())
                .fluentPut("retsize", size);
        try {
            JSONObject response = JSON.parseObject(HttpUtils.post(linkInfo.getUrl() + "/sms/v2/std/get_rpt", request.toJSONString(), null));
            // A non-zero result is treated as no reports rather than as an error.
            JSONArray rpts = response.getIntValue("result") == 0 ? response.getJSONArray("rpts") : new JSONArray();
            for (int i = 0; i < rpts.size(); i++) {
                JSONObject rpt = rpts.getJSONObject(i);
                // Here the status is read as a number, and 0 is delivered; for example, status 0
                // gives SUCCESS and any other value gives FAIL.
                reports.add(DH3TPluginUtils.report(rpt.getString("msgid"), rpt.getString("mobile"), rpt.getIntValue("status") == 0));
            }
        } catch (Exception e) {
            LOGGER.error("梦网状态报告获取异常,url:{},{}", linkInfo.getUrl(), e.toString());
        }
        return reports;
    }
}
