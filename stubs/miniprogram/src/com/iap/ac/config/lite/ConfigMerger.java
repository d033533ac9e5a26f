// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.iap.ac.config.lite;

import com.iap.ac.config.lite.listener.sectionconfig.ISectionConfigListener;
import org.json.JSONObject;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** One configuration namespace: sections by key, with listeners told of a section's change. */
public class ConfigMerger {
    private final Map<String, JSONObject> sections = new ConcurrentHashMap<>();
    private final Map<String, List<ISectionConfigListener>> listeners = new ConcurrentHashMap<>();

    public JSONObject getSectionConfig(String key) { return sections.get(key); }

    public void addSectionConfigListener(String key, ISectionConfigListener l) {
        listeners.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>()).add(l);
    }
}
