// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.app.api.permission;

/** Hears the answer to a runtime permission request. */
public interface IPermissionRequestCallback {
    void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);
}
