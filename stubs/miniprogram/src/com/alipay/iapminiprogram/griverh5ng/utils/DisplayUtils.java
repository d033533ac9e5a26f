// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.iapminiprogram.griverh5ng.utils;

import android.app.Activity;

public final class DisplayUtils {
    /** Title bar (48 dp) plus the status bar, in pixels. */
    public static int getTitleAndStatusBarHeight(Activity activity) {
        if (activity == null) return 0;
        android.graphics.Rect frame = new android.graphics.Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return DimensionUtil.dip2px(activity, 48f) + Math.max(frame.top, 0);
    }
}
