// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.mobile.common.logging.api;

import android.content.Context;

/** The logging context: it knows the application. */
public final class LoggerFactory {
    public interface LogContext {
        Context getApplicationContext();
    }

    private static volatile Context application;

    public static void init(Context context) { application = context.getApplicationContext(); }

    public static LogContext getLogContext() { return () -> application; }
}
