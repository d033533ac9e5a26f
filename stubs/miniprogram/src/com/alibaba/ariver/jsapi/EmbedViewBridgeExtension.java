// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.jsapi;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.fastjson.JSONObject;

/**
 * The native-component JS APIs (NBComponent.render, .remove, .sendMessage). The stand-in host
 * draws no native components over its pages: each call is answered with success.
 */
public class EmbedViewBridgeExtension implements BridgeExtension {
    public void render(String selector, JSONObject options, JSONObject data, String version,
                       BridgeCallback callback, Page page) {
        callback.sendBridgeResponse(BridgeResponse.SUCCESS);
    }

    public BridgeResponse remove(String selector, String version, BridgeCallback callback, Page page) {
        return BridgeResponse.SUCCESS;
    }

    public void sendMessage(String selector, String actionType, JSONObject data, String version,
                            BridgeCallback callback, Page page) {
        callback.sendBridgeResponse(BridgeResponse.SUCCESS);
    }
}
