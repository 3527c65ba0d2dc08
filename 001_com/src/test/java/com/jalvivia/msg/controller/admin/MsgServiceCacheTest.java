package com.jalvivia.msg.controller.admin;

import com.jalvivia.msg.base.MsgService;
import com.jalvivia.msg.entity.BusinessRefInfo;
import com.jalvivia.msg.utils.CacheKey;
import com.jalvivia.msg.utils.RedisUtils;

import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Makes two refs on one business function, rank 2 first and then rank 1, plants a stale cache key,
 * reloads the cache through the endpoint, and checks both the Redis contents and the MsgService
 * lookups.
 */
public class MsgServiceCacheTest extends AdminFixture {

    @Resource
    private MsgService msgService;

    @Resource
    private RedisUtils redisUtils;

    @Test
    public void reloadPutsEachBizCodesRefsUnderItsKey() throws Exception {
        makeChain(1);
        makeRef(1, 2);
        long preferred = makeRef(1, 1);
        // Key of a biz code that has no ref; the reload must remove it.
        String stale = CacheKey.getKeyOfMessageConfig("GONE" + run);
        redisUtils.setObject(stale, new Object[0]);

        assertEquals(200, postJson("/business/reloadCache", "").getIntValue("code"));
        List<BusinessRefInfo> cached = redisUtils.getObjectList(CacheKey.getKeyOfMessageConfig(bizCode), BusinessRefInfo.class);
        // Both refs of the bizCode are cached under its key, joined with servicer code, template
        // content, placeholders and rule windows.
        assertEquals(2, cached.size());
        BusinessRefInfo info = cached.get(0);
        assertEquals("MW" + run, info.getServicerCode());
        assertEquals("您好##name##，您的##amount##已到账", info.getContent());
        assertEquals("name,amount", info.getReplaceList());
        assertEquals("[{\"endTime\":\"21:00\",\"startTime\":\"08:00\"}]", info.getRuleContent());
        assertNull(redisUtils.getString(stale));

        // The rank 1 ref is chosen, although it was created second.
        assertEquals(preferred, (long) msgService.getMessageConfigInfoByBizCode(bizCode).getId());
        assertEquals(2, msgService.getAppServicerRefByServicerCode("MW" + run).size());
        // YY is the pinyin initials of the app name 应用 that makeChain uses.
        assertEquals(2, msgService.queryAllAppServiceRefsByAppCode("YY" + run, null).size());
    }
}
