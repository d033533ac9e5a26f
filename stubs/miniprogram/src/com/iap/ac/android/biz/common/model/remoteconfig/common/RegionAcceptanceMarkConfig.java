// Stands in for the Alipay+ connect SDK (not served by any registry): only the members the tree calls.
package com.iap.ac.android.biz.common.model.remoteconfig.common;

import java.util.List;

/** The acceptance-mark logos of one region, for merchant- and user-presented payments. */
public class RegionAcceptanceMarkConfig {
    public String region;
    public List<MPPAcceptanceMarkLogo> mpmLogos;
    public List<MPPAcceptanceMarkLogo> upmLogos;
}
