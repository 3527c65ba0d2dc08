/*
 * Checks push-message requests and hands the accepted ones to PushMsgDataService, which does the
 * sending, counting, querying and status updates. Each method checks its input in a fixed order
 * and returns on the first missing field. That return is a failed Result carrying
 * StateCode.PARAMETER_LACK, so the data service is reached only once the fields checked here are
 * present. The class keeps no state between calls beyond the injected data service and the static
 * logger. Both read-marking paths write the same CONFIRMED status code.
 */
package com.jalvivia.msg.service.facade;

import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.msg.enums.Constants;
import com.jalvivia.msg.enums.MsgStatusEnum;
import com.jalvivia.msg.push.PushMsgService;
import com.jalvivia.msg.ro.BatchPushSendRequestRO;
import com.jalvivia.msg.ro.PushMsgConditionRequestRO;
import com.jalvivia.msg.ro.PushMsgInfoRO;
import com.jalvivia.msg.ro.SinglePushSendRequestRO;
import com.jalvivia.msg.service.push.PushMsgDataService;
import com.jalvivia.msg.utils.Paged;
import com.jalvivia.msg.utils.Result;
import com.jalvivia.msg.utils.Results;
import com.jalvivia.msg.utils.StateCode;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

@Service("pushMsgService")
public class PushMsgServiceImpl implements PushMsgService {

    /**
     * The logger is obtained for the PushMsgService interface, not this implementation class, so
     * entries appear under the interface name.
     */
    private static Log LOGGER = LogFactory.getLog(PushMsgService.class);

    @Resource
    private PushMsgDataService pushMsgDataService;

    /**
     * Checks the request, app, bizCode, message body and the body's userCode in that order. The
     * first null one decides the failure message, and the failure's data value is false.
     */
    @Override
    public Result<Boolean> singlePush(SinglePushSendRequestRO requestRO) {
        if (null == requestRO) {
            LOGGER.info("PushMsgService.singlePush param can not be null");
            return Results.newFailedResult(false, StateCode.PARAMETER_LACK, "参数不能为空");
        }
        if (null == requestRO.getApp()) {
            LOGGER.info("PushMsgService.singlePush app can not be null" + requestRO.toString());
            return Results.newFailedResult(false, StateCode.PARAMETER_LACK, "app不能为空");
        }
        if (null == requestRO.getBizCode()) {
            LOGGER.info("PushMsgService.singlePush app can not be null" + requestRO.toString());
            return Results.newFailedResult(false, StateCode.PARAMETER_LACK, "bizCode不能为空");
        }
        //消息对象为空
        if (null == requestRO.getMsgInfoRO()) {
            LOGGER.info("PushMsgService.singlePush msg can not be null" + requestRO.toString());
            return Results.newFailedResult(false, StateCode.PARAMETER_LACK, "消息体不能为空");
        }
        //用户编码为空，不能判定发送给谁
        if (null == requestRO.getMsgInfoRO().getUserCode()) {
            LOGGER.info("PushMsgService.singlePush userCode can not be null" + requestRO.toString());
            return Results.newFailedResult(false, StateCode.PARAMETER_LACK, "用户编码不能为空不能为空");
        }
        // The data service's Result is returned as it is, so its success flag and code come from
        // there, not from this facade.
        return pushMsgDataService.singlePush(requestRO);
    }

