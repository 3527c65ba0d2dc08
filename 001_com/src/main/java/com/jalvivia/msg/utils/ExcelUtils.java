/*
 * Reads the first sheet of a workbook into a map, taking column 0 of each row as the key and a
 * later column as the value. Row 0 is skipped, numeric cells become plain decimal strings, and any
 * failure, including an unreadable stream, is rethrown as ApplicationException with the cause's
 * message.
 */
package com.jalvivia.msg.utils;

import com.jalvivia.exception.common.ApplicationException;
import com.google.common.collect.Maps;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Map;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

public class ExcelUtils {

    public static Map<String,String> analysisExcelXlsx(InputStream inputStream, String[] titles) {
        Map<String,String> res = Maps.newHashMap();
        try (Workbook book = WorkbookFactory.create(inputStream)) {
            Sheet sheet = book.getSheetAt(0);// 获取第一个工作表
            if (null != sheet) {
                int rowNum = sheet.getLastRowNum(); // 获取sheet最后一行的下标
                // Starts at 1 to skip the header row; getLastRowNum is an index, hence the <=.
                for (int i = 1; i <= rowNum; i++) {
                    Row row = sheet.getRow(i);
                    if (null == row) { // 空行跳过
                        continue;
                    }
                    String key = "";
                    String value = "";
                    // Column 0 sets the key and each later non-null cell overwrites the value, so
                    // a row A, B, C maps A to C; a row of only null cells stores "" to "", and a
                    // repeated key keeps the later row's value.
                    for (int j = row.getFirstCellNum(); j < row.getLastCellNum(); j++) {
                        if (null == row.getCell(j)) { // 空单元格跳过
                            continue;
                        }
                        if (j == 0) {
                            // Cell type 0 is numeric; BigDecimal of the double keeps every digit,
                            // so 12345678901.0 becomes "12345678901" rather than
                            // "1.2345678901E10".
                            if (0 == row.getCell(j).getCellType()) { // 数值类型单元格
                                key = new BigDecimal(row.getCell(j).getNumericCellValue()).toString();
                            } else {
                                key = row.getCell(j).getStringCellValue();
                            }
                        } else {
                            if (0 == row.getCell(j).getCellType()) { // 数值类型单元格
                                value = new BigDecimal(row.getCell(j).getNumericCellValue()).toString();
                            } else {
                                value = row.getCell(j).getStringCellValue();
                            }
                        }
                    }
                    res.put(key, value);
                }
            }
            return res;
        } catch (Exception e) {
            throw new ApplicationException(e.getMessage());
        }
    }

}
