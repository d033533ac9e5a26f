// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.base.common.executor;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class GriverExecutors {
    private static final ScheduledThreadPoolExecutor SCHEDULED = new ScheduledThreadPoolExecutor(1);

    public static ScheduledThreadPoolExecutor getScheduledExecutor() { return SCHEDULED; }
}
