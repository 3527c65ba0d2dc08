/*
 * Serializable request to send one business code's SMS to many phones with shared placeholder
 * values; SmsMsgService.batchSend takes it.
 */
package com.jalvivia.msg.ro;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * One template, filled with the same replaceParam, sent to every phone.
 */
public class BatchSmsSendRquestRO implements Serializable {

    private static final long serialVersionUID = 5481407794407684823L;

    private String bizCode;

    /**
     * A List keeps the order given, and a duplicate number stays in it.
     */
    private List<String> phones;

    private Map<String, String> replaceParam;

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public List<String> getPhones() {
        return phones;
    }

    public void setPhones(List<String> phones) {
        this.phones = phones;
    }

    public Map<String, String> getReplaceParam() {
        return replaceParam;
    }

    public void setReplaceParam(Map<String, String> replaceParam) {
        this.replaceParam = replaceParam;
    }

    @Override
    public String toString() {
        // Lists every phone number and parameter value, so the string grows with the batch.
        return "BatchSmsSendRquestRO [bizCode=" + bizCode + ", phones=" + phones + ", replaceParam=" + replaceParam + "]";
    }
}
