/*
 * Holds static extension-recording hooks that record nothing: newRecord ignores all its arguments
 * and extensionRecord returns false, so no caller records anything through this class.
 */
package com.alibaba.ariver.kernel.api.invoke;

import java.lang.reflect.Method;

public final class ExtensionRecordHelper {
    private static final String TAG = "ExtensionRecordHelper";

    private static Method newRecordMethod;

    private static Method extensionRecordMethod;

    private static Boolean isOpen;

    private ExtensionRecordHelper() {
        // no need to instantiate
    }

    public static void newRecord(Method caller, long currentTimeMillis, String callerClassName) {
    }

    /**
     * @return always false.
     */
    public static boolean extensionRecord() {
        return false;
    }

}
