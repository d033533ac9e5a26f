// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.iap.ac.config.lite.listener.sectionconfig;

import org.json.JSONObject;

public interface ISectionConfigListener {
    void onConfigChanged(String sectionKey, JSONObject config, ChangedDetails details);
}
