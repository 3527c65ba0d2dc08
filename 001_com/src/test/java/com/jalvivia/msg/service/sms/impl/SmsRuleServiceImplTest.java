/*
 * Checks SmsRuleServiceImpl.getSendTime against a rule list with two windows given out of time
 * order and one rule that holds only a limit. It returns null inside a window and otherwise the
 * start of the next window.
 */
package com.jalvivia.msg.service.sms.impl;

import com.jalvivia.msg.ro.RuleRO;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class SmsRuleServiceImplTest {

    private final SmsRuleServiceImpl service = new SmsRuleServiceImpl();
    /**
     * The afternoon window comes before the morning one, so the expected results do not depend on
     * list order.
     */
    private final List<RuleRO> rules = SmsRuleServiceImpl.parseRules(
            "[{\"startTime\":\"13:00\",\"endTime\":\"21:00\"},{\"startTime\":\"08:00\",\"endTime\":\"12:00\"},{\"limitNum\":3}]");

    @Test
    public void insideAWindowSendsNowOtherwiseAtTheNextStart() {
        // The window start is inclusive, so 08:00 lies inside a window and gives null.
        assertNull(service.getSendTime(rules, at(2020, 5, 1, 8, 0)));
        assertNull(service.getSendTime(rules, at(2020, 5, 1, 20, 59)));
        assertEquals(date(at(2020, 5, 1, 8, 0)), service.getSendTime(rules, at(2020, 5, 1, 6, 30)));
        // 12:00 falls outside 08:00 to 12:00, so the window end is exclusive and the next start,
        // 13:00, is returned.
        assertEquals(date(at(2020, 5, 1, 13, 0)), service.getSendTime(rules, at(2020, 5, 1, 12, 0)));
        // After the last window closes at 21:00, the earliest start on the next day, 08:00, is
        // returned.
        assertEquals(date(at(2020, 5, 2, 8, 0)), service.getSendTime(rules, at(2020, 5, 1, 21, 0)));
        // a limit alone sets no time
        assertNull(service.getSendTime(rules.subList(2, 3), at(2020, 5, 1, 23, 0)));
    }

    private static LocalDateTime at(int y, int m, int d, int h, int min) {
        return LocalDateTime.of(y, m, d, h, min);
    }

    private static Date date(LocalDateTime time) {
        // Converts at the JVM's default time zone.
        return Date.from(time.atZone(ZoneId.systemDefault()).toInstant());
    }
}
