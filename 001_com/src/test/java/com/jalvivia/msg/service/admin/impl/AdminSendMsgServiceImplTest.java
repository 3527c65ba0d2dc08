/*
 * Calls AdminSendMsgService directly: user ids are mapped to phones, and uploaded files are
 * checked for suffix, readability, a header with at least one data row, and empty cells. Refusals
 * arrive as ApplicationException and are matched by message. xlsx() also builds the sheets
 * uploaded in MsgAdminSendMsgControllerTest.
 */
package com.jalvivia.msg.service.admin.impl;

import com.google.common.collect.Lists;
import com.jalvivia.exception.common.ApplicationException;
import com.jalvivia.msg.WebContextTest;
import com.jalvivia.msg.service.admin.AdminSendMsgService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class AdminSendMsgServiceImplTest extends WebContextTest {

    @Autowired
    private AdminSendMsgService adminSendMsgService;

    /** an .xlsx whose first sheet holds the given rows; a null cell is left out */
    public static byte[] xlsx(String[]... rows) {
        XSSFWorkbook book = new XSSFWorkbook();
        Sheet sheet = book.createSheet();
        // Row i of the sheet is rows[i]; cells keep their array index, so a null leaves a gap
        // instead of shifting later cells left.
        for (int i = 0; i < rows.length; i++) {
            Row row = sheet.createRow(i);
            for (int j = 0; j < rows[i].length; j++) {
                if (rows[i][j] != null) {
                    row.createCell(j).setCellValue(rows[i][j]);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            book.write(out);
        } catch (IOException e) {
            // Rethrown unchecked so callers need no throws clause.
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    @Test
    public void jkzjUserIdsBecomePhones() {
        // Input order is kept, and the leading space of " 20001" is ignored.
        assertEquals(Lists.newArrayList("13800020002", "13800020001"),
                adminSendMsgService.getPhoneListByUserIdList(Lists.newArrayList("20002", " 20001")));
        assertRefused(() -> adminSendMsgService.getPhoneListByUserIdList(Lists.newArrayList("99999999")), "当前用户id查无手机号码，请更换查询条件");
        // An id that is not all digits is refused, and the message quotes it.
        assertRefused(() -> adminSendMsgService.getPhoneListByUserIdList(Lists.newArrayList("1380002000x")), "用户id格式错误：1380002000x");
    }

    @Test
    public void excelFormatChecks() {
        String[] header = {"phones", "textContent"};
        assertRefused(() -> check("a.xlsx", "not excel".getBytes()), "excel文件读取失败");
        // The suffix is refused even though the content is a valid workbook.
        assertRefused(() -> check("a.txt", xlsx(header, new String[]{"13800000001", "hi"})), "支持解析后缀名为xls或xlsx的文件");
        // The suffix matches in any case, and the header-only sheet is then refused.
        assertRefused(() -> check("a.XLSX", xlsx(header)), "excel文件格式不符");
        // Rows and columns count from 1 with the header as row 1, so the empty second cell of the
        // first data row is row 2, column 2.
        assertRefused(() -> check("a.xlsx", xlsx(header, new String[]{"13800000001", null})), "excel文件格式不符【详细信息】 第2行第2列值为空");
        // xlsx bytes under an .Xls name are accepted.
        check("a.Xls", xlsx(header, new String[]{"13800000001", "hi"}));
    }

    private void check(String name, byte[] content) {
        // Form field "file" with no content type.
        adminSendMsgService.checkExcelFileFormat(new MockMultipartFile("file", name, null, content));
    }

    private static void assertRefused(Runnable call, String message) {
        try {
            call.run();
            // fail throws AssertionError, which the catch below does not take, so an accepted call
            // fails the test; other exception types also pass through.
            fail("accepted: " + message);
        } catch (ApplicationException e) {
            assertEquals(message, e.getMessage());
        }
    }
}
