package com.jalvivia.msg.service.sms;

import com.jalvivia.msg.ro.RuleRO;

import java.util.Date;
import java.util.List;

/**
 * 短信发送规则：业务code配置的规则内容(send_rule.rule_content)
 */
public interface SmsRuleService {

    /**
     * 业务code(排序最前的配置)的规则，没有规则时为空列表
     */
    List<RuleRO> getRules(String bizCode);

    /**
     * 当前在某个时间段内返回null(立即发送)，否则返回下一个时间段的开始时间
     */
    Date getSendTime(List<RuleRO> rules);
}
