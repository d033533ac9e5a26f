// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.engine.api.bridge.model;

import com.alibaba.fastjson.JSONObject;

/** Hears the page's answer to a message sent to it. */
public interface SendToRenderCallback {
    void onCallBack(JSONObject result);
}
