/*
 * Carries one loan bill's data as a serializable bean: amounts, fees, dates, counters, coupon and
 * channel fields. Status and type are stored as plain int codes, and the nested BillStatus and
 * BillType enums turn those codes into named constants with Chinese display names. The setters
 * store values exactly as given, with no validation or cross-field checks. The one computed value
 * is getTotalFee, which adds three fee fields together.
 */
package com.zenvilix.dto;

import com.zenvilix.dto.borrow.BorrowCashPeriod;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BorrowBill implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized bills readable across rebuilds, as long as the
     * field layout stays compatible.
     */
    private static final long serialVersionUID = -6924348654154357936L;

    /**
     * The codes do not follow declaration order: New is -5 and is declared after NoBill at -1, and
     * the declared codes skip 0. Reverse lookup always goes through the value map, never through
     * ordinal().
     */
    public enum BillStatus {
		Depository(-16, "存管订单，不走正常流程"),
		Closed(-15, "关闭"),
		SelftimerVerifing(-4, "持证自拍审核"),
		SoundRecordingVerifing(-3, "录音审核"),
		BadDebt(-2, "坏账"),
		NoBill(-1, "没有借过"),
		New(-5, "审核中"),
		Verified(1, "放款中"),
		Rejected(2, "已拒绝"),
		Transferred(3, "待还款"),
		Repaid(4, "已还清"),
		ReasonMsg(5, "添加备注"),
		RejectedTry(6, "拒绝(尝试)"),
		RejectedHardWorking(7, "拒绝(努力)"),
		Paid(8, "已打款未到账"),
		reduction(9, "还原到打款列表");
		
		/**
		 * The static block fills this map once, after every constant exists, keyed by the int
		 * code. If two constants ever shared a code, the later one would silently replace the
		 * earlier one.
		 */
		private static final Map<Integer, BillStatus> BillStatusValueMap = new HashMap<Integer, BillStatus>();
		static {
			for (BillStatus value : BillStatus.values()) {
				BillStatusValueMap.put(value.getValue(), value);
			}
		}
		
		private final int value;
		
		private final String name;
		
		BillStatus(int value, String name) {
			this.value = value;
			this.name = name;
		}
		
		public int getValue() {
			return this.value;
		}
		
		public String getName() {
			return this.name;
		}
		
		/**
		 * An unknown code returns null rather than throwing. For example, getBillStatus(-5) gives
		 * New, while getBillStatus(0) gives null because no constant uses 0.
		 */
		public static BillStatus getBillStatus(int value) {
			return BillStatusValueMap.get(value);
		}
	}
	
	/**
	 * 订单类型：现金大人|闪电周转
	 */
	public enum BillType {
		
		TurnOver(1, "闪电周转"),
		HelpRepay(2, "现金大人");
		
		private final int value;
		private final String name;
		
		BillType(int value, String name) {
			this.value = value;
			this.name = name;
		}
		
		public int getValue() {
			return this.value;
		}
		
		public String getName() {
			return this.name;
		}
		
		/**
		 * Unlike BillStatus, this lookup is a hand-written switch, so any new BillType constant
		 * also needs its own case here. Any value other than 1 or 2 returns null.
		 */
		public static BillType getBillType(int value) {
			switch (value) {
			case 1:
				return TurnOver;
			case 2:
				return HelpRepay;
			default:
				return null;
			}
		}
		
	}
	
	private Long borrowBillId;
	
	private String borrowNo;
	
	private String name;
	
	/**
	 * Holds a BillType code (1 or 2); convert it with BillType.getBillType, which returns null for
	 * any other value.
	 */
	private int billType;
	
	private double capital;
	
	private Date createdDate;
	
	/**
	 * Holds a BillStatus code; BillStatus.getBillStatus turns it back into a constant, or into
	 * null when the code is unknown.
	 */
	private int billStatus;// types: billStatus 
	
	private String billState;// 账单类型
	
	private Date repaymentDate;//约定还款日期
	
	private Double serviceFee;//服务费
	
	private Double lateFee;//滞纳金
	
	/**
	 * Nothing in this class derives this value from serviceFee and lateFee; callers must set it
	 * themselves.
	 */
	private Double repaymentAmount;//当前需要打款多少。服务费 + 滞纳金
	
	private Double paidAmount;//已经打款多少
	
	private Long userId;
	
	private int repaymentDays;//剩余多少天还款。<0表示逾期多少天
	
	private double deductCouponValue; //抵扣的优惠券价值
	
	private double deductAmount; //抵扣
	
	private String msg; //活动信息
	
	private String borrowBillName; //账单名称
	
	private int payChannel; //打款渠道
	
	private Long userCouponId;//优惠券ID
	
	private Date actualRepaymentDate;//实际还款时间
	
	private Double lateFeeRatio;//滞纳金比率
	
	private Double lateServiceFee; //滞纳金返利金额
	
	private int totalMonths;//总期数
	
	private int period;//当期期数
	
	private double totalCapital; //总额
	
	/**
	 * This flag is kept apart from paidAmount, and no code here keeps the two consistent.
	 */
	private boolean paid;  //是否已打款
	
	private double managementFee;//账户管理费
	
	private double verifyCreditFee;//资质审核费
	
	/**
	 * The setter keeps the caller's array reference itself, so later changes to that array show
	 * through this bill.
	 */
	private int[] payChannels; //支持的打款渠道
	
	private int paidChannel; //已打款的渠道
	
	private boolean disableDeduct;
	
	private BorrowCashPeriod[] reborrowCashPeriod;
	
	/**
	 * Because the accessors are named isUpgradeCapital and setUpgradeCapital, JavaBeans tools see
	 * the property as upgradeCapital, not isUpgradeCapital.
	 */
	private boolean isUpgradeCapital;
	
	private double realCapital;//申请借多少


	public double getRealCapital() {
		return realCapital;
	}

	public void setRealCapital(double realCapital) {
		this.realCapital = realCapital;
	}

	public boolean isUpgradeCapital() {
		return isUpgradeCapital;
	}

	public void setUpgradeCapital(boolean isUpgradeCapital) {
		this.isUpgradeCapital = isUpgradeCapital;
	}

	public boolean isDisableDeduct() {
		return disableDeduct;
	}

	public void setDisableDeduct(boolean disableDeduct) {
		this.disableDeduct = disableDeduct;
	}

	public BorrowCashPeriod[] getReborrowCashPeriod() {
		return reborrowCashPeriod;
	}

	public void setReborrowCashPeriod(BorrowCashPeriod[] reborrowCashPeriod) {
		this.reborrowCashPeriod = reborrowCashPeriod;
	}

	public int getPaidChannel() {
		return paidChannel;
	}

	public void setPaidChannel(int paidChannel) {
		this.paidChannel = paidChannel;
	}

	public int[] getPayChannels() {
		return payChannels;
	}

	public void setPayChannels(int[] payChannels) {
		this.payChannels = payChannels;
	}

	public double getManagementFee() {
		return managementFee;
	}

	public void setManagementFee(double managementFee) {
		this.managementFee = managementFee;
	}

	public double getVerifyCreditFee() {
		return verifyCreditFee;
	}

	public void setVerifyCreditFee(double verifyCreditFee) {
		this.verifyCreditFee = verifyCreditFee;
	}

	public Double getLateServiceFee() {
		return lateServiceFee;
	}

	public void setLateServiceFee(Double lateServiceFee) {
		this.lateServiceFee = lateServiceFee;
	}

	public boolean isPaid() {
		return paid;
	}

	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public double getTotalCapital() {
		return totalCapital;
	}

	public void setTotalCapital(double totalCapital) {
		this.totalCapital = totalCapital;
	}

	public int getTotalMonths() {
		return totalMonths;
	}

	public void setTotalMonths(int totalMonths) {
		this.totalMonths = totalMonths;
	}

	public int getPeriod() {
		return period;
	}

	public void setPeriod(int period) {
		this.period = period;
	}

	public Date getActualRepaymentDate() {
		return actualRepaymentDate;
	}

	public void setActualRepaymentDate(Date actualRepaymentDate) {
		this.actualRepaymentDate = actualRepaymentDate;
	}

	public Double getLateFeeRatio() {
		return lateFeeRatio;
	}

	public void setLateFeeRatio(Double lateFeeRatio) {
		this.lateFeeRatio = lateFeeRatio;
	}

	public Long getUserCouponId() {
		return userCouponId;
	}

	public void setUserCouponId(Long userCouponId) {
		this.userCouponId = userCouponId;
	}

	public String getBorrowBillName() {
		return borrowBillName;
	}

	public void setBorrowBillName(String borrowBillName) {
		this.borrowBillName = borrowBillName;
	}

	public double getDeductCouponValue() {
		return deductCouponValue;
	}

	public void setDeductCouponValue(double deductCouponValue) {
		this.deductCouponValue = deductCouponValue;
	}

	public double getDeductAmount() {
		return deductAmount;
	}

	public void setDeductAmount(double deductAmount) {
		this.deductAmount = deductAmount;
	}

	public void setPaidAmount(Double paidAmount) {
		this.paidAmount = paidAmount;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getRepaymentDays() {
		return repaymentDays;
	}

	public void setRepaymentDays(int repaymentDays) {
		this.repaymentDays = repaymentDays;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Double getServiceFee() {
		return serviceFee;
	}

	public void setServiceFee(Double serviceFee) {
		this.serviceFee = serviceFee;
	}

	public Double getLateFee() {
		return lateFee;
	}

	public void setLateFee(Double lateFee) {
		this.lateFee = lateFee;
	}

	public Double getRepaymentAmount() {
		return repaymentAmount;
	}

	public void setRepaymentAmount(Double repaymentAmount) {
		this.repaymentAmount = repaymentAmount;
	}

	public Long getBorrowBillId() {
		return borrowBillId;
	}

	public void setBorrowBillId(Long borrowBillId) {
		this.borrowBillId = borrowBillId;
	}

	public double getCapital() {
		return capital;
	}

	public void setCapital(double capital) {
		this.capital = capital;
	}

	public int getBillStatus() {
		return billStatus;
	}

	public void setBillStatus(int billStatus) {
		this.billStatus = billStatus;
	}

	public Date getRepaymentDate() {
		return repaymentDate;
	}

	public void setRepaymentDate(Date repaymentDate) {
		this.repaymentDate = repaymentDate;
	}

	public Double getPaidAmount() {
		return paidAmount;
	}

	public String getBorrowNo() {
		return borrowNo;
	}

	public void setBorrowNo(String borrowNo) {
		this.borrowNo = borrowNo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	public int getBillType() {
		return billType;
	}

	public void setBillType(int billType) {
		this.billType = billType;
	}

	public String getBillState() {
		return billState;
	}

	public void setBillState(String billState) {
		this.billState = billState;
	}
	
	public int getPayChannel() {
		return payChannel;
	}

	public void setPayChannel(int payChannel) {
		this.payChannel = payChannel;
	}
	
	/**
	 * Adds managementFee, verifyCreditFee and serviceFee; lateFee and lateServiceFee are left out.
	 * For example, 10.0 + 5.0 + 20.0 gives 35.0. serviceFee is a boxed Double that gets unboxed
	 * here, so a null serviceFee makes this call throw NullPointerException.
	 */
	public Double getTotalFee() {
		return this.getManagementFee() + 
			   this.getVerifyCreditFee() +
			   this.getServiceFee();
	}

}
