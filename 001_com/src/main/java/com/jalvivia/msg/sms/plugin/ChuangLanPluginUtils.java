/*
 * Submits single messages to a JSON gateway and pulls delivery reports from it. Both calls go
 * through HttpUtils.post, with the account and password from linkInfo in the body. send returns
 * the gateway msgId only when code is "0". getReport turns each result entry into a receipt
 * through DH3TPluginUtils.report, so dealReport can apply it.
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
 * 创蓝短信网关(JSON)：linkInfo.url 为网关地址
 */
public class ChuangLanPluginUtils {
    private static Log LOGGER = LogFactory.getLog(ChuangLanPluginUtils.class);

    /**
     * 单条提交，返回创蓝消息ID；提交失败返回null
     */
    public static String send(SmsMsgLinkInfo linkInfo, String phone, String content) {
        JSONObject request = new JSONObject().fluentPut("account", linkInfo.getAccount()).fluentPut("password", linkInfo.getPassword())
                .fluentPut("phone", phone).fluentPut("msg", content).fluentPut("report", "true");
        // Any exception while posting or reading the response is logged and ends in null, so
        // callers see only null on failure.
        try {
            JSONObject response = JSON.parseObject(HttpUtils.post(linkInfo.getUrl() + "/msg/send/json", request.toJSONString(), null));
            // Success is the string code "0"; any other code is logged with the whole response.
            if ("0".equals(response.getString("code"))) {
                return response.getString("msgId");
            }
            LOGGER.info("创蓝短信提交失败,phone:{},response:{}", phone, response);
        } catch (Exception e) {
            LOGGER.error("创蓝短信提交异常,phone:{},{}", phone, e.toString());
        }
        return null;
    }

    /**
     * 取状态报告，每次最多500条；失败时为空列表
     */
    public static List<SmsMsgReport> getReport(SmsMsgLinkInfo linkInfo) {
        List<SmsMsgReport> reports = Lists.newArrayList();
        JSONObject request = new JSONObject().fluentPut("account", linkInfo.getAccount()).fluentPut("password", linkInfo.getPassword())
                .fluentPut("count", 500);
        try {
            JSONObject response = JSON.parseObject(HttpUtils.post(linkInfo.getUrl() + "/msg/pull/report", request.toJSONString(), null));
            // A non-zero ret yields no receipts, and neither does an exception, which is only
            // logged.
            JSONArray result = response.getIntValue("ret") == 0 ? response.getJSONArray("result") : new JSONArray();
            for (int i = 0; i < result.size(); i++) {
                JSONObject item = result.getJSONObject(i);
                // Only status DELIVRD counts as delivered. For example, {msgId: a, mobile: b,
                // status: DELIVRD} becomes a SUCCESS receipt for third-party ID a, and any other
                // status becomes FAIL.
                reports.add(DH3TPluginUtils.report(item.getString("msgId"), item.getString("mobile"), "DELIVRD".equals(item.getString("status"))));
            }
        } catch (Exception e) {
            LOGGER.error("创蓝状态报告获取异常,url:{},{}", linkInfo.getUrl(), e.toString());
        }
        return reports;
    }
}
