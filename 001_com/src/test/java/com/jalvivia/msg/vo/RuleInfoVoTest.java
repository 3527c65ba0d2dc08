/*
 * Checks that RuleInfoVo.validate throws ApplicationException carrying one exact message for the
 * first fault it finds in a send-rule form.
 */
package com.jalvivia.msg.vo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.common.collect.Lists;
import com.jalvivia.exception.common.ApplicationException;

import org.junit.Test;

public class RuleInfoVoTest {

    /**
     * Builds a vo that passes validation apart from the given window, so each test changes one
     * field at a time.
     */
    private static RuleInfoVo rule(String start, String end) {
        RuleInfoVo.RuleContent content = new RuleInfoVo.RuleContent();
        content.setStartTime(start);
        content.setEndTime(end);
        RuleInfoVo vo = new RuleInfoVo();
        vo.setAppId(2L);
        vo.setSendRuleName("白天发送");
        vo.setRuleContentList(Lists.newArrayList(content));
        return vo;
    }

    private static void assertRejected(RuleInfoVo vo, String message) {
        try {
            vo.validate();
            // fail throws an AssertionError, which the catch below does not take, so a vo that
            // validates fails the test.
            fail("expected rejection: " + message);
        } catch (ApplicationException e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void acceptsRuleWithValidTimeWindow() {
        rule("08:00", "21:30").validate();
    }

    @Test
    public void rejectsMissingFields() {
        RuleInfoVo noApp = rule("08:00", "21:00");
        noApp.setAppId(null);
        assertRejected(noApp, "appId不能为空");
        RuleInfoVo noName = rule("08:00", "21:00");
        // A name of a single space is refused as missing.
        noName.setSendRuleName(" ");
        assertRejected(noName, "规则名称不能为空");
        RuleInfoVo noContent = rule("08:00", "21:00");
        noContent.setRuleContentList(null);
        assertRejected(noContent, "规则内容不能为空");
    }

    @Test
    public void rejectsBadTimeWindow() {
        // The window is reversed, with the start after the end.
        assertRejected(rule("21:00", "08:00"), "规则时间段的开始时间须早于结束时间");
        assertRejected(rule("8点", "21:00"), "规则时间格式有误，应为HH:mm");
        // A null end time is reported as a format error, not as a missing field.
        assertRejected(rule("08:00", null), "规则时间格式有误，应为HH:mm");
    }
}
