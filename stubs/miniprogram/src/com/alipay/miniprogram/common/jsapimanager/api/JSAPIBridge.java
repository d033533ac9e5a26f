// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.miniprogram.common.jsapimanager.api;

import com.alibaba.fastjson.JSONObject;

public interface JSAPIBridge {
    /** True when the bridge took the call (and will answer through the callback). */
    boolean invoke(JSAPIContext context, String name, JSONObject params, JSAPICallback callback);
}
