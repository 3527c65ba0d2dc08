package com.jalvivia.msg.common;

/**
 * Param Objects valid
 */
public interface ParamObjects {

    /**
     * 对象参数校验
     */
    void validate();
}
