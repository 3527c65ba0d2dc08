/*
 * Manages message send rules per app: reading rules by app id, adding rule infos after a
 * name-uniqueness check, querying rule infos and updating them. A rule's content is held as a list
 * on the value object but stored as a JSON array string in the rule content field. addRuleInfo
 * serializes the list and getRuleInfoByParam parses it back, so both directions must stay in step.
 */
package com.jalvivia.msg.service.admin.impl;

import com.alibaba.fastjson.JSONArray;
import com.jalvivia.common.utils.CollectionUtils;
import com.jalvivia.exception.common.ApplicationException;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.msg.dao.SendRuleDao;
import com.jalvivia.msg.service.admin.AdminRuleService;
import com.jalvivia.msg.vo.RuleInfoVo;
import com.jalvivia.msg.vo.SendRuleVo;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AdminRuleServiceImpl implements AdminRuleService {

    private static Log logger = LogFactory.getLog(AdminRuleServiceImpl.class);

    @Autowired
    private SendRuleDao sendRuleDao;


    @Override
    public List<SendRuleVo> getRuleByAppId(Long appId) {
        return sendRuleDao.getRuleByAppId(appId);
    }

    @Override
    public void addRuleInfo(RuleInfoVo ruleInfoVo) {
        // The duplicate-name check runs before serialization and insert, so a clash throws before
        // anything is written.
        validRuleInfo(ruleInfoVo.getAppId(), ruleInfoVo.getSendRuleName());
        // The content list becomes JSON array text, which is what getRuleInfoByParam later parses
        // back into RuleContent objects.
        ruleInfoVo.setRuleContent(JSONArray.toJSONString(ruleInfoVo.getRuleContentList()));
        sendRuleDao.addRuleInfo(ruleInfoVo);
    }

    @Override
    public List<RuleInfoVo> getRuleInfoByParam(RuleInfoVo ruleInfoVo) {
        List<RuleInfoVo> ruleInfoVoList = sendRuleDao.getRuleInfoByParam(ruleInfoVo);
        // Each returned row's stored JSON text is parsed into RuleContent objects, giving callers
        // the list form that addRuleInfo wrote.
        ruleInfoVoList.forEach(rule -> {
            rule.setRuleContentList(JSONArray.parseArray(rule.getRuleContent(), RuleInfoVo.RuleContent.class));
        });
        return ruleInfoVoList;
    }

    @Override
    public void updateRuleInfoById(RuleInfoVo ruleInfoVo) {
        // No name check or JSON conversion happens here; the object goes to the DAO as given.
        sendRuleDao.updateRuleInfoById(ruleInfoVo);
    }

    /**
     * Queries with a probe holding only the app id and rule name; any returned row means the name
     * is taken for that app, and the add is aborted with an ApplicationException.
     */
    private void validRuleInfo(Long appId, String sendRuleName) {
        RuleInfoVo ruleInfoVo = new RuleInfoVo();
        ruleInfoVo.setAppId(appId);
        ruleInfoVo.setSendRuleName(sendRuleName);
        List<RuleInfoVo> ruleInfoVoList = sendRuleDao.getRuleInfoByParam(ruleInfoVo);
        if (CollectionUtils.isNotEmpty(ruleInfoVoList)) {
            logger.info("当前app:{}已经存在相同的规则名称:{}", appId, sendRuleName);
            throw new ApplicationException("当前app已经存在相同的规则名称");
        }
    }
}
