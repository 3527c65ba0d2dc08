/*
 * Declares persistence for messages: single and batch saves, and status updates keyed either by
 * third-party message ids or by internal ids. It also covers the lookup of timed SMS due by a
 * given time, paged queries that each have a matching count method, unread counts per user and
 * message type, and SMS statistics by business codes, servicer and time range.
 */
package com.jalvivia.msg.dao;

import com.jalvivia.msg.entity.MsgInfo;
import com.jalvivia.msg.entity.SmsMsgStatistic;
import com.jalvivia.msg.vo.MessageDataAnalysisVo;
import com.jalvivia.msg.vo.MessageFilterVo;
import com.jalvivia.msg.vo.MessageResponseVo;

import java.util.Date;
import java.util.List;

public interface MessageDao {

    void saveMessage(MsgInfo msgInfo);

    void updateMessageStatus(List<String> thirdMsgIds, Integer status);

    void batchSaveMessages(List<MsgInfo> msgInfos);

    List<MsgInfo> queryTimerSendSmsMsgInfos(Date now, Integer size);

    void updateThirdMsgIdAndStatus(List<Long> msgIds, String thirdMsgId, Integer status);

    /**
     * Takes the same filter as queryMsgByCondition without its paging arguments, so the two pair
     * up as total and page.
     */
    Integer countByCondition(String userCode, String serialNum, Integer type);

    List<MsgInfo> queryMsgByCondition(String userCode, String serialNum, Integer startIndex, Integer pageSize, Integer type);

    void updatePushMsgs(List<Long> msgIds, Integer status);

    void updateAllPushMsgs(String userCode, Integer status);

    Integer countUnReadMsg(String userCode, Integer msgType);

    /**
     * Shares its filter arguments with countSmsMsgStatistic; start and pageSize select the page.
     */
    List<SmsMsgStatistic> querySmsMsgStatistic(List<String> bizCodes, String servicerCode, Date startTime, Date endTime, Integer start, Integer pageSize);

    Integer countSmsMsgStatistic(List<String> bizCodes, String servicerCode, Date startTime, Date endTime);

    /**
     * getAllMessageByParams takes the same filter object; start is the only extra argument here.
     */
    List<MessageResponseVo> queryMessageListByParams(MessageFilterVo messageFilterVo, Integer start);

    int getAllMessageByParams(MessageFilterVo messageFilterVo);

    MessageDataAnalysisVo getMessageDataAnalysis(MessageFilterVo messageFilterVo);

}
