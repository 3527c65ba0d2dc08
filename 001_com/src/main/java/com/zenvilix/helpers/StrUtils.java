package com.zenvilix.helpers;

import org.apache.commons.lang3.StringUtils;

public class StrUtils {

    /**
     * Replaces each character from start (inclusive) to end (exclusive) with mask:
     * ("13812345678", 3, 7, "*") gives "138****5678". Shorter text is masked up to its end; null
     * stays null.
     */
    public static String strMask(String str, int start, int end, String mask) {
        if (str == null || str.length() <= start) {
            return str;
        }
        int to = Math.min(end, str.length());
        return str.substring(0, start) + StringUtils.repeat(mask, to - start) + str.substring(to);
    }
}
