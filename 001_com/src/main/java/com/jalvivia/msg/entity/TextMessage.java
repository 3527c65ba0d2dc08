/*
 * Builds the JSON body for a plain-text robot message: for the text hi, toJsonString gives msgtype
 * = text and text = {content: hi}.
 */
package com.jalvivia.msg.entity;

import com.alibaba.fastjson.JSONObject;

/**
 * 钉钉机器人文本消息
 */
public class TextMessage implements Message {

	private String text;

	public TextMessage(String text) {
		this.text = text;
	}

	@Override
	public String toJsonString() {
		JSONObject content = new JSONObject();
		content.put("content", text);
		JSONObject json = new JSONObject();
		json.put("msgtype", "text");
		json.put("text", content);
		return json.toJSONString();
	}
}
