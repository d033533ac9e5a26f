// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.engine.api.bridge.extension;

/** Takes a bridge call's answer back to the page. */
public interface BridgeCallback {
    void sendBridgeResponse(BridgeResponse response);
}
