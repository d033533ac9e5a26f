// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.iapminiprogram.griverh5ng.utils;

import android.content.pm.PackageManager;

public final class PermissionUtils {
    public interface IPermissionRequestCallback {
        void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);
    }

    public static boolean positivePermissionResult(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) return false;
        for (int r : grantResults) if (r != PackageManager.PERMISSION_GRANTED) return false;
        return true;
    }
}
