// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.kernel.common.utils;

import android.os.Trace;

public final class RVTraceUtils {
    public static void traceBeginSection(String name) { Trace.beginSection(name); }

    public static void traceEndSection(String name) { Trace.endSection(); }
}
