/*
 * Exercises the app endpoints: adding an app derives its code and sign, a second add under the
 * same name is refused without a second row, and the business type list and two further endpoints
 * still answer.
 */
package com.jalvivia.msg.controller.admin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.ImmutableMap;
import com.jalvivia.msg.WebContextTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MsgAdminAppControllerTest extends WebContextTest {

    @Test
    public void addsAppWithPinyinCodeAndRefusesDuplicateName() throws Exception {
        String name = "借款专家" + run;
        ImmutableMap<String, Object> app = ImmutableMap.of("appName", name, "businessTypeId", 1);
        assertEquals(200, postJson("/appInfo/addAppInfo", app).getIntValue("code"));
        // 同名 app 被拒；非 ApplicationException 的异常答内部错误
        JSONObject again = postJson("/appInfo/addAppInfo", app);
        assertEquals(500, again.getIntValue("code"));
        assertEquals("系统繁忙，请稍后再试", again.getString("msg"));
        assertEquals(1, (int) msgDb.queryForObject("select count(*) from app_info where app_name = ?", Integer.class, name));

        long appId = msgDb.queryForObject("select app_id from app_info where app_name = ?", Long.class, name);
        JSONObject one = postJson("/appInfo/getAppInfo", ImmutableMap.of("appId", appId)).getJSONObject("data");
        // The code is the upper-case pinyin initials of the name plus the run suffix, so 借款专家
        // gives JKZJ; the sign is the plain name.
        assertEquals("JKZJ" + run, one.getString("appCode"));
        assertEquals(name, one.getString("sign"));
        // Business type 1 is read back by its name 现金贷.
        assertEquals("现金贷", one.getString("businessTypeName"));
        // Without an appId the same endpoint answers with a list instead of one object.
        assertTrue(postJson("/appInfo/getAppInfo", "{}").get("data") instanceof JSONArray);
    }

    @Test
    public void listsBusinessTypesAndKeepsDeprecatedMappings() throws Exception {
        JSONArray types = postJson("/appInfo/getAllBusinessType", "").getJSONArray("data");
        assertTrue(types.stream().map(o -> (JSONObject) o)
                .anyMatch(t -> t.getLongValue("businessTypeId") == 2 && "分期".equals(t.getString("businessTypeName"))));
        // The body "7" is a bare number, not a JSON object; both calls only have to answer code
        // 200.
        assertEquals(200, postJson("/appInfo/deleteAppInfo", "7").getIntValue("code"));
        assertEquals(200, postJson("/appInfo/updateAppInfo", "7").getIntValue("code"));
    }
}
