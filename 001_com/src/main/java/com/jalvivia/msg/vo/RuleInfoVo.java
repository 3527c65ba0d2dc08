/*
 * Holds a send rule and checks it before creation. validate reads appId, sendRuleName and
 * ruleContentList, parses each window's start and end with parseTime, and throws an
 * ApplicationException at the first failure. ruleContent, the JSON form of the list, is not
 * examined by validate, so the list has to be filled before validate is called.
 */
package com.jalvivia.msg.vo;

import com.jalvivia.exception.common.ApplicationException;
import com.jalvivia.msg.common.ParamObjects;
import com.jalvivia.msg.entity.BaseEntity;

import java.io.Serializable;
import java.time.LocalTime;
import java.time.format.DateTimeParseException;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

/**
 * 发送规则(send_rule)；规则内容是允许发送的时间段列表，以JSON数组存于 rule_content
 */
public class RuleInfoVo extends BaseEntity implements ParamObjects {

    private Long ruleId;

    private Long appId;

    private String appName;

    private String sendRuleName;

    /**
     * ruleContentList 的JSON
     */
    private String ruleContent;

    /**
     * The parsed form of ruleContent; the two are separate fields, and nothing in this class keeps
     * them in step.
     */
    private List<RuleContent> ruleContentList;

    /**
     * 状态，见 RuleStatusEnum
     */
    private Integer status;

    private String remark;

    /**
     * 新增规则的校验：须有appId、规则名称和至少一个时间段，每个时间段的开始早于结束
     */
    @Override
    public void validate() {
        // The checks run in the order appId, name, list, windows, so a request missing several
        // fields reports only the first.
        if (Objects.isNull(appId)) {
            throw new ApplicationException("appId不能为空");
        }
        if (StringUtils.isBlank(sendRuleName)) {
            throw new ApplicationException("规则名称不能为空");
        }
        if (null == ruleContentList || ruleContentList.isEmpty()) {
            throw new ApplicationException("规则内容不能为空");
        }
        // Example: 08:00 to 21:00 passes, but 21:00 to 08:00 and 08:00 to 08:00 both fail because
        // isBefore is strict. As a result, a window that crosses midnight, such as 22:00 to 06:00,
        // cannot be stored as one entry.
        for (RuleContent content : ruleContentList) {
            LocalTime start = parseTime(content.getStartTime());
            LocalTime end = parseTime(content.getEndTime());
            if (!start.isBefore(end)) {
                throw new ApplicationException("规则时间段的开始时间须早于结束时间");
            }
        }
    }

    /**
     * trimToEmpty turns null into an empty string, so a missing time fails LocalTime.parse and
     * gets the same format message as bad text; padded text such as " 08:00 " is trimmed and
     * accepted.
     */
    private static LocalTime parseTime(String time) {
        try {
            // LocalTime.parse uses ISO local time, so it accepts HH:mm:ss and fractional seconds
            // as well as HH:mm, and it rejects single-digit hours such as 8:00.
            return LocalTime.parse(StringUtils.trimToEmpty(time));
        } catch (DateTimeParseException e) {
            throw new ApplicationException("规则时间格式有误，应为HH:mm");
        }
    }

    public Long getRuleId() {
        return ruleId;
    }

    public void setRuleId(Long ruleId) {
        this.ruleId = ruleId;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getSendRuleName() {
        return sendRuleName;
    }

    public void setSendRuleName(String sendRuleName) {
        this.sendRuleName = sendRuleName;
    }

    public String getRuleContent() {
        return ruleContent;
    }

    public void setRuleContent(String ruleContent) {
        this.ruleContent = ruleContent;
    }

    public List<RuleContent> getRuleContentList() {
        return ruleContentList;
    }

    public void setRuleContentList(List<RuleContent> ruleContentList) {
        this.ruleContentList = ruleContentList;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * 一个允许发送的时间段，如 08:00 至 21:00；limitNum 不为空时同一手机号在同一业务code下一天最多发送的条数
     */
    public static class RuleContent implements Serializable {

        private static final long serialVersionUID = -3540771785207342093L;

        private String startTime;

        private String endTime;

        /**
         * validate does not check this value, so null, zero or negative values pass through.
         */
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
}
