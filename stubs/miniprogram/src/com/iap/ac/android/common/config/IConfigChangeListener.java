// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.iap.ac.android.common.config;

import org.json.JSONObject;

public interface IConfigChangeListener {
    void onConfigChanged(String key, Object value);
    void onSectionConfigChanged(String section, JSONObject config);
}
