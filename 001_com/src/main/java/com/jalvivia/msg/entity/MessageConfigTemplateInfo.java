/*
 * Ties one local message template to the provider that hosts it, keeping the text to send, the
 * provider-side template id and the names of the parts to substitute.
 */
package com.jalvivia.msg.entity;

import java.io.Serializable;

/**
 * 
 * 信息配置的模版信息
 *
 */
public class MessageConfigTemplateInfo implements Serializable{

	private static final long serialVersionUID = 6066151811857860204L;
	/**
	 * 模版ID
	 */
	private Integer msgTmpId;
	
	/**
	 * 消息类型
	 * 1.推送
	 * 2.短信
	 * 3.应用内信息
	 */
	private Integer msgType;
	
	/**
	 * 内容
	 */
	private String content;

	/**
	 * 云服务内容ID
	 */
	private String thirdTmpId;

	/**
	 * 服务商Code
	 */
	private String servicerCode;

	/**
	 * 可动态替换需要替换的
	 * 以","隔开
	 */
	private String repalceList;
	public Integer getMsgTmpId() {
		return msgTmpId;
	}
	public void setMsgTmpId(Integer msgTmpId) {
		this.msgTmpId = msgTmpId;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getThirdTmpId() {
		return thirdTmpId;
	}
	public void setThirdTmpId(String thirdTmpId) {
		this.thirdTmpId = thirdTmpId;
	}
	public String getServicerCode() {
		return servicerCode;
	}
	public void setServicerCode(String servicerCode) {
		this.servicerCode = servicerCode;
	}
	/**
	 * Returned exactly as stored, as one string; splitting it into names is left to the caller.
	 */
	public String getRepalceList() {
		return repalceList;
	}
	public void setRepalceList(String repalceList) {
		this.repalceList = repalceList;
	}
	public Integer getMsgType() {
		return msgType;
	}
	/**
	 * msgType is an Integer code here, while TemplateFullInfo and SmsMsgTemplateInfo keep their
	 * msgType as a String.
	 */
	public void setMsgType(Integer msgType) {
		this.msgType = msgType;
	}
}
