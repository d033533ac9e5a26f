// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.iap.ac.android.acs.operation.biz.region.foundation.facade;

/** Where and how the operation logs go; this host keeps them in logcat. */
public final class LogFacade {
    private static volatile String logStrategy = "";

    public static void setLogGateWayUrl() {}

    public static void setLogStrategy(String strategy) { logStrategy = strategy == null ? "" : strategy; }
}
