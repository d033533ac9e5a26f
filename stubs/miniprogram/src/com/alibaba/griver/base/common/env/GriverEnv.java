// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.base.common.env;

import android.app.Application;
import android.content.Context;

/** The container's environment: the host's application; no dark mode. */
public final class GriverEnv {
    private static Application application;

    public static void setApplication(Application app) { application = app; }

    public static Context getApplicationContext() { return application; }

    public static boolean isEnableDarkMoe() { return false; }

    public static android.content.res.Resources getResources() {
        return application == null ? null : application.getResources();
    }

    /** Whether the host application is a debuggable build. */
    public static boolean isDebuggable() {
        return application != null
                && (application.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
