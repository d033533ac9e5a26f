// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.app.api;

import android.util.Log;

/** Hands an uncaught page script error to the container's error log (logcat here). */
public final class JsErrorAssist {
    public static void postJsErrorMessage(String message, Page page) {
        Log.e("JsErrorAssist", String.valueOf(message));
    }
}
