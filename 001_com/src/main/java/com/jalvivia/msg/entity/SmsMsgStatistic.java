/*
 * Each instance is one group of a count over messages. The three key fields together identify the
 * group, and num is its size.
 */
package com.jalvivia.msg.entity;

import java.io.Serializable;

/**
 * 短信统计行：某业务code、服务商、状态下的消息条数
 */
public class SmsMsgStatistic implements Serializable {

    private static final long serialVersionUID = -829373585316380385L;

    private String bizCode;

    private String servicerCode;

    /**
     * A MsgStatusEnum code, for example 2 for failed, so failures per provider and business code
     * are read by filtering on it.
     */
    private Integer status;

    /**
     * 条数
     */
    private Integer num;

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public String getServicerCode() {
        return servicerCode;
    }

    public void setServicerCode(String servicerCode) {
        this.servicerCode = servicerCode;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }
}
