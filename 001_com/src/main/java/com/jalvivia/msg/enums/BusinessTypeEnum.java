/*
 * Maps the fixed business-type codes 1 to 3 to display names. getBusinessTypeName scans every
 * constant, so a code with no constant, such as 4, falls through the loop.
 */
package com.jalvivia.msg.enums;

/**
 * 业务类型；code 即 business_type.type_id
 */
public enum BusinessTypeEnum {

    CASH_LOAN(1, "现金贷"),
    INSTALLMENT(2, "分期"),
    COMMON(3, "通用")
    ;

    BusinessTypeEnum(int code, String name) {
        this.code = code;
        this.name = name;
    }

    private int code;
    private String name;

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * 未知的code返回null
     */
    public static String getBusinessTypeName(int code) {
        for (BusinessTypeEnum item : values()) {
            if (item.code == code) {
                return item.name;
            }
        }
        return null;
    }
}
