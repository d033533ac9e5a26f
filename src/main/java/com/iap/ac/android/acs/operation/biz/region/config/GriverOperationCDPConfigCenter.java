/*
 * Holds the cdp_config section taken from the GriverAppContainer ConfigCenter in static fields.
 * init parses the current section once and registers a listener, and both routes go through
 * parseData, which overwrites those fields. isCdpEnabled and getSpaceCodes prefer the parsed
 * values. When none were parsed they fall back to the cdp_config section cached by
 * GriverOperationConfigCenter, with cdp_enable defaulting to true and the space codes to an empty
 * JSONObject.
 */
package com.iap.ac.android.acs.operation.biz.region.config;

import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.iap.ac.android.common.json.JsonUtils;
import com.iap.ac.config.lite.ConfigCenter;
import com.iap.ac.config.lite.ConfigMerger;
import com.iap.ac.config.lite.listener.sectionconfig.ChangedDetails;
import com.iap.ac.config.lite.listener.sectionconfig.ISectionConfigListener;

import org.json.JSONObject;

public class GriverOperationCDPConfigCenter {
    private static JSONObject mSpaceCodes = null;
    private static boolean mCdpEnabled = false;
    /**
     * True only when the last parsed config contained cdp_enable; it tells isCdpEnabled whether
     * mCdpEnabled holds a real value or must be ignored.
     */
    private static boolean mHasCdpEnabled = false;
    public static final String TAG = "GriverOperationCDPConfigCenter";

    public static JSONObject getSpaceCodes() {
        // Reads the field into a local once, so the null check and the return use the same
        // reference even if parseData replaces it in between.
        JSONObject codes = mSpaceCodes;
        if (codes != null) {
            return codes;
        }

        return GriverOperationConfigCenter.INSTANCE.getKeyOrDefault("cdp_config", "force_clear_cached_space_codes", new JSONObject());
    }

    public static void init() {
        try {
            ConfigMerger instance = ConfigCenter.getInstance("GriverAppContainer");
            if (instance != null) {
                JSONObject sectionConfig = instance.getSectionConfig("cdp_config");
                if (sectionConfig != null) {
                    try {
                        // A parse failure is only logged, so the listener below is still
                        // registered.
                        parseData(JsonUtils.fromJson(sectionConfig.toString(), JSONObject.class));
                    } catch (Exception e) {
                        RVLogger.e(TAG, "init parseData", e);
                    }
                }
                // Registered even when the section was null at init, so later pushes still reach
                // parseData.
                instance.addSectionConfigListener("cdp_config", new ISectionConfigListener() {
                    @Override
                    public void onConfigChanged(String key, JSONObject config, ChangedDetails details) {
                        if (!TextUtils.isEmpty(key)) {
                            RVLogger.d(GriverOperationCDPConfigCenter.TAG, "onConfigChangedKey: " + key);
                        }
                        // A null push is ignored, which keeps the previously parsed values rather
                        // than clearing them.
                        if (config != null) {
                            RVLogger.d(GriverOperationCDPConfigCenter.TAG, "onConfigChangedValue: " + JsonUtils.toJson(config));
                            try {
                                GriverOperationCDPConfigCenter.parseData(JsonUtils.fromJson(config.toString(), JSONObject.class));
                            } catch (Exception e) {
                                RVLogger.e(GriverOperationCDPConfigCenter.TAG, "onConfigChanged", e);
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            RVLogger.e(TAG, "init", e);
        }
    }

    public static boolean isCdpEnabled() {
        if (mHasCdpEnabled) {
            return mCdpEnabled;
        }
        return GriverOperationConfigCenter.INSTANCE.getKeyOrDefault("cdp_config", "cdp_enable", Boolean.TRUE).booleanValue();
    }

    private static void parseData(JSONObject config) throws Exception {
        if (config != null) {
            // Example: {"cdp_enable":false} sets the flag true and mCdpEnabled false, so
            // isCdpEnabled returns false; {} clears the flag and isCdpEnabled falls back to the
            // cached section.
            mHasCdpEnabled = config.has("cdp_enable");
            if (mHasCdpEnabled) {
                mCdpEnabled = config.getBoolean("cdp_enable");
            }
            // A missing key resets mSpaceCodes to null, so getSpaceCodes falls back instead of
            // returning a previous object.
            if (config.has("force_clear_cached_space_codes")) {
                mSpaceCodes = config.getJSONObject("force_clear_cached_space_codes");
            } else {
                mSpaceCodes = null;
            }
        }
    }
}
