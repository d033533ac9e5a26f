// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.plus.android.miniprogram.engine.worker;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/** Which JS APIs a worker may call synchronously, and which run off the main thread; the stand-in host names none. */
public final class WorkerApiConfig {
    public static Set<String> getDefaultSyncJsApiSet() { return Collections.emptySet(); }

    public static List<String> getDefaultAsyncJsApiList() { return Collections.emptyList(); }
}
