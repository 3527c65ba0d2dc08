/*
 * Inserts one push message (msg_type 2, status 1) for a receiver named after the run. It then
 * builds a motan client for PushMsgService aimed at this host's configured motan port and expects
 * an unread count of 1 for that receiver.
 */
package com.jalvivia.msg.rpc;

import com.jalvivia.msg.WebContextTest;
import com.jalvivia.msg.config.ConfigUtil;
import com.jalvivia.msg.push.PushMsgService;
import com.weibo.api.motan.config.ProtocolConfig;
import com.weibo.api.motan.config.RefererConfig;

import javax.annotation.Resource;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * A remote caller of the 002_msg API, referring to the exported facade by direct URL.
 */
public class MotanExportTest extends WebContextTest {

    @Resource
    private ConfigUtil configUtil;

    @Test
    public void pushFacadeAnswersOverMotan() {
        String user = "rpc" + run;
        msgDb.update("insert into message(biz_msg_id, msg_type, receiver, content, status) values (?, 2, ?, '内容', 1)", "r" + run, user);

        ProtocolConfig protocol = new ProtocolConfig();
        protocol.setId("motan");
        protocol.setName("motan");
        RefererConfig<PushMsgService> referer = new RefererConfig<>();
        referer.setInterface(PushMsgService.class);
        referer.setProtocol(protocol);
        // Direct URL of this host at the port read from ConfigUtil.
        referer.setDirectUrl("127.0.0.1:" + configUtil.getMotanPort());
        // Milliseconds, so five seconds.
        referer.setRequestTimeout(5000);

        // getRef builds the client proxy; the count is taken from the reply's data.
        assertEquals(1, (int) referer.getRef().getUnReadPushMsgNum(user).getData());
    }
}
