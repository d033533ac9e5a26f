// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.kernel.common.service;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.ariver.kernel.common.Proxiable;

/** The host's remote configuration. */
public interface RVConfigService extends Proxiable {
    interface OnConfigChangeListener {
        void onChange(String value);
    }

    String getConfig(String key, String defaultValue);
    String getConfig(String key, String defaultValue, OnConfigChangeListener listener);
    boolean getConfigBoolean(String key, boolean defaultValue);
    JSONObject getConfigJSONObject(String key);
    JSONArray getConfigJSONArray(String key);
    String getConfigWithProcessCache(String key, String defaultValue);
}
