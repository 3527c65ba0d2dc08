/*
 * Records the outcome of one push send, together with the template, message text and business and
 * user codes it belongs to. The success flag has two getter names and two setter names over one
 * field. The client and task id setters return void while the others return this, so a chained
 * call cannot include those two.
 */
package com.jalvivia.msg.entity;

import java.io.Serializable;

public class JPushResult implements Serializable
{
	private static final long serialVersionUID = 7510141484616860637L;
	/**
	 * A Long here, while MessageConfigTemplateInfo and TemplateFullInfo keep msgTmpId as an
	 * Integer.
	 */
	private  Long msgTmpId;
	private String clientId;
	private Long bizMsgId;// 业务

	private String taskId;
	/**
	 * 信息标题
	 */
	private String title;
	/**
	 * 信息内容
	 */
	private String content;

	/**
	 * 标识对应业务功能
	 */
	private String bizCode;
	/**
	 * 使用者Code
	 */
	private String userCode;

	// 是否成功
	private Boolean isSuccess;

	public String getClientId()
	{
		return clientId;
	}

	public void setClientId(String clientId)
	{
		this.clientId = clientId;
	}

	public String getTaskId()
	{
		return taskId;
	}

	public void setTaskId(String taskId)
	{
		this.taskId = taskId;
	}

	/**
	 * Reads the same field as getSuccess, and both setIsSuccess and setSuccess write it, so a
	 * value set through either pair is seen through the other. It is null until set.
	 */
	public Boolean getIsSuccess()
	{
		return isSuccess;
	}

	public Long getBizMsgId() {
		return bizMsgId;
	}

	public JPushResult setBizMsgId(Long bizMsgId) {
		this.bizMsgId = bizMsgId;
		return this;
	}
	public Long getMsgTmpId() {
		return msgTmpId;
	}

	public JPushResult setMsgTmpId(Long msgTmpId) {
		this.msgTmpId = msgTmpId;
		return this;
	}

	public String getContent() {
		return content;
	}

	public JPushResult setContent(String content) {
		this.content = content;
		return this;
	}

	public String getBizCode() {
		return bizCode;
	}

	public JPushResult setBizCode(String bizCode) {
		this.bizCode = bizCode;
		return this;
	}

	public String getTitle() {
		return title;
	}

	public JPushResult setTitle(String title) {
		this.title = title;
		return this;
	}

	public String getUserCode() {
		return userCode;
	}

	public JPushResult setUserCode(String userCode) {
		this.userCode = userCode;
		return this;
	}

	public Boolean getSuccess() {
		return isSuccess;
	}

	public JPushResult setSuccess(Boolean success) {
		isSuccess = success;
		return this;
	}

	public void setIsSuccess(Boolean isSuccess)
	{
		this.isSuccess = isSuccess;
	}

}
