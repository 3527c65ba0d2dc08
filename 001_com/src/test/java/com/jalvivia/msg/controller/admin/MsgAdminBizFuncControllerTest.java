/*
 * Checks how a business function gets its code, that the same code is refused a second time, and
 * that a function can be deleted only while no business_ref points at it; the chain comes from
 * makeChain with business type 1.
 */
package com.jalvivia.msg.controller.admin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.ImmutableMap;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MsgAdminBizFuncControllerTest extends AdminFixture {

    @Test
    public void buildsBizCodeFromTypeAppAndNameAndRefusesItTwice() throws Exception {
        makeChain(1);
        // 业务类型(现金贷)、app、业务名称的拼音首字母
        assertEquals("XJD_YY" + run + "_HKTX", bizCode);
        // ApplicationException 答其消息
        JSONObject again = postJson("/bizFunc/newBizFunc", ImmutableMap.of("appId", appId, "bizName", "还款提醒"));
        // Code 1000 with the service's own message, unlike the generic 500 other failures get.
        assertEquals(1000, again.getIntValue("code"));
        assertEquals("当前生成的bizCode已经存在，请更换业务名称", again.getString("msg"));

        JSONArray list = postJson("/bizFunc/getBizFuncList", ImmutableMap.of("appId", appId)).getJSONArray("data");
        assertEquals(1, list.size());
        assertEquals("应用" + run, list.getJSONObject(0).getString("appName"));
        // An empty body still answers 200.
        assertEquals(200, postJson("/bizFunc/updateBizFunc", "{}").getIntValue("code"));
    }

    @Test
    public void deletesOnlyAnUnreferencedFunction() throws Exception {
        makeChain(1);
        makeRef(1, 1);
        // The function is used by the ref made above, so deletion answers 500; bizId is sent as a
        // string.
        assertEquals(500, postJson("/bizFunc/delBizFunc", ImmutableMap.of("bizId", "" + bizId)).getIntValue("code"));
        postJson("/bizFunc/newBizFunc", ImmutableMap.of("appId", appId, "bizName", "催收"));
        long free = id("select biz_id from biz_function where app_id = ? and biz_name = '催收'", appId);
        assertEquals(200, postJson("/bizFunc/delBizFunc", ImmutableMap.of("bizId", "" + free)).getIntValue("code"));
        // Only the referenced function is left, so the single-row lookup by app id finds it.
        assertEquals(bizId, id("select biz_id from biz_function where app_id = ?", appId));
    }
}
