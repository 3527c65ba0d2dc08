/*
 * Provides admin helpers for message sending: resolving user ids to phone numbers through the app
 * service mapped to the JKZJ app, and validating an uploaded Excel file. The Excel check first
 * parses the upload into a POI workbook. It then checks the file name suffix and the layout of the
 * first sheet, and closes the workbook whether or not validation fails. Every failure surfaces as
 * an ApplicationException, and success returns nothing.
 */
package com.jalvivia.msg.service.admin.impl;

import com.jalvivia.exception.common.ApplicationException;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.msg.enums.AppEnum;
import com.jalvivia.msg.service.AppService.AppService;
import com.jalvivia.msg.service.admin.AdminSendMsgService;
import com.jalvivia.msg.service.factory.AppServiceMappingFactory;
import com.google.common.collect.Lists;

import java.io.InputStream;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class AdminSendMsgServiceImpl implements AdminSendMsgService {

    private static Log LOGGER = LogFactory.getLog(AdminSendMsgServiceImpl.class);

    /**
     * These are compared against the upper-cased original file name, so suffix matching ignores
     * case.
     */
    private static final String XLS_FILE_SUFFIX = "XLS";
    private static final String XLSX_FILE_SUFFIX = "XLSX";
    /**
     * Only the first sheet of the workbook is validated.
     */
    private static final int SHEET_INDEX = 0;

    @Autowired
    private AppServiceMappingFactory appServiceMappingFactory;

    @Override
    public List<String> getPhoneListByUserIdList(List<String> userIdList) {
        // The service is looked up once and reused for every id in the list.
        AppService appService = appServiceMappingFactory.getAppServiceByCode(AppEnum.JKZJ.getId());
        List<String> phones = Lists.newArrayList();
        for (String userId : userIdList) {
            // Ids are trimmed before both the digits-only check and the parse, so " 42 " passes
            // and becomes 42L, while "4a" or a blank id throws.
            if (!StringUtils.isNumeric(userId.trim())) {
                throw new ApplicationException("用户id格式错误：" + userId);
            }
            // This adds one phone entry per id, in input order.
            phones.add(appService.getPhoneListByUserId(Long.valueOf(userId.trim()), appService));
        }
        return phones;
    }

    @Override
    public void checkExcelFileFormat(MultipartFile multipartFile) {
        Workbook workbook = null;
        // Parsing happens before the suffix check, so an unparseable upload fails here with the
        // read-failure message. Any exception from the stream or WorkbookFactory maps to that same
        // message.
        try (InputStream inputStream = multipartFile.getInputStream()) {
            workbook = WorkbookFactory.create(inputStream);
        } catch (Exception e) {
            throw new ApplicationException("excel文件读取失败");
        }

        // The finally block closes the workbook even when validation throws.
        try {
            checkExcelFile(multipartFile, workbook);
        } finally {
            IOUtils.closeQuietly(workbook);
        }
    }

    /**
     * 校验Excel
     */
    private void checkExcelFile(MultipartFile mFile, Workbook workbook) {
        String upperCaseFileName = mFile.getOriginalFilename().toUpperCase();
        if (!upperCaseFileName.endsWith(XLS_FILE_SUFFIX) && !upperCaseFileName.endsWith(XLSX_FILE_SUFFIX)) {
            LOGGER.info("excel文件格式不符【详细信息】只支持后缀名为xls或者xlsx的文件 不区分大小写");
            throw new ApplicationException("支持解析后缀名为xls或xlsx的文件");
        }


        Sheet sheet = workbook.getSheetAt(SHEET_INDEX);
        // getLastRowNum is zero-based, so a sheet holding only a header row gives 0 and is
        // rejected as having no data rows.
        Integer maxRowNum = sheet.getLastRowNum();
        if (maxRowNum < 1) {
            LOGGER.info("excel文件格式不符【详细信息】文件内容为空或者行数小于 1 ");
            throw new ApplicationException("excel文件格式不符");
        }
        //考虑到文本内容约定的不了每行的列数是否一致，所以根据首行定列数，这样如有空行则参数校验错误
        int maxCellNum = sheet.getRow(0).getPhysicalNumberOfCells();
        Row row;
        Cell cell;
        //首行不校验（0下标），从第二行开始
        for (int i = 1; i <= maxRowNum; i++) {
            // Messages use 1-based row numbers, so i = 1 is reported as row 2.
            row = sheet.getRow(i);
            if (row == null) {
                LOGGER.info("excel文件格式不符【详细信息】 第" + (i + 1) + "行为空");
                throw new ApplicationException("excel文件格式不符【详细信息】 第" + (i + 1) + "行为空");
            }

            // For example, with 3 header cells every data row must fill its first three columns,
            // and any columns beyond those are not checked.
            for (int j = 0; j < maxCellNum; j++) {
                cell = row.getCell(j);
                if (cell != null) {
                    // Forcing the string type lets getStringCellValue read numeric and other cells
                    // without a type error. This only changes the in-memory workbook.
                    cell.setCellType(Cell.CELL_TYPE_STRING);
                }
                // A missing cell and an empty string are both treated as an empty value.
                if (null == cell || StringUtils.isEmpty(cell.getStringCellValue())) {
                    LOGGER.info("excel文件格式不符【详细信息】 第" + (i + 1) + "行第" + (j + 1) + "列值为空");
                    throw new ApplicationException("excel文件格式不符【详细信息】 第" + (i + 1) + "行第" + (j + 1) + "列值为空");
                }
            }
        }
    }
}
