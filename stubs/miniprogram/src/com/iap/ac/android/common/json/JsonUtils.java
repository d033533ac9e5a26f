// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.iap.ac.android.common.json;

import com.alibaba.fastjson.JSON;

public final class JsonUtils {
    @SuppressWarnings("unchecked")
    public static <T> T fromJson(String json, Class<T> type) {
        if (json == null) return null;
        try {
            if (type == org.json.JSONObject.class) return (T) new org.json.JSONObject(json);
            return JSON.parseObject(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T fromJson(org.json.JSONObject json, Class<T> type) {
        return json == null ? null : fromJson(json.toString(), type);
    }

    public static String toJson(Object o) {
        if (o instanceof org.json.JSONObject) return o.toString();
        return JSON.toJSONString(o);
    }
}
