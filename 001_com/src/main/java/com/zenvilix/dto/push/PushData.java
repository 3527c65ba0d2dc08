package com.zenvilix.dto.push;

import java.io.Serializable;

/**
 * One receiver of a push: the Getui client id, its platform (android, iphone, ...) and the user.
 */
public class PushData implements Serializable {

    private Long userId;

    private String clientId;

    private String appClient;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getAppClient() {
        return appClient;
    }

    public void setAppClient(String appClient) {
        this.appClient = appClient;
    }
}
