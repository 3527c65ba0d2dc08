/*
 * Serializable description of an SMS servicer by id, code and name, as returned by
 * SmsMsgManagerService.queryAllSmsServicers.
 */
package com.jalvivia.msg.ro;

import java.io.Serializable;

public class ServicerRO implements Serializable {

    private static final long serialVersionUID = -6624625754411290495L;

    private Integer servicerId;

    /**
     * The statistics request and its rows refer to a servicer by this code, not by servicerId.
     */
    private String servicerCode;

    private String servicerName;

    public Integer getServicerId() {
        return servicerId;
    }

    public void setServicerId(Integer servicerId) {
        this.servicerId = servicerId;
    }

    public String getServicerCode() {
        return servicerCode;
    }

    public void setServicerCode(String servicerCode) {
        this.servicerCode = servicerCode;
    }

    public String getServicerName() {
        return servicerName;
    }

    public void setServicerName(String servicerName) {
        this.servicerName = servicerName;
    }
}
