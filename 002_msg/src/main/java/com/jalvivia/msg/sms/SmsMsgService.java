/*
 * Sends SMS built from a business code's template, either to one phone or to a list, and reports
 * the outcome as Result<Boolean>.
 */
package com.jalvivia.msg.sms;

import com.jalvivia.msg.ro.BatchSmsSendRquestRO;
import com.jalvivia.msg.ro.SingleSmsSendRequestRO;
import com.jalvivia.msg.utils.Result;

public interface SmsMsgService {

    /**
     * 单条短信发送
     */
    public Result<Boolean> send(SingleSmsSendRequestRO ro);

    /**
     * 批量短信发送
     */
    public Result<Boolean> batchSend(BatchSmsSendRquestRO ro);
}
