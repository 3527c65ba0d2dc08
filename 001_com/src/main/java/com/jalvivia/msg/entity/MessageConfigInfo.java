/*
 * Groups the configuration of one business function: the owning app with its name and signature,
 * its provider channel entries and its message template entries. The two lists are stored and
 * returned as the same references, so changing a list returned by a getter changes this object.
 * Both lists stay null until they are set. Every setter returns void.
 */
package com.jalvivia.msg.entity;

import java.io.Serializable;
import java.util.List;

public class MessageConfigInfo implements Serializable {

	private static final long serialVersionUID = 2908808739137663719L;
	
	/**
	 * 标识对应业务功能
	 */
	private String bizCode;
	/**
	 * 标识对应业务功能
	 */
	private String bizName;
	/**
	 * 应用ID
	 */
	private Integer appId;
	/**
	 * app名称
	 */
	private String appName;
	/**
	 * app签名
	 */
	private String appSign;
	/**
	 * 渠道信息类
	 */
	List<MessageConfigLinkInfo> linkInfos ;
	/**
	 * 模版信息类
	 */
	List<MessageConfigTemplateInfo> templateInfos ;



	public String getBizCode() {
		return bizCode;
	}

	public void setBizCode(String bizCode) {
		this.bizCode = bizCode;
	}

	public Integer getAppId() {
		return appId;
	}

	public void setAppId(Integer appId) {
		this.appId = appId;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public List<MessageConfigLinkInfo> getLinkInfos() {
		return linkInfos;
	}

	/**
	 * Keeps the given reference without copying it, and null is accepted.
	 */
	public void setLinkInfos(List<MessageConfigLinkInfo> linkInfos) {
		this.linkInfos = linkInfos;
	}

	public List<MessageConfigTemplateInfo> getTemplateInfos() {
		return templateInfos;
	}

	/**
	 * Template entries are kept apart from the channel list; this class does not link an entry to
	 * a channel. Both MessageConfigTemplateInfo and MessageConfigLinkInfo carry a servicerCode.
	 */
	public void setTemplateInfos(List<MessageConfigTemplateInfo> templateInfos) {
		this.templateInfos = templateInfos;
	}

	public String getAppSign() {
		return appSign;
	}

	public void setAppSign(String appSign) {
		this.appSign = appSign;
	}

	public String getBizName() {
		return bizName;
	}

	public void setBizName(String bizName) {
		this.bizName = bizName;
	}
}
