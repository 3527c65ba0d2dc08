/*
 * One user's bill due on a day. It carries the Getui client and platform for the push, the
 * company, order, account and bill identifiers, and the amount and date due. Unlike Push and
 * PushData, it is not Serializable.
 */
package com.zenvilix.dto.push;

import java.math.BigInteger;
import java.util.Date;

/**
 * One unpaid bill of a user due on a given day (a row of OrderBillFqgjReaderDAO.getDailyBills).
 */
public class DailyBillPushData {

    private String clientId;

    private String appKey;

    /**
     * A primitive long, so a missing user reads as 0, while MonthlyBillPushData holds userId as a
     * nullable Long.
     */
    private long userId;

    private Long companyId;

    private String appClient;

    private Long accountId;

    /**
     * BigInteger lets ids beyond the range of long, such as unsigned 64-bit database keys, fit
     * without overflow; billId below uses the same type.
     */
    private BigInteger orderId;

    private String companyName;

    /**
     * A Float, while MonthlyBillPushData holds its sum in a Double; only a setter exists, as for
     * appKey and repaymentDate.
     */
    private Float repaymentAmount;

    private Date repaymentDate;

    private BigInteger billId;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public String getAppClient() {
        return appClient;
    }

    public void setAppClient(String appClient) {
        this.appClient = appClient;
    }

    public Long getAccountId() {
        return accountId;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public BigInteger getOrderId() {
        return orderId;
    }

    public void setOrderId(BigInteger orderId) {
        this.orderId = orderId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setRepaymentAmount(Float repaymentAmount) {
        this.repaymentAmount = repaymentAmount;
    }

    public void setRepaymentDate(Date repaymentDate) {
        this.repaymentDate = repaymentDate;
    }

    public BigInteger getBillId() {
        return billId;
    }

    public void setBillId(BigInteger billId) {
        this.billId = billId;
    }
}
