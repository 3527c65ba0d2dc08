/*
 * Checks the static getPushJson helpers of PushJob, PushWebserviceImpl and PushtoSingle, and the
 * APNs alert text that PushtoSingle puts into a transmission template.
 */
package com.zenvilix.message.getui;

import com.zenvilix.dto.push.Push;
import com.zenvilix.message.getui.job.PushJob;
import com.zenvilix.message.getui.util.PushtoSingle;
import com.zenvilix.message.getui.webservice.impl.PushWebserviceImpl;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class PushJsonTest {

    private static final String JSON = "{\"type\":\"bill\",\"title\":\"T\",\"details\":\"D\"}";

    @Test
    public void getPushJsonAddsIdsDropsKeysAndWraps() {
        // PushJob keeps every key, appends id and bid after them, and wraps the result under data.
        assertEquals("{\"data\":{\"type\":\"bill\",\"title\":\"T\",\"details\":\"D\",\"id\":10,\"bid\":20}}", PushJob.getPushJson(JSON, 10L, 20L));
        Push push = new Push();
        push.setPushType("notification");
        push.setAppClient("iphone");
        // For an iphone notification push only type survives; the null id is left out and bid is
        // added.
        assertEquals("{\"data\":{\"type\":\"bill\",\"bid\":20}}", PushWebserviceImpl.getPushJson(JSON, push, null, 20L));
        // PushtoSingle does not wrap, and with a null bid it adds only id.
        assertEquals("{\"type\":\"bill\",\"id\":1}", PushtoSingle.getPushJson(JSON, push, 1L, null));
        assertNull(PushJob.getPushJson("no json", 1L, 2L));
    }

    @Test
    public void appleAlertIsTheContentOrTheFqgjPushContent() throws Exception {
        // content wins when present; otherwise the alert is pushContent, even inside PushJob's
        // data wrapper.
        assertEquals("C", alert("{\"content\":\"C\",\"data\":\"APP/x\"}"));
        assertEquals("P", alert(PushJob.getPushJson("{\"type\":\"bill\",\"pushContent\":\"P\"}", 1L, 2L)));
        assertEquals("T", alert("{\"type\":\"notification\",\"pushContent\":\"T\",\"details\":\"D\"}"));
    }

    private static String alert(String json) throws Exception {
        return PushtoSingle.transmissionTemplate(json, "key", "app").getAPNInfo().getAlertMsg().getAlertMsg();
    }
}
