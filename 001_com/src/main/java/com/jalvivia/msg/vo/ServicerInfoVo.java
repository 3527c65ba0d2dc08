/*
 * Request object binding a service provider code and channel to an app, with optional link
 * information and a rank; appId, servicerCode and channelName carry bean-validation messages for
 * when they are null.
 */
package com.jalvivia.msg.vo;

import com.jalvivia.msg.entity.BaseEntity;
import com.jalvivia.msg.entity.SmsMsgLinkInfo;

import javax.validation.constraints.NotNull;

public class ServicerInfoVo extends BaseEntity {

    @NotNull(message = "appId不能为空")
    private Integer appId;

    @NotNull(message = "服务商code不能为空")
    private String servicerCode;

    @NotNull(message = "通道名不能为空")
    private String channelName;

    /**
     * Link details as a structured SmsMsgLinkInfo object, whereas AppServicerRefVo keeps them as a
     * string.
     */
    private SmsMsgLinkInfo smsMsgLinkInfo;

    private Integer rank;

    public Integer getAppId() {
        return appId;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public String getServicerCode() {
        return servicerCode;
    }

    public void setServicerCode(String servicerCode) {
        this.servicerCode = servicerCode;
    }

    public SmsMsgLinkInfo getSmsMsgLinkInfo() {
        return smsMsgLinkInfo;
    }

    public void setSmsMsgLinkInfo(SmsMsgLinkInfo smsMsgLinkInfo) {
        this.smsMsgLinkInfo = smsMsgLinkInfo;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public String getChannelName() {
        return channelName;
    }

    /**
     * Returns the instance so calls can be chained.
     */
    public ServicerInfoVo setChannelName(String channelName) {
        this.channelName = channelName;
        return this;
    }
}