    /**
     * Unlike singlePush, a batch needs serialNum instead of bizCode. Individual messages in the
     * list are not checked for a userCode here.
     */
    public Result<Boolean> batchPush(BatchPushSendRequestRO requestRO) {
        if (null == requestRO) {
            LOGGER.info("PushMsgService.batchPush param can not be null");
            return Results.newFailedResult(false, StateCode.PARAMETER_LACK, "参数不能为空");
        }
        if (null == requestRO.getApp()) {
            LOGGER.info("PushMsgService.batchPush app can not be null" + requestRO.toString());
            return Results.newFailedResult(false, StateCode.PARAMETER_LACK, "app不能为空");
        }
        if (null == requestRO.getSerialNum()) {
            LOGGER.info("PushMsgService.batchPush app can not be null" + requestRO.toString());
            return Results.newFailedResult(false, StateCode.PARAMETER_LACK, "流水号不能为空");
        }
        // Spring's CollectionUtils.isEmpty treats a null list and an empty list alike, so both
        // fail here.
        if (CollectionUtils.isEmpty(requestRO.getMsgInfoROs())) {
            LOGGER.info("PushMsgService.batchPush msg can not be null" + requestRO.toString());
            return Results.newFailedResult(false, StateCode.PARAMETER_LACK, "消息体不能为空");
        }
        //批量发送单次发送数量不能超过1000
        if (requestRO.getMsgInfoROs().size() > Constants.MAX_BATCH_SIZE) {
            // A list of exactly MAX_BATCH_SIZE items passes this check, while MAX_BATCH_SIZE + 1
            // is rejected before any message reaches the data service.
            LOGGER.info("PushMsgService.batchPush msg list can not over 1000,current:" + requestRO.getMsgInfoROs().size());
            return Results.newFailedResult(false, StateCode.PARAMETER_LACK, "客户端id不能为空");
        }
        return pushMsgDataService.batchPush(requestRO);
    }

    @Override
    public Result<Paged<List<PushMsgInfoRO>>> queryPushMsgByCondition(PushMsgConditionRequestRO requestRO) {
        // Either a serialNum or a userCode is enough to query; only when both are null does it
        // fail, and then the data value is null rather than an empty page.
        if (null == requestRO || (null == requestRO.getSerialNum() && null == requestRO.getUserCode())) {
            LOGGER.info("PushMsgService.queryPushMsgByUserCode param can not be null");
            return Results.newFailedResult(null, StateCode.PARAMETER_LACK, "参数不能为空");
        }
        // The count and the page query are two separate calls with the same request. total is the
        // full number of matches, while result holds only the requested page, and Paged takes
        // pageSize and currentPage from the request unchecked.
        Integer total = pushMsgDataService.countPushMsgByCondition(requestRO);
        List<PushMsgInfoRO> result = pushMsgDataService.queryPushMsgByCondition(requestRO);
        Paged<List<PushMsgInfoRO>> paged = new Paged<List<PushMsgInfoRO>>(total, requestRO.getPageSize(), requestRO.getCurrentPage(), result);
        return Results.newSuccessResult(paged);
    }

    public Result<Integer> getUnReadPushMsgNum(String userCode) {
        // Only null is rejected here, so an empty userCode still reaches the count, unlike
        // readAllPushMsgs, which also rejects "".
        if (null == userCode) {
            LOGGER.info("PushMsgService.getUnReadPushMsgNum param can not be null");
            return Results.newFailedResult(null, StateCode.PARAMETER_LACK, "参数不能为空");
        }
        return Results.newSuccessResult(pushMsgDataService.countUnReadMsg(userCode));
    }

    @Override
    public Result<Boolean> readPushMsgs(List<Long> msgIds) {
        if (CollectionUtils.isEmpty(msgIds)) {
            LOGGER.info("PushMsgService.readPushMsgs param can not be null");
            return Results.newFailedResult(false, StateCode.PARAMETER_LACK, "参数不能为空");
        }
        // A message counts as read once its status is set to MsgStatusEnum.CONFIRMED.
        pushMsgDataService.updatePushMsgs(msgIds, MsgStatusEnum.CONFIRMED.getCode());
        // True is returned once the update call completes; how many rows it changed is not looked
        // at.
        return Results.newSuccessResult(true);
    }

    public Result<Boolean> readAllPushMsgs(String userCode) {
        if (StringUtils.isEmpty(userCode)) {
            LOGGER.info("PushMsgService.readAllPushMsgs param can not be null");
            return Results.newFailedResult(false, StateCode.PARAMETER_LACK, "参数不能为空");
        }
        // Every message of this user is given the CONFIRMED status, the same one readPushMsgs uses.
        pushMsgDataService.updateAllPushMsgs(userCode, MsgStatusEnum.CONFIRMED.getCode());
        return Results.newSuccessResult(true);
    }
}
