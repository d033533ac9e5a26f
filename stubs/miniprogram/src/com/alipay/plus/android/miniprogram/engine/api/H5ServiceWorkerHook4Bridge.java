// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.plus.android.miniprogram.engine.api;

import com.alibaba.fastjson.JSONObject;

/** Hears the answer of a JS API that a worker called. */
public interface H5ServiceWorkerHook4Bridge {
    void onReceiveJsapiResult(JSONObject result);
}
