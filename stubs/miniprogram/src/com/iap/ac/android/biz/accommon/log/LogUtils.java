// Stands in for the Alipay+ connect SDK (not served by any registry): only the members the tree calls.
package com.iap.ac.android.biz.accommon.log;

import android.util.Log;

/** The SDK's log (logcat here). */
public final class LogUtils {
    public static void logError(String message, Throwable t, String tag) {
        Log.e(tag, String.valueOf(message), t);
    }
}
