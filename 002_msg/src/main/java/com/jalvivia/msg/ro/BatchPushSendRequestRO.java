/*
 * Serializable request to push a list of PushMsgInfoRO messages for one app, tagged with a serial
 * number and a business code.
 */
package com.jalvivia.msg.ro;

import com.jalvivia.msg.enums.AppEnum;

import java.io.Serializable;
import java.util.List;

public class BatchPushSendRequestRO implements Serializable {

    private static final long serialVersionUID = 158092847045414605L;

    /**
     * One of AppEnum's constants; Java serializes enum constants by name.
     */
    private AppEnum app;

    private String serialNum;

    private String bizCode;

    private List<PushMsgInfoRO> msgInfoROs;

    public AppEnum getApp() {
        return app;
    }

    public void setApp(AppEnum app) {
        this.app = app;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public List<PushMsgInfoRO> getMsgInfoROs() {
        return msgInfoROs;
    }

    public void setMsgInfoROs(List<PushMsgInfoRO> msgInfoROs) {
        this.msgInfoROs = msgInfoROs;
    }

    @Override
    public String toString() {
        // Prints the whole message list through each PushMsgInfoRO.toString, titles and contents
        // included; a null list prints as null.
        return "BatchPushSendRequestRO [app=" + app + ", serialNum=" + serialNum + ", bizCode=" + bizCode + ", msgInfoROs=" + msgInfoROs + "]";
    }
}
