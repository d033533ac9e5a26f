// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.kernel.common.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.util.Map;

public final class JSONUtils {
    public static JSONObject parseObject(String text) {
        if (text == null || text.isEmpty()) return null;
        try { return JSON.parseObject(text); } catch (Exception e) { return null; }
    }

    public static String getString(JSONObject o, String key) { return getString(o, key, null); }

    public static String getString(JSONObject o, String key, String def) {
        if (o == null || !o.containsKey(key)) return def;
        String v = o.getString(key);
        return v == null ? def : v;
    }

    public static boolean getBoolean(JSONObject o, String key, boolean def) {
        if (o == null || o.get(key) == null) return def;
        try { return o.getBooleanValue(key); } catch (Exception e) { return def; }
    }

    public static int getInt(JSONObject o, String key) { return getInt(o, key, 0); }

    public static int getInt(JSONObject o, String key, int def) {
        if (o == null || o.get(key) == null) return def;
        try { return o.getIntValue(key); } catch (Exception e) { return def; }
    }

    public static long getLong(JSONObject o, String key, long def) {
        if (o == null || o.get(key) == null) return def;
        try { return o.getLongValue(key); } catch (Exception e) { return def; }
    }

    public static JSONObject getJSONObject(JSONObject o, String key, JSONObject def) {
        if (o == null) return def;
        try {
            JSONObject v = o.getJSONObject(key);
            return v == null ? def : v;
        } catch (Exception e) { return def; }
    }

    public static JSONArray getJSONArray(JSONObject o, String key, JSONArray def) {
        if (o == null) return def;
        try {
            JSONArray v = o.getJSONArray(key);
            return v == null ? def : v;
        } catch (Exception e) { return def; }
    }

    public static boolean contains(JSONObject o, String key) { return o != null && o.containsKey(key); }

    public static Map<String, Object> jsonToMap(JSONObject o, Map<String, Object> map) {
        if (o != null) map.putAll(o);
        return map;
    }

    /** The object (a JSON string, a map or a JSONObject) as a JSONObject. */
    public static JSONObject unmarshallJSONObject(Object data) {
        if (data instanceof JSONObject) return (JSONObject) data;
        if (data instanceof String) return parseObject((String) data);
        return data == null ? null : (JSONObject) JSON.toJSON(data);
    }
}
