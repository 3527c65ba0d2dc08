/*
 * Serializable holder of an app's numeric id and display name, as listed by
 * SmsMsgManagerService.queryAllAppInfos.
 */
package com.jalvivia.msg.ro;

import java.io.Serializable;

public class AppInfoRO implements Serializable {

    private static final long serialVersionUID = -7553507098585928485L;

    /**
     * An Integer, so it stays null until set.
     */
    private Integer appId;

    private String appName;

    public Integer getAppId() {
        return appId;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
