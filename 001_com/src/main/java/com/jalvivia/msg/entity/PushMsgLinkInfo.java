/*
 * Holds an app key and master-secret pair for a push channel as one LinkInfo variant, with plain
 * accessors and no checks.
 */
package com.jalvivia.msg.entity;

import java.io.Serializable;

/**
 * 推送通道连接信息，以JSON存于 app_servicer_ref.link_info
 */
public class PushMsgLinkInfo implements LinkInfo, Serializable {

    private static final long serialVersionUID = 2851563427940176321L;

    private String appKey;

    /**
     * Secret paired with appKey; both are stored together in the same JSON value.
     */
    private String masterSecret;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getMasterSecret() {
        return masterSecret;
    }

    public void setMasterSecret(String masterSecret) {
        this.masterSecret = masterSecret;
    }
}
