// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.miniprogram.common.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class MiniProgramExecutor {
    public enum ExecutorType { IO, NETWORK }

    private static final Executor IO = Executors.newSingleThreadExecutor();
    private static final Executor NETWORK = Executors.newCachedThreadPool();

    public static Executor getExecutor(ExecutorType type) {
        return type == ExecutorType.IO ? IO : NETWORK;
    }
}
