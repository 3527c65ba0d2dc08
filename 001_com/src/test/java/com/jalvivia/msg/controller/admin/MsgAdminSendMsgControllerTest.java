/*
 * Drives manual sending end to end: the Excel template download, the upload of a list file, and
 * batch sends from a comma-separated list or an uploaded sheet. Each send test seeds an SMS
 * configuration with businessRef, posts to doBatchSendMsgByHand, then reads the stored message
 * rows through sent(), keyed by receiver. ##CONTENT## is filled either by the shared replaceParam
 * or by each row's textContent. Files go in through upload(), which posts a raw multipart body on
 * mvc.
 */
package com.jalvivia.msg.controller.admin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.ImmutableMap;
import com.jalvivia.msg.WebContextTest;
import com.jalvivia.msg.config.ConfigUtil;

import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

import org.apache.commons.io.IOUtils;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static com.jalvivia.msg.service.admin.impl.AdminSendMsgServiceImplTest.xlsx;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

public class MsgAdminSendMsgControllerTest extends WebContextTest {

    /**
     * Header row of every sheet built here: receivers in the first column, text in the second.
     */
    private static final String[] HEADER = {"phones", "textContent"};

    @Autowired
    private ConfigUtil configUtil;

    /**
     * Eleven digits when run has at most eight digits, e.g. run "42" gives 13900000042; run must
     * parse as a long or the test instance cannot be built.
     */
    private final String phone1 = "139" + String.format("%08d", Long.parseLong(run));
    private final String phone2 = "138" + String.format("%08d", Long.parseLong(run));

    @Test
    public void excelTemplateUrlComesFromSettingsAndHoldsTheHeaderRow() throws Exception {
        String url = postJson("/sendMsg/getExcelTemplate", "{}").getString("data");
        assertEquals(configUtil.getExcelTemplateToOss(), url);
        // services.sh puts the shipped template there
        try (Workbook book = WorkbookFactory.create(new URL(url).openStream())) {
            Sheet sheet = book.getSheetAt(0);
            assertEquals(1, sheet.getPhysicalNumberOfRows());
            assertArrayEquals(HEADER, new String[]{sheet.getRow(0).getCell(0).getStringCellValue(), sheet.getRow(0).getCell(1).getStringCellValue()});
        }
    }

    @Test
    public void uploadStoresTheCheckedFileUnderTheReturnedUrl() throws Exception {
        byte[] file = xlsx(HEADER, new String[]{phone1, "hi"});
        // The name carries a Windows-style directory, which the stored key drops.
        String url = upload("C:\\dir\\list" + run + ".xlsx", file).getString("data");
        // 键为 messageData/ + MMddHHmmss + 去掉目录的文件名
        assertTrue(url, url.matches(Pattern.quote(configUtil.getOssBaseUrl() + "messageData/") + "\\d{10}list" + run + "\\.xlsx"));
        // The stored object is byte-for-byte the uploaded file.
        assertArrayEquals(file, IOUtils.toByteArray(new URL(url)));
        // A sheet holding only the header row is refused.
        assertEquals("excel文件格式不符", upload("empty.xlsx", xlsx(HEADER)).getString("msg"));
    }

    @Test
    public void sendsToAListWithTheSharedParams() throws Exception {
        long refId = businessRef();
        postJson("/sendMsg/doBatchSendMsgByHand", ImmutableMap.of("businessRefId", refId,
                "textList", phone1 + "," + phone2, "replaceParam", ImmutableMap.of("CONTENT", "共同")));
        // Both phones get the same filled text; ImmutableMap equality compares as maps, so the
        // TreeMap order does not matter.
        assertEquals(ImmutableMap.of(phone1, "您好共同", phone2, "您好共同"), sent());
    }

    @Test
    public void sendsEachExcelRowWithItsOwnContent() throws Exception {
        long refId = businessRef();
        String url = upload("rows.xlsx", xlsx(HEADER, new String[]{phone1, "甲"}, new String[]{phone2, "乙"})).getString("data");
        postJson("/sendMsg/doBatchSendMsgByHand", ImmutableMap.of("businessRefId", refId, "fileOssUrl", url));
        // Each row's textContent replaces the placeholder for that row's phone.
        assertEquals(ImmutableMap.of(phone1, "您好甲", phone2, "您好乙"), sent());
    }

