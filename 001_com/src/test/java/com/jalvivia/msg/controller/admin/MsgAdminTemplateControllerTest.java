/*
 * Checks templates made through AdminFixture: ##...## placeholders are saved as a comma-separated
 * list only for template type 1, templates are listed with readable labels, and a template can be
 * deleted only while no business_ref points at it.
 */
package com.jalvivia.msg.controller.admin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.ImmutableMap;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class MsgAdminTemplateControllerTest extends AdminFixture {

    /**
     * Null when no list was saved.
     */
    private String replaceList(long id) {
        return msgDb.queryForObject("select replace_list from message_template where msg_tmp_id = ?", String.class, id);
    }

    @Test
    public void extractsPlaceholdersAndListsTemplatesWithLabels() throws Exception {
        makeChain(1);
        // ##name## and ##amount## appear in that order in the template from makeChain.
        assertEquals("name,amount", replaceList(tmpId));
        // 只有模板类型 1 取占位符
        assertNull(replaceList(newTemplate(2, "##x##")));

        JSONArray list = postJson("/template/getTemplateList", ImmutableMap.of("appId", appId)).getJSONArray("data");
        assertEquals(2, list.size());
        // With two templates, index 1 holds the first one, made by makeChain; its msgType 1 reads
        // 短信 and its type 2 reads 通知.
        JSONObject first = list.getJSONObject(1);
        assertEquals("短信", first.getString("msgType"));
        assertEquals("通知", first.getString("type"));
        assertEquals("正常", first.getString("status"));
        assertEquals(2, postJson("/template/getMsgType", "").getJSONArray("data").size());
        assertEquals("验证码", postJson("/template/getSmsType", "").getJSONArray("data").getJSONObject(0).getString("message"));
    }

    @Test
    public void deletesOnlyAnUnreferencedTemplate() throws Exception {
        makeChain(1);
        makeRef(1, 1);
        // The template used by the ref above is refused with 500; the unused one is deleted,
        // leaving only tmpId.
        assertEquals(500, postJson("/template/delTemp", ImmutableMap.of("msgTmpId", tmpId)).getIntValue("code"));
        long free = newTemplate(2, "无引用");
        assertEquals(200, postJson("/template/delTemp", ImmutableMap.of("msgTmpId", free)).getIntValue("code"));
        assertEquals(tmpId, id("select msg_tmp_id from message_template where app_id = ?", appId));
    }
}
