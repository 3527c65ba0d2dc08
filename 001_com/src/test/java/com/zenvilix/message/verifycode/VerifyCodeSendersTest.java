/*
 * Sends one message through each of three SMS sender classes, then reads back the endpoint's
 * stored messages to check the text and account each one posted.
 */
package com.zenvilix.message.verifycode;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Against the JianZhou and WD endpoints of the stand-in server (services.sh starts it on 18080).
 */
public class VerifyCodeSendersTest {

    /**
     * System properties override the default URLs; the static block writes the chosen values back,
     * so they are set as properties even when the defaults were taken.
     */
    private static final String JIANZHOU = System.getProperty("verifycode.jianzhou.url", "http://127.0.0.1:18080/JianzhouSMSWSServer/http/sendBatchMessage");

    private static final String WD = System.getProperty("verifycode.wd.url", "http://127.0.0.1:18080/sms.aspx");

    static {
        System.setProperty("verifycode.jianzhou.url", JIANZHOU);
        System.setProperty("verifycode.wd.url", WD);
    }

    @Test
    public void sendersReachTheirEndpoints() throws Exception {
        String mobile = "13800000000";
        // Each expected text is the input with a bracketed signature appended;
        // SendMsgClientJzkj.send wraps the code in a full sentence, and sendNotifyContent adds a
        // space before the signature.
        assertReceived(SendMsgByJz.send(mobile, "您的验证码是：8320", 6), JIANZHOU, "msgText", "您的验证码是：8320【洋葱借条】", "YOUR_ACCOUNT_YC");
        assertReceived(SendMsgClientJzkj.send(mobile, "5678", 3), JIANZHOU, "msgText",
                "验证码：5678，登陆“闪电周转”使用，请仅本人使用，谨防告知他人带来的财产损失。【闪电周转】", "YOUR_ACCOUNT_SDZZ");
        assertReceived(SendMsgClientJzkj.sendNotifyContent(mobile, "还款提醒", 1), JIANZHOU, "msgText", "还款提醒 【分期管家】", "YOUR_ACCOUNT_SDZZ_NEW");
        assertReceived(SendMsgByWd.send(mobile, "欠款提醒", 3), WD, "content", "欠款提醒【闪电周转】", "YOUR_ACCOUNT");
    }

    /** the answer is the id of the message the endpoint kept last */
    private static void assertReceived(String id, String url, String textField, String text, String account) throws Exception {
        // A GET on the same URL returns the kept messages as a JSON array; the id is 1-based, so
        // id 1 reads element 0, and a non-numeric id fails with NumberFormatException.
        JSONArray received = JSON.parseArray(IOUtils.toString(new URL(url), StandardCharsets.UTF_8));
        assertTrue(Integer.parseInt(id) > 0);
        JSONObject kept = received.getJSONObject(Integer.parseInt(id) - 1);
        assertEquals(text, kept.getString(textField));
        assertEquals(account, kept.getString("account"));
    }
}
