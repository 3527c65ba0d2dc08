/*
 * Data carrier linking an app to a service provider code and channel, with the app's name, link
 * details kept as text, and a rank; it adds no logic on top of BaseEntity beyond getters and
 * setters.
 */
package com.jalvivia.msg.vo;

import com.jalvivia.msg.entity.BaseEntity;

public class AppServicerRefVo extends BaseEntity {

    private Integer asRefId;
    private Integer appId;
    private String appName;
    private String servicerCode;
    private String channelName;
    private String linkInfo;
    /**
     * Stored as given; nothing in this class sorts or checks by it.
     */
    private Integer rank;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Integer getAsRefId() {
        return asRefId;
    }

    public void setAsRefId(Integer asRefId) {
        this.asRefId = asRefId;
    }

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

    public String getLinkInfo() {
        return linkInfo;
    }

    public void setLinkInfo(String linkInfo) {
        this.linkInfo = linkInfo;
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
     * Unlike the other setters, this returns the instance so calls can be chained, as in new
     * AppServicerRefVo().setChannelName(name).
     */
    public AppServicerRefVo setChannelName(String channelName) {
        this.channelName = channelName;
        return this;
    }
}
