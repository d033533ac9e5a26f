// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.engine.api.bridge;

import com.alibaba.fastjson.JSONObject;

/** Hears the worker's answer to a message. */
public interface SendToWorkerCallback {
    void onCallBack(JSONObject result);
}
