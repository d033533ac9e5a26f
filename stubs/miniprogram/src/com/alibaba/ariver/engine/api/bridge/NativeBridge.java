// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.engine.api.bridge;

import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.engine.api.bridge.model.SendToNativeCallback;

/** Takes a page's or worker's JS API call to the native extension that answers it. */
public interface NativeBridge {
    void sendToNative(NativeCallContext context, SendToNativeCallback callback);

    void sendToNative(NativeCallContext context, SendToNativeCallback callback, boolean needPermission);
}
