// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.commonability.device.jsapi.system.field.group;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DisplayMetricsCompat {
    /** The screen's size in pixels and its density. */
    public static class DisplayMetricsWrapper {
        public final int widthPixels;
        public final int heightPixels;
        public final float density;

        DisplayMetricsWrapper(DisplayMetrics m) {
            widthPixels = m.widthPixels;
            heightPixels = m.heightPixels;
            density = m.density;
        }
    }

    public static DisplayMetricsWrapper getDisplayMetrics(Context context) {
        return new DisplayMetricsWrapper(context.getResources().getDisplayMetrics());
    }
}
