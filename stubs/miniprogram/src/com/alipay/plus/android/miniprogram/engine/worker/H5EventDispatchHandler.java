// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.plus.android.miniprogram.engine.worker;

import android.os.Handler;
import android.os.HandlerThread;

/** The thread on which a worker's asynchronous JS API calls are dispatched. */
public final class H5EventDispatchHandler {
    private static Handler asyncHandler;

    public static synchronized Handler getAsyncHandler() {
        if (asyncHandler == null) {
            HandlerThread thread = new HandlerThread("H5EventDispatch");
            thread.start();
            asyncHandler = new Handler(thread.getLooper());
        }
        return asyncHandler;
    }
}
