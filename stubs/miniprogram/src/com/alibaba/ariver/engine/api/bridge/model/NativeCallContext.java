// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.engine.api.bridge.model;

/** A JS API call from a page; its call mode is "sync" or "async". */
public class NativeCallContext {
    private final String callMode;

    public NativeCallContext(String callMode) {
        this.callMode = callMode;
    }

    public String getCallMode() { return callMode; }
}
