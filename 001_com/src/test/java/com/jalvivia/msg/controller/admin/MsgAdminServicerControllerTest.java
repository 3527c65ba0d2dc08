/*
 * Checks servicers and channels: a servicer's code is derived from its name, a repeated servicer
 * name or channel name is refused with a message, and an app's channels are listed with their link
 * details stored as JSON.
 */
package com.jalvivia.msg.controller.admin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.ImmutableMap;
import com.jalvivia.msg.WebContextTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MsgAdminServicerControllerTest extends WebContextTest {

    private static final int OK = 200;

    @Test
    public void addsServicerAndChannelAndListsThem() throws Exception {
        String name = "梦网" + run;
        // The fee is sent as a string.
        assertEquals(OK, postJson("/servicer/addServicer", ImmutableMap.of("servicerName", name, "fee", "0.04")).getIntValue("code"));
        JSONArray servicers = postJson("/servicer/getAllServicer", "{}").getJSONArray("data");
        JSONObject stored = servicers.stream().map(o -> (JSONObject) o)
                .filter(s -> name.equals(s.getString("servicerName"))).findFirst().get();
        // 服务商 code 为名称的全拼
        assertEquals("MENGWANG" + run, stored.getString("servicerCode"));
        // 同名服务商被拒
        JSONObject again = postJson("/servicer/addServicer", ImmutableMap.of("servicerName", name));
        assertEquals("当前服务商名称已经存在，请更换!", again.getString("msg"));

        // The app is inserted directly in msgDb, bypassing the app endpoint.
        msgDb.update("insert into app_info(app_name, app_code, status) values (?, ?, 1)", "应用" + run, "yy" + run);
        long appId = msgDb.queryForObject("select app_id from app_info where app_code = ?", Long.class, "yy" + run);
        String channel = "通道" + run;
        JSONObject ref = new JSONObject();
        ref.put("appId", appId);
        // Ties the channel to the servicer just added through its derived code.
        ref.put("servicerCode", "MENGWANG" + run);
        ref.put("channelName", channel);
        ref.put("rank", 1);
        // The link details go in as a nested map and come back as a JSON string in linkInfo.
        ref.put("smsMsgLinkInfo", ImmutableMap.of("account", "acc" + run));
        assertEquals(OK, postJson("/servicer/addAppServicerRef", ref).getIntValue("code"));
        // 同名通道被拒
        assertEquals("当前通道名已经存在，请更换!", postJson("/servicer/addAppServicerRef", ref).getString("msg"));

        JSONArray refs = postJson("/servicer/getListByServicer", ImmutableMap.of("appId", appId)).getJSONArray("data");
        // Only the one channel is listed, since the repeated add was refused.
        assertEquals(1, refs.size());
        assertEquals(channel, refs.getJSONObject(0).getString("channelName"));
        // 通道信息以 JSON 存储
        assertTrue(refs.getJSONObject(0).getString("linkInfo").contains("acc" + run));
    }

    @Test
    public void invalidServicerIsRefusedWith400() throws Exception {
        // The empty body fails validation, checked here for status 400; the message gives the
        // field name, a colon, then the validation text.
        JSONObject reply = postJson("/servicer/addServicer", "{}", 400);
        assertEquals("servicerName:服务商名称不能为空", reply.getString("msg"));
    }
}
