// Stands in for the Alipay+ connect SDK (not served by any registry): only the members the tree calls.
package com.iap.ac.android.biz.common.internal.config;

import com.iap.ac.android.biz.common.model.remoteconfig.common.RegionAcceptanceMarkConfig;
import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's remote configuration. The stand-in host fetches none: regions are decided by both
 * network and time zone, and no region, acceptance mark or PSP region is configured.
 */
public class ConfigManager {
    public String getRegionDecidingFactor() { return "MCC_AND_TIMEZONE"; }

    public List<String> getPspRegionConfig() { return new ArrayList<>(); }

    public List<RegionAcceptanceMarkConfig> getRegionAcceptanceMarkConfig() { return new ArrayList<>(); }

    public List<String> getAvailableRegionConfig() { return new ArrayList<>(); }
}
