// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.miniprogram.common.cache;

import java.util.List;

public final class MiniProgramManifestCacheManager {
    public static final class ManifestConfig { public String appId; }

    public static final class ManifestConfigs {
        public boolean enable;
        public List<ManifestConfig> configs;
    }

    /** No manifest configuration has been downloaded. */
    public static ManifestConfigs getManifestConfigs() { return null; }
}
