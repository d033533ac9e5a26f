// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.core.utils;

import android.app.Activity;
import com.alibaba.ariver.app.activity.ActivityHelper;

/** The debug overlay of a developer build; not offered in this host. */
public final class DiagnosticToolUtils {
    public static void showDiagnosticTool(Activity activity, ActivityHelper helper) {}
}
