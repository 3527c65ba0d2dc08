package com.zenvilix.helpers;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * JSON through fastjson.
 */
public class JSONUtils {

    public static String obj2json(Object obj) {
        return JSON.toJSONString(obj);
    }

    /**
     * A changeable map that keeps the keys in their order in the text; null for null text. Text
     * that is no JSON object throws fastjson's JSONException.
     */
    public static Map<String, Object> json2map(String json) {
        return JSON.parseObject(json, new TypeReference<LinkedHashMap<String, Object>>() {
        }, Feature.OrderedField);
    }
}
