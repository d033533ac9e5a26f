// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.core.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public final class GriverDialogUtils {
    /** A two-button message box; each button calls its listener (with no view) and closes the box. */
    public static void showMessageBox(Context context, String message, String positive, String negative,
                                      View.OnClickListener onPositive, View.OnClickListener onNegative) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(positive, (d, w) -> { if (onPositive != null) onPositive.onClick(null); })
                .setNegativeButton(negative, (d, w) -> { if (onNegative != null) onNegative.onClick(null); })
                .show();
    }
}
