// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.commonability.core.util;

import com.alibaba.fastjson.JSONObject;

/** Typed reads of a parameter object; a missing or bad value gives the default. */
public final class CommonUtils {
    public static int getInt(JSONObject o, String key, int def) {
        try { return o == null || o.get(key) == null ? def : o.getIntValue(key); } catch (Exception e) { return def; }
    }

    public static float getFloat(JSONObject o, String key, float def) {
        try { return o == null || o.get(key) == null ? def : o.getFloatValue(key); } catch (Exception e) { return def; }
    }

    public static boolean getValue(JSONObject o, String key, boolean def) {
        try { return o == null || o.get(key) == null ? def : o.getBooleanValue(key); } catch (Exception e) { return def; }
    }
}
