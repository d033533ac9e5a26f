// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.miniprogram.common.jsapimanager;

import com.alipay.miniprogram.common.jsapimanager.api.JSAPIBridge;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The bridges a host registers for API names, per tag; none by default. */
public final class JSAPIBridgeManager {
    private static final JSAPIBridgeManager INSTANCE = new JSAPIBridgeManager();
    private final Map<String, JSAPIBridge> bridges = new ConcurrentHashMap<>();

    public static JSAPIBridgeManager getInstance() { return INSTANCE; }

    public JSAPIBridge getJSAPIBridgeByType(String name, String tag) {
        return bridges.get(tag + "/" + name);
    }
}
