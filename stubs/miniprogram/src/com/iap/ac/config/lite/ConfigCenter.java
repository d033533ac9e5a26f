// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.iap.ac.config.lite;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ConfigCenter {
    private static final Map<String, ConfigMerger> INSTANCES = new ConcurrentHashMap<>();

    public static ConfigMerger getInstance(String name) {
        return INSTANCES.computeIfAbsent(name, n -> new ConfigMerger());
    }
}
