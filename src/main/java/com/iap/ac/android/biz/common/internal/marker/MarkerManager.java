/*
 * Works out the device's region code and answers region-based acceptance questions from the remote
 * configuration. getRegionCode chooses between the network country code from the telephony service
 * and a code mapped from the default time zone, guided by the configured deciding factor and a
 * configured region list. The logo lookup and the supported-region check each start an
 * asynchronous config fetch. Each then falls back to getRegionCode when no region is passed,
 * upper-cases the result and matches it against the config already held. The time-zone map is
 * loaded from an asset on first use and kept for the life of the instance.
 */
package com.iap.ac.android.biz.common.internal.marker;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.iap.ac.android.biz.accommon.log.LogUtils;
import com.iap.ac.android.biz.common.ACManager;
import com.iap.ac.android.biz.common.internal.config.ConfigManager;
import com.iap.ac.android.biz.common.model.remoteconfig.common.MPPAcceptanceMarkLogo;
import com.iap.ac.android.biz.common.model.remoteconfig.common.RegionAcceptanceMarkConfig;
import com.iap.ac.android.biz.common.utils.Utils;
import com.iap.ac.android.common.json.JsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class MarkerManager {
    /**
     * Maps a time zone id to a region code and is filled once from the asset; an empty map means
     * it has not loaded yet or loading failed, so the next call tries again.
     */
    private final Map<String, String> timeZone2RegionMap = new HashMap();

    private String getRegionCodeByMcc() {
        Context context = ACManager.getInstance().getContext();
        if (context == null) {
            return null;
        }
        // Uses the country of the current network; "sg" is upper-cased to "SG", while a null or
        // empty value is returned unchanged.
        String networkCountryIso = ((TelephonyManager) context.getSystemService("phone")).getNetworkCountryIso();
        return !TextUtils.isEmpty(networkCountryIso) ? networkCountryIso.toUpperCase() : networkCountryIso;
    }

    private String getRegionCodeByTimeZone() {
        String id = TimeZone.getDefault().getID();
        // A non-empty map counts as loaded, so after one successful load the asset is not read
        // again; an id missing from the map yields null.
        if (this.timeZone2RegionMap.size() > 0) {
            return this.timeZone2RegionMap.get(id);
        }
        Context context = ACManager.getInstance().getContext();
        if (context == null) {
            return null;
        }
        String readConfigFromAsset = Utils.readConfigFromAsset(context, "timezone2region_2023c.json");
        if (TextUtils.isEmpty(readConfigFromAsset)) {
            return null;
        }
        try {
            Map map = JsonUtils.fromJson(readConfigFromAsset, Map.class);
            if (map == null || map.isEmpty()) {
                return null;
            }
            for (Object obj : map.keySet()) {
                // Keys and values are turned into strings because the JSON parser returns an
                // untyped map; entries copied before a failure stay and mark the map as loaded.
                this.timeZone2RegionMap.put(String.valueOf(obj), String.valueOf(map.get(obj)));
            }
        } catch (Throwable th) {
            LogUtils.logError("Convert to timeZone2RegionMap failed: ", th, "IAPConnect");
        }
        return this.timeZone2RegionMap.get(id);
    }

    public List<MPPAcceptanceMarkLogo> getAcceptanceMarkLogos(String paymentScenario, String regionCode) {
        // The fetch is not awaited, so this call uses the config already held; a newly fetched
        // config only affects later calls.
        ACManager.getInstance().fetchConfigAsync(null);
        if (TextUtils.isEmpty(paymentScenario)) {
            return null;
        }
        if (TextUtils.isEmpty(regionCode)) {
            regionCode = getRegionCode();
        }
        if (TextUtils.isEmpty(regionCode)) {
            return null;
        }
        String upperCase = regionCode.toUpperCase();
        // Regions are compared upper-cased and the first matching entry decides; a scenario other
        // than the MPM or UPM constants returns null even when the region matches.
        for (RegionAcceptanceMarkConfig config : ACManager.getInstance().getConfigManager().getRegionAcceptanceMarkConfig()) {
            if (TextUtils.equals(config.region, upperCase)) {
                if (paymentScenario.equals("PAYMENT_SCENARIO_MPM")) {
                    return config.mpmLogos;
                }
                if (paymentScenario.equals("PAYMENT_SCENARIO_UPM")) {
                    return config.upmLogos;
                }
                return null;
            }
        }
        return null;
    }

    public String getRegionCode() {
        ConfigManager configManager = ACManager.getInstance().getConfigManager();
        String regionDecidingFactor = configManager.getRegionDecidingFactor();
        char factor;
        // Maps the factor name to a small code: 0 uses the time zone only, 2 uses the network code
        // only, 1 uses both and leans toward the network code, and any other name uses both with a
        // different tie-break.
        switch (regionDecidingFactor) {
            case "TIMEZONE":
                factor = 0;
                break;
            case "MCC_AND_TIMEZONE":
                factor = 1;
                break;
            case "MCC":
                factor = 2;
                break;
            default:
                factor = 65535;
                break;
        }
        if (factor != 0) {
            String regionCodeByMcc;
            String regionCodeByTimeZone;
            if (factor == 1) {
                regionCodeByMcc = getRegionCodeByMcc();
                regionCodeByTimeZone = getRegionCodeByTimeZone();
                if (TextUtils.isEmpty(regionCodeByMcc) && TextUtils.isEmpty(regionCodeByTimeZone)) {
                    return null;
                }
                if (TextUtils.isEmpty(regionCodeByMcc) && !TextUtils.isEmpty(regionCodeByTimeZone)) {
                    return regionCodeByTimeZone;
                }
                if (!TextUtils.isEmpty(regionCodeByMcc) && TextUtils.isEmpty(regionCodeByTimeZone)) {
                    return regionCodeByMcc;
                }
                // With both codes present, the time-zone code wins only when it is in the list and
                // the network code is not; for example, with list [MY], network SG and time zone
                // MY give MY, while network SG and time zone TH give SG.
                List<String> pspRegionConfig = configManager.getPspRegionConfig();
                if (pspRegionConfig.contains(regionCodeByMcc) || !pspRegionConfig.contains(regionCodeByTimeZone)) {
                    return regionCodeByMcc;
                }
                return regionCodeByTimeZone;
            } else if (factor != 2) {
                regionCodeByMcc = getRegionCodeByMcc();
                regionCodeByTimeZone = getRegionCodeByTimeZone();
                if (TextUtils.isEmpty(regionCodeByMcc) && TextUtils.isEmpty(regionCodeByTimeZone)) {
                    return null;
                }
                if (TextUtils.isEmpty(regionCodeByMcc) && !TextUtils.isEmpty(regionCodeByTimeZone)) {
                    return regionCodeByTimeZone;
                }
                if (!TextUtils.isEmpty(regionCodeByMcc) && TextUtils.isEmpty(regionCodeByTimeZone)) {
                    return regionCodeByMcc;
                }
                // Default tie-break: the time-zone code wins only when the network code is in the
                // list and the time-zone code is not; for example, with list [SG], network SG and
                // time zone MY give MY.
                List<String> pspRegionConfig2 = configManager.getPspRegionConfig();
                if (!pspRegionConfig2.contains(regionCodeByMcc) || pspRegionConfig2.contains(regionCodeByTimeZone)) {
                    return regionCodeByMcc;
                }
                return regionCodeByTimeZone;
            } else {
                return getRegionCodeByMcc();
            }
        } else {
            // The time-zone code is returned exactly as stored in the asset, whereas the network
            // code is upper-cased; callers in this class upper-case the result before matching.
            return getRegionCodeByTimeZone();
        }
    }

    public boolean isAlipayPlusSupportedRegion(String regionCode) {
        ACManager.getInstance().fetchConfigAsync(null);
        if (TextUtils.isEmpty(regionCode)) {
            regionCode = getRegionCode();
        }
        if (TextUtils.isEmpty(regionCode)) {
            return false;
        }
        String upperCase = regionCode.toUpperCase();
        List<String> availableRegionConfig = ACManager.getInstance().getConfigManager().getAvailableRegionConfig();
        // A missing available-region list counts as unsupported, just as a region that cannot be
        // determined does.
        return availableRegionConfig != null && availableRegionConfig.contains(upperCase);
    }
}
