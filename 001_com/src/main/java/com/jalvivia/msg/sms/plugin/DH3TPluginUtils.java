/*
 * Talks to a JSON gateway for both SMS and voice. send and sendVoice differ only in the submit
 * path, and getReport and getVoiceReport only in the report path. All four share submit and the
 * report helper, which post the account and password from linkInfo. test reads a channel, phone
 * and system code from the application config, submits one message and then fetches SMS reports.
 * Any failure there becomes an alarm report whose remark holds a JSON message and systemCode. The
 * package-private report(thirdMsgId, phone, delivered) builds the receipt that every gateway class
 * in this package returns.
 */
package com.jalvivia.msg.sms.plugin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.framework.apollo.Config;
import com.ctrip.framework.apollo.ConfigService;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.msg.entity.SmsMsgLinkInfo;
import com.jalvivia.msg.entity.SmsMsgReport;
import com.jalvivia.msg.enums.MsgStatusEnum;
import com.jalvivia.msg.utils.HttpUtils;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * 大汉三通网关(JSON)，短信与语音：linkInfo.url 为网关地址
 */
public class DH3TPluginUtils {
    private static Log LOGGER = LogFactory.getLog(DH3TPluginUtils.class);

    public static String send(SmsMsgLinkInfo linkInfo, String phone, String content) {
        return submit(linkInfo, "/json/sms/Submit", phone, content);
    }

    /**
     * 语音通知，content 为播报的内容(如验证码)
     */
    public static String sendVoice(SmsMsgLinkInfo linkInfo, String phone, String content) {
        return submit(linkInfo, "/json/voice/Submit", phone, content);
    }

    public static List<SmsMsgReport> getReport(SmsMsgLinkInfo linkInfo) {
        // A null alarmCode makes a failed fetch return an empty list rather than an alarm.
        return report(linkInfo, "/json/sms/Report", null);
    }

    public static List<SmsMsgReport> getVoiceReport(SmsMsgLinkInfo linkInfo) {
        return report(linkInfo, "/json/voice/Report", null);
    }

    /**
     * 通道测试：用设置中的测试通道(dh3t.test.linkInfo)给 dh3t.test.phone 发一条测试短信，再取短信状态报告；
     * 提交或取报告失败时返回一条带 remark 的报告，remark 为报警内容 {"message":..,"systemCode":dh3t.test.systemCode}
     */
    public static List<SmsMsgReport> test() {
        // Missing settings fall back to the defaults given here, so test still runs without
        // config; the {} channel default leaves url and credentials unset.
        Config config = ConfigService.getAppConfig();
        SmsMsgLinkInfo linkInfo = JSON.parseObject(config.getProperty("dh3t.test.linkInfo", "{}"), SmsMsgLinkInfo.class);
        String systemCode = config.getProperty("dh3t.test.systemCode", "");
        // A failed submit returns only the alarm, and the report fetch is skipped.
        if (null == send(linkInfo, config.getProperty("dh3t.test.phone", ""), "大汉三通通道测试")) {
            return Lists.newArrayList(alarm("大汉三通测试短信提交失败", systemCode));
        }
        // Passing the system code makes a failed fetch produce an alarm. On success, the list
        // holds the pulled receipts and may be empty.
        return report(linkInfo, "/json/sms/Report", systemCode);
    }

    /**
     * phones carries the single number. Success is result "0", and msgid is returned as the
     * third-party ID.
     */
    private static String submit(SmsMsgLinkInfo linkInfo, String path, String phone, String content) {
        JSONObject request = new JSONObject().fluentPut("account", linkInfo.getAccount()).fluentPut("password", linkInfo.getPassword())
                .fluentPut("phones", phone).fluentPut("content", content);
        // Exceptions are logged and end in null, the same as a rejected submit.
        try {
            JSONObject response = JSON.parseObject(HttpUtils.post(linkInfo.getUrl() + path, request.toJSONString(), null));
            if ("0".equals(response.getString("result"))) {
                return response.getString("msgid");
            }
            LOGGER.info("大汉三通提交失败,phone:{},response:{}", phone, response);
        } catch (Exception e) {
            LOGGER.error("大汉三通提交异常,phone:{},{}", phone, e.toString());
        }
        return null;
    }

    /**
     * 取失败时：alarmCode 为空返回空列表，否则返回一条带报警 remark 的报告
     */
    private static List<SmsMsgReport> report(SmsMsgLinkInfo linkInfo, String path, String alarmCode) {
        List<SmsMsgReport> reports = Lists.newArrayList();
        // Holds the gateway desc on a rejected request, or the exception text otherwise, and is
        // appended to the alarm message.
        String error;
        JSONObject request = new JSONObject().fluentPut("account", linkInfo.getAccount()).fluentPut("password", linkInfo.getPassword());
        try {
            JSONObject response = JSON.parseObject(HttpUtils.post(linkInfo.getUrl() + path, request.toJSONString(), null));
            // On success the list is returned at once, so no alarm is added even when it is empty.
            if ("0".equals(response.getString("result"))) {
                JSONArray items = response.getJSONArray("reports");
                for (int i = 0; i < items.size(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    // Here status "0" means delivered, and anything else becomes FAIL.
                    reports.add(report(item.getString("msgid"), item.getString("phone"), "0".equals(item.getString("status"))));
                }
                return reports;
            }
            error = response.getString("desc");
        } catch (Exception e) {
            LOGGER.error("大汉三通状态报告获取异常,url:{},{}", linkInfo.getUrl(), e.toString());
            error = e.toString();
        }
        // For example, alarmCode S and desc D give a remark whose message is the fixed prefix
        // followed by D and whose systemCode is S.
        if (null != alarmCode) {
            reports.add(alarm("大汉三通状态报告获取失败:" + error, alarmCode));
        }
        return reports;
    }

    /**
     * Only remark is set on the alarm report.
     */
    private static SmsMsgReport alarm(String message, String systemCode) {
        SmsMsgReport alarm = new SmsMsgReport();
        alarm.setRemark(new JSONObject().fluentPut("message", message).fluentPut("systemCode", systemCode).toJSONString());
        return alarm;
    }

    /**
     * 本包各网关共用：一条回执，送达为 SUCCESS，否则为 FAIL
     */
    static SmsMsgReport report(String thirdMsgId, String phone, boolean delivered) {
        SmsMsgReport report = new SmsMsgReport();
        report.setThirdMsgId(thirdMsgId);
        report.setPhone(phone);
        report.setStatus(delivered ? MsgStatusEnum.SUCCESS.getCode() : MsgStatusEnum.FAIL.getCode());
        return report;
    }
}
