package util;

import android.content.Context;

import app.util.MwPreferenceUtil;

/** Stored settings read by the Maya merchant payment screen. */
public final class PreferenceUtils {
    private PreferenceUtils() {
    }

    public static String getString(Context context, String key, String defaultValue) {
        return MwPreferenceUtil.getStringWithDefault(context, key, defaultValue);
    }
}
