// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.commonability.device.jsapi.system;

import android.os.Bundle;
import com.alibaba.ariver.app.api.App;

public final class TabBarUtils {
    /** The app's start parameters mark a tab page with "isTabPage". */
    public static boolean isTabPage(App app) {
        Bundle p = app == null ? null : app.getStartParams();
        return p != null && p.getBoolean("isTabPage", false);
    }
}
