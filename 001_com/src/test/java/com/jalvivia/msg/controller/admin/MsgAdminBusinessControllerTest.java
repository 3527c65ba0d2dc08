/*
 * Covers the business_ref endpoints: the title tree of business types with their apps, paged
 * listing of refs under a type, updates, listing by app and soft deletion. Refs come from makeRef
 * on one chain, each under the business type passed in, so a test can spread refs across a type
 * tree it builds first.
 */
package com.jalvivia.msg.controller.admin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import java.util.stream.Collectors;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class MsgAdminBusinessControllerTest extends AdminFixture {

    /**
     * One page of this app's refs under the type, with one row per page, so each page number
     * selects a single ref.
     */
    private JSONObject page(long typeId, int currentPage) throws Exception {
        return postJson("/business/getAllBusinessTemplateInfo", ImmutableMap.of("businessTypeId", typeId, "appId", appId,
                "pageSize", 1, "currentPage", currentPage)).getJSONObject("data");
    }

    @Test
    public void buildsTitleTreeAndPagesTheRefsOfItsLeafTypes() throws Exception {
        // Tree built here: root has the children mid and leaf2, mid has the child leaf1, and
        // makeChain attaches the app to root.
        long root = businessType("根" + run, 0);
        long mid = businessType("中" + run, root);
        long leaf1 = businessType("叶甲" + run, mid);
        long leaf2 = businessType("叶乙" + run, root);
        makeChain(root);

        JSONObject node = postJson("/business/getTitleList", "").getJSONArray("data").stream().map(o -> (JSONObject) o)
                .filter(n -> n.getLongValue("key") == root).findFirst().get();
        assertEquals("应用" + run, node.getJSONArray("appInfoVoList").getJSONObject(0).getString("appName"));
        JSONArray children = node.getJSONArray("children");
        // children[0] is mid, whose only child is leaf1; leaf2 has no children, and then the key
        // is absent rather than an empty list.
        assertEquals(leaf1, children.getJSONObject(0).getJSONArray("children").getJSONObject(0).getLongValue("key"));
        assertNull(children.getJSONObject(1).get("children"));

        // 只列叶子类型(leaf1, leaf2)下的配置，根类型自己的不列
        long ref1 = makeRef(leaf1, 1);
        long ref2 = makeRef(leaf2, 2);
        // This ref sits on root itself, which is not a leaf.
        makeRef(root, 3);
        JSONObject first = page(root, 1);
        JSONObject second = page(root, 2);
        // Two, not three, because the ref on root is excluded.
        assertEquals(2, first.getIntValue("totalCount"));
        // Compared as a set, because the test does not fix which ref comes on which page.
        assertEquals(ImmutableSet.of(ref1, ref2), ImmutableSet.of(first, second).stream()
                .map(p -> p.getJSONArray("data").getJSONObject(0).getLong("businessRefId")).collect(Collectors.toSet()));
        JSONObject row = first.getJSONArray("data").getJSONObject(0);
        // Each row reports the leaf type its ref was made under.
        assertEquals(row.getLongValue("businessRefId") == ref1 ? leaf1 : leaf2, row.getLongValue("businessTypeId"));
        assertEquals("还款提醒", row.getString("bizFunctionDesc"));
        assertEquals("白天" + run, row.getString("sendRuleName"));
        assertEquals("通知", row.getString("msgType"));
    }

    @Test
    public void updatesListsByAppAndSoftDeletes() throws Exception {
        makeChain(1);
        long ref = makeRef(1, 1);
        // Moves the ref from type 1 to type 2; the unknown id -1 below is refused with 500.
        assertEquals(200, postJson("/business/updateBusinessTemplateInfo", ImmutableMap.of("id", ref, "businessTypeId", 2)).getIntValue("code"));
        assertEquals(2, id("select business_type_id from business_ref where id = ?", ref));
        assertEquals(500, postJson("/business/updateBusinessTemplateInfo", ImmutableMap.of("id", -1, "businessTypeId", 2)).getIntValue("code"));

        JSONArray byApp = postJson("/business/getSmsMsgTemplateInfoByAppId", ImmutableMap.of("appId", appId, "msgType", 2)).getJSONArray("data");
        assertEquals("通道" + run, byApp.getJSONObject(0).getString("channelName"));
        // The ref is now counted under type 2.
        assertEquals(1, page(2, 1).getIntValue("totalCount"));
        // data is the number of refs marked deleted; the row stays in the table with is_delete set
        // to 1.
        assertEquals(1, postJson("/business/deleteBusinessTemplateInfo", ImmutableMap.of("businessRefIdList", new long[]{ref})).getIntValue("data"));
        assertEquals(1, id("select is_delete from business_ref where id = ?", ref));
        // a deleted ref is no longer listed or updated
        assertEquals(0, page(2, 1).getIntValue("totalCount"));
        assertEquals(500, postJson("/business/updateBusinessTemplateInfo", ImmutableMap.of("id", ref, "businessTypeId", 1)).getIntValue("code"));
    }
}
