// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.engine.api.bridge.model;

import com.alibaba.fastjson.JSONObject;

/** Hears a native JS API's answer. */
public interface SendToNativeCallback {
    void onCallback(JSONObject result, boolean keepCallback);
}
