/* Stand-in for the maker's commons library (not served by any registry): date helpers. */
package com.jalvivia.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtil {

    private DateUtil() {
    }

    /** The current time in the given SimpleDateFormat pattern. */
    public static String getDate(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
