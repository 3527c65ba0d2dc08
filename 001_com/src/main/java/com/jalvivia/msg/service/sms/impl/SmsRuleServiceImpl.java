/*
 * Reads sending rules from the lowest-rank cached configuration of a business code and turns their
 * time windows into a send time. getRules and the limit check in the data service both go through
 * parseRules, so blank or null rule content means no rules in both places. getSendTime uses the
 * system clock and default zone. The overload that takes now does the work and can be called with
 * a fixed time.
 */
package com.jalvivia.msg.service.sms.impl;

import com.alibaba.fastjson.JSON;
import com.jalvivia.msg.entity.BusinessRefInfo;
import com.jalvivia.msg.ro.RuleRO;
import com.jalvivia.msg.service.sms.SmsRuleService;
import com.jalvivia.msg.utils.CacheKey;
import com.jalvivia.msg.utils.RedisUtils;
import com.google.common.collect.Lists;

import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 规则取自业务code的缓存配置(rank 最小的一条)的 ruleContent
 */
@Service("smsRuleService")
public class SmsRuleServiceImpl implements SmsRuleService {

    @Resource
    private RedisUtils redisUtils;

    @Override
    public List<RuleRO> getRules(String bizCode) {
        // Uses the same cache key and rank order as the data service, so the rules come from the
        // same entry that is used for sending.
        List<BusinessRefInfo> configList = redisUtils.getObjectList(CacheKey.getKeyOfMessageConfig(bizCode), BusinessRefInfo.class);
        if (CollectionUtils.isEmpty(configList)) {
            return Lists.newArrayList();
        }
        configList.sort(Comparator.comparingInt(BusinessRefInfo::getRank));
        return parseRules(configList.get(0).getRuleContent());
    }

    /**
     * 空白或JSON的 null(控制台未带时间段保存的规则)均为没有规则：fastjson 对这些都返回 null
     */
    public static List<RuleRO> parseRules(String ruleContent) {
        List<RuleRO> rules = JSON.parseArray(ruleContent, RuleRO.class);
        return null == rules ? Lists.newArrayList() : rules;
    }

    @Override
    public Date getSendTime(List<RuleRO> rules) {
        return getSendTime(rules, LocalDateTime.now());
    }

    /**
     * 没有时间段或 now 落在某个时间段[开始,结束)内返回null；否则为今天之后最早的开始时间，今天没有则为明天最早的开始时间
     */
    public Date getSendTime(List<RuleRO> rules, LocalDateTime now) {
        LocalTime time = now.toLocalTime();
        LocalTime nextToday = null;
        LocalTime earliest = null;
        for (RuleRO rule : rules) {
            // Rules without both times are skipped here; they may still carry the limitNum that
            // the limit check uses.
            if (StringUtils.isAnyBlank(rule.getStartTime(), rule.getEndTime())) {
                continue;
            }
            // Times parse as ISO local times such as 08:00 or 08:00:30, and a malformed value
            // throws.
            LocalTime start = LocalTime.parse(rule.getStartTime().trim());
            // For windows 09:00-12:00 and 14:00-18:00: at 10:00 the result is null, at 13:00 it is
            // today 14:00, and at 19:00 it is tomorrow 09:00.
            if (!time.isBefore(start) && time.isBefore(LocalTime.parse(rule.getEndTime().trim()))) {
                return null;
            }
            earliest = null == earliest || start.isBefore(earliest) ? start : earliest;
            if (start.isAfter(time) && (null == nextToday || start.isBefore(nextToday))) {
                nextToday = start;
            }
        }
        // earliest stays null only when no rule had both times, which counts as no time
        // restriction.
        if (null == earliest) {
            return null;
        }
        LocalDateTime sendTime = null != nextToday ? now.toLocalDate().atTime(nextToday) : now.toLocalDate().plusDays(1).atTime(earliest);
        // Converted with the system default zone, the same zone LocalDateTime.now() uses.
        return Date.from(sendTime.atZone(ZoneId.systemDefault()).toInstant());
    }
}
