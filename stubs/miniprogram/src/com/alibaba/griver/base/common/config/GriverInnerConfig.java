// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.base.common.config;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.griver.api.common.config.GriverConfigProxy;

public final class GriverInnerConfig {
    /** The value from the host's configuration, or the default; the listener hears later changes. */
    public static String getConfig(String key, String def, GriverConfigProxy.OnConfigChangeListener listener) {
        String v = RVProxy.get(RVConfigService.class).getConfig(key, def,
                listener == null ? null : (RVConfigService.OnConfigChangeListener) listener::onChange);
        return v == null ? def : v;
    }

    public static String getConfig(String key, String def) { return getConfig(key, def, null); }

    /** The host's configuration value as a JSON object, or null. */
    public static com.alibaba.fastjson.JSONObject getConfigJSONObject(String key) {
        return RVProxy.get(RVConfigService.class).getConfigJSONObject(key);
    }
}
