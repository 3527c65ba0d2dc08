/*
 * Serializable pair of a business function's code and display name; SmsMsgManagerService lists
 * these per app, and SMS requests and statistics carry the code as bizCode.
 */
package com.jalvivia.msg.ro;

import java.io.Serializable;

public class BizFunctionRO implements Serializable {

    private static final long serialVersionUID = 7459671235719589202L;

    private String bizCode;

    private String bizName;

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public String getBizName() {
        return bizName;
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }
}
