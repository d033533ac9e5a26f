/*
 * Keeps the process-wide switch, module list and start delay for dynamic-feature installation. The
 * private constructor runs once, when the holder class loads. It reads the
 * griver_dynamic_feature_config entry with a built-in default that enables MODULE_MYWEB after 2000
 * ms, and applyConfig parses that entry into the fields. Later config pushes rerun applyConfig and
 * then notify the single OnChangeListener, which GriverDynamicFeatureManager uses to reschedule
 * installation.
 */
package com.alibaba.griver.core.dynamicfeature;

import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.griver.api.common.config.GriverConfigProxy;
import com.alibaba.griver.base.common.config.GriverInnerConfig;

import java.util.ArrayList;
import java.util.List;

public class GriverDynamicFeatureConfig {

    public static final String MODULE_MYWEB = "mywebdynamicfeature";

    public JSONArray moduleNames;
    public boolean enabled;

    public long delayTime;

    public OnChangeListener listener;

    public interface OnChangeListener {
        void onChange(String data);
    }

    public static GriverDynamicFeatureConfig getInstance() {
        return GriverDynamicFeatureConfig.GriverDynamicFeatureConfigInner.sInstance;
    }

    public static class GriverDynamicFeatureConfigInner {
        /**
         * Created when the holder class is first initialised, which getInstance triggers, so the
         * instance is built lazily and only once by class loading.
         */
        public static GriverDynamicFeatureConfig sInstance = new GriverDynamicFeatureConfig();
    }

    public final void applyConfig(String dynamicConfig) {
        RVLogger.d("GriverDynamicFeatureConfig", "initConfigInternal dynamicConfig = " + dynamicConfig);
        // A null parse result becomes an empty object, so every field falls back to its default:
        // disabled, no modules and a 2000 ms delay.
        JSONObject json = JSON.parseObject(dynamicConfig);
        if (json == null) {
            json = new JSONObject();
        }
        enabled = JSONUtils.getBoolean(json, "enable", false);
        moduleNames = JSONUtils.getJSONArray(json, "moduleNames", new JSONArray());
        delayTime = JSONUtils.getLong(json, "delayTime", 2000L);
    }

    public boolean canUserDynamicFeatureByName(String moduleName) {
        if (!enabled) {
            return false;
        }
        // Matching uses equals against the raw JSON array, so a non-string entry never matches a
        // string name.
        if (moduleNames != null && moduleNames.contains(moduleName)) {
            return true;
        }
        return false;
    }

    public List<String> canUserDynamicFeatureModules() {
        if (enabled && moduleNames != null) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < moduleNames.size(); i++) {
                Object name = moduleNames.get(i);
                // Entries that are not strings are skipped, so ["a", 3] yields ["a"].
                if (name instanceof String) {
                    list.add((String) name);
                }
            }
            return list;
        }
        // Null means disabled; scheduleInstall and needsInstall treat null and an empty list alike
        // as nothing to install.
        return null;
    }

    public long getDelayTime() {
        // Negative delays are clamped to zero, so -500 schedules the install immediately.
        if (delayTime < 0){
            return 0;
        }
        return delayTime;
    }

    private GriverDynamicFeatureConfig() {
        initConfigInternal("" +
                "{" +
                "\"enable\": true," +
                "\"moduleNames\": [\"" + MODULE_MYWEB + "\"]," +
                "\"delayTime\": 2000" +
                "}");
    }

    public void initConfigInternal(String defaultValue) {

        // The listener given here fires on later changes, while the returned value is applied
        // right away below.
        String config = GriverInnerConfig.getConfig("griver_dynamic_feature_config", defaultValue, new GriverConfigProxy.OnConfigChangeListener() {
            @Override
            public void onChange(String dynamicConfig) {
                RVLogger.d("GriverDynamicFeatureConfig", "initConfigInternal onChange value = " + dynamicConfig);
                applyConfig(dynamicConfig);
                if (listener != null) {
                    listener.onChange(dynamicConfig);
                }
            }
        });
        applyConfig(config);
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.listener = listener;
    }
}
