/* Stand-in for the maker's logging library (not served by any registry): its JSON helper, over fastjson. */
package com.jalvivia.log.util;

import com.alibaba.fastjson.JSON;

public final class JsonUtil {

    private JsonUtil() {
    }

    public static String toJson(Object obj) {
        return JSON.toJSONString(obj);
    }
}
