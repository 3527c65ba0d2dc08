/*
 * REST endpoint under /message that returns one page of messages together with aggregate analysis
 * for a filter. The filter passes bean validation and then its own validData check.
 * AdminMessageService is then called twice with the same filter: once for the page rows and
 * analysis, and once for the total count. Both results are packed into a Paged and an
 * SmsMsgResponse.
 */
package com.jalvivia.msg.controller.admin;

import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.msg.response.DataApiResponse;
import com.jalvivia.msg.service.admin.AdminMessageService;
import com.jalvivia.msg.utils.Paged;
import com.jalvivia.msg.vo.MessageAnalysisVo;
import com.jalvivia.msg.vo.MessageFilterVo;
import com.jalvivia.msg.vo.MessageResponseVo;
import com.jalvivia.msg.vo.SmsMsgResponse;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.apache.poi.ss.usermodel.Workbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/message")
public class MsgAdminMessageController {
    private static Log logger = LogFactory.getLog(MsgAdminMessageController.class);

    @Autowired
    private AdminMessageService adminMessageService;

    @RequestMapping(value = "/getMessageList")
    public DataApiResponse<SmsMsgResponse> getMessageList(@RequestBody @Valid MessageFilterVo messageFilterVo) {
        // validData runs after @Valid and before both service calls, so a filter it rejects never
        // reaches a query.
        messageFilterVo.validData();
        MessageAnalysisVo messageAnalysisVo = adminMessageService.getMessageList(messageFilterVo);
        // The total comes from a separate count query with the same filter, because the list call
        // returns only the current page.
        int totalCount = adminMessageService.getAllMessageCount(messageFilterVo);
        // The page size and page number echo the filter's values, so the Paged metadata matches
        // what the client asked for.
        Paged<List<MessageResponseVo>> listPaged = new Paged<>(totalCount, messageFilterVo.getPageSize(), messageFilterVo.getCurrentPage()
                , messageAnalysisVo.getMessageResponseVoList());
        // The response pairs the paged rows with the analysis object from the first service call.
        return new DataApiResponse<>(new SmsMsgResponse(listPaged, messageAnalysisVo.getMessageDataAnalysisVo()));
    }


    private void writeWorkbook(HttpServletResponse response, Workbook workbook) throws IOException {
        OutputStream out = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = sdf.format(new Date());
        String excelName = "消息详情列表";
        try {
            out = response.getOutputStream();
            response.setContentType("application/ms-excel;charset=UTF-8");
            response.setHeader("Content-Disposition", URLEncoder.encode(currentDate + excelName
                    + ".xls", "UTF-8"));
            workbook.write(out);
            logger.info("===========写出文件流结束============");
        } catch (IOException e) {
            logger.error("输出流错误{}", e);
        } finally {
            out.close();
        }
    }
}
