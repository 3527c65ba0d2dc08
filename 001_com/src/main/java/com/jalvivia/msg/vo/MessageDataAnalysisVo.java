/*
 * Holds aggregate send statistics: integer counts of sent, succeeded, failed, not-sent and
 * confirmed messages, and rates for four of those outcomes kept as preformatted text. Nothing is
 * computed here, so the code that fills it must keep counts and rates consistent; every field
 * stays null until set.
 */
package com.jalvivia.msg.vo;

public class MessageDataAnalysisVo {

    /**
     * Integer wrappers, so an unset count is null rather than 0, and unboxing one into int
     * arithmetic would throw.
     */
    private Integer sendCount;

    private Integer sendSuccessCount;

    private Integer sendFailCount;

    private Integer nosendTotalCount;

    private Integer confirmTotalCount;

    public Integer getNosendTotalCount() {
        return nosendTotalCount;
    }

    public void setNosendTotalCount(Integer nosendTotalCount) {
        this.nosendTotalCount = nosendTotalCount;
    }

    public Integer getConfirmTotalCount() {
        return confirmTotalCount;
    }

    public void setConfirmTotalCount(Integer confirmTotalCount) {
        this.confirmTotalCount = confirmTotalCount;
    }

    /**
     * Rates are strings, so their format, such as a percent sign or the number of decimals, is
     * decided by whatever code sets them.
     */
    private String sendSuccessRate;

    private String sendFailRate;

    private String nosendRate;

    private String confirmRate;

    public String getNosendRate() {
        return nosendRate;
    }

    public void setNosendRate(String nosendRate) {
        this.nosendRate = nosendRate;
    }

    public String getConfirmRate() {
        return confirmRate;
    }

    public void setConfirmRate(String confirmRate) {
        this.confirmRate = confirmRate;
    }

    public Integer getSendCount() {
        return sendCount;
    }

    public void setSendCount(Integer sendCount) {
        this.sendCount = sendCount;
    }

    public Integer getSendSuccessCount() {
        return sendSuccessCount;
    }

    public void setSendSuccessCount(Integer sendSuccessCount) {
        this.sendSuccessCount = sendSuccessCount;
    }

    public Integer getSendFailCount() {
        return sendFailCount;
    }

    public void setSendFailCount(Integer sendFailCount) {
        this.sendFailCount = sendFailCount;
    }

    public String getSendSuccessRate() {
        return sendSuccessRate;
    }

    public void setSendSuccessRate(String sendSuccessRate) {
        this.sendSuccessRate = sendSuccessRate;
    }

    public String getSendFailRate() {
        return sendFailRate;
    }

    public void setSendFailRate(String sendFailRate) {
        this.sendFailRate = sendFailRate;
    }
}
