// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.base.resource.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import java.util.Locale;

public final class ErrorPageUtils {
    /** The URL with the layout direction of the device's language added (rtl=1 for right-to-left). */
    public static String appendRTLSupportParams(String url) {
        if (TextUtils.isEmpty(url)) return url;
        boolean rtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        return Uri.parse(url).buildUpon().appendQueryParameter("rtl", rtl ? "1" : "0").build().toString();
    }
}
