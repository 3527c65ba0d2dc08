/*
 * Lists the SMS providers by the code string stored on messages and templates. The CHUANG_LAN
 * constant's code is CHUANGLAN, so constant names and stored codes are not interchangeable.
 */
package com.jalvivia.msg.enums;

/**
 * 短信服务商；code 即 servicer_code
 */
public enum ServicerEnum {

    MENGWANG("MENGWANG", "梦网"),
    DH3T("DH3T", "大汉三通"),
    DH3T_VOICE("DH3T_VOICE", "大汉三通语音"),
    CHUANG_LAN("CHUANGLAN", "创蓝"),
    GUODU("GUODU", "国都")
    ;

    ServicerEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
