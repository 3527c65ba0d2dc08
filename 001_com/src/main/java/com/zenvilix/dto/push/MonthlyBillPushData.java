/*
 * One user's total due this month, with the Getui client and platform to push it to; appKey can be
 * set, but this class has no getter for it.
 */
package com.zenvilix.dto.push;

/**
 * A user's unpaid bills due this month, summed (a row of OrderBillFqgjReaderDAO.getMonthlyBills).
 */
public class MonthlyBillPushData {

    private Long userId;

    private String clientId;

    private String appKey;

    /**
     * A Double holding the sum, wider than the Float per-bill amount in DailyBillPushData.
     */
    private Double repaymentAmount;

    private String appClient;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public Double getRepaymentAmount() {
        return repaymentAmount;
    }

    public void setRepaymentAmount(Double repaymentAmount) {
        this.repaymentAmount = repaymentAmount;
    }

    public String getAppClient() {
        return appClient;
    }

    public void setAppClient(String appClient) {
        this.appClient = appClient;
    }
}
