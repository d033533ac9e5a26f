// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.commonability.core.util;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.fastjson.JSON;

/** Typed reads of the host's configuration (RVConfigService); a missing or bad value gives the default. */
public final class ConfigService {
    public static String getString(String key, String def) {
        String v = RVProxy.get(RVConfigService.class).getConfig(key, def);
        return v == null ? def : v;
    }

    public static boolean getBoolean(String key, boolean def) {
        String v = getString(key, null);
        return v == null ? def : "true".equalsIgnoreCase(v.trim());
    }

    public static int getInt(String key, int def) {
        try { return Integer.parseInt(getString(key, String.valueOf(def)).trim()); } catch (Exception e) { return def; }
    }

    public static <T> T get(String key, Class<T> type) {
        String v = getString(key, null);
        if (v == null) return null;
        try { return JSON.parseObject(v, type); } catch (Exception e) { return null; }
    }
}
