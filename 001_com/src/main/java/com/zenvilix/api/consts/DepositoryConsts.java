/*
 * Holds shared constants: a key template with two brace placeholders and a small integer limit.
 */
package com.zenvilix.api.consts;

/**
 * 存管
 * @Filename:  DepositoryConsts.java
 *
 */
public class DepositoryConsts {
    
    /**
     *  短信key前缀
     */
    public static final String DEPOSITORY_SMS_KEY = "DEPOSITORY_SMS_KEY_{}_{}";
    
    public static final Integer CASH_SMS_MIN = 10;
}
