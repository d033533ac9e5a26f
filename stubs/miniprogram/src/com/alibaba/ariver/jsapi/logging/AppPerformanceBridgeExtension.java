// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.jsapi.logging;

/** Start-up flags the performance JS APIs set while a tiny app starts. */
public class AppPerformanceBridgeExtension {
    public static volatile boolean sTinyStartingT1;
    public static volatile boolean sTinyStartingT2;
}