    @Test
    public void jkzjUserIdsAreSentToTheirPhones() throws Exception {
        long refId = businessRef();
        // With appId 2 the entries are user ids that are turned into phones, e.g. 20001 becomes
        // 13800020001; the list call and the file call together leave two rows.
        postJson("/sendMsg/doBatchSendMsgByHand", ImmutableMap.of("businessRefId", refId, "appId", 2,
                "textList", "20001", "replaceParam", ImmutableMap.of("CONTENT", "专家")));
        String url = upload("ids.xlsx", xlsx(HEADER, new String[]{"20002", "行"})).getString("data");
        postJson("/sendMsg/doBatchSendMsgByHand", ImmutableMap.of("businessRefId", refId, "appId", 2, "fileOssUrl", url));
        assertEquals(ImmutableMap.of("13800020001", "您好专家", "13800020002", "您好行"), sent());
    }

    /** a multipart/form-data body as a browser sends it, parsed by the program's multipart resolver */
    private JSONObject upload(String name, byte[] content) throws Exception {
        // run serves as the multipart boundary, so it must not occur inside the file bytes.
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // The part header keeps the filename as given, directory included; the blank line ends the
        // part headers.
        body.write(("--" + run + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name + "\"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(content);
        body.write(("\r\n--" + run + "--\r\n").getBytes(StandardCharsets.UTF_8));
        // Posts on mvc directly because the body is not JSON; the reply is decoded as UTF-8 and
        // parsed.
        return JSON.parseObject(mvc.perform(post("/sendMsg/uploadExcelInfo").contentType("multipart/form-data; boundary=" + run).content(body.toByteArray()))
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
    }

    /** an SMS configuration of this run (app, biz code, MengWang channel on the stand-in server, template) */
    private long businessRef() {
        // One app with status 1 and exactly one row of each kind, so each subquery in the
        // business_ref insert below returns a single id.
        msgDb.update("insert into app_info(app_name, app_code, status) values (?, ?, 1)", "手工" + run, "sg" + run);
        long appId = msgDb.queryForObject("select app_id from app_info where app_code = ?", Long.class, "sg" + run);
        msgDb.update("insert into biz_function(biz_code, app_id, biz_name) values (?, ?, '手工发送')", "BYHAND" + run, appId);
        // An SMS channel (msg_type 1) whose link_info is a JSON object with url, account and
        // password.
        msgDb.update("insert into app_servicer_ref(app_id, channel_name, servicer_code, link_info, msg_type, rank) values (?, ?, 'MENGWANG', ?, 1, 1)",
                appId, "通道" + run, "{\"url\":\"http://127.0.0.1:18080/mengwang\",\"account\":\"a\",\"password\":\"p\"}");
        msgDb.update("insert into message_template(app_id, msg_type, content) values (?, 1, '您好##CONTENT##')", appId);
        // An insert-select linking this app's function, channel and template, with rank 1 and
        // send_flag 1.
        msgDb.update("insert into business_ref(app_id, biz_function_id, app_servicer_id, message_template_id, rank, send_flag) select ?, "
                + "(select biz_id from biz_function where app_id = ?), (select as_ref_id from app_servicer_ref where app_id = ?), "
                + "(select msg_tmp_id from message_template where app_id = ?), 1, 1", appId, appId, appId, appId);
        return msgDb.queryForObject("select id from business_ref where app_id = ?", Long.class, appId);
    }

    /** receiver -> content of this run's SMS rows */
    private Map<String, String> sent() {
        // TreeMap keeps receivers sorted; a receiver with two rows keeps only the content read
        // last.
        Map<String, String> sent = new TreeMap<>();
        msgDb.query("select receiver, content from message where biz_code = ? and msg_type = 1", rs -> {
            sent.put(rs.getString(1), rs.getString(2));
        }, "BYHAND" + run);
        return sent;
    }
}
