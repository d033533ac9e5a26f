// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.iapminiprogram.griverh5ng.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import java.util.Map;

public final class JSONUtils {
    public static JSONObject parseObject(String text) {
        try {
            JSONObject o = JSON.parseObject(text);
            return o == null ? new JSONObject() : o;
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public static String getString(JSONObject o, String key) {
        return o == null ? null : o.getString(key);
    }

    public static boolean contains(JSONObject o, String key) {
        return o != null && o.containsKey(key);
    }

    public static JSONObject getJSONObject(JSONObject o, String key, JSONObject def) {
        if (o == null) return def;
        Object v = o.get(key);
        if (v instanceof JSONObject) return (JSONObject) v;
        if (v instanceof Map) return new JSONObject((Map<String, Object>) v);
        if (v instanceof String) { try { return JSON.parseObject((String) v); } catch (Exception e) { return def; } }
        return def;
    }

    public static Map<String, Object> jsonToMap(JSONObject o, Map<String, Object> map) {
        if (o != null) map.putAll(o);
        return map;
    }
}
