/*
 * Flat bean that describes one SMS template together with its app, business function, provider,
 * send rule and channel, as display names and Long ids. Every setter returns void and stores its
 * value without validation, and each id stays null until it is set. The record is filled field by
 * field; no constructor or builder sets several fields together.
 */
package com.jalvivia.msg.entity;

import java.util.Date;

public class SmsMsgTemplateInfo {

	private String appName;

	private String bizFunctionDesc;

	private String serviceName;

	private String messageTemplateDesc;

	private String sendRuleName;

	/**
	 * An Integer flag whose values this class does not define; it is null when unset, so unboxing
	 * it to int would throw a NullPointerException.
	 */
	private Integer sendFlag;

	/**
	 * A nullable Integer; nothing in this class orders records by it.
	 */
	private Integer rank;
	
	private Long businessRefId;

	/**
	 * The ids here are Long, while the other entities keep appId and msgTmpId as Integer, so
	 * converting between them needs explicit conversion.
	 */
	private Long appId;
	private Long bizFunctionId;
	private Long appServicerId;
	private Long messageTemplateId;
	private Long businessTypeId;
	private Long sendRuleId;
	/**
	 * The template's SMS category as text (SmsTypeEnum), not a numeric message type code.
	 */
	private String msgType;
	private String ruleRemark;
	private Date lastUpdateTime;
	/**
	 * Rule status is text here, while BizFuncFullInfo keeps status as an Integer where 0 means
	 * invalid and 1 means valid, so the two cannot be compared directly.
	 */
	private String ruleStatus;
	/**
	 * Plain text, stored as given without any check on its format or length.
	 */
	private String sign;
	private String channelName;

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getRuleRemark() {
		return ruleRemark;
	}

	public void setRuleRemark(String ruleRemark) {
		this.ruleRemark = ruleRemark;
	}

	public Date getLastUpdateTime() {
		return lastUpdateTime;
	}

	/**
	 * The setter keeps the caller's Date reference and the getter returns that same reference, so
	 * changing that Date later also changes this record.
	 */
	public void setLastUpdateTime(Date lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public String getRuleStatus() {
		return ruleStatus;
	}

	public void setRuleStatus(String ruleStatus) {
		this.ruleStatus = ruleStatus;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public Long getAppId() {
		return appId;
	}

	public void setAppId(Long appId) {
		this.appId = appId;
	}

	public Long getBizFunctionId() {
		return bizFunctionId;
	}

	public void setBizFunctionId(Long bizFunctionId) {
		this.bizFunctionId = bizFunctionId;
	}

	public Long getAppServicerId() {
		return appServicerId;
	}

	public void setAppServicerId(Long appServicerId) {
		this.appServicerId = appServicerId;
	}

	public Long getMessageTemplateId() {
		return messageTemplateId;
	}

	public void setMessageTemplateId(Long messageTemplateId) {
		this.messageTemplateId = messageTemplateId;
	}

	public Long getBusinessTypeId() {
		return businessTypeId;
	}

	public void setBusinessTypeId(Long businessTypeId) {
		this.businessTypeId = businessTypeId;
	}

	public Long getSendRuleId() {
		return sendRuleId;
	}

	public void setSendRuleId(Long sendRuleId) {
		this.sendRuleId = sendRuleId;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getBizFunctionDesc() {
		return bizFunctionDesc;
	}

	public void setBizFunctionDesc(String bizFunctionDesc) {
		this.bizFunctionDesc = bizFunctionDesc;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getMessageTemplateDesc() {
		return messageTemplateDesc;
	}

	public void setMessageTemplateDesc(String messageTemplateDesc) {
		this.messageTemplateDesc = messageTemplateDesc;
	}

	public String getSendRuleName() {
		return sendRuleName;
	}

	public void setSendRuleName(String sendRuleName) {
		this.sendRuleName = sendRuleName;
	}

	public Integer getSendFlag() {
		return sendFlag;
	}

	public void setSendFlag(Integer sendFlag) {
		this.sendFlag = sendFlag;
	}

	public Long getBusinessRefId() {
		return businessRefId;
	}

	public void setBusinessRefId(Long businessRefId) {
		this.businessRefId = businessRefId;
	}

	public Integer getRank() {
		return rank;
	}

	public void setRank(Integer rank) {
		this.rank = rank;
	}

	

}
