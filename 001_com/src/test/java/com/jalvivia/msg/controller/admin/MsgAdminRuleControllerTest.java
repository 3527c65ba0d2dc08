/*
 * Checks send rules on a chain from makeChain, which already holds a rule named 白天 plus the run
 * suffix with the window 08:00 to 21:00: duplicate names and reversed windows are refused, and
 * updates are read back through the listing endpoints.
 */
package com.jalvivia.msg.controller.admin;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.ImmutableMap;

import java.util.Arrays;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MsgAdminRuleControllerTest extends AdminFixture {

    @Test
    public void addsRuleOncePerAppAndReadsContentBack() throws Exception {
        makeChain(1);
        String name = "白天" + run;
        // A second rule under the same name in the same app is refused, even with another window.
        assertEquals("当前app已经存在相同的规则名称", postJson("/rule/addRuleInfo", rule(appId, name, "09:00", "10:00")).getString("msg"));
        // An overnight window such as 22:00 to 06:00 is refused, since the start must come before
        // the end within one day.
        assertEquals("规则时间段的开始时间须早于结束时间", postJson("/rule/addRuleInfo", rule(appId, "夜间" + run, "22:00", "06:00")).getString("msg"));
        // The window list is stored as a JSON string with its keys in alphabetical order.
        assertEquals("[{\"endTime\":\"21:00\",\"startTime\":\"08:00\"}]",
                msgDb.queryForObject("select rule_content from send_rule where rule_id = ?", String.class, ruleId));

        // Updates by ruleId, switches the rule off with status 0 and adds limitNum to its window.
        JSONObject update = rule(appId, name, "09:00", "18:00").fluentPut("ruleId", ruleId).fluentPut("status", 0);
        update.getJSONArray("ruleContentList").getJSONObject(0).put("limitNum", 3);
        assertEquals(200, postJson("/rule/updateRuleInfo", update).getIntValue("code"));
        JSONObject stored = postJson("/rule/getRuleInfo", ImmutableMap.of("appId", appId)).getJSONArray("data").getJSONObject(0);
        assertEquals(0, stored.getIntValue("status"));
        assertEquals("应用" + run, stored.getString("appName"));
        assertEquals("18:00", stored.getJSONArray("ruleContentList").getJSONObject(0).getString("endTime"));
        assertEquals(3, stored.getJSONArray("ruleContentList").getJSONObject(0).getIntValue("limitNum"));
        // The rule is also found by app id under its unchanged name.
        assertEquals(name, postJson("/rule/getRuleByAppId", ImmutableMap.of("appId", appId)).getJSONArray("data").getJSONObject(0).getString("sendRuleName"));

        // an update that leaves the name out keeps it
        JSONObject remarkOnly = rule(appId, "", "09:00", "18:00").fluentPut("ruleId", ruleId).fluentPut("remark", "只改备注");
        // An empty-string name counts as left out.
        assertEquals(200, postJson("/rule/updateRuleInfo", remarkOnly).getIntValue("code"));
        stored = postJson("/rule/getRuleInfo", ImmutableMap.of("appId", appId)).getJSONArray("data").getJSONObject(0);
        assertEquals(Arrays.asList(name, "只改备注"), Arrays.asList(stored.getString("sendRuleName"), stored.getString("remark")));
    }
}
