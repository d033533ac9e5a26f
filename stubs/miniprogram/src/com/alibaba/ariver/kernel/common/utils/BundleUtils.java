// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.kernel.common.utils;

import android.os.Bundle;
import android.os.Parcelable;

/** Null-safe bundle reads. */
public final class BundleUtils {
    public static boolean getBoolean(Bundle b, String key, boolean def) {
        if (b == null || !b.containsKey(key)) return def;
        Object v = b.get(key);
        return v instanceof Boolean ? (Boolean) v : v instanceof String ? Boolean.parseBoolean((String) v) : def;
    }

    public static int getInt(Bundle b, String key) {
        if (b == null) return 0;
        Object v = b.get(key);
        if (v instanceof Number) return ((Number) v).intValue();
        try { return v instanceof String ? Integer.parseInt((String) v) : 0; } catch (NumberFormatException e) { return 0; }
    }

    /** The bundle's entries as a JSON object (nested bundles as objects). */
    public static com.alibaba.fastjson.JSONObject toJSONObject(Bundle b) {
        com.alibaba.fastjson.JSONObject o = new com.alibaba.fastjson.JSONObject();
        if (b == null) return o;
        for (String key : b.keySet()) {
            Object v = b.get(key);
            o.put(key, v instanceof Bundle ? toJSONObject((Bundle) v) : v);
        }
        return o;
    }

    public static String getString(Bundle b, String key) { return getString(b, key, null); }

    public static String getString(Bundle b, String key, String def) {
        String v = b == null ? null : b.getString(key);
        return v == null ? def : v;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Parcelable> T getParcelable(Bundle b, String key) {
        try { return b == null ? null : (T) b.getParcelable(key); } catch (Exception e) { return null; }
    }
}
