/*
 * Admin HTTP endpoints for batch SMS: one returns the configured Excel template URL, one stores an
 * uploaded spreadsheet in OSS and returns its URL, and one sends messages. The send path takes
 * recipients from a comma-separated request field or from a spreadsheet fetched back from OSS by
 * the URL the upload endpoint produced. It then resolves the business reference and its send-time
 * rules, maps JKZJ user ids to phones, and hands each recipient to the SMS data service.
 */
package com.jalvivia.msg.controller.admin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.oss.model.OSSObject;
import com.jalvivia.base.services.oss.OSSService;
import com.jalvivia.common.utils.DateUtil;
import com.jalvivia.exception.common.ApplicationException;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.msg.config.ConfigUtil;
import com.jalvivia.msg.entity.BusinessRefInfo;
import com.jalvivia.msg.enums.AppEnum;
import com.jalvivia.msg.enums.MsgSendTypeEnum;
import com.jalvivia.msg.response.ApiResponse;
import com.jalvivia.msg.response.DataApiResponse;
import com.jalvivia.msg.ro.RuleRO;
import com.jalvivia.msg.service.admin.AdminBusinessRefService;
import com.jalvivia.msg.service.admin.AdminSendMsgService;
import com.jalvivia.msg.service.sms.SmsMsgDataService;
import com.jalvivia.msg.service.sms.SmsRuleService;
import com.jalvivia.msg.utils.ExcelUtils;
import com.jalvivia.msg.vo.BatchSendMsgVo;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.validation.constraints.NotNull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

@RestController
@RequestMapping("/sendMsg")
public class MsgAdminSendMsgController {

    private static Log LOGGER = LogFactory.getLog(MsgAdminSendMsgController.class);

    @Autowired
    private SmsRuleService smsRuleService;

    @Autowired
    private SmsMsgDataService smsMsgDataService;

    @Autowired
    private AdminBusinessRefService adminBusinessRefService;

    @Autowired
    private AdminSendMsgService adminSendMsgService;

    @Autowired
    private OSSService ossService;

    @Autowired
    private ConfigUtil configUtil;

    @RequestMapping("/getExcelTemplate")
    public DataApiResponse<String> getExcelTemplate() {
        // The URL comes from configuration; when it is blank the request fails with an
        // ApplicationException rather than returning an empty link.
        String url = configUtil.getExcelTemplateToOss();
        if (StringUtils.isEmpty(url)) {
            throw new ApplicationException("当前模板没有维护，请通知管理人员及时更新维护");
        }
        return new DataApiResponse<String>(url);
    }

    @RequestMapping("/uploadExcelInfo")
    public DataApiResponse<String> uploadExcelInfo(HttpServletRequest request) {
        // The object key is messageData/ plus a ten-digit MMddHHmmss stamp plus the client's base
        // file name, so the same name uploaded in different seconds gets different keys.
        // doBatchSendMsgByHand relies on the messageData segment to rebuild this key from the
        // returned URL.
        String place = "messageData/" + DateUtil.getDate("MMddHHmmss");
        MultipartHttpServletRequest multipartRequest = (MultipartHttpServletRequest) request;
        MultipartFile multipartFile = multipartRequest.getFile("file");
        place = place + baseName(multipartFile.getOriginalFilename());
        // The format is checked before any upload, so a rejected file never reaches OSS.
        adminSendMsgService.checkExcelFileFormat(multipartFile);
        try (InputStream inputStream = multipartFile.getInputStream()) {
            // An IOException from opening the stream or uploading is printed and turned into an
            // ApplicationException.
            ossService.uploadFile(configUtil.getBucketName(), inputStream, inputStream.available(), place);
        } catch (IOException e) {
            e.printStackTrace();
            throw new ApplicationException("excel文件上传失败");
        }
        // The caller gets the configured OSS base URL joined to the object key.
        return new DataApiResponse<String>(configUtil.getOssBaseUrl() + place);
    }

    /**
     * Strips any client-side directory path; backslashes become slashes first, so a name like
     * C:\dir\list.xlsx yields list.xlsx. A null name stays null.
     */
    private static String baseName(String filename) {
        if (filename == null) {
            return null;
        }
        return StringUtils.getFilename(filename.replace('\\', '/'));
    }

