/*
 * Sends one SMS as an HTTP form POST with a single fixed account. send appends a bracketed
 * signature chosen by app type 1 to 4, and sendContent posts the user id, account, password,
 * mobile, content, an empty send time, action "send" and an empty extno. It prints the raw
 * response to standard output and returns the part of the first response line before the first
 * comma. main sends one sample message with type 1.
 */
package com.zenvilix.message.verifycode;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;

public class SendMsgByWd {
	/**
	 * Read once, when the class loads, from the system property verifycode.wd.url, or the default
	 * if the property is unset.
	 */
	private static String URL = System.getProperty("verifycode.wd.url", "http://203.0.113.10:8888/sms.aspx");
	private static String ID = "YOUR_USER_ID";
	private static String ACCOUNT_WD = "YOUR_ACCOUNT";
	private static String PASSWORD_WD = "YOUR_PASSWORD";
	
	private static String TIME_STAMP = "yyyy-MM-dd HH:mm:ss";
	
	private static String ACCOUNT = "account";
	private static String PASSWORD = "password";
	private static String MOBILE = "mobile";
	private static String SEND_TIME = "sendTime";
	private static String CONTENT = "content";
	private static String ACTION= "action";
	private static String EXTNO = "extno";
	private static String USER_ID = "userid";
	private static String STATUS_CODE = "statusCode:";
	
	private static String CONTENT_TEMPLATE_FQGJ = "【分期管家】";
	private static String CONTENT_TEMPLATE_JKZJ = "【借款专家】";
	private static String CONTENT_TEMPLATE_SDZZ = "【闪电周转】";
	/**
	 * Type 4 uses this signature, whatever the constant's name suggests.
	 */
	private static String CONTENT_TEMPLATE_SDZX = "【现金大人】";
	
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
	 * 现金大人
	 */
	private static Integer APP_TYPE_SDZX = 4;
	
	

	public static void main(String[] args) {
		try {
			send("13800000002", "张三（13800000001）在闪电周转欠款未还，烦请转告，如有打扰敬请谅解。详询0571-12345678", 1);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static String send(String mobile, String sendContent, Integer type) throws HttpException, IOException {
		String content = null;
		// Example: send(m, "text", 2) posts "text【借款专家】". Any type other than 1 to 4 leaves
		// content null, and that null is posted.
		if (type == APP_TYPE_FQGJ) {
			content = sendContent + CONTENT_TEMPLATE_FQGJ;
		} else if(type == APP_TYPE_JKZJ){
			content = sendContent + CONTENT_TEMPLATE_JKZJ;
		}else if(type == APP_TYPE_SDZZ){
			content = sendContent + CONTENT_TEMPLATE_SDZZ;
		}else if(type == APP_TYPE_SDZX){
			content = sendContent + CONTENT_TEMPLATE_SDZX;
		}
		// Unlike the app type, the type is not passed on; all types share one account.
		return sendContent(mobile, content);
	}

	public static String sendContent(String mobile, String content) throws HttpException, IOException {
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
		NameValuePair[] data = { new NameValuePair(USER_ID, ID), new NameValuePair(ACCOUNT, ACCOUNT_WD),
				new NameValuePair(PASSWORD, PASSWORD_WD), new NameValuePair(MOBILE, mobile),
				new NameValuePair(CONTENT, content), new NameValuePair(SEND_TIME, ""),
				new NameValuePair(ACTION,"send"), new NameValuePair(EXTNO,"") };
		// 设置Post数据
		post.setRequestBody(data);
		// 执行方法
		client.executeMethod(post);
		byte[] statusByte = post.getResponseBody();
		String statusCode = new String(statusByte, "UTF-8");
		
		// The raw response goes to standard output, not to a logger.
		System.out.println(STATUS_CODE + statusCode);
		String result = post.getResponseBodyAsString();
		
		// Example: a body of "0,accepted\n..." returns "0"; a first line with no comma is returned
		// whole.
		String[] r = result.split("\n");
		String[] s = r[0].split(",");
		return s[0];
	}

}
