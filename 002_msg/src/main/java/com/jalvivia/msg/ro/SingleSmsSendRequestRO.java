/*
 * Serializable request to send one SMS, chosen by business code, to one phone, with values for the
 * template's placeholders; SmsMsgService.send takes it.
 */
package com.jalvivia.msg.ro;

import java.io.Serializable;
import java.util.Map;

/**
 * replaceParam fills the template's placeholders, keyed by placeholder name.
 */
public class SingleSmsSendRequestRO implements Serializable {

    private static final long serialVersionUID = -6253438417090454437L;

    private String bizCode;

    private String phone;

    private Map<String, String> replaceParam;

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Map<String, String> getReplaceParam() {
        return replaceParam;
    }

    public void setReplaceParam(Map<String, String> replaceParam) {
        this.replaceParam = replaceParam;
    }

    @Override
    public String toString() {
        // Prints the phone number and every placeholder value as given, through the map's own
        // toString; a null map prints as null.
        return "SingleSmsSendRequestRO [bizCode=" + bizCode + ", phone=" + phone + ", replaceParam=" + replaceParam + "]";
    }
}
