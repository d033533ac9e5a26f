// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.base.stagemonitor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GriverStageMonitorManager {
    private static final GriverStageMonitorManager INSTANCE = new GriverStageMonitorManager();
    private final Map<String, GriverStageMonitor> monitors = new ConcurrentHashMap<>();

    public static GriverStageMonitorManager getInstance() { return INSTANCE; }

    public GriverStageMonitor getStageMonitor(String token) { return token == null ? null : monitors.get(token); }
}
