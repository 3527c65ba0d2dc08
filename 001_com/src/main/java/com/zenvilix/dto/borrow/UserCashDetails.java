/*
 * Serializable bean carrying one user's borrowing profile: the credit limit figures, identity and
 * contact data, bank card and signing details, URLs of uploaded pictures and several yes/no flags.
 * Each field is private and is read and written only through a getter and setter pair that stores
 * or returns the value exactly as given, with no checks and no link between fields. Object-typed
 * fields start as null and primitive booleans start as false, so callers must handle both
 * defaults.
 */
package com.zenvilix.dto.borrow;

import java.io.Serializable;
import java.util.Date;

public class UserCashDetails implements Serializable {

	/**
	 * Fixed serialization id: changing it makes previously serialized instances fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -6383923794985581458L;
	
	/**
	 * Float wrapper, so null means "not set" rather than zero; nothing in this class ties it to
	 * totalLimit or usedLimit.
	 */
	private Float hiddenTotalLimit;

	private Float totalLimit;

	/**
	 * Nothing here keeps usedLimit at or below totalLimit. Callers derive the remaining amount
	 * themselves, for example 5000f minus 1200f gives 3800f, and must null-check both first,
	 * because unboxing a null Float throws NullPointerException.
	 */
	private Float usedLimit;

	/**
	 * Primitive boolean, so an unset flag reads as false, unlike the Float limits above, which
	 * read as null.
	 */
	private boolean limitUpgraded;

	/**
	 * Long wrapper that stays null until set; comparing two ids with == compares references, so
	 * equals is needed.
	 */
	private Long userId;

	private String mobile;
	
	private String name;

	private String identityNo;

	private String creditCardNo;

	private String bankName;
	
	/**
	 * Date is mutable and the setter keeps the caller's reference, so changing that Date object
	 * later also changes the value seen here.
	 */
	private Date creditCardNoTs;

	private String deviceContactUrl;

	private Date deviceContactTs;

	private String identityPictureUrl;

	private String xuexinPictureUrl;

	private String qq;

	private String zmCreditInfoUrl;
	
	private String bankCardUrl;
	
	/**
	 * These boolean flags default to false on construction, and callers cannot tell "never set"
	 * from "set to false".
	 */
	private boolean sinaPayPassword;

	private boolean sinaRealName;

	private String frontUrl;

	private String reverseSideUrl;

	/**
	 * Held independently of bankCardProvince and bankCardCity below; setting one never updates the
	 * others, so callers must keep them consistent.
	 */
	private String bankCardProvinceCity;

	private String noAgree;
	
	private String yeepayIdentityid;
	
	private Date createdDate;
	
	private String companyName;
	
	private String marriageStatus;
	
	private String position;
	
	private String business;
	
	private String email;
	
	/**
	 * Integer wrapper that is null until set; code that increments it must treat null explicitly
	 * before unboxing.
	 */
	private Integer emailCount;
	
	private Long fqgjUserId;
	
	private String sinaCardId;
	
	/**
	 * 支行
	 */
	private String bankBranch;
	/**
	 * 省
	 */
	private String bankCardProvince;

	/**
	 * 市
	 */
	private String bankCardCity;
	
	/**
	 * Like the other primitive flags, this reads false until setSinaWithholdAuthorize(true) is
	 * called.
	 */
	private boolean sinaWithholdAuthorize;
	/**
	 * 银行卡预留手机号
	 */
	private String bankCardPhoneNum;
	/**
	 * 签约协议号
	 */
	private String agreeNum;
	
	/**
	 * Boolean getters use the "is" prefix, so JavaBeans introspection reports the property as
	 * sinaWithholdAuthorize; renaming the method changes that property name.
	 */
	public boolean isSinaWithholdAuthorize() {
		return sinaWithholdAuthorize;
	}

	public void setSinaWithholdAuthorize(boolean sinaWithholdAuthorize) {
		this.sinaWithholdAuthorize = sinaWithholdAuthorize;
	}

	public String getBankBranch() {
		return bankBranch;
	}

	public void setBankBranch(String bankBranch) {
		this.bankBranch = bankBranch;
	}

	public String getBankCardProvince() {
		return bankCardProvince;
	}

	public void setBankCardProvince(String bankCardProvince) {
		this.bankCardProvince = bankCardProvince;
	}

	public String getBankCardCity() {
		return bankCardCity;
	}

	public void setBankCardCity(String bankCardCity) {
		this.bankCardCity = bankCardCity;
	}

	public String getSinaCardId() {
		return sinaCardId;
	}

	public void setSinaCardId(String sinaCardId) {
		this.sinaCardId = sinaCardId;
	}

	public Long getFqgjUserId() {
		return fqgjUserId;
	}

	public void setFqgjUserId(Long fqgjUserId) {
		this.fqgjUserId = fqgjUserId;
	}

	public boolean isSinaRealName() {
		return sinaRealName;
	}

