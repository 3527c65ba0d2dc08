/*
 * Exposes three POST endpoints under /dingtalk that each take an alert text and pass it, with a
 * system code, to the DingTalk service's arms method. The JSON-bound endpoint checks the message,
 * then returns the service's Result. The two raw-stream endpoints read the whole body as UTF-8 and
 * then parse or URL-decode it themselves. They write no response body and catch every exception
 * into an info log, so callers never see a failure.
 */
package com.jalvivia.msg.controller;

import com.alibaba.fastjson.JSONObject;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.msg.dingtalk.impl.DingTalkServiceImpl;
import com.jalvivia.msg.ro.DingDingSmsRO;
import com.jalvivia.msg.utils.Result;
import com.jalvivia.msg.utils.Results;
import com.jalvivia.msg.utils.StateCode;

import java.net.URLDecoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/dingtalk")
public class DingTalkController {

    private static Log LOGGER = LogFactory.getLog(DingTalkController.class);


    /**
     * Every endpoint delegates the actual send to this bean's arms(message, systemCode).
     */
    @Autowired
    private DingTalkServiceImpl dingTalkService;

    /**
     * app 发送钉钉
     *
     * @param ro 参数
     */
    @ResponseBody
    @RequestMapping(value = "/dingDingSendMessage", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public Result<Boolean> arms(@RequestBody DingDingSmsRO ro) {
        // A null or empty message is rejected with PARAMETER_LACK before any send; a
        // whitespace-only message passes isEmpty and is forwarded.
        if (StringUtils.isEmpty(ro.getMessage())) {
            return Results.newFailedResult(false, StateCode.PARAMETER_LACK, "消息内容不能为空");
        }
        // No default system code is applied here, unlike /arms, so a request without systemCode
        // reaches the service with null.
        return dingTalkService.arms(ro.getMessage(), ro.getSystemCode());
    }

    /**
     * 发送钉钉
     *
     * @param request  HttpServletRequest
     * @param response HttpServletResponse
     *                 <p>
     *                 {
     *                 "message" : "",
     *                 "systemCode" : "团队名称-项目名称-版本-环境"
     *                 }
     *                 不传systemCode则使用 liquidation-server
     */
    @RequestMapping(value = "/arms", method = RequestMethod.POST, produces = "text/plain;charset=utf-8")
    @ResponseBody
    public void arms(HttpServletRequest request, HttpServletResponse response) throws Exception {
        request.setCharacterEncoding("UTF-8");
        LOGGER.info("钉钉消息报警～");
        try {
            // The body stream can be read only once, so it is consumed here in full and parsed by
            // hand rather than bound by Spring.
            String reqStr = IOUtils.toString(request.getInputStream(), "utf-8");
            LOGGER.info("接收钉钉消息：【" + reqStr + "】");
            // Invalid JSON throws here, and a body that parses to null makes the next line throw;
            // both land in the catch below.
            JSONObject reqJson = JSONObject.parseObject(reqStr);
            String message = reqJson.getString("message");
            LOGGER.info("接收钉钉消息：【" + message + "】");
            // The default applies only when the key is absent: {"message":"x"} gives
            // "liquidation-server", but {"message":"x","systemCode":null} gives null.
            String systemCode = reqJson.containsKey("systemCode") ? reqJson.getString("systemCode") : "liquidation-server";
            // A blank message sends nothing, yet the caller still gets an empty success response.
            if (StringUtils.isNotBlank(message)) {
                // The service's result is discarded, so the HTTP response never reflects whether
                // the send worked.
                dingTalkService.arms(message, systemCode);
            }
        } catch (Exception e) {
            LOGGER.info("钉钉消息解析异常:", e);
        }
    }

    /**
     * 发送钉钉
     *
     * @param request  请求对象
     * @param response 响应对象
     *                 <p>
     *                 message 只能包含message一个参数
     */
    @RequestMapping(value = "/armsDingTalk", method = RequestMethod.POST, produces = "text/plain;charset=utf-8")
    @ResponseBody
    public void armsDingTalk(HttpServletRequest request, HttpServletResponse response) throws Exception {
        request.setCharacterEncoding("UTF-8");
        LOGGER.info("钉钉消息报警～");
        try {
            String reqStr = IOUtils.toString(request.getInputStream(), "utf-8");
            // The whole body is treated as form-encoded text: "disk%20full" becomes "disk full"
            // and "+" becomes a space; a malformed % escape throws and is caught below.
            reqStr = URLDecoder.decode(reqStr, "UTF-8");
            LOGGER.info("接收钉钉消息：【" + reqStr + "】");
            if (StringUtils.isNotBlank(reqStr)) {
                // The system code is fixed here and nothing in the body can change it.
                dingTalkService.arms(reqStr, "xjdr-server");
            }
        } catch (Exception e) {
            LOGGER.info("钉钉消息解析异常:", e);
        }
    }

}
