/*
 * Gathers HTTP endpoints that call the messaging services directly for SMS sending, provider
 * reports, push messages, caches and SMS statistics. Each endpoint fills a request object from a
 * bound body, a raw "data" parameter parsed with fastjson, or fixed values. It then calls one
 * injected service and turns the result into text. That text is a state-code message for SMS, JSON
 * for push and statistics, or a fixed "OK". No state is shared beyond the injected beans.
 */
package com.jalvivia.msg.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.log.util.JsonUtil;
import com.jalvivia.msg.base.MsgService;
import com.jalvivia.msg.dingtalk.DingTalkService;
import com.jalvivia.msg.entity.SmsMsgReport;
import com.jalvivia.msg.enums.AppEnum;
import com.jalvivia.msg.enums.PushTypeEnum;
import com.jalvivia.msg.push.PushMsgService;
import com.jalvivia.msg.ro.BatchSmsSendRquestRO;
import com.jalvivia.msg.ro.PushMsgConditionRequestRO;
import com.jalvivia.msg.ro.PushMsgInfoRO;
import com.jalvivia.msg.ro.SinglePushSendRequestRO;
import com.jalvivia.msg.ro.SingleSmsSendRequestRO;
import com.jalvivia.msg.ro.SmsMsgStatisticRequestRO;
import com.jalvivia.msg.service.sms.SmsMsgDataService;
import com.jalvivia.msg.sms.SmsMsgManagerService;
import com.jalvivia.msg.sms.SmsMsgService;
import com.jalvivia.msg.sms.plugin.DH3TPluginUtils;
import com.jalvivia.msg.utils.CacheKey;
import com.jalvivia.msg.utils.DateUtil;
import com.jalvivia.msg.utils.Paged;
import com.jalvivia.msg.utils.RedisUtils;
import com.jalvivia.msg.utils.Result;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class SmsMsgController {
    private static Log LOGGER = LogFactory.getLog(SmsMsgController.class);

    /**
     * Resolved by the bean name "smsMsgService", so another SmsMsgService bean with a different
     * name is not used here.
     */
    @Resource(name = "smsMsgService")
    private SmsMsgService smsMsgService;

    @Autowired
    private MsgService msgService;

    @Resource
    private RedisUtils redisUtils;

    @Resource
    private PushMsgService pushMsgService;

    @Autowired
    private SmsMsgManagerService smsMsgManagerService;
    
    @Autowired
	private DingTalkService dingTalkService;
    
    @Autowired
	private SmsMsgDataService smsMsgDataService;

    @ResponseBody
    @RequestMapping(value = "/sms", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public String testSms(@RequestBody SingleSmsSendRequestRO requestRO) throws UnsupportedEncodingException {

        LOGGER.info("params:{}", requestRO);
        Result<Boolean> result = smsMsgService.send(requestRO);
        LOGGER.info("result: {}", result);
        // Only the state code's message text is returned; the Boolean data is dropped, so callers
        // can tell outcomes apart only by that text.
        return result.getStateCode().getMessage();
    }

    @ResponseBody
    @RequestMapping(value = "/batch/sms", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public String testSms(@RequestBody BatchSmsSendRquestRO requestRO) throws UnsupportedEncodingException {

        LOGGER.info("params:{}", requestRO);
        Result<Boolean> result = smsMsgService.batchSend(requestRO);
        LOGGER.info("result: {}", result);
        return result.getStateCode().getMessage();
    }

    @ResponseBody
	@RequestMapping("/dh3t")
	public String testSmsDh3t() {
		List<SmsMsgReport> smsMsgReports = DH3TPluginUtils.test();
		// Only the first report is checked; an empty list makes this throw
		// IndexOutOfBoundsException.
		SmsMsgReport smsMsgReport = smsMsgReports.get(0);
		String remark = smsMsgReport.getRemark();
		// A non-null remark is read as JSON carrying message and systemCode and is forwarded as a
		// DingTalk alert instead of being processed as a report; a missing key throws on toString.
		if(null != remark){
			JSONObject remarkObject = JSONObject.parseObject(remark);
			dingTalkService.arms(remarkObject.get("message").toString(), remarkObject.get("systemCode").toString());
			return "oksend";
		}
		// The full report list is handed to dealReport only when the first report has no remark.
		smsMsgDataService.dealReport(smsMsgReports);
		return "ok";
	}

    @ResponseBody
    @RequestMapping(value = "/push", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public String testSms(@RequestBody SinglePushSendRequestRO requestRO) throws UnsupportedEncodingException {
        // The app is always overwritten with JYD, whatever the body says.
        requestRO.setApp(AppEnum.JYD);
        return JsonUtil.toJson(pushMsgService.singlePush(requestRO));
    }

    @ResponseBody
    @RequestMapping("/readPush")
    public String testReadPush(String data) {
        // The data parameter must be a JSON array of numbers; for example "[3,7]" becomes message
        // ids 3L and 7L.
        List<Long> msgIds = JSON.parseArray(data, Long.class);
        pushMsgService.readPushMsgs(msgIds);
        return "OK";
    }

    @ResponseBody
    @RequestMapping("/pushList")
    public String testPushList(String data) {
        // The data parameter is a JSON object whose fields map onto the query conditions.
        PushMsgConditionRequestRO requestRO = JSON.parseObject(data, PushMsgConditionRequestRO.class);
        return JSON.toJSONString(pushMsgService.queryPushMsgByCondition(requestRO));
    }

    @ResponseBody
    @RequestMapping("/cache")
    public String testLoadCache() {
        msgService.loadCache();
        return "OK";
    }

    @ResponseBody
    @RequestMapping("/clearCache")
    public String testClearCache(String phone, String bizCode) {
        // Removes only the send-record cache entry for this one phone and bizCode pair; records
        // for other pairs stay cached.
        redisUtils.delete(CacheKey.getKeyOfSmsMessageSendRecord(phone, bizCode));
        return "OK";
    }

    @ResponseBody
    @RequestMapping("/statistic")
    public String testSmsStatistic() {
        // The app id, servicer code and time window are all fixed, so this endpoint always runs
        // the same statistic query.
        SmsMsgStatisticRequestRO requestRO = new SmsMsgStatisticRequestRO();
        requestRO.setAppId(1);
        requestRO.setServicerCode("MENGWANG");
        Date startTime = DateUtil.getDate("2017-09-18 19:47:50", "yyyy-MM-dd HH:mm:ss");
        Date endTime = DateUtil.getDate("2017-12-01 19:47:50", "yyyy-MM-dd HH:mm:ss");
        requestRO.setStartTime(startTime);
        requestRO.setEndTime(endTime);
        return JSON.toJSONString(smsMsgManagerService.querySmsMsgStatistic(requestRO));
    }

    /***
     * 测试入口
     */
    @ResponseBody
    @RequestMapping("/testpush")
    public String testpush() {
        // Builds a complete push request from fixed values: app, business code, USERIDCARD push
        // type, client id and user code.
        SinglePushSendRequestRO requestRO = new SinglePushSendRequestRO();
        requestRO.setApp(AppEnum.XJDR);
        requestRO.setBizCode("XJDR_PUSH_JG_004");
        PushMsgInfoRO pushMsgInfoRO = new PushMsgInfoRO();
        pushMsgInfoRO.setPushType(PushTypeEnum.USERIDCARD);
        pushMsgInfoRO.setClientId("161a3797c82952cd4a1");
        pushMsgInfoRO.setUserCode("180307990000684501");
        requestRO.setMsgInfoRO(pushMsgInfoRO);
        return JsonUtil.toJson(pushMsgService.singlePush(requestRO));
    }

    /***
     * 根据搜索条件查询
     */
    @ResponseBody
    @RequestMapping("/queryPushMsgByCondition")
    public String queryPushMsgByCondition() {
        PushMsgConditionRequestRO pushMsgConditionRequestRO = new PushMsgConditionRequestRO();
        pushMsgConditionRequestRO.setUserCode("2017102099000013194401");
        pushMsgConditionRequestRO.setCurrentPage(1);
        pushMsgConditionRequestRO.setPageSize(10);
        Result<Paged<List<PushMsgInfoRO>>> result = pushMsgService.queryPushMsgByCondition(pushMsgConditionRequestRO);
        // On failure, null is returned, which gives an empty response body; on success, only the
        // paged data is serialized and the Result wrapper is dropped.
        if (!result.isSuccess()) {
            return null;
        }
        return JsonUtil.toJson(result.getData());
    }
}
