/*
 * Describes one provider channel inside a MessageConfigInfo, with its rank and interface address,
 * as a plain mutable bean whose setters return void.
 */
package com.jalvivia.msg.entity;

import java.io.Serializable;

public class MessageConfigLinkInfo implements Serializable{
	
	private static final long serialVersionUID = -3212558383976481349L;
	/**
	 * 服务商Code
	 */
	private String servicerCode;
	
	/**
	 * 服务商名称
	 */
	private String servicerName;
	/**
	 * 标识
	 */
	private String linkInfo;
	/**
	 * 顺序
	 */
	private Integer rank;
	/**
	 * 接口地址
	 */
	private String interfaceUrl;
	public String getServicerCode() {
		return servicerCode;
	}
	public void setServicerCode(String servicerCode) {
		this.servicerCode = servicerCode;
	}
	public String getLinkInfo() {
		return linkInfo;
	}
	public void setLinkInfo(String linkInfo) {
		this.linkInfo = linkInfo;
	}
	/**
	 * rank is a nullable Integer, and nothing here sorts by it or checks it.
	 */
	public Integer getRank() {
		return rank;
	}
	public void setRank(Integer rank) {
		this.rank = rank;
	}
	public String getInterfaceUrl() {
		return interfaceUrl;
	}
	public void setInterfaceUrl(String interfaceUrl) {
		this.interfaceUrl = interfaceUrl;
	}
	/**
	 * Static accessor that returns the class's fixed serialization version, not data belonging to
	 * an instance.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	public String getServicerName() {
		return servicerName;
	}
	public void setServicerName(String servicerName) {
		this.servicerName = servicerName;
	}


}
