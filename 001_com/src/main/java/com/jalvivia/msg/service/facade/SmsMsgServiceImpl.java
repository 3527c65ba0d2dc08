/*
 * Guards the SMS sending entry points. Each method rejects a null request, an empty bizCode or
 * missing phones with a PARAMETER_LACK failure and a log line, and only then hands the request to
 * SmsMsgDataService. The checks run in a fixed order, so a request lacking both bizCode and phone
 * reports the bizCode error. Batch sends are also capped at Constants.MAX_BATCH_SIZE phones.
 */
package com.jalvivia.msg.service.facade;

import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.msg.enums.Constants;
import com.jalvivia.msg.ro.BatchSmsSendRquestRO;
import com.jalvivia.msg.ro.SingleSmsSendRequestRO;
import com.jalvivia.msg.service.sms.SmsMsgDataService;
import com.jalvivia.msg.sms.SmsMsgService;
import com.jalvivia.msg.utils.Result;
import com.jalvivia.msg.utils.Results;
import com.jalvivia.msg.utils.StateCode;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * 检查短信请求后交给 SmsMsgDataService 入队；检查不通过返回 PARAMETER_LACK
 */
@Service("smsMsgService")
public class SmsMsgServiceImpl implements SmsMsgService {

    /**
     * The logger is named after the SmsMsgService interface, not this class, so log filters must
     * target that name.
     */
    private static Log LOGGER = LogFactory.getLog(SmsMsgService.class);

    @Resource
    private SmsMsgDataService smsMsgDataService;

    @Override
    public Result<Boolean> send(SingleSmsSendRequestRO requestRO) {
        if (null == requestRO) {
            LOGGER.info("SmsMsgService.send param can not be null");
            return Results.newFailedResult(false, StateCode.PARAMETER_LACK, "参数不能为空");
        }
        // StringUtils.isEmpty treats null and "" as empty but lets a blank value such as " "
        // through.
        if (StringUtils.isEmpty(requestRO.getBizCode())) {
            LOGGER.info("SmsMsgService.send bizCode can not be null" + requestRO);
            return Results.newFailedResult(false, StateCode.PARAMETER_LACK, "bizCode不能为空");
        }
        if (StringUtils.isEmpty(requestRO.getPhone())) {
            LOGGER.info("SmsMsgService.send phone can not be null" + requestRO);
            return Results.newFailedResult(false, StateCode.PARAMETER_LACK, "手机号不能为空");
        }
        // All checks passed; the data service's Result is returned unchanged.
        return smsMsgDataService.send(requestRO);
    }

    @Override
    public Result<Boolean> batchSend(BatchSmsSendRquestRO requestRO) {
        if (null == requestRO) {
            LOGGER.info("SmsMsgService.batchSend param can not be null");
            return Results.newFailedResult(false, StateCode.PARAMETER_LACK, "参数不能为空");
        }
        if (StringUtils.isEmpty(requestRO.getBizCode())) {
            LOGGER.info("SmsMsgService.batchSend bizCode can not be null" + requestRO);
            return Results.newFailedResult(false, StateCode.PARAMETER_LACK, "bizCode不能为空");
        }
        // CollectionUtils.isEmpty catches both a null and an empty phone list. Duplicates or empty
        // entries inside the list are not checked here.
        if (CollectionUtils.isEmpty(requestRO.getPhones())) {
            LOGGER.info("SmsMsgService.batchSend phones can not be null" + requestRO);
            return Results.newFailedResult(false, StateCode.PARAMETER_LACK, "手机号不能为空");
        }
        //批量发送单次发送数量不能超过1000
        if (requestRO.getPhones().size() > Constants.MAX_BATCH_SIZE) {
            // The check is strictly greater-than, so exactly 1000 phones pass and 1001 are
            // refused.
            LOGGER.info("SmsMsgService.batchSend phones can not over 1000,current:" + requestRO.getPhones().size());
            return Results.newFailedResult(false, StateCode.PARAMETER_LACK, "单次发送数量不能超过1000");
        }
        return smsMsgDataService.batchSend(requestRO);
    }
}
