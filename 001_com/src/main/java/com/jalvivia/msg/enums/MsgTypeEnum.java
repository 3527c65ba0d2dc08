/*
 * Defines the two channels a message can use, 1 for SMS and 2 for app push. It offers a label
 * lookup and a JSON export of every constant.
 */
package com.jalvivia.msg.enums;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Objects;

/**
 * 消息类型(msg_type)
 */
public enum MsgTypeEnum {

    SMS(1, "短信"),
    APP_PUSH(2, "APP推送")
    ;

    MsgTypeEnum(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    private Integer code;
    private String message;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * 未知或为空的code返回null
     */
    public static String getMessageByCode(Integer code) {
        for (MsgTypeEnum item : values()) {
            if (Objects.equals(item.code, code)) {
                return item.message;
            }
        }
        return null;
    }

    /**
     * 全部类型的JSON数组，每项为 {"code":..,"message":..}
     */
    public static String toJson() {
        JSONArray array = new JSONArray();
        for (MsgTypeEnum item : values()) {
            // Passing true keeps insertion order, so each item serializes with code before
            // message, for example {"code":1,"message":...} for SMS.
            JSONObject object = new JSONObject(true);
            object.put("code", item.code);
            object.put("message", item.message);
            array.add(object);
        }
        return array.toJSONString();
    }
}
