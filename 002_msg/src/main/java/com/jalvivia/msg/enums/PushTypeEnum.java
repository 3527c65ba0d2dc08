/*
 * Lists the pages a push message can jump to, each pairing a human-readable description with a
 * lowercase type code read through getType.
 */
package com.jalvivia.msg.enums;

public enum PushTypeEnum {


    APP("跳转app", "app"),
    USERDATA("个人资料认证列表", "userdata"),
    USERIDCARD("人脸识别认证", "useridcard"),
    COUPON("我的卡券","coupon"),
    MEMBRRCENTER("会员中心","membercenter")
    ;

	PushTypeEnum(String name, String type) {
        this.name = name;
        this.type = type;
    }

    private String name; // 描述
    private String type; // 类型

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