    @RequestMapping("/doBatchSendMsgByHand")
    public ApiResponse doBatchSendMsgByHand(@RequestBody @NotNull BatchSendMsgVo batchSendMsgVo) throws IOException {
        LOGGER.info("Method:doBatchSendMsgByHand,batchSendMsgByHandVo:{}", JSONObject.toJSONString(batchSendMsgVo));
        batchSendMsgVo.validate();
        List<String> textList = Lists.newArrayList();
        // This map stays empty when recipients come from textList, so the per-row branch below
        // then sends nothing.
        Map<String, String> contentByRecipient = Maps.newHashMap();
        if (Objects.nonNull(batchSendMsgVo.getTextList())) {
            // Commons-lang split drops empty tokens, so "a,,b" gives the two recipients a and b.
            textList.addAll(Arrays.asList(org.apache.commons.lang3.StringUtils.split(batchSendMsgVo.getTextList(), ",")));
        } else {
            // Spring's split cuts at the first messageData only and returns null when it is
            // absent. urlParts[1] is everything after it, so prefixing messageData rebuilds the
            // upload key: a URL ending in messageData/abc.xlsx gives the key messageData/abc.xlsx.
            String[] urlParts = StringUtils.split(batchSendMsgVo.getFileOssUrl(),"messageData");
            // The assert is checked only when the JVM runs with assertions enabled.
            assert urlParts != null;
            OSSObject ossObject = ossService.getObject(configUtil.getBucketName(), "messageData".concat(urlParts[1]));
            String[] titles = new String[]{"phones", "textContent"};
            // The map is keyed by the phones column, with the textContent column as each value.
            contentByRecipient = ExcelUtils.analysisExcelXlsx(ossObject.getObjectContent(), titles);
            LOGGER.info("解析完Excel，获取所有的excel信息:"+ JSON.toJSONString(contentByRecipient));
            Set<Map.Entry<String, String>> entrySet = contentByRecipient.entrySet();
            // any row without text content means all rows share the request's replace params
            for (Map.Entry entry : entrySet) {
                // One empty value is enough to switch the whole batch to shared mode, so the loop
                // stops at the first.
                if (StringUtils.isEmpty(entry.getValue())) {
                    textList = Lists.newArrayList(contentByRecipient.keySet());
                    break;
                }
            }
        }
        BusinessRefInfo businessRefInfo = adminBusinessRefService.getBusinessRefInfoByRefId(batchSendMsgVo.getBusinessRefId());
        Date sendTime = null;
        // Rules are looked up by the business code; sendTime stays null when there are none.
        List<RuleRO> rules = smsRuleService.getRules(businessRefInfo.getBizCode());
        if (!CollectionUtils.isEmpty(rules)) {
            sendTime = smsRuleService.getSendTime(rules);
        }
        // A lambda needs an effectively final local, and sendTime is reassigned above, so a copy
        // is taken.
        Date finalSendTime = sendTime;
        // For the JKZJ app the entries are user ids, converted to phones (rows with their own
        // CONTENT one by one below).
        if (Objects.equals(AppEnum.JKZJ.getId(), batchSendMsgVo.getAppId())) {
            textList = adminSendMsgService.getPhoneListByUserIdList(textList);
        }
        // In shared mode every recipient gets the request's replaceParam. Otherwise each
        // spreadsheet row is sent with its own text under the CONTENT key; for example, a file
        // where every row has content leaves textList empty and lands in the else branch.
        if (com.jalvivia.common.utils.CollectionUtils.isNotEmpty(textList)) {
            textList.forEach(phone -> smsMsgDataService.doSendByRef(phone, batchSendMsgVo.getReplaceParam(), MsgSendTypeEnum.IMMEDIATE.getCode(), finalSendTime, businessRefInfo));
        } else {
            contentByRecipient.entrySet().forEach(entry -> {
                Map<String, String> replaceParam = Maps.newHashMap();
                replaceParam.put("CONTENT", entry.getValue());
                // For JKZJ the row key is a user id, looked up one at a time, and the first phone
                // returned is used.
                String phone = Objects.equals(AppEnum.JKZJ.getId(), batchSendMsgVo.getAppId()) ? adminSendMsgService.getPhoneListByUserIdList(Lists.newArrayList(entry.getKey())).get(0) : entry.getKey();
                smsMsgDataService.doSendByRef(phone, replaceParam, MsgSendTypeEnum.IMMEDIATE.getCode(), finalSendTime, businessRefInfo);
            });
        }
        return new ApiResponse();
    }
}
