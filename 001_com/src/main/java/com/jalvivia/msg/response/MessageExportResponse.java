/*
 * Builds an in-memory Excel workbook in the legacy .xls format that lists messages. The
 * constructor creates one sheet with a fixed 16-column header row. Unless the list is null or
 * empty, it then writes one row per MessageResponseVo. Coded fields such as status, message type,
 * send type and aging type are turned into display text through their enums before they are
 * written. Callers read the result with getWorkbook after construction.
 */
package com.jalvivia.msg.response;

import com.jalvivia.common.utils.CollectionUtils;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.msg.enums.MsgSendAgingEnum;
import com.jalvivia.msg.enums.MsgSendTypeEnum;
import com.jalvivia.msg.enums.MsgStatusEnum;
import com.jalvivia.msg.enums.MsgTypeEnum;
import com.jalvivia.msg.enums.SmsTypeEnum;
import com.jalvivia.msg.vo.MessageResponseVo;

import java.util.List;
import java.util.Objects;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

public class MessageExportResponse {

    private static Log logger = LogFactory.getLog(MessageExportResponse.class);

    /**
     * The field initializer runs before the constructor body, so the sheet is always built into
     * this HSSFWorkbook. Calling setWorkbook afterwards swaps in a different workbook, and the
     * built sheet is no longer in what getWorkbook returns.
     */
    private Workbook workbook =new HSSFWorkbook();

    public Workbook getWorkbook() {
        return workbook;
    }

    public MessageExportResponse setWorkbook(Workbook workbook) {
        this.workbook = workbook;
        return this;
    }

    public MessageExportResponse(List<MessageResponseVo> messageResponseVoList) {
        logger.info("===========开始initWorkBook============");
        Sheet sheet = initWorkbook(workbook);
        // With no messages the workbook still holds the sheet and its header row, so an empty
        // export gives a file with only the header.
        if (CollectionUtils.isEmpty(messageResponseVoList)){
            return;
        }
        makeSheet(sheet, messageResponseVoList);
        logger.info("===========构造消息列表Excel完毕============");
    }

    /**
     * Header cell indexes here must stay in step with the cell indexes written in makeSheet,
     * because each data column is addressed only by its number.
     */
    private Sheet initWorkbook(Workbook workbook) {
        Sheet sheet = workbook.createSheet("消息列表详情表");
        Row firstRow = sheet.createRow(0);
        firstRow.createCell(0).setCellValue("第三方消息id");
        firstRow.createCell(1).setCellValue("业务编码");
        firstRow.createCell(2).setCellValue("服务商编码");
        firstRow.createCell(3).setCellValue("服务商名称");
        firstRow.createCell(4).setCellValue("消息发送状态");
        firstRow.createCell(5).setCellValue("消息发送方式");
        firstRow.createCell(6).setCellValue("消息内容");
        firstRow.createCell(7).setCellValue("用户手机号");
        firstRow.createCell(8).setCellValue("发送类型");
        firstRow.createCell(9).setCellValue("发送时效性");
        firstRow.createCell(10).setCellValue("发送时间");
        firstRow.createCell(11).setCellValue("appId");
        firstRow.createCell(12).setCellValue("app名称");
        firstRow.createCell(13).setCellValue("短信分类类型");
        firstRow.createCell(14).setCellValue("消息最近更新时间");
        firstRow.createCell(15).setCellValue("第三方用户id");
        return sheet;
    }

    private void makeSheet(Sheet sheet, List<MessageResponseVo> messageResponseVoList) {
        for (int i = 0; i < messageResponseVoList.size(); i++) {
            MessageResponseVo messageResponseVo = messageResponseVoList.get(i);
            // Row 0 holds the header, so item i goes to row i + 1; for example, the third message
            // (i = 2) lands in row 3. An HSSF sheet holds at most 65,536 rows, which caps an
            // export at 65,535 messages.
            Row row = sheet.createRow(i + 1);
            row.createCell(0).setCellValue(messageResponseVo.getThirdMsgId());
            row.createCell(1).setCellValue(messageResponseVo.getBizCode());
            row.createCell(2).setCellValue(messageResponseVo.getServicerCode());
            row.createCell(3).setCellValue(messageResponseVo.getServicerName());
            row.createCell(4).setCellValue(MsgStatusEnum.getMessageByCode(messageResponseVo.getStatus()));
            row.createCell(5).setCellValue(MsgTypeEnum.getMessageByCode(messageResponseVo.getMsgType()));
            row.createCell(6).setCellValue(messageResponseVo.getContent());
            row.createCell(7).setCellValue(messageResponseVo.getReceiver());
            row.createCell(8).setCellValue(MsgSendTypeEnum.getDescByCode(messageResponseVo.getSendType()));
            row.createCell(9).setCellValue(MsgSendAgingEnum.getDescByCode(messageResponseVo.getAgingType()));
            row.createCell(10).setCellValue(messageResponseVo.getSendTime());
            // Column 11 stays blank when appId is null.
            if (Objects.nonNull(messageResponseVo.getAppId())) {
                row.createCell(11).setCellValue(messageResponseVo.getAppId().intValue());
            }
            row.createCell(12).setCellValue(messageResponseVo.getAppName());
            //短信分类类型
            if (Objects.nonNull(messageResponseVo.getType())) {
                row.createCell(13).setCellValue(SmsTypeEnum.getMessageByCode(messageResponseVo.getType()));
            }
            row.createCell(14).setCellValue(messageResponseVo.getUpdateTime());
            if (Objects.nonNull(messageResponseVo.getUserId())) {
                // userId is unboxed to long and stored as a numeric cell; as with appId and type,
                // a null leaves the column without a cell.
                row.createCell(15).setCellValue(messageResponseVo.getUserId().longValue());
            }
        }
    }
}
