/*
 * Serves admin POST endpoints under /template that list, delete and create message templates and
 * return the message-type and SMS-type code tables. Each handler takes a loosely typed JSON body
 * as a map, checks or converts the fields it needs, calls AdminTemplateService and wraps the
 * outcome in DataApiResponse. The list endpoint rewrites stored codes into display text on the
 * returned objects before sending them back.
 */
package com.jalvivia.msg.controller.admin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.framework.apollo.core.utils.StringUtils;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.msg.entity.MessageTemplate;
import com.jalvivia.msg.entity.TemplateFullInfo;
import com.jalvivia.msg.enums.MsgTypeEnum;
import com.jalvivia.msg.enums.SmsTypeEnum;
import com.jalvivia.msg.response.DataApiResponse;
import com.jalvivia.msg.service.admin.AdminTemplateService;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.validation.constraints.NotNull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/template")
public class MsgAdminTemplateController {

    private static Log LOGGER = LogFactory.getLog(MsgAdminTemplateController.class);

    @Autowired
    private AdminTemplateService adminTemplateService;


    @RequestMapping(value = "/getTemplateList", method = RequestMethod.POST)
    public DataApiResponse getTemplateList(@RequestBody Map<String, Object> param) {
        List<TemplateFullInfo> templateFullInfos;
        // With an appId key only that app's templates are fetched, otherwise all of them; the
        // value goes through toString, so both 12 and "12" give 12, and a non-numeric value throws
        // NumberFormatException.
        if (param.containsKey("appId")) {
            Integer appId = Integer.valueOf(param.get("appId").toString());
            templateFullInfos = adminTemplateService.getTemplateList(appId.intValue());
        } else {
            templateFullInfos = adminTemplateService.getTemplateList();
        }
        // Each item is changed in place, so the returned list carries display text rather than the
        // stored codes.
        templateFullInfos.forEach(item -> {
            // Templates with empty content show their third-party template id in its place.
            if (StringUtils.isEmpty(item.getContent())) {
                item.setContent(item.getThirdTmpId());
            }
            // msgType holds a numeric code string such as "1", which is parsed and replaced by
            // MsgTypeEnum's text for that code.
            item.setMsgType(MsgTypeEnum.getMessageByCode(Integer.valueOf(item.getMsgType())));
            // Status 1 shows "正常"; null or any other value shows "删除".
            item.setStatus("1".equals(item.getStatus()) ? "正常" : "删除");
            // A null type stays null; any other value is parsed as a code and mapped through
            // SmsTypeEnum.
            item.setType(Objects.isNull(item.getType()) ? null : SmsTypeEnum.getMessageByCode(Integer.valueOf(item.getType())));
        });
        return new DataApiResponse<List>(templateFullInfos);
    }

    @RequestMapping(value = "/delTemp", method = RequestMethod.POST)
    public DataApiResponse delTemp(@RequestBody @NotNull(message = "参数不能为空") Map<String, Object> param) {
        int msgTmpId = 0;
        if (param.containsKey("msgTmpId")) {
            // The id may arrive as a number or a string; String.valueOf followed by
            // Integer.valueOf turns both 7 and "7" into 7.
            msgTmpId = Integer.valueOf(String.valueOf(param.get("msgTmpId")));
        } else {
            // Without msgTmpId nothing is deleted and the request fails.
            throw new IllegalArgumentException("参数验证失败");
        }
        adminTemplateService.deleteTemplate(msgTmpId);
        return new DataApiResponse<String>();
    }

    @RequestMapping(value = "/newTemp", method = RequestMethod.POST)
    public DataApiResponse newTemp(@RequestBody @NotNull(message = "参数不能为空") Map<String, Object> param) {
        // Serialising the map and parsing it back binds each key to the MessageTemplate property
        // of the same name.
        MessageTemplate messageTemplate = JSONObject.parseObject(JSONObject.toJSONString(param), MessageTemplate.class);
        // Only null is rejected, so an empty bizCode or content string still passes and reaches
        // save.
        if (Objects.isNull(messageTemplate.getAppId()) || Objects.isNull(messageTemplate.getBizCode()) || Objects.isNull(messageTemplate.getContent())
                || Objects.isNull(messageTemplate.getMsgType()) || Objects.isNull(messageTemplate.getTemplateType())) {
            throw new IllegalArgumentException("参数验证失败");
        } else {
            adminTemplateService.save(messageTemplate);
        }
        return new DataApiResponse<String>();
    }

    @RequestMapping(value = "/getMsgType", method = RequestMethod.POST)
    public DataApiResponse getMessageTypes() {
        // The enum's JSON text is parsed so that the response holds an array rather than a string.
        return new DataApiResponse<>(JSONArray.parse(MsgTypeEnum.toJson()));
    }

    @RequestMapping(value = "/getSmsType", method = RequestMethod.POST)
    public DataApiResponse getSmsTypes() {
        // Works like the message-type endpoint, but for SmsTypeEnum.
        return new DataApiResponse<>(JSONArray.parse(SmsTypeEnum.toJson()));
    }
}
