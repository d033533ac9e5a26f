// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.plus.android.miniprogram.engine.render;

import android.app.Activity;
import com.alipay.plus.android.miniprogram.engine.api.APWebPermissionRequest;

/** Answers a page's request for a device resource: the stand-in host grants pages none. */
public final class WebRequestHandler {
    public static void onPermissionRequest(Activity activity, APWebPermissionRequest request) {
        request.deny();
    }
}
