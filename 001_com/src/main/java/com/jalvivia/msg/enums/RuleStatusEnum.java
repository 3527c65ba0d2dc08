/*
 * Maps send_rule status 0 and 1 to disabled and enabled labels. getDescByStatus scans both
 * constants with Objects.equals, so a lookup never throws, even on null.
 */
package com.jalvivia.msg.enums;

import java.util.Objects;

/**
 * 发送规则状态(send_rule.status)
 */
public enum RuleStatusEnum {

    DISABLE(0, "停用"),
    ENABLE(1, "启用")
    ;

    RuleStatusEnum(Integer status, String desc) {
        this.status = status;
        this.desc = desc;
    }

    private Integer status;
    private String desc;

    public Integer getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * 未知或为空的状态返回null
     */
    public static String getDescByStatus(Integer status) {
        for (RuleStatusEnum item : values()) {
            if (Objects.equals(item.status, status)) {
                return item.desc;
            }
        }
        return null;
    }
}
