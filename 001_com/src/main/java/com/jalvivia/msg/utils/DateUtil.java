/*
 * Converts between Date and text with SimpleDateFormat, building a new formatter on every call so
 * no formatter instance is shared between threads; getDateTime formats with the fixed full
 * pattern, and getStrDate just passes its arguments to getDate.
 */
package com.jalvivia.msg.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期与文本的转换；每次新建 SimpleDateFormat，因其不是线程安全的
 */
public class DateUtil {

    public static final String fullTimeStrPattern = "yyyy-MM-dd HH:mm:ss";

    /**
     * 按 yyyy-MM-dd HH:mm:ss 输出；null 返回 null
     */
    public static String getDateTime(Date date) {
        if (null == date) {
            return null;
        }
        return new SimpleDateFormat(fullTimeStrPattern).format(date);
    }

    /**
     * 按给定格式解析文本，格式不符时抛 IllegalArgumentException
     */
    public static Date getDate(String date, String pattern) {
        try {
            // SimpleDateFormat is lenient by default, so an out-of-range field such as month 13
            // rolls over into the next year instead of raising ParseException.
            return new SimpleDateFormat(pattern).parse(date);
        } catch (ParseException e) {
            throw new IllegalArgumentException("日期格式有误:" + date, e);
        }
    }

    public static Date getStrDate(String date, String pattern) {
        return getDate(date, pattern);
    }
}
