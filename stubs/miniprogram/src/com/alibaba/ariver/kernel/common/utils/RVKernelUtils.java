// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.kernel.common.utils;

public final class RVKernelUtils {
    private static volatile boolean debug;

    public static boolean isDebug() { return debug; }
}
