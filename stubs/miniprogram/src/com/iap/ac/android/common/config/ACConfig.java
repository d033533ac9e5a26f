// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.iap.ac.android.common.config;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;

/** A configuration namespace of the Alipay+ client: sections by key, with change listeners. */
public final class ACConfig {
    private static final Map<String, ACConfig> INSTANCES = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> sections = new ConcurrentHashMap<>();
    private final Map<String, List<IConfigChangeListener>> listeners = new ConcurrentHashMap<>();

    public static ACConfig getInstance(String name) { return INSTANCES.computeIfAbsent(name, n -> new ACConfig()); }

    public JSONObject getSectionConfig(String key) { return sections.get(key); }

    public void addSectionConfigChangeListener(String key, IConfigChangeListener l) {
        listeners.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>()).add(l);
    }
}
