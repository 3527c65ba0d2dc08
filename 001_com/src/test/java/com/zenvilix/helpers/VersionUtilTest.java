/*
 * Pins VersionUtil's predicates at boundary inputs built by rd. The inputs vary client type,
 * source, version code, channel and app number.
 */
package com.zenvilix.helpers;

import com.zenvilix.dto.reqresp.RequestData;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class VersionUtilTest {

    @Test
    public void thresholds() {
        // 1325 passes and 1326 does not, so the fqgjSdzz17 boundary for iphone lies between them.
        assertEquals(true, VersionUtil.fqgjSdzz17(rd("iphone", "fqgj", 1325, null, 0)));
        assertEquals(false, VersionUtil.fqgjSdzz17(rd("iphone", "fqgj", 1326, null, 0)));
        assertEquals(true, VersionUtil.sdzz20(rd("iphone", "fqgj", 1361, null, 0)));
        assertEquals(false, VersionUtil.sdzz20(rd("android", "fqgj", 55, null, 0)));
        // On android with channel "xl", version 1 passes sdzz20 but a null version does not.
        assertEquals(true, VersionUtil.sdzz20(rd("android", "fqgj", 1, "xl", 0)));
        assertEquals(false, VersionUtil.sdzz20(rd("android", "fqgj", null, "xl", 0)));
        // The iphone version stays at 1150, and changing the channel and app number flips sdzz23.
        assertEquals(false, VersionUtil.sdzz23(rd("iphone", "app", 1150, "l", 2)));
        assertEquals(true, VersionUtil.sdzz23(rd("iphone", "app", 1150, null, 1)));
        assertEquals(false, VersionUtil.sdzz24(rd("iphone", "app", 1151, null, 0)));
        assertEquals(true, VersionUtil.sdzz25(rd("android", "app", 35, null, 0)));
        assertEquals(false, VersionUtil.h5NeedImgCode(rd("android", "app", 1, "l", 0)));
        // A null version code makes h5NeedImgCode true, where version 1 gives false.
        assertEquals(true, VersionUtil.h5NeedImgCode(rd("android", "app", null, "l", 0)));
    }

    private static RequestData rd(String appClient, String from, Integer versionCode, String channel, int app) {
        RequestData rd = new RequestData();
        rd.setAppClient(appClient);
        rd.setFrom(from);
        rd.setVersionCode(versionCode);
        rd.setChannel(channel);
        rd.setApp(app);
        return rd;
    }
}
