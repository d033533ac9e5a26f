// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.base.manifest.amcs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.griver.base.manifest.GlobalManifestPreloadConfig;
import com.iap.android.container.resource.manifest.model.ManifestPreloadConfig;
import java.util.HashMap;
import java.util.Map;

/** The "ManifestConfig" section of the host's configuration: global settings and one entry per app id. */
public final class ManifestConfig {
    public static final ManifestConfig INSTANCE = new ManifestConfig();

    private JSONObject section() {
        JSONObject o = RVProxy.get(RVConfigService.class).getConfigJSONObject("ManifestConfig");
        return o == null ? new JSONObject() : o;
    }

    public GlobalManifestPreloadConfig getGlobalPreloadConfig() {
        JSONObject g = section().getJSONObject("global");
        GlobalManifestPreloadConfig c = g == null ? null : JSON.toJavaObject(g, GlobalManifestPreloadConfig.class);
        return c == null ? new GlobalManifestPreloadConfig() : c;
    }

    public Map<String, ManifestPreloadConfig> getAllMpConfig() {
        Map<String, ManifestPreloadConfig> out = new HashMap<>();
        JSONObject apps = section().getJSONObject("apps");
        if (apps != null) for (String id : apps.keySet()) out.put(id, getMpConfigByAppId(id));
        return out;
    }

    public ManifestPreloadConfig getMpConfigByAppId(String appId) {
        JSONObject apps = section().getJSONObject("apps");
        JSONObject o = apps == null ? null : apps.getJSONObject(appId);
        return o == null ? null : JSON.toJavaObject(o, ManifestPreloadConfig.class);
    }
}
