/*
 * Sends verification codes and notices as SMS through HTTP form POSTs to one URL. send fills a
 * per-type template (types 1 to 4) with the code, and sendContent posts it with the account pair
 * for that type. sendNotifyContent appends a signature and always uses the separate "New" account
 * pair. Both sending methods return the part of the first response line before the first comma,
 * and release the connection in a finally block.
 */
package com.zenvilix.message.verifycode;

import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;

import java.io.IOException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;

public class SendMsgClientJzkj {
	private static Log LOGGER = LogFactory.getLog(SendMsgClientJzkj.class);
	/**
	 * It reads the same system property as SendMsgByJz, so one setting redirects both classes.
	 */
	private static String url = System.getProperty("verifycode.jianzhou.url", "http://www.jianzhou.sh.cn/JianzhouSMSWSServer/http/sendBatchMessage");
	// 分期管家
	private static String accountFqgj = "YOUR_ACCOUNT_FQGJ";
	private static String passwordFqgj = "YOUR_PASSWORD_FQGJ";
	// 借款专家
	private static String accountJkzj = "YOUR_ACCOUNT_JKZJ";
	private static String passwordJkzj = "YOUR_PASSWORD_JKZJ";
	// 闪电周转
	private static String accountSdzz = "YOUR_ACCOUNT_SDZZ";
	private static String passwordSdzz = "YOUR_PASSWORD_SDZZ";

	/**
	 * Only sendNotifyContent uses this pair, whatever type it is given.
	 */
	private static String accountSdzzNew = "YOUR_ACCOUNT_SDZZ_NEW";
	private static String passwordSdzzNew = "YOUR_PASSWORD_SDZZ_NEW";

	// 现金大人
	private static String accountSdzx = "YOUR_ACCOUNT_SDZX";
	private static String passwordSdzx = "YOUR_PASSWORD_SDZX";

	// 分期管家模板
	private static String contentTemplateFqgj = "您的验证码是：{0}，地球人您正在用手机登录分期管家，请及时验证。【分期管家】";
	// 借款专家模板
	private static String contentTemplateJkzj = "您的验证码是：{0}，地球人您正在用手机登录借款专家，请及时验证。【借款专家】";
	private static String contentTemplateSdzz = "验证码：{0}，登陆“闪电周转”使用，请仅本人使用，谨防告知他人带来的财产损失。【闪电周转】";
	private static String contentTemplateSdzx = "验证码：{0}，登陆“现金大人”使用，请仅本人使用，谨防告知他人带来的财产损失。【现金大人】";

	/**
	 * Example: send(m, "4821", 3) posts the sdzz template with 4821 in place of {0}. A type
	 * outside 1 to 4 gives null content.
	 */
	public static String send(String mobile, String verifyCode, int type) throws HttpException, IOException {
		String content = null;
		if (type == 1) {
			content = MessageFormat.format(contentTemplateFqgj, verifyCode);
		} else if (type == 2) {
			content = MessageFormat.format(contentTemplateJkzj, verifyCode);
		} else if (type == 3) {
			content = MessageFormat.format(contentTemplateSdzz, verifyCode);
		} else if (type == 4) {
			content = MessageFormat.format(contentTemplateSdzx, verifyCode);
		}
		return sendContent(mobile, content, type);
	}

	private static String timestamp = "yyyyMMddHHmmss";

	public static String sendContent(String mobile, String content, int type) throws HttpException, IOException {
		Date time = new Date();
		SimpleDateFormat f = new SimpleDateFormat(timestamp);
		timestamp = f.format(time);

		// 创建HttpClient实例
		HttpClient client = new HttpClient();
		// 创建Post方法实例
		PostMethod post = new PostMethod(url);
		post.getParams().setParameter("http.protocol.content-charset", "UTF-8");

		String account = "";
		String password = "";
		// The type selects the account pair; an unknown type posts empty strings for account and
		// password.
		if (type == 1) {
			account = accountFqgj;
			password = passwordFqgj;
		} else if (type == 2) {
			account = accountJkzj;
			password = passwordJkzj;
		} else if (type == 3) {
			account = accountSdzz;
			password = passwordSdzz;
		} else if (type == 4) {
			account = accountSdzx;
			password = passwordSdzx;
		}
		// 设置请求正文的内容
		NameValuePair[] data = { new NameValuePair("account", account), new NameValuePair("password", password),
				new NameValuePair("destmobile", mobile), new NameValuePair("sendDateTime", ""),
				new NameValuePair("msgText", content) };
		// 设置Post数据
		post.setRequestBody(data);
		// 执行方法
		try {
			// Any HTTP or I/O exception reaches the caller, but the finally block still releases
			// the connection.
			client.executeMethod(post);
			byte[] statusByte = post.getResponseBody();
			String statusCode = new String(statusByte, "UTF-8");
			System.out.println("statusCode:" + statusCode);
			String result = post.getResponseBodyAsString();

			// Example: a body of "5,ok\n..." returns "5"; a first line with no comma is returned
			// whole.
			String[] r = result.split("\n");
			String[] s = r[0].split(",");
			return s[0];
		} finally {
			post.releaseConnection();
		}
	}

	/**
	 * 发送通知短信
	 */
	public static String sendNotifyContent(String mobile, String content, int type)
			throws HttpException, IOException {
		// Unlike the verification templates, the signature here follows a space, and a type
		// outside 1 to 4 sends the text with no signature.
		if (type == 1) {
			content = content + " 【分期管家】";
		} else if (type == 2) {
			content = content + " 【借款专家】";
		} else if (type == 3) {
			content = content + " 【闪电周转】";
		} else if (type == 4) {
			content = content + " 【现金大人】";
		}

		// The full message text is written at info level.
		LOGGER.info("=======================发送短信：{}=================" + content);
		Date time = new Date();
		SimpleDateFormat f = new SimpleDateFormat(timestamp);
		timestamp = f.format(time);

		// 创建HttpClient实例
		HttpClient client = new HttpClient();
		// 创建Post方法实例
		PostMethod post = new PostMethod(url);
		post.getParams().setParameter("http.protocol.content-charset", "UTF-8");

		// The account pair does not depend on type, so all notices go through this one account.
		String account = accountSdzzNew;
		String password = passwordSdzzNew;
		// 设置请求正文的内容
		NameValuePair[] data = { new NameValuePair("account", account), new NameValuePair("password", password),
				new NameValuePair("destmobile", mobile), new NameValuePair("sendDateTime", ""),
				new NameValuePair("msgText", content) };
		// 设置Post数据
		post.setRequestBody(data);
		// 执行方法
		try {
			client.executeMethod(post);
			byte[] statusByte = post.getResponseBody();
			String statusCode = new String(statusByte, "UTF-8");
			System.out.println("statusCode:" + statusCode);
			String result = post.getResponseBodyAsString();

			// The return value is parsed the same way as in sendContent: the first line, cut at
			// its first comma.
			String[] r = result.split("\n");
			String[] s = r[0].split(",");
			return s[0];
		} finally {
			post.releaseConnection();
		}
	}
}
