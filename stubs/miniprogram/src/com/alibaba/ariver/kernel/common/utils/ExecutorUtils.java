// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.kernel.common.utils;

import android.os.Handler;
import android.os.Looper;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService IO = Executors.newCachedThreadPool();

    public static boolean isMainThread() { return Looper.myLooper() == Looper.getMainLooper(); }

    public static void runOnMain(Runnable r) {
        if (isMainThread()) r.run(); else MAIN.post(r);
    }

    public static void runOnMain(Runnable r, long delayMs) { MAIN.postDelayed(r, delayMs); }

    public static void runNotOnMain(ExecutorType type, Runnable r) {
        if (isMainThread()) IO.execute(r); else r.run();
    }

    public static void execute(ExecutorType type, Runnable r) {
        if (type == ExecutorType.UI) runOnMain(r); else IO.execute(r);
    }
}
