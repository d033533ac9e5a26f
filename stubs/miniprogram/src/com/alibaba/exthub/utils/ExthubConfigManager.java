// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.exthub.utils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Configuration values read once from the host's configuration and then kept. */
public final class ExthubConfigManager {
    private static final ExthubConfigManager INSTANCE = new ExthubConfigManager();
    private final Map<String, String> cache = new ConcurrentHashMap<>();

    public static ExthubConfigManager instance() { return INSTANCE; }

    public String getConfigCacheValue(String key, String def) {
        String v = cache.get(key);
        if (v == null) {
            v = RVProxy.get(RVConfigService.class).getConfig(key, null);
            if (v == null) return def;
            cache.put(key, v);
        }
        return v;
    }

    public boolean getConfigCacheValue(String key, boolean def) {
        String v = getConfigCacheValue(key, (String) null);
        return v == null ? def : "true".equalsIgnoreCase(v.trim());
    }
}
