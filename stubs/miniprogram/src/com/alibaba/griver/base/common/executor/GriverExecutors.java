// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.base.common.executor;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class GriverExecutors {
    private static final ScheduledThreadPoolExecutor SCHEDULED = new ScheduledThreadPoolExecutor(1);

    public static ScheduledThreadPoolExecutor getScheduledExecutor() { return SCHEDULED; }

    private static final java.util.concurrent.Executor UI = r -> com.alibaba.ariver.kernel.common.utils.ExecutorUtils.runOnMain(r);
    private static final java.util.concurrent.Executor IO = java.util.concurrent.Executors.newCachedThreadPool();

    /** The main thread for UI, a shared pool for the rest. */
    public static java.util.concurrent.Executor getExecutor(com.alibaba.ariver.kernel.common.service.executor.ExecutorType type) {
        return type == com.alibaba.ariver.kernel.common.service.executor.ExecutorType.UI ? UI : IO;
    }
}
