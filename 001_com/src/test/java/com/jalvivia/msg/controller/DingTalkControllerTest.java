/*
 * Sends alerts through the DingTalk endpoints and DingTalkService and checks delivery by reading
 * back what the robot at configUtil's webhook URL received under each token. Every message carries
 * run, so a match cannot come from an earlier run. The tests cover an empty message, routing by
 * system code and without one, URL-decoding of a plain-text body, cutting to 15360 characters and
 * an unknown token.
 */
package com.jalvivia.msg.controller;

import com.alibaba.fastjson.JSON;
import com.jalvivia.msg.WebContextTest;
import com.jalvivia.msg.config.ConfigUtil;
import com.jalvivia.msg.dingtalk.DingTalkService;
import com.jalvivia.msg.utils.Result;
import com.jalvivia.msg.utils.StateCode;

import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

public class DingTalkControllerTest extends WebContextTest {

    /** the tokens the shipped dingtalk.token gives these system codes */
    private static final String LIQUIDATION = "5f1c9e2a7b3d4c60", XJDR = "8a4d2b6e0c9f1e37";

    @Autowired
    private ConfigUtil configUtil;

    @Autowired
    private DingTalkService dingTalkService;

    /** texts the stand-in robot received under a token */
    private List<String> received(String token) throws Exception {
        // GETs the webhook URL with the token appended and parses the body as a JSON array of
        // strings; tests only check containment, so other texts under a token do not matter.
        return JSON.parseArray(IOUtils.toString(new URL(configUtil.getChatbotWebhook() + token), StandardCharsets.UTF_8), String.class);
    }

    @Test
    public void dingDingSendMessage() throws Exception {
        assertEquals("PARAMETER_LACK", postJson("/dingtalk/dingDingSendMessage", "{\"message\":\"\"}").getString("stateCode"));
        String message = "告警 " + run;
        assertTrue(postJson("/dingtalk/dingDingSendMessage", "{\"message\":\"" + message + "\",\"systemCode\":\"xjdr-server\"}").getBooleanValue("success"));
        assertTrue(received(XJDR).contains(message));
    }

    @Test
    public void armsWithoutSystemCodeGoesToLiquidationServer() throws Exception {
        mvc.perform(post("/dingtalk/arms").content("{\"message\":\"清算 " + run + "\"}")).andExpect(status().isOk());
        assertTrue(received(LIQUIDATION).contains("清算 " + run));
    }

    @Test
    public void armsDingTalkDecodesTheText() throws Exception {
        // URLEncoder turns the space into + and the + into %2B, so finding a+b intact under XJDR
        // shows the endpoint decoded the body and routed it to xjdr-server.
        mvc.perform(post("/dingtalk/armsDingTalk").contentType(MediaType.TEXT_PLAIN)
                .content(URLEncoder.encode("小贷 a+b " + run, "UTF-8"))).andExpect(status().isOk());
        assertTrue(received(XJDR).contains("小贷 a+b " + run));
    }

    @Test
    public void longMessageIsCutTo15360Chars() throws Exception {
        String message = run + StringUtils.repeat('x', 20000);
        assertTrue(dingTalkService.arms(message, "liquidation-server").isSuccess());
        // contains compares whole strings, so the text that arrived must equal the first 15360
        // characters exactly, run prefix included.
        assertTrue(received(LIQUIDATION).contains(message.substring(0, 15360)));
    }

    @Test
    public void unknownTokenOrSystemCodeGivesDingTalkError() {
        // The override maps only ghost, to a token the robot does not know, so xjdr-server has no
        // entry either; finally clears it so later tests see the shipped mapping again.
        System.setProperty("dingtalk.token", "ghost:unknown" + run);
        try {
            Result<Boolean> result = dingTalkService.arms("x", "ghost");
            assertEquals(StateCode.DINGTALK_ERROR, result.getStateCode());
            assertEquals("token is not exist", result.getMessage());
            assertEquals(StateCode.DINGTALK_ERROR, dingTalkService.arms("x", "xjdr-server").getStateCode());
        } finally {
            System.clearProperty("dingtalk.token");
        }
    }
}
