/*
 * Seeds an app, a business function and four SMS rows directly in msgDb, then reads the app's
 * paged message list with its summary figures and masked receivers.
 */
package com.jalvivia.msg.controller.admin;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.ImmutableMap;
import com.jalvivia.msg.WebContextTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MsgAdminMessageControllerTest extends WebContextTest {

    @Test
    public void pagesAnAppsMessagesWithCountsRatesAndMaskedPhones() throws Exception {
        msgDb.update("insert into app_info(app_name, app_code) values (?, ?)", "消息" + run, "XX" + run);
        long appId = msgDb.queryForObject("select app_id from app_info where app_code = ?", Long.class, "XX" + run);
        msgDb.update("insert into biz_function(biz_code, app_id, biz_name) values (?, ?, '通知')", "MSG" + run, appId);
        // Statuses 1, 1, 2, 0 give the rates below: status 1 counts as sent (2/4 = 50.00%), as the
        // item status shows, and the other two statuses take 1/4 = 25.00% each.
        for (int status : new int[]{1, 1, 2, 0}) {
            msgDb.update("insert into message(biz_code, msg_type, receiver, status) values (?, 1, '13812345678', ?)", "MSG" + run, status);
        }

        JSONObject data = postJson("/message/getMessageList", ImmutableMap.of("appId", appId, "pageSize", 3, "currentPage", 2)).getJSONObject("data");
        // The total covers all rows of the app, not just the page.
        assertEquals(4, data.getJSONObject("page").getIntValue("totalCount"));
        // 第 2 页从第 4 条起，按 msg_id 倒序即最早的一条
        assertEquals(1, data.getJSONArray("itemList").size());
        JSONObject item = data.getJSONArray("itemList").getJSONObject(0);
        // The middle four of the eleven digits are masked.
        assertEquals("138****5678", item.getString("receiver"));
        assertEquals("发送成功", item.getString("status"));
        JSONObject analysis = data.getJSONObject("messageDataAnalysisVo");
        assertEquals(4, analysis.getIntValue("sendCount"));
        assertEquals("50.00%", analysis.getString("sendSuccessRate"));
        assertEquals("25.00%", analysis.getString("sendFailRate"));
        assertEquals("25.00%", analysis.getString("nosendRate"));
        // No row is confirmed, so both the confirm rate and the confirm count are zero.
        assertEquals("0.00%", analysis.getString("confirmRate"));
        assertEquals(0, analysis.getIntValue("confirmTotalCount"));
    }
}
