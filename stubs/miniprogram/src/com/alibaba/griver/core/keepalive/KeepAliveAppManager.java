// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.core.keepalive;

/** Apps kept alive in the background; none are kept in this host. */
public final class KeepAliveAppManager {
    private static final KeepAliveAppManager INSTANCE = new KeepAliveAppManager();

    public static KeepAliveAppManager getInstance() { return INSTANCE; }

    public void moveFromTaskToFrontAliveActivityByAppId(String appId, long startToken) {}
}
