// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.engine.common.extension;

import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.kernel.api.invoke.ExtensionInvoker;

/** The chain link that binds a bridge call's context to the extension method. */
public class BindBridgeExtensionInvoker extends ExtensionInvoker {
    private final NativeCallContext nativeCallContext;

    public BindBridgeExtensionInvoker(NativeCallContext context, ExtensionInvoker next) {
        super(next);
        nativeCallContext = context;
    }

    public NativeCallContext getNativeCallContext() { return nativeCallContext; }
}
