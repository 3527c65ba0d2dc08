/*
 * Admin access to send rules and rule info: rules per appId, plus adding, filtering and updating
 * rule records by id.
 */
package com.jalvivia.msg.service.admin;

import com.jalvivia.msg.vo.RuleInfoVo;
import com.jalvivia.msg.vo.SendRuleVo;

import java.util.List;

public interface AdminRuleService {

    List<SendRuleVo> getRuleByAppId(Long appId);

    void addRuleInfo(RuleInfoVo ruleInfoVo);

    List<RuleInfoVo> getRuleInfoByParam(RuleInfoVo ruleInfoVo);

    void updateRuleInfoById(RuleInfoVo ruleInfoVo);
}
