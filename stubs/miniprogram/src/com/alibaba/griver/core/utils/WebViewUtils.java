// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.core.utils;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

public final class WebViewUtils {
    /** A transparent screen pans for the keyboard, any other resizes. */
    public static void setWindowSoftInputMode(Activity activity, Bundle params, boolean transparent) {
        activity.getWindow().setSoftInputMode(transparent ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
