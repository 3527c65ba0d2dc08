/*
 * Plain carrier for a send rule's id, an app id and the rule's name, with getters and setters and
 * no validation.
 */
package com.jalvivia.msg.vo;

public class SendRuleVo {

    private Long ruleId;

    private Long appId;

    private String sendRuleName;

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

    public String getSendRuleName() {
        return sendRuleName;
    }

    public void setSendRuleName(String sendRuleName) {
        this.sendRuleName = sendRuleName;
    }
}
