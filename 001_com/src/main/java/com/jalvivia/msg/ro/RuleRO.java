/*
 * Holds one rule item. The start and end times are plain strings that nothing here parses or
 * compares, so the class never checks that start precedes end. A null limitNum leaves the daily
 * count unrestricted.
 */
package com.jalvivia.msg.ro;

import java.io.Serializable;

/**
 * 一条发送规则，取自 send_rule.rule_content 的一项：允许发送的时间段(HH:mm)，
 * limitNum 不为空时同一手机号在同一业务code下一天最多发送的条数
 */
public class RuleRO implements Serializable {

    private static final long serialVersionUID = 2207843905158237315L;

    private String startTime;

    private String endTime;

    private Integer limitNum;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Integer getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(Integer limitNum) {
        this.limitNum = limitNum;
    }
}
