/*
 * Declares the push-message operations: sending one message or a batch, paging a user's messages
 * by condition, marking messages read by their ids, and counting a user's unread messages.
 */
package com.jalvivia.msg.push;

import com.jalvivia.msg.ro.BatchPushSendRequestRO;
import com.jalvivia.msg.ro.PushMsgConditionRequestRO;
import com.jalvivia.msg.ro.PushMsgInfoRO;
import com.jalvivia.msg.ro.SinglePushSendRequestRO;
import com.jalvivia.msg.utils.Paged;
import com.jalvivia.msg.utils.Result;

import java.util.List;

/**
 * Every method returns a Result wrapper: sends and read-marking report a Boolean, the query a
 * Paged list of PushMsgInfoRO, and the unread count an Integer.
 */
public interface PushMsgService {


    /**
     * 单条推送消息记录 & 资料认证等跳转页面
     * @param ro
     */
    public Result<Boolean> singlePush(SinglePushSendRequestRO ro);

    /**
     * 批量推送消息
     * @param ro
     */
    public Result<Boolean> batchPush(BatchPushSendRequestRO ro);

    /**
     * 查询用户消息列表
     * @param ro
     */
    public Result<Paged<List<PushMsgInfoRO>>> queryPushMsgByCondition(PushMsgConditionRequestRO ro);


    /**
     * 用户点击消息标记已读
     * @param pushMsgIdList
     */
    public Result<Boolean> readPushMsgs(List<Long> pushMsgIdList);

    /**
     * 查询未读消息数量
     * @param userId
     */
    public Result<Integer> getUnReadPushMsgNum(String userId);
}
