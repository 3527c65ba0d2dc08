/*
 * Holds client details as plain properties with no checks; being Serializable, it carries these
 * fields with it when serialized.
 */
package com.zenvilix.dto.reqresp;

import java.io.Serializable;

/**
 * What an app request says about its client: platform, app, build and channel.
 */
public class RequestData implements Serializable {

    private String appClient;

    private String from;

    /**
     * An Integer, so an absent build number stays null rather than becoming 0.
     */
    private Integer versionCode;

    private String channel;

    /**
     * A primitive int, so an app never set reads as 0.
     */
    private int app;

    public String getAppClient() {
        return appClient;
    }

    public void setAppClient(String appClient) {
        this.appClient = appClient;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public Integer getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getApp() {
        return app;
    }

    public void setApp(int app) {
        this.app = app;
    }
}
