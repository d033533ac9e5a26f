// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.app.api;

import android.app.Activity;
import android.content.pm.PackageManager;
import com.alibaba.ariver.app.api.permission.IPermissionRequestCallback;

/** Runtime permissions: the callback hears at once whether each one is granted to the app. */
public final class PermissionUtil {
    public static void requestPermissions(Activity activity, String[] permissions, IPermissionRequestCallback callback) {
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            results[i] = activity.checkSelfPermission(permissions[i]) == PackageManager.PERMISSION_GRANTED
                    ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        callback.onRequestPermissionResult(0, permissions, results);
    }
}
