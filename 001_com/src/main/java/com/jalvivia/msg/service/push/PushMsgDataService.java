package com.jalvivia.msg.service.push;

import com.jalvivia.msg.ro.BatchPushSendRequestRO;
import com.jalvivia.msg.ro.PushMsgConditionRequestRO;
import com.jalvivia.msg.ro.PushMsgInfoRO;
import com.jalvivia.msg.ro.SinglePushSendRequestRO;
import com.jalvivia.msg.utils.Result;

import java.util.List;

/**
 * In PushMsgDataServiceImpl, singlePush and batchPush only enqueue. Sending and storing happen
 * later on a background consumer, so a true result means queued, not delivered.
 */
public interface PushMsgDataService {
    /**
     * push 单条push message
     *
     * @param requestRO
     * @return
     */
    Result<Boolean> singlePush(SinglePushSendRequestRO requestRO);

    /**
     * 批量push
     *
     * @param requestRO
     * @return
     */
    Result<Boolean> batchPush(BatchPushSendRequestRO requestRO);


    /**
     * 根据条件查询信息列表
     *
     * @param requestRO
     * @return
     */
    List<PushMsgInfoRO> queryPushMsgByCondition(PushMsgConditionRequestRO requestRO);

    /**
     * 根据条件查询信息数量
     *
     * @param requestRO
     * @return
     */
    Integer countPushMsgByCondition(PushMsgConditionRequestRO requestRO);


    /**
     * 修改指定消息的已读或者未读状态
     *
     * @param msgIds
     * @param status
     */
    void updatePushMsgs(List<Long> msgIds, Integer status);


    /**
     * Counts the user's unread app push messages.
     */
    Integer countUnReadMsg(String userCode);

    /**
     * 修改所有已读或者未读信息
     *
     * @param userCode
     * @param status
     */
    void updateAllPushMsgs(String userCode, Integer status);
}
