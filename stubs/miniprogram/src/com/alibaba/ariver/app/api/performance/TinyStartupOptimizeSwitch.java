// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.app.api.performance;

public final class TinyStartupOptimizeSwitch {
    /** Whether runtime information is added to the start-up log; on. */
    public static boolean runtimeInfoAdd() { return true; }
}
