/*
 * Plain serializable bean for a channel that links an application to a service provider, with
 * getters, setters and the audit fields from BaseEntity. No value is checked or converted here.
 */
package com.jalvivia.msg.entity;

/**
 * 应用与服务商的通道(app_servicer_ref)
 */
public class AppServicerRef extends BaseEntity {

    /**
     * Fixed so serialized instances stay compatible across compatible class changes.
     */
    private static final long serialVersionUID = -1950396165707453716L;

    /**
     * 通道ID
     */
    private Integer asRefId;

    /**
     * 应用ID
     */
    private Integer appId;

    /**
     * 服务商code
     */
    private String servicerCode;

    /**
     * 通道名
     */
    private String channelName;

    /**
     * 通道连接信息(JSON)
     */
    private String linkInfo;

    /**
     * 状态：1有效
     */
    private Integer status;

    /**
     * 消息类型
     */
    private Integer msgType;

    /**
     * 优先级，小的优先
     */
    private Integer rank;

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

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    /**
     * Returns the connection details as the raw string; nothing in this class parses or validates
     * the JSON.
     */
    public String getLinkInfo() {
        return linkInfo;
    }

    public void setLinkInfo(String linkInfo) {
        this.linkInfo = linkInfo;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * An Integer here, while BusinessRefInfo holds msgType as a String, so copying between them
     * needs a conversion.
     */
    public Integer getMsgType() {
        return msgType;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

    /**
     * May return null, because this class sets no default rank.
     */
    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }
}
