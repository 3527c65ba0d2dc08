/*
 * Pairs a list of per-message response rows with one set of aggregate send statistics, so both can
 * be returned together; it only holds the two references.
 */
package com.jalvivia.msg.vo;

import java.util.List;

public class MessageAnalysisVo {

    private List<MessageResponseVo> messageResponseVoList;

    private MessageDataAnalysisVo messageDataAnalysisVo;

    public List<MessageResponseVo> getMessageResponseVoList() {
        return messageResponseVoList;
    }

    public void setMessageResponseVoList(List<MessageResponseVo> messageResponseVoList) {
        this.messageResponseVoList = messageResponseVoList;
    }

    public MessageDataAnalysisVo getMessageDataAnalysisVo() {
        return messageDataAnalysisVo;
    }

    public void setMessageDataAnalysisVo(MessageDataAnalysisVo messageDataAnalysisVo) {
        this.messageDataAnalysisVo = messageDataAnalysisVo;
    }
}
