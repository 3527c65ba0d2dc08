/*
 * Shared static constants: a password read from a system property, invitation text, education
 * labels, ValueNamePair year levels, key prefixes, config keys, a surname list and reserved
 * company ids. One helper classifies a channel string.
 */
package com.zenvilix.helpers;

import com.zenvilix.dto.ValueNamePair;

import org.apache.commons.lang3.StringUtils;

public class Constants {
	// 百川的密码，取自系统属性 baichuan.password
	public static final String BaiChuanPassword = System.getProperty("baichuan.password");
	
	// 默认邀请文案
	public static final String MyInvitationTitle = "500管家币轻松get！多邀多得，上不封顶";
	public static final String MyInvitationMessage = "分享您的专属链接";
	
	public static final String ZhuanKeEducation = "专科";
	public static final String BenKeEducation = "本科";
	public static final String GraduateEducation = "研究生";
	public static final String DoctorEducation = "博士";
	
	/**
	 * The first four entries reuse the named constants; the fifth is a literal with no constant of
	 * its own.
	 */
	public static final String[] Educations = new String[] { ZhuanKeEducation, BenKeEducation, GraduateEducation, DoctorEducation, "其他" };
	
	public static final ValueNamePair[] CollegeEducations = new ValueNamePair[] {
		new ValueNamePair(1, "大一"),
		new ValueNamePair(2, "大二"),
		new ValueNamePair(3, "大三"),
		new ValueNamePair(4, "大四"),
	};
	
	/**
	 * Values continue from 5, after CollegeEducations' 1 to 4, so each value identifies one entry
	 * across both arrays.
	 */
	public static final ValueNamePair[] GraduateEducations = new ValueNamePair[] {
		new ValueNamePair(5, "研一"),
		new ValueNamePair(6, "研二"),
		new ValueNamePair(7, "研三")
	};
	
	public static final String NEWPAY_ADMIN_SYN_INFO = "newpay_admin_syn_info_";
	public static final String NEWPAY_ADMIN_PAY_INFO = "newpay_admin_pay_info_";
	
	public static final String LIANLIAN_PAY_INFO = "lianlian_pay_info_";
	public static final String LIANLIAN_PAY_SUCCESS = "lianlian_pay_suc_";
	public static final String LIANLIAN_PAY_SYNC = "lianlian_pay_sync_";

	public static final String EBJALIPAY_PAY_SYNC = "ebjalipay_pay_sync_";
	
	public static final Integer CACHE_ONE_MIN = 1;

	public static final String LOGIN_USER_KEY = "user_";
	public static final String DUMMY_CHECKIN = "dummyCheckin";
	
	public static final String AppSearchKeywordKey = "app.keyword";
	public static final String AppBorrowCashClosedKey = "app.borrowClosed";
	
	public static final String[] FirstNames = new String[] { "王","李","张","刘","陈","杨","黄","赵","吴","周","徐","孙","马", 
															"朱","胡","郭","何","高","林","郑","谢","罗","梁","宋","唐","许","韩",
															"冯","邓","曹","彭","曾","肖","田","董","袁","潘","于","蒋","蔡",
															"余","杜","叶","程","苏","魏","吕","丁","任","沈","姚","卢","姜","崔","钟","谭","陆","汪","范","金","石","廖","贾","夏","韦",
															"付","方","白","邹","孟","熊","秦","邱","江","尹","薛","闫","段","雷","侯","龙","史","陶","黎","贺","顾","毛","郝","龚","邵","万",
															"钱","严","覃","武","戴","莫","孔","向","汤" };
	
	public static final int MinEnrollYear = 2000;
	
	/**
	 * The ids run consecutively from 10000000L to 10000008L; a new one needs a value not already
	 * taken here.
	 */
	public static final long SinaCompanyId = 10000000L;
	public static final long MobileCompanyId = 10000001L;
	public static final long PaidUpgradeLimitCompanyId = 10000002L;
	public static final long TaobaoWapCompanyId = 10000003L;
	public static final long ReduceLimitCompanyId = 10000004L;
	
	public static final long CreditReportCompanyId = 10000005L;
	public static final long ReserveFundsCompanyId = 10000006L;
	
	public static final long EmailCompanyId = 10000007L;
	public static final long CreditCardCompanyId = 10000008L;
	
	/**
	 * A blank channel (null, empty or whitespace) gives false; otherwise the prefix check is
	 * case-sensitive, so "l01" is true while "L01" and " l01" are false. VersionUtil instead tests
	 * whether the channel contains "l" anywhere.
	 */
	public static boolean wechatUser(String channel) {
		if (StringUtils.isBlank(channel)) return false;
		return channel.startsWith("l") ? true : false;
	}
}
