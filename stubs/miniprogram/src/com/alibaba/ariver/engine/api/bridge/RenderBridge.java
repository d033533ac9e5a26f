// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.engine.api.bridge;

import com.alibaba.ariver.engine.api.bridge.model.RenderCallContext;
import com.alibaba.ariver.engine.api.bridge.model.SendToRenderCallback;

/** Sends messages from native code to a page. */
public interface RenderBridge {
    void sendToRender(RenderCallContext context, SendToRenderCallback callback);
}
