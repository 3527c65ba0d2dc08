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

    void updateMesageStatus(List<String> msgIdList, Integer status);

    void batchSaveMessages(List<MsgInfo> msgInfos);

    List<MsgInfo> queryTimerSendSmsMsgInfos(Date now, Integer type);

    void updateThirdMsgIdAndStatus(List<Long> arrMsgId, String transactionId, Integer status);

    Integer countByCondition(String userId, String skillKey, Integer type);

    List<MsgInfo> queryMsgByCondition(String userId, String skillKey, Integer type, Integer pageStart, Integer pageSize);

    void updatePushMsgs(List<Long> arrMsgId, Integer i);

    void updateAllPushMsgs(String userId, Integer i);

    Integer countUnReadMsg(String userId, Integer type);

    /**
     * Shares its filter arguments with countSmsMsgStatistic; start and limit select the page.
     */
    List<SmsMsgStatistic> querySmsMsgStatistic(List<String> channelList, String bizCode, Date startDate, Date endDate, Integer start, Integer limit);

    Integer countSmsMsgStatistic(List<String> channelList, String bizCode, Date startDate, Date endDate);

    /**
     * Shares MessageFilterVo with getAllMessageByParams and getMessageDataAnalysis, so list, count
     * and analysis can cover the same messages.
     */
    List<MessageResponseVo> queryMessageListByParams(MessageFilterVo messageFilterVo, Integer status);

    int getAllMessageByParams(MessageFilterVo messageFilterVo);

    MessageDataAnalysisVo getMessageDataAnalysis(MessageFilterVo messageFilterVo);

}
