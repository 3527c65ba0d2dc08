/*
 * REST endpoints under /rule for querying send rules by app and for adding, updating and querying
 * rule info. Each handler logs its input as JSON, checks or reshapes it where needed, and
 * delegates to AdminRuleService. The update path turns the structured rule list into a JSON string
 * before saving, and the controller holds no state besides the injected service.
 */
package com.jalvivia.msg.controller.admin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalvivia.exception.common.ApplicationException;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.msg.response.ApiResponse;
import com.jalvivia.msg.response.DataApiResponse;
import com.jalvivia.msg.service.admin.AdminRuleService;
import com.jalvivia.msg.vo.RuleInfoVo;
import com.jalvivia.msg.vo.SendRuleVo;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import javax.validation.constraints.NotNull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description 规则模块
 */
@RestController
@RequestMapping(value = "/rule")
public class MsgAdminRuleController {
    private static Log LOGGER = LogFactory.getLog(MsgAdminRuleController.class);

    @Autowired
    private AdminRuleService adminRuleService;

    @RequestMapping("/getRuleByAppId")
    public DataApiResponse<List<SendRuleVo>> getRuleByAppId(@RequestBody @NotNull(message = "appId不能为空") Map<String, Object> param) {
        LOGGER.info("Method:getRuleByAppId,params:{}", JSONObject.toJSONString(param));
        // appId is taken through toString and Long.valueOf, so 7 and "7" both become 7L. A
        // non-numeric value throws NumberFormatException.
        Optional<Long> optional = Optional.ofNullable(param.get("appId").toString()).map(Long::valueOf);
        Long appId = null;
        if (optional.isPresent()) {
            appId = optional.get();
        }
        return new DataApiResponse<>(adminRuleService.getRuleByAppId(appId));
    }

    @RequestMapping(value = "/addRuleInfo")
    public ApiResponse addRuleInfo(@RequestBody RuleInfoVo ruleInfoVo) {
        // The VO's own validate() runs before logging and before the service call, so rejected
        // input is neither logged nor stored.
        ruleInfoVo.validate();
        LOGGER.info("Method:addRuleInfo,params:{}", JSONObject.toJSONString(ruleInfoVo));
        adminRuleService.addRuleInfo(ruleInfoVo);
        return new ApiResponse<>();
    }

    @RequestMapping(value = "/updateRuleInfo")
    public ApiResponse updateRuleInfo(@RequestBody @NotNull(message = "参数不能为空") RuleInfoVo ruleInfoVo) {
        LOGGER.info("Method:updateRuleInfo,params:{}", JSONObject.toJSONString(ruleInfoVo));
        // An update needs both ruleId and status; either one missing stops it with
        // ApplicationException.
        if (Objects.isNull(ruleInfoVo.getRuleId()) || Objects.isNull(ruleInfoVo.getStatus())) {
            throw new ApplicationException("参数有误");
        }
        // ruleContent is overwritten with the JSON array form of ruleContentList. For example, a
        // list of two rule entries is stored as a two-element JSON array string, so any
        // ruleContent sent in the body is replaced.
        ruleInfoVo.setRuleContent(JSONArray.toJSONString(ruleInfoVo.getRuleContentList()));
        adminRuleService.updateRuleInfoById(ruleInfoVo);
        return new ApiResponse<>();
    }

    @RequestMapping(value = "/getRuleInfo")
    public DataApiResponse<List<RuleInfoVo>> getRuleInfo(@RequestBody RuleInfoVo ruleInfoVo) {
        LOGGER.info("Method:getRuleInfo,params:{}", JSONObject.toJSONString(ruleInfoVo));
        // The same RuleInfoVo type serves as the query filter here, and it is passed to the
        // service without validation.
        return new DataApiResponse<>(adminRuleService.getRuleInfoByParam(ruleInfoVo));
    }

}
