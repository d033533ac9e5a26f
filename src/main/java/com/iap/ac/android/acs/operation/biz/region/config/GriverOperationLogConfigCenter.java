/*
 * Keeps the logUploadURLConfig object from the GriverAppContainer LogConfig section as a Map and
 * returns it from getLogGateUrls. init parses the current section once and registers a listener.
 * Both routes go through parseData, which replaces or clears the static map while holding the
 * class lock. When no map is held, getLogGateUrls falls back to the same key in
 * GriverOperationConfigCenter's cached LogConfig section, with an empty HashMap as the default.
 */
package com.iap.ac.android.acs.operation.biz.region.config;

import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.iap.ac.android.common.json.JsonUtils;
import com.iap.ac.config.lite.ConfigCenter;
import com.iap.ac.config.lite.ConfigMerger;
import com.iap.ac.config.lite.listener.sectionconfig.ChangedDetails;
import com.iap.ac.config.lite.listener.sectionconfig.ISectionConfigListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GriverOperationLogConfigCenter {
    /**
     * Null means no logUploadURLConfig has been parsed; otherwise it holds the converted map,
     * which each parse replaces as a whole.
     */
    private static Map data = null;
    public static final String TAG = "GriverOperationLogConfigCenter";

    /**
     * Uses the same exact-class match as the enum's getKeyOrDefault but reads from data. A key
     * missing from the map gives null from Map.get, so the default is returned.
     */
    private static <T> T getKeyOrDefault(String key, T defaultValue) {
        synchronized (GriverOperationLogConfigCenter.class) {
            Map config = data;
            if (config != null) {
                try {
                    Object value = config.get(key);
                    if (value != null && value.getClass() == defaultValue.getClass()) {
                        RVLogger.d(TAG, "ConfigCenter, get value from config center success, key: " + key + ", value: " + value);
                        return (T) value;
                    }
                } catch (Throwable e) {
                    RVLogger.e(TAG, "getKeyOrDefault exception: " + e);
                }
                RVLogger.e(TAG, "ConfigCenter, get value from config center fail, key: " + key + ", use default value.");
                return defaultValue;
            }
            return defaultValue;
        }
    }

    private static Map getLogConfig() {
        return data;
    }

    public static Map getLogGateUrls() {
        synchronized (GriverOperationLogConfigCenter.class) {
            // The check and the return both run under the class lock that parseData also holds, so
            // data cannot be swapped between them.
            if (getLogConfig() == null) {
                // Example: with nothing parsed and no cached LogConfig section, getMap receives an
                // empty JSONObject default and returns its converted form or the empty HashMap
                // passed here.
                return GriverOperationConfigCenter.INSTANCE.getMap("LogConfig", "logUploadURLConfig", new HashMap());
            }
            return getLogConfig();
        }
    }

    public static void init() {
        try {
            ConfigMerger instance = ConfigCenter.getInstance("GriverAppContainer");
            if (instance != null) {
                JSONObject sectionConfig = instance.getSectionConfig("LogConfig");
                if (sectionConfig != null) {
                    try {
                        // A parse failure is only logged, so the listener below is still
                        // registered.
                        parseData(JsonUtils.fromJson(sectionConfig.toString(), JSONObject.class));
                    } catch (Exception e) {
                        RVLogger.e(TAG, "init parseData", e);
                    }
                }
                // Registered even when the section was absent at init, so a later push can still
                // fill data.
                instance.addSectionConfigListener("LogConfig", new ISectionConfigListener() {
                    @Override
                    public void onConfigChanged(String key, JSONObject config, ChangedDetails details) {
                        if (!TextUtils.isEmpty(key)) {
                            RVLogger.d(GriverOperationLogConfigCenter.TAG, "onConfigChangedKey: " + key);
                        }
                        // A null push is ignored here, so data keeps its previous map rather than
                        // being cleared.
                        if (config != null) {
                            RVLogger.d(GriverOperationLogConfigCenter.TAG, "onConfigChangedValue: " + JsonUtils.toJson(config));
                            try {
                                GriverOperationLogConfigCenter.parseData(JsonUtils.fromJson(config.toString(), JSONObject.class));
                            } catch (Exception e) {
                                RVLogger.e(GriverOperationLogConfigCenter.TAG, "onConfigChanged", e);
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            RVLogger.e(TAG, "init", e);
        }
    }

    private static synchronized void parseData(JSONObject config) throws Exception {
        if (config != null) {
            if (config.has("logUploadURLConfig")) {
                // Converts the nested JSONObject to a JSON string and back into a Map. If the
                // value is not an object, getJSONObject throws to the caller, which logs it, and
                // data stays unchanged.
                data = JsonUtils.fromJson(JsonUtils.toJson(config.getJSONObject("logUploadURLConfig")), Map.class);
            } else {
                // A section without the key clears data, so getLogGateUrls falls back to
                // GriverOperationConfigCenter.
                data = null;
            }
        } else {
            data = null;
        }
    }
}
