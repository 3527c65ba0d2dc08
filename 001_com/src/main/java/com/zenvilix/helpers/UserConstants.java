/*
 * Holds check-in point amounts and messages, profile-task labels, and two methods that turn a loan
 * bill's status, amount and dates into a user-facing sentence. Both methods compare the int status
 * against BorrowBill.BillStatus values in turn and return null when none match.
 */
package com.zenvilix.helpers;

import com.zenvilix.dto.BorrowBill;
import com.zenvilix.dto.user.Task;

import java.util.Date;

import org.apache.commons.lang3.time.FastDateFormat;

public class UserConstants {
	public static final String CRAWLER_KEY = "crawler_";
	
	/**
	 * FastDateFormat is thread-safe, so one static instance can serve concurrent callers; the
	 * pattern zero-pads, giving e.g. "03月05日".
	 */
	private static final FastDateFormat MDDateFormatter = FastDateFormat.getInstance("MM月dd日");
	
	// 签到积分
	public static final int[] CheckInScores = new int[] { 5, 7, 9, 11, 13, 15, 20 };
	/**
	 * Entry i is shown after day i+1 and names tomorrow's score CheckInScores[i+1]: entry 0
	 * mentions 7, which is CheckInScores[1]. The last entry announces a restart instead.
	 */
	public static final String[] CheckInMessages = new String[] { "签到第1天，明日签到7管家币get", 
																  "已连续签到2天，明日签到9管家币get", 
																  "已连续签到3天，明日签到11管家币get", 
																  "已连续签到4天，明日签到13管家币get", 
																  "已连续签到5天，明日签到15管家币get", 
																  "已连续签到6天，明日签到20管家币get",
																  "已连续签到7天，明日从头开始" };
	
	/**
	 * Same order as CheckInMessages with tomorrow's number wrapped in a red font tag, except that
	 * the last entry names 7 rather than a restart.
	 */
	public static final String[] DisplayedCheckInMessages = new String[] { "签到第1天，明日签到<font color='red'>7</font>管家币get", 
															  "已连续签到2天，明日签到<font color='red'>9</font>管家币get", 
															  "已连续签到3天，明日签到<font color='red'>11</font>管家币get", 
															  "已连续签到4天，明日签到<font color='red'>13</font>管家币get", 
															  "已连续签到5天，明日签到<font color='red'>15</font>管家币get", 
															  "已连续签到6天，明日签到<font color='red'>20</font>管家币get",
															  "已连续签到7天，明日签到<font color='red'>7</font>管家币get" };
	
	/**
	 * The sums match the task totals below: students 10+10+10+10+20+20+30 = 110 and workers
	 * 10+10+20+30 = 70. The array lengths match StudentMaxFields and WorkerMaxFields.
	 */
	public static final int[] StudentScores = new int[] { 10, 10, 10, 10, 20, 20, 30 };
	public static final int[] WorkerScores = new int[] { 10, 10, 20, 30 };
	
	public static final int StudentMaxFields = 7;
	public static final int WorkerMaxFields = 4;
	
	public static final Task WorkerCompleteInfoTask = new Task("完善资料得管家币", 70, "userInfo", null);
	public static final Task StudentCompleteInfoTask = new Task("完善资料得管家币", 110, "userInfo", null);
	
	public static final String AddSchool = "添加学校";
	public static final String BindMobile = "绑定手机";
	
	public static final String AddNickname = "添加昵称";
	public static final String AddEnrollYear = "添加入学年份";
	public static final String AddEducation = "添加学历";
	public static final String AddHeadshotUrl = "添加头像";
	public static final String AddGender = "添加性别";
	public static final String AddName = "添加姓名";
	public static final String AddIdentity = "添加身份证";
	
	/**
	 * %.0f rounds the amount, so 1500.6 prints as 1501. repaymentDate is formatted only for
	 * Transferred.
	 */
	public static String getBorrowCashInfo(float capital, int billStatus, Date repaymentDate) {
		String borrowInfo = null;

		if (billStatus == BorrowBill.BillStatus.New.getValue()) {
			borrowInfo = String.format("您的%.0f元借款申请正在审核中", capital);
		} else if (billStatus == BorrowBill.BillStatus.Rejected.getValue()) {
			borrowInfo = String.format("您的%.0f元借款申请未通过审核，请保持优秀的信贷记录", capital);
		} else if (billStatus == BorrowBill.BillStatus.Verified.getValue()) {
			borrowInfo = String.format("您的%.0f元借款申请已通过审核，将于1个工作日内放款", capital);
		} else if (billStatus == BorrowBill.BillStatus.Transferred.getValue()) {
			borrowInfo = String.format("您的%.0f元借款已发放至银行账户，请于%s前还款", capital, MDDateFormatter.format(repaymentDate));
		}

		return borrowInfo;
	}
	
	/**
	 * %s prints the float through Float.toString, so 1500 shows as "1500.0". Transferred reports
	 * only the repayment date, and Repaid gives a fixed sentence.
	 */
	public static String getHelpRepayInfo(float capital, int billStatus, Date borrowDate, Date repaymentDate) {
		String borrowInfo = null;

		if (billStatus == BorrowBill.BillStatus.New.getValue()) {
			borrowInfo = String.format("您的%s元借款申请正在审核中", capital);
		} else if (billStatus == BorrowBill.BillStatus.Rejected.getValue()) {
			borrowInfo = String.format("您的%s元借款申请未通过审核，请保持优秀的信贷记录", capital);
		} else if (billStatus == BorrowBill.BillStatus.Verified.getValue()) {
			borrowInfo = String.format("您的%s元借款申请已通过审核，将于1个工作日内放款", capital);
		} else if (billStatus == BorrowBill.BillStatus.Transferred.getValue()) {
			borrowInfo = String.format("已打款至您的银行卡，记得%s去还款哦", MDDateFormatter.format(repaymentDate));
		} else if (billStatus == BorrowBill.BillStatus.Rejected.getValue()) {
			borrowInfo = "您的代付申请未通过审核";
		} else if (billStatus == BorrowBill.BillStatus.Repaid.getValue()) {
			borrowInfo = "您的代付金额已还清";
		}

		return borrowInfo;
	}
}
