// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.engine.api.bridge.extension;

/** A bridge call's answer: success, or an error code and message. */
public class BridgeResponse {
    public static final BridgeResponse SUCCESS = new BridgeResponse(0, null);
    public static final BridgeResponse UNKNOWN_ERROR = new BridgeResponse(3, "unknown error");

    private final int error;
    private final String message;

    private BridgeResponse(int error, String message) {
        this.error = error;
        this.message = message;
    }

    public static BridgeResponse newError(int error, String message) { return new BridgeResponse(error, message); }
}