	public void setSinaRealName(boolean sinaRealName) {
		this.sinaRealName = sinaRealName;
	}

	public boolean isSinaPayPassword() {
		return sinaPayPassword;
	}

	public void setSinaPayPassword(boolean sinaPayPassword) {
		this.sinaPayPassword = sinaPayPassword;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankCardUrl() {
		return bankCardUrl;
	}

	public void setBankCardUrl(String bankCardUrl) {
		this.bankCardUrl = bankCardUrl;
	}

	public String getZmCreditInfoUrl() {
		return zmCreditInfoUrl;
	}

	public void setZmCreditInfoUrl(String zmCreditInfoUrl) {
		this.zmCreditInfoUrl = zmCreditInfoUrl;
	}

	/**
	 * May return null, because the field is a Float wrapper that no constructor or setter
	 * defaults.
	 */
	public Float getHiddenTotalLimit() {
		return hiddenTotalLimit;
	}

	public void setHiddenTotalLimit(Float hiddenTotalLimit) {
		this.hiddenTotalLimit = hiddenTotalLimit;
	}

	public Float getTotalLimit() {
		return totalLimit;
	}

	public void setTotalLimit(Float totalLimit) {
		this.totalLimit = totalLimit;
	}

	public Float getUsedLimit() {
		return usedLimit;
	}

	public void setUsedLimit(Float usedLimit) {
		this.usedLimit = usedLimit;
	}

	public boolean isLimitUpgraded() {
		return limitUpgraded;
	}

	public void setLimitUpgraded(boolean limitUpgraded) {
		this.limitUpgraded = limitUpgraded;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIdentityNo() {
		return identityNo;
	}

	public void setIdentityNo(String identityNo) {
		this.identityNo = identityNo;
	}

	public String getCreditCardNo() {
		return creditCardNo;
	}

	public void setCreditCardNo(String creditCardNo) {
		this.creditCardNo = creditCardNo;
	}

	public Date getCreditCardNoTs() {
		return creditCardNoTs;
	}

	public void setCreditCardNoTs(Date creditCardNoTs) {
		this.creditCardNoTs = creditCardNoTs;
	}

	public String getDeviceContactUrl() {
		return deviceContactUrl;
	}

	public void setDeviceContactUrl(String deviceContactUrl) {
		this.deviceContactUrl = deviceContactUrl;
	}

	public Date getDeviceContactTs() {
		return deviceContactTs;
	}

	public void setDeviceContactTs(Date deviceContactTs) {
		this.deviceContactTs = deviceContactTs;
	}

	public String getIdentityPictureUrl() {
		return identityPictureUrl;
	}

	public void setIdentityPictureUrl(String identityPictureUrl) {
		this.identityPictureUrl = identityPictureUrl;
	}

	public String getXuexinPictureUrl() {
		return xuexinPictureUrl;
	}

	public void setXuexinPictureUrl(String xuexinPictureUrl) {
		this.xuexinPictureUrl = xuexinPictureUrl;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getFrontUrl() {
		return frontUrl;
	}

	public void setFrontUrl(String frontUrl) {
		this.frontUrl = frontUrl;
	}

	public String getReverseSideUrl() {
		return reverseSideUrl;
	}

	public void setReverseSideUrl(String reverseSideUrl) {
		this.reverseSideUrl = reverseSideUrl;
	}

	public String getBankCardProvinceCity() {
		return bankCardProvinceCity;
	}

	public void setBankCardProvinceCity(String bankCardProvinceCity) {
		this.bankCardProvinceCity = bankCardProvinceCity;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getNoAgree() {
		return noAgree;
	}

	public void setNoAgree(String noAgree) {
		this.noAgree = noAgree;
	}

	/**
	 * Returns the stored Date object itself, so a caller that mutates it also alters this bean.
	 */
	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	public String getYeepayIdentityid() {
		return yeepayIdentityid;
	}

	public void setYeepayIdentityid(String yeepayIdentityid) {
		this.yeepayIdentityid = yeepayIdentityid;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getMarriageStatus() {
		return marriageStatus;
	}

	public void setMarriageStatus(String marriageStatus) {
		this.marriageStatus = marriageStatus;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getBusiness() {
		return business;
	}

	public void setBusiness(String business) {
		this.business = business;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public Integer getEmailCount() {
		return emailCount;
	}

	/**
	 * Accepts null, which returns the count to the same state as a freshly created bean.
	 */
	public void setEmailCount(Integer emailCount) {
		this.emailCount = emailCount;
	}

	public String getBankCardPhoneNum() {
		return bankCardPhoneNum;
	}

	public void setBankCardPhoneNum(String bankCardPhoneNum) {
		this.bankCardPhoneNum = bankCardPhoneNum;
	}

	public String getAgreeNum() {
		return agreeNum;
	}

	public void setAgreeNum(String agreeNum) {
		this.agreeNum = agreeNum;
	}

}
