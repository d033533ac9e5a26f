// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.plus.android.miniprogram.engine.render;

import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.bridge.RenderBridge;
import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.engine.api.bridge.model.RenderCallContext;
import com.alibaba.ariver.engine.api.bridge.model.SendToNativeCallback;
import com.alibaba.fastjson.JSONObject;

/** Takes a JS API's answer back to the calling page, under the call's id. */
public class WebBridgeResponse implements SendToNativeCallback {
    private final Render render;
    private final NativeCallContext context;

    public WebBridgeResponse(Render render, NativeCallContext context) {
        this.render = render;
        this.context = context;
    }

    @Override
    public void onCallback(JSONObject result, boolean keepCallback) {
        RenderBridge bridge = render == null ? null : render.getRenderBridge();
        if (bridge == null) return;
        JSONObject param = new JSONObject();
        param.put("clientId", context.getId());
        param.put("param", result);
        param.put("keepCallback", keepCallback);
        bridge.sendToRender(RenderCallContext.newBuilder(render).type("callback").param(param).build(), null);
    }
}
