/*
 * Carries one push send request: the target app, a serial number, a business code and the message
 * content held in a PushMsgInfoRO, filled through plain getters and setters.
 */
package com.jalvivia.msg.ro;

import com.jalvivia.msg.enums.AppEnum;

import java.io.Serializable;

public class SinglePushSendRequestRO implements Serializable{

	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible field changes.
	 */
	private static final long serialVersionUID = -1417636569188662571L;
	
	private AppEnum app;
	
	private String serialNum;
	
	private String bizCode;
	
	private PushMsgInfoRO msgInfoRO;
	

	public AppEnum getApp() {
		return app;
	}

	public void setApp(AppEnum app) {
		this.app = app;
	}

	public String getSerialNum() {
		return serialNum;
	}

	public void setSerialNum(String serialNum) {
		this.serialNum = serialNum;
	}

	public PushMsgInfoRO getMsgInfoRO() {
		return msgInfoRO;
	}

	public void setMsgInfoRO(PushMsgInfoRO msgInfoRO) {
		this.msgInfoRO = msgInfoRO;
	}

	public String getBizCode() {
		return bizCode;
	}

	/**
	 * Unlike the other setters, this returns the instance so calls can be chained, as in new
	 * SinglePushSendRequestRO().setBizCode(code).
	 */
	public SinglePushSendRequestRO setBizCode(String bizCode) {
		this.bizCode = bizCode;
		return this;
	}

    @Override
    public String toString() {
        return "SinglePushSendRequestRO [app=" + app + ", serialNum=" + serialNum + ", msgInfoRO=" + msgInfoRO + "]";
    }
    
    
    public static void main(String[] args) {
    	String s = "<PRIVATE_KEY_PLACEHOLDER>";
    	System.out.println(s);
	}
}
