// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.plus.android.miniprogram.engine.api;

/** A page's request for a device resource (camera, microphone). */
public interface APWebPermissionRequest {
    void deny();
}
