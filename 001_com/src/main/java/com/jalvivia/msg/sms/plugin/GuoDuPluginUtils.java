/*
 * Sends single messages to a form-posting gateway and reads its XML answers with regular
 * expressions rather than an XML parser. Every request goes through post, which puts the
 * URL-encoded OperID and OperPass first and sets a form content type. send appends the number and
 * content, while getReport adds no fields. Each report becomes a receipt through
 * DH3TPluginUtils.report, with DELIVRD counted as delivered.
 */
package com.jalvivia.msg.sms.plugin;

import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.msg.entity.SmsMsgLinkInfo;
import com.jalvivia.msg.entity.SmsMsgReport;
import com.jalvivia.msg.utils.HttpUtils;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;

import java.net.URLEncoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 国都短信网关(表单提交，XML应答)：linkInfo.url 为网关地址，account/password 为 OperID/OperPass
 */
public class GuoDuPluginUtils {
    private static Log LOGGER = LogFactory.getLog(GuoDuPluginUtils.class);

    /**
     * Matches only a code 03 element directly followed by msgid, with no whitespace between them.
     * Any other layout or code counts as a failure.
     */
    private static final Pattern MSG_ID = Pattern.compile("<code>03</code><msgid>([^<]+)</msgid>");
    /**
     * Each report element needs msgid, desmobile and status in that order, with no whitespace
     * between the tags. Elements that do not match are skipped.
     */
    private static final Pattern REPORT = Pattern.compile("<report><msgid>([^<]*)</msgid><desmobile>([^<]*)</desmobile><status>([^<]*)</status></report>");

    /**
     * 单条提交(应答code 03为成功)，返回国都消息ID；提交失败返回null
     */
    public static String send(SmsMsgLinkInfo linkInfo, String phone, String content) {
        try {
            // params starts with & because post appends it directly after OperPass.
            String response = post(linkInfo, "/QxtSms/QxtFirewall", "&DesMobile=" + URLEncoder.encode(phone, "UTF-8")
                    + "&Content=" + URLEncoder.encode(content, "UTF-8"));
            Matcher matcher = MSG_ID.matcher(response);
            if (matcher.find()) {
                return matcher.group(1);
            }
            LOGGER.info("国都短信提交失败,phone:{},response:{}", phone, response);
        } catch (Exception e) {
            LOGGER.error("国都短信提交异常,phone:{},{}", phone, e.toString());
        }
        return null;
    }

    /**
     * 取状态报告(每次最多500条)；失败时为空列表
     */
    public static List<SmsMsgReport> getReport(SmsMsgLinkInfo linkInfo) {
        List<SmsMsgReport> reports = Lists.newArrayList();
        try {
            Matcher matcher = REPORT.matcher(post(linkInfo, "/QxtSms/Report", ""));
            // find walks every matching report element in the response; for example, two elements
            // give two receipts.
            while (matcher.find()) {
                reports.add(DH3TPluginUtils.report(matcher.group(1), matcher.group(2), "DELIVRD".equals(matcher.group(3))));
            }
        } catch (Exception e) {
            LOGGER.error("国都状态报告获取异常,url:{},{}", linkInfo.getUrl(), e.toString());
        }
        return reports;
    }

    private static String post(SmsMsgLinkInfo linkInfo, String path, String params) throws Exception {
        // URLEncoder.encode throws on a null account or password, and the calling method catches
        // and logs it.
        String body = "OperID=" + URLEncoder.encode(linkInfo.getAccount(), "UTF-8")
                + "&OperPass=" + URLEncoder.encode(linkInfo.getPassword(), "UTF-8") + params;
        return HttpUtils.post(linkInfo.getUrl() + path, body, ImmutableMap.of("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8"));
    }
}
