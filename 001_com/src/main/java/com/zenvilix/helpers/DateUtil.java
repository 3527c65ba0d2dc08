package com.zenvilix.helpers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Days as yyyy-MM-dd text, for comparing with date columns in SQL.
 */
public class DateUtil {

    private static final String DAY = "yyyy-MM-dd";

    public static String getDate(Date date) {
        return new SimpleDateFormat(DAY).format(date);
    }

    /** the day the given number of days after date (before it when negative) */
    public static String dateRoller(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return getDate(calendar.getTime());
    }

    /** the first day of date's month */
    public static String getMinMonthDate(Date date) throws ParseException {
        return monthDay(date, false);
    }

    /** the last day of date's month */
    public static String getMaxMonthDate(Date date) throws ParseException {
        return monthDay(date, true);
    }

    private static String monthDay(Date date, boolean last) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, last ? calendar.getActualMaximum(Calendar.DAY_OF_MONTH) : 1);
        return getDate(calendar.getTime());
    }
}
