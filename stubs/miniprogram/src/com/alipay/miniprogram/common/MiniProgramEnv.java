// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.miniprogram.common;

import android.app.Application;

/** The host hands its application to the container before it starts a page. */
public final class MiniProgramEnv {
    private static Application application;

    public static void setApplication(Application app) { application = app; }

    public static Application getApplication() { return application; }
}
