/*
 * Caches three sections of the ac_biz ACConfig (ACConfig, LogConfig and cdp_config) in a static
 * map and serves typed lookups from it. Until init fills the map, every lookup returns the
 * caller's default. init stores the sections, applies the log strategy and gateway URL through
 * LogFacade, then registers listeners. Those listeners replace the ACConfig and LogConfig entries
 * and reapply the matching LogFacade setting. The cdp_config entry is read only at init. Lookups
 * and listener updates lock on the class object.
 */
package com.iap.ac.android.acs.operation.biz.region.config;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.iap.ac.android.acs.operation.biz.region.foundation.facade.LogFacade;
import com.iap.ac.android.common.config.ACConfig;
import com.iap.ac.android.common.config.IConfigChangeListener;
import com.iap.ac.android.common.json.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public enum GriverOperationConfigCenter {
    INSTANCE;
    
    private static final String TAG = "GriverOperationConfigCenter";
    
    /**
     * Maps a section name to its last known JSONObject. An entry may be null if ACConfig returned
     * no section, and getKeyOrDefault treats that like an absent section.
     */
    private static final Map<String, JSONObject> mConfigsMap = new HashMap();

    private void setLogGateWayUrl() {
        LogFacade.setLogGateWayUrl();
    }

    private void setLogStrategy() {
        // Passes the ACConfig section's log value, or an empty string when the key is missing or
        // is not a String.
        LogFacade.setLogStrategy(getKeyOrDefault("ACConfig", "log", ""));
    }

    /**
     * Returns the stored value only when its runtime class exactly equals defaultValue's class.
     * For example, with cdp_enable stored as false a Boolean.TRUE default yields false, but a
     * stored string "false" yields TRUE. A missing key makes JSONObject.get throw, and the
     * exception is caught, logged and answered with the default. A null defaultValue throws inside
     * the try, so null is returned.
     */
    public <T> T getKeyOrDefault(String section, String key, T defaultValue) {
        synchronized (GriverOperationConfigCenter.class) {
            JSONObject config = mConfigsMap.get(section);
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

    public Map getMap(String section, String key, Map map) {
        synchronized (GriverOperationConfigCenter.class) {
            // Wrapping the fallback map in a JSONObject makes the exact-class check demand a
            // JSONObject value. The nested synchronized call re-enters the same lock without
            // blocking.
            JSONObject config = getKeyOrDefault(section, key, new JSONObject(map));
            try {
                // A null or failed conversion returns the caller's own map, so callers always get
                // a non-null map when they pass one.
                Map result = JsonUtils.fromJson(config, Map.class);
                return result == null ? map : result;
            } catch (Throwable e) {
                RVLogger.e(TAG, "getMap exception:" + e);
                return map;
            }
        }
    }

    public void init() {
        // This initial snapshot is written without the lock. The listeners registered below keep
        // the ACConfig and LogConfig entries current afterwards.
        JSONObject sectionConfig = ACConfig.getInstance("ac_biz").getSectionConfig("ACConfig");
        JSONObject sectionConfig2 = ACConfig.getInstance("ac_biz").getSectionConfig("LogConfig");
        JSONObject sectionConfig3 = ACConfig.getInstance("ac_biz").getSectionConfig("cdp_config");
        mConfigsMap.put("ACConfig", sectionConfig);
        mConfigsMap.put("LogConfig", sectionConfig2);
        mConfigsMap.put("cdp_config", sectionConfig3);
        // The map must be filled before this call, because setLogStrategy reads the log key from
        // it.
        setLogStrategy();
        setLogGateWayUrl();
        ACConfig.getInstance("ac_biz").addSectionConfigChangeListener("ACConfig", new IConfigChangeListener() {
            @Override
            public void onConfigChanged(String key, Object value) {
                // Single-key changes are only logged; the cached section is refreshed through
                // onSectionConfigChanged.
                RVLogger.e(GriverOperationConfigCenter.TAG, "value:" + (value == null ? "null" : value.toString()));
            }

            @Override
            public void onSectionConfigChanged(String section, JSONObject config) {
                // The pushed config is stored in mConfigsMap before setLogStrategy reads it.
                synchronized (GriverOperationConfigCenter.class) {
                    mConfigsMap.put("ACConfig", config);
                }
                // Runs outside the lock; getKeyOrDefault takes the lock again when reading the new
                // value.
                GriverOperationConfigCenter.this.setLogStrategy();
            }
        });
        ACConfig.getInstance("ac_biz").addSectionConfigChangeListener("LogConfig", new IConfigChangeListener() {
            @Override
            public void onConfigChanged(String key, Object value) {
                RVLogger.e(GriverOperationConfigCenter.TAG, "value:" + (value == null ? "null" : value.toString()));
            }

            @Override
            public void onSectionConfigChanged(String section, JSONObject config) {
                synchronized (GriverOperationConfigCenter.class) {
                    // Replacing this entry changes what getMap returns for logUploadURLConfig,
                    // which GriverOperationLogConfigCenter uses as its fallback.
                    mConfigsMap.put("LogConfig", config);
                }
                GriverOperationConfigCenter.this.setLogGateWayUrl();
            }
        });
    }
}
