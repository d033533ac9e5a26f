// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.base.common.monitor;

import android.util.Log;
import java.util.Map;

/** The container's event log (logcat here). */
public final class GriverMonitor {
    public static void event(String name, String biz, Map<String, String> params) {
        Log.i("GriverMonitor", biz + " " + name + " " + params);
    }

    public static void error(String name, String biz, Map<String, String> params) {
        Log.e("GriverMonitor", biz + " " + name + " " + params);
    }

    public static void commonException(String name, String biz, String code, String message, Map<String, String> params) {
        Log.e("GriverMonitor", biz + " " + name + " " + code + " " + message + " " + params);
    }
}
