// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.base.stagemonitor.impl;

import com.alibaba.ariver.app.api.App;
import com.alibaba.griver.base.stagemonitor.GriverStageMonitor;

/** A kept-alive app brought back to the front. */
public class GriverKeepAliveFullLinkStageMonitor extends GriverStageMonitor {
    public static String getMonitorToken(App app) {
        return app == null ? null : "keepAlive_" + app.getAppId() + app.getStartToken();
    }

    public void restart() { params.clear(); }
}
