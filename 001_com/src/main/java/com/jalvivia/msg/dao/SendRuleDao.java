/*
 * Declares send-rule reads by app, by id and by a filter object, plus an update by id and an
 * insert.
 */
package com.jalvivia.msg.dao;

import com.jalvivia.msg.vo.RuleInfoVo;
import com.jalvivia.msg.vo.SendRuleVo;

import java.util.List;

public interface SendRuleDao {

    List<SendRuleVo> getRuleByAppId(Long appId);

    RuleInfoVo getRuleById(Long ruleId);

    List<RuleInfoVo> getRuleInfoByParam(RuleInfoVo ruleInfoVo);

    void updateRuleInfoById(RuleInfoVo ruleInfoVo);

    void addRuleInfo(RuleInfoVo ruleInfoVo);
}
