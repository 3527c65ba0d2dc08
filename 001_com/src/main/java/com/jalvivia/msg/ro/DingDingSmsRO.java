/*
 * Holds a message text and the code of the system it came from. SmsMsgReport documents its remark
 * JSON with these same two keys, message and systemCode.
 */
package com.jalvivia.msg.ro;

import java.io.Serializable;

public class DingDingSmsRO implements Serializable {

    private static final long serialVersionUID = 3186405511250877374L;

    private String message;

    private String systemCode;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }
}
