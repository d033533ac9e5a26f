// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.plus.android.miniprogram.engine.worker;

import com.alibaba.fastjson.JSONObject;

/** Adds the engine's own entries to a worker's start parameters; the stand-in engine has none to add. */
public final class WebWorkerInitInjector {
    public static void getInitInjectAppXStartParams(WebWorkerControllerProvider controllerProvider, JSONObject startupParams) {
    }
}
