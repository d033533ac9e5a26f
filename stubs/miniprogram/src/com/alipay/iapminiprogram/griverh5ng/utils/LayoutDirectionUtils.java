// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.iapminiprogram.griverh5ng.utils;

import android.content.res.Resources;
import android.view.View;

public final class LayoutDirectionUtils {
    public static String getLayoutDirectionStr(Resources resources) {
        return resources.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? "rtl" : "ltr";
    }
}
