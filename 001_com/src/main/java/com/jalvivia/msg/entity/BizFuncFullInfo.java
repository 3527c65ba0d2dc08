/*
 * Holds one business function joined with the id, name and code of its application, plus a status
 * flag and a description. Every setter returns this, so a record can be filled in one chained
 * expression such as new BizFuncFullInfo().setBizId(1).setBizCode(code).
 */
package com.jalvivia.msg.entity;

/**
 * 业务标识相关信息对象
 */
public class BizFuncFullInfo extends BaseEntity {
    
	/**
	 * This is an Integer here, while TemplateFullInfo keeps bizId as a String, so copying ids
	 * between the two needs a conversion.
	 */
	private Integer bizId;
    /**
     * 标识代码
     */
    private String bizCode;
    /**
     * 应用Id
     */
    private Integer appId;
    /**
     * 应用名称
     */
    private String appName;
    /**
     * 应用code
     */
    private String appCode;
    /**
     * 标识对应功能名称
     */
    private String bizName;
    
    /**
     * 状态：0无效，1有效
     */
    private Integer status;
    
    /**
     * 描述信息
     */
    private String descInfo;

	public Integer getBizId() {
		return bizId;
	}

	public BizFuncFullInfo setBizId(Integer bizId) {
		this.bizId = bizId;
		return this;
	}

	public String getBizCode() {
		return bizCode;
	}

	public BizFuncFullInfo setBizCode(String bizCode) {
		this.bizCode = bizCode;
		return this;
	}

	public Integer getAppId() {
		return appId;
	}

	public BizFuncFullInfo setAppId(Integer appId) {
		this.appId = appId;
		return this;
	}

	public String getAppName() {
		return appName;
	}

	public BizFuncFullInfo setAppName(String appName) {
		this.appName = appName;
		return this;
	}

	public String getAppCode() {
		return appCode;
	}

	public BizFuncFullInfo setAppCode(String appCode) {
		this.appCode = appCode;
		return this;
	}

	public String getBizName() {
		return bizName;
	}

	public BizFuncFullInfo setBizName(String bizName) {
		this.bizName = bizName;
		return this;
	}

	public Integer getStatus() {
		return status;
	}

	/**
	 * Only 0 and 1 are documented, but the setter checks no range, so any Integer, including null,
	 * is stored as given.
	 */
	public BizFuncFullInfo setStatus(Integer status) {
		this.status = status;
		return this;
	}

	public String getDescInfo() {
		return descInfo;
	}

	public BizFuncFullInfo setDescInfo(String descInfo) {
		this.descInfo = descInfo;
		return this;
	}

    
}
