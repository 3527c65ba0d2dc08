/*
 * Holds the endpoint and login of an SMS provider as one LinkInfo variant, so each link between an
 * app and a provider can carry its own address and account. The bean only stores values and checks
 * nothing.
 */
package com.jalvivia.msg.entity;

import java.io.Serializable;

/**
 * 短信通道连接信息，以JSON存于 app_servicer_ref.link_info
 */
public class SmsMsgLinkInfo implements LinkInfo, Serializable {

    private static final long serialVersionUID = -5185418367216301702L;

    /**
     * 服务商接口地址
     */
    private String url;

    /**
     * 账号
     */
    private String account;

    /**
     * 密码
     */
    private String password;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
