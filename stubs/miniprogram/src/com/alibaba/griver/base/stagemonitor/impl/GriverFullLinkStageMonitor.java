// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.base.stagemonitor.impl;

import com.alibaba.ariver.app.api.App;
import com.alibaba.griver.base.stagemonitor.GriverStageMonitor;

/** An app start from tap to first page. */
public class GriverFullLinkStageMonitor extends GriverStageMonitor {
    private String stage = "";

    public static String getMonitorToken(App app) {
        return app == null ? null : "fullLink_" + app.getAppId() + app.getStartToken();
    }

    public void transitToNext(String stage) { this.stage = stage; }
}
