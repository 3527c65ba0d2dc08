/*
 * Sends one SMS as an HTTP form POST. send appends a bracketed signature chosen by the numeric app
 * type (1 to 6), then calls sendContent. sendContent picks one of two account pairs, posts the
 * account, password, mobile, an empty send time and the text, and returns the part of the first
 * response line before the first comma. main sends a single sample message with type 6.
 */
package com.zenvilix.message.verifycode;

import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;

public class SendMsgByJz {
	private static Log LOGGER = LogFactory.getLog(SendMsgByJz.class);
	/**
	 * The system property is read once, when the class loads; setting it later has no effect.
	 */
	private static String URL = System.getProperty("verifycode.jianzhou.url", "http://www.jianzhou.sh.cn/JianzhouSMSWSServer/http/sendBatchMessage");
	private static String ACCOUNT_YQ = "YOUR_ACCOUNT_YQ";
	private static String PASSWORD_YQ = "YOUR_PASSWORD_YQ";
	private static String ACCOUNT_YC = "YOUR_ACCOUNT_YC";
	private static String PASSWORD_YC = "YOUR_PASSWORD_YC";

	private static String TIME_STAMP = "yyyyMMddHHmmss";

	private static String ACCOUNT = "account";
	private static String PASSWORD = "password";
	private static String DEST_MOBILE = "destmobile";
	private static String SEND_DATETIME = "sendDateTime";
	private static String MSG_TEXT = "msgText";
	private static String STATUS_CODE = "statusCode:";

	/**
	 * These signatures are appended after the caller's text, with no space in between.
	 */
	private static String CONTENT_TEMPLATE_FQGJ = "【分期管家】";
	private static String CONTENT_TEMPLATE_SDZZ = "【闪电周转】";
	private static String CONTENT_TEMPLATE_SDZX = "【闪电助学】";
	private static String CONTENT_TEMPLATE_JKZJ = "【借款专家】";
	private static String CONTENT_TEMPLATE_XYLD = "【信用雷达】";
	private static String CONTENT_TEMPLATE_YCJT = "【洋葱借条】";

	/**
	 * 分期管家
	 */
	private static Integer APP_TYPE_FQGJ = 1;

	/**
	 * 借款专家
	 */
	private static Integer APP_TYPE_JKZJ = 2;
	/**
	 * 闪电周转
	 */
	private static Integer APP_TYPE_SDZZ = 3;

	/**
	 * 闪电助学
	 */
	private static Integer APP_TYPE_SDZX = 4;

	/**
	 * 信用雷达
	 */
	private static Integer APP_TYPE_XYLD = 5;

	/**
	 * 洋葱借条
	 */
	private static Integer APP_TYPE_YCJT = 6;

	public static void main(String[] args) {
		try {
			send("13800000000", "您的验证码是：8320，您正在使用新设备进行登陆，如非本人操作，请忽略。", 6);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static String send(String mobile, String sendContent, Integer type) throws HttpException, IOException {
		String content = null;
		// Example: send(m, "code 1234", 3) posts "code 1234【闪电周转】". A type outside 1 to 6 leaves
		// content null, and that null is passed on as the message text.
		if (type == APP_TYPE_SDZZ) {
			content = sendContent + CONTENT_TEMPLATE_SDZZ;
		} else if (type == APP_TYPE_FQGJ) {
			content = sendContent + CONTENT_TEMPLATE_FQGJ;
		} else if (type == APP_TYPE_SDZX) {
			content = sendContent + CONTENT_TEMPLATE_SDZX;
		} else if (type == APP_TYPE_JKZJ) {
			content = sendContent + CONTENT_TEMPLATE_JKZJ;
		} else if (type == APP_TYPE_XYLD) {
			content = sendContent + CONTENT_TEMPLATE_XYLD;
		} else if (type == APP_TYPE_YCJT) {
			content = sendContent + CONTENT_TEMPLATE_YCJT;
		}
		return sendContent(mobile, content, type);
	}

	public static String sendContent(String mobile, String content, Integer appType) throws HttpException, IOException {
		String account = "";
		String password = "";
		Date time = new Date();
		SimpleDateFormat f = new SimpleDateFormat(TIME_STAMP);
		TIME_STAMP = f.format(time);
		// 创建HttpClient实例
		HttpClient client = new HttpClient();
		// 创建Post方法实例
		PostMethod post = new PostMethod(URL);
		// Encodes the form body as UTF-8, so the Chinese signatures reach the server intact.
		post.getParams().setParameter("http.protocol.content-charset", "UTF-8");
		// 设置请求正文的内容
		if (appType == APP_TYPE_YCJT) {
			account = ACCOUNT_YC;
			password = PASSWORD_YC;
		} else {
			account = ACCOUNT_YQ;
			password = PASSWORD_YQ;
		}
		// sendDateTime is always posted as an empty string.
		NameValuePair[] data = { new NameValuePair(ACCOUNT, account), new NameValuePair(PASSWORD, password),
				new NameValuePair(DEST_MOBILE, mobile), new NameValuePair(SEND_DATETIME, ""),
				new NameValuePair(MSG_TEXT, content) };
		// 设置Post数据
		post.setRequestBody(data);
		// 执行方法
		client.executeMethod(post);
		byte[] statusByte = post.getResponseBody();
		String statusCode = new String(statusByte, "UTF-8");
		String result = post.getResponseBodyAsString();
		// Only the mobile and app type are logged, not the message text.
		LOGGER.info("using jianzhou send code ,mobile:{},appType:{}", mobile, appType);
		// Example: a body of "123,ok\nx" returns "123"; a first line with no comma is returned
		// whole.
		String[] r = result.split("\n");
		String[] s = r[0].split(",");
		return s[0];
	}
}
