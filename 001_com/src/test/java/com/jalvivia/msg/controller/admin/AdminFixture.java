/*
 * Builds, through the admin endpoints, one app with a business function, an SMS template, a
 * channel and a send rule, and then business_ref rows that tie them together. makeChain must run
 * first, since it fills the id fields in dependency order and makeRef and newTemplate read them.
 * After each post, the new row's id is read back from msgDb by a run-suffixed name or by the app
 * id, because the endpoint replies are not used for ids.
 */
package com.jalvivia.msg.controller.admin;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.ImmutableMap;
import com.jalvivia.msg.WebContextTest;

import static org.junit.Assert.assertEquals;

/**
 * 经后台接口建立的一套业务配置：app、业务功能、模板、通道、发送规则，及其上的业务配置(business_ref)
 */
public abstract class AdminFixture extends WebContextTest {

    protected long appId;
    protected long bizId;
    protected String bizCode;
    protected long tmpId;
    protected long channelId;
    protected long ruleId;

    /**
     * Unboxes the single value, so a query giving SQL null, such as max over no rows, throws
     * NullPointerException here.
     */
    protected long id(String sql, Object... args) {
        return msgDb.queryForObject(sql, Long.class, args);
    }

    /**
     * The id is looked up by name, so the name must be unique in the table for the lookup to find
     * one row.
     */
    protected long businessType(String name, long parentId) {
        msgDb.update("insert into business_type(business_type_name, parent_id) values (?, ?)", name, parentId);
        return id("select type_id from business_type where business_type_name = ?", name);
    }

    /**
     * Request body of an enabled rule (status 1) with one time window, e.g. "08:00" to "21:00".
     */
    protected static JSONObject rule(long appId, String name, String start, String end) {
        return new JSONObject().fluentPut("appId", appId).fluentPut("sendRuleName", name).fluentPut("status", 1)
                .fluentPut("ruleContentList", new JSONObject[]{new JSONObject().fluentPut("startTime", start).fluentPut("endTime", end)});
    }

    protected long newTemplate(int templateType, String content) throws Exception {
        assertEquals(200, postJson("/template/newTemp", new JSONObject().fluentPut("appId", appId).fluentPut("bizCode", bizCode)
                .fluentPut("content", content).fluentPut("msgType", 1).fluentPut("type", 2).fluentPut("templateType", templateType)
                .fluentPut("sign", "签名" + run)).getIntValue("code"));
        // The new id is taken as the app's highest msg_tmp_id, which holds while the app's
        // templates are only added one at a time.
        return id("select max(msg_tmp_id) from message_template where app_id = ?", appId);
    }

    protected void makeChain(long businessTypeId) throws Exception {
        String appName = "应用" + run;
        postJson("/appInfo/addAppInfo", ImmutableMap.of("appName", appName, "businessTypeId", businessTypeId));
        appId = id("select app_id from app_info where app_name = ?", appName);
        postJson("/bizFunc/newBizFunc", ImmutableMap.of("appId", appId, "bizName", "还款提醒"));
        bizId = id("select biz_id from biz_function where app_id = ?", appId);
        bizCode = msgDb.queryForObject("select biz_code from biz_function where biz_id = ?", String.class, bizId);
        // Needs appId and bizCode, which are set by the steps above.
        tmpId = newTemplate(1, "您好##name##，您的##amount##已到账");
        postJson("/servicer/addAppServicerRef", ImmutableMap.of("appId", appId, "servicerCode", "MW" + run, "channelName", "通道" + run, "rank", 1));
        // This lookup and the ones for bizId and ruleId filter only by app id, so each needs the
        // app to have exactly one such row at that point.
        channelId = id("select as_ref_id from app_servicer_ref where app_id = ?", appId);
        postJson("/rule/addRuleInfo", rule(appId, "白天" + run, "08:00", "21:00"));
        ruleId = id("select rule_id from send_rule where app_id = ?", appId);
    }

    /**
     * Requires makeChain; the rank lets tests put several refs on the same chain.
     */
    protected long makeRef(long businessTypeId, int rank) throws Exception {
        JSONObject ref = new JSONObject().fluentPut("appId", appId).fluentPut("bizFunctionId", bizId).fluentPut("appServicerId", channelId)
                .fluentPut("messageTemplateId", tmpId).fluentPut("sendRuleId", ruleId).fluentPut("businessTypeId", businessTypeId).fluentPut("rank", rank);
        assertEquals(200, postJson("/business/addBusinessTemplateInfo", ref).getIntValue("code"));
        return id("select max(id) from business_ref where app_id = ?", appId);
    }
}
