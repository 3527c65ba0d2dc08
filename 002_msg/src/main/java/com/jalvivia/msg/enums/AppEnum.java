package com.jalvivia.msg.enums;

/**
 * The id is the app's app_id in app_info; the code groups push requests by app.
 */
public enum AppEnum {

    JKZJ(2, "JKZJ"), // 借款专家
    XJDR(4, "XJDR"), // 现金大人
    JYD(7, "JYD")
    ;

    AppEnum(Integer id, String code) {
        this.id = id;
        this.code = code;
    }

    private Integer id;
    private String code;

    public Integer getId() {
        return id;
    }

    public String getCode() {
        return code;
    }
}
