/*
 * Runs each SMS vendor's plugin utility against local HTTP gateways. Each check sends one
 * delivered and one rejected message, reads the reports once and then again to find them empty,
 * and checks that a refused account gets no id. gateways and link are shared with SmsSendTest,
 * which points its channels at the same server.
 */
package com.jalvivia.msg.sms.plugin;

import com.jalvivia.msg.entity.SmsMsgLinkInfo;
import com.jalvivia.msg.entity.SmsMsgReport;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.Test;

import stubserver.ChuangLanGateway;
import stubserver.DH3TGateway;
import stubserver.GuoDuGateway;
import stubserver.MengWangGateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class SmsPluginTest {

    /**
     * Base URL of the one server shared by every caller in this JVM, null until first use.
     */
    private static String gateways;

    /** the four vendors' stand-in gateways on a port of this test run */
    public static synchronized String gateways() throws IOException {
        // The method is synchronized on the class, so concurrent first callers start only one
        // server.
        if (gateways == null) {
            // Port 0 lets the system pick a free port, which is read back below. The server is
            // never stopped and lives as long as the JVM.
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/mengwang", new MengWangGateway());
            server.createContext("/dh3t", new DH3TGateway());
            server.createContext("/chuanglan", new ChuangLanGateway());
            server.createContext("/guodu", new GuoDuGateway());
            server.start();
            gateways = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        return gateways;
    }

    public static SmsMsgLinkInfo link(String vendor, String account) throws IOException {
        SmsMsgLinkInfo link = new SmsMsgLinkInfo();
        // For example, the vendor "guodu" gives the base URL plus "/guodu", the context that
        // serves that gateway.
        link.setUrl(gateways() + "/" + vendor);
        link.setAccount(account);
        link.setPassword("pw");
        return link;
    }

    /**
     * Matches the SMS and voice send methods referenced in the test.
     */
    interface Sender {
        String send(SmsMsgLinkInfo link, String phone, String content);
    }

    @Test
    public void eachVendorsReportMapsDeliveredToSuccessAndRejectedToFail() throws IOException {
        check("mengwang", MengWangPluginUtils::send, link -> MengWangPluginUtils.getReport(link, 500), "【签名】验证码1234");
        check("dh3t", DH3TPluginUtils::send, DH3TPluginUtils::getReport, "【签名】验证码1234");
        check("dh3t", DH3TPluginUtils::sendVoice, DH3TPluginUtils::getVoiceReport, "1234");
        check("chuanglan", ChuangLanPluginUtils::send, ChuangLanPluginUtils::getReport, "【签名】验证码1234");
        check("guodu", GuoDuPluginUtils::send, GuoDuPluginUtils::getReport, "【签名】验证码 1234&");
    }

    private void check(String vendor, Sender sender, Function<SmsMsgLinkInfo, List<SmsMsgReport>> reports, String content) throws IOException {
        // The account carries the content length: the 11-character text gives "acc-11", the voice
        // text "1234" gives "acc-4", and the guodu text with its space and ampersand gives
        // "acc-13".
        SmsMsgLinkInfo link = link(vendor, "acc-" + content.length());
        String delivered = sender.send(link, "13800000001", content);
        // The gateway rejects "1380000" and delivers to "13800000001".
        String rejected = sender.send(link, "1380000", content);
        assertNotNull(vendor, delivered);
        // Reports must come back in send order, with delivered as status 1 and rejected as status
        // 2.
        List<String> got = reports.apply(link).stream().map(r -> r.getThirdMsgId() + ":" + r.getStatus()).collect(Collectors.toList());
        assertEquals(vendor, Arrays.asList(delivered + ":1", rejected + ":2"), got);
        // each message is reported once
        assertEquals(0, reports.apply(link).size());
        // a refused account gets no id
        link.setPassword(null);
        assertNull(vendor, sender.send(link, "13800000001", content));
    }
}
