/*
 * Declares the SMS operations. send and batchSend only enqueue requests for a background consumer.
 * doSendByRef builds one message, then either sends it now or stores it as a timed message. The
 * timer pair finds due timed messages and sends them per business code. dealReport applies
 * delivery receipts fetched through the channels that queryLinkInfosByServicerCode returns.
 */
package com.jalvivia.msg.service.sms;

import com.jalvivia.msg.entity.BusinessRefInfo;
import com.jalvivia.msg.entity.MsgInfo;
import com.jalvivia.msg.entity.SmsMsgLinkInfo;
import com.jalvivia.msg.entity.SmsMsgReport;
import com.jalvivia.msg.ro.BatchSmsSendRquestRO;
import com.jalvivia.msg.ro.SingleSmsSendRequestRO;
import com.jalvivia.msg.utils.Result;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * send/batchSend 只入队，由启动时开始的消费线程发送并保存
 */
public interface SmsMsgDataService {

    Result<Boolean> send(SingleSmsSendRequestRO requestRO);

    /**
     * One queue call covers all phones, so a full queue fails the whole batch with QUEUE_OOM.
     */
    Result<Boolean> batchSend(BatchSmsSendRquestRO requestRO);

    /**
     * 用一条业务配置发给一个手机号：sendTime 不为空时存为定时消息，否则经通道发送并保存
     */
    void doSendByRef(String phone, Map<String, String> replaceParam, Integer sendType, Date sendTime, BusinessRefInfo businessRefInfo);

    /**
     * 到点待发送的定时短信
     */
    List<MsgInfo> queryTimerSendSmsMsgInfos(Date now, Integer size);

    /**
     * 发送同一业务code的定时短信，记下第三方消息ID和状态
     */
    void doTimerBatchSend(List<MsgInfo> msgInfos, String bizCode);

    /**
     * 某服务商所有启用通道的连接信息
     */
    List<SmsMsgLinkInfo> queryLinkInfosByServicerCode(String servicerCode);

    /**
     * 按回执更新消息状态
     */
    void dealReport(List<SmsMsgReport> reports);
}
