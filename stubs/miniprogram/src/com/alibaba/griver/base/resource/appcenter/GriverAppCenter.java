// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.base.resource.appcenter;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.griver.api.common.GriverExtension;

/** The installed apps' descriptions, as the host's app store extension knows them. */
public final class GriverAppCenter {
    public interface AppInfoExtension extends GriverExtension {
        AppModel queryAppInfo(String appId, String version);
    }

    public static AppModel queryAppInfo(String appId, String version) {
        AppInfoExtension e = RVProxy.get(AppInfoExtension.class, true);
        return e == null ? null : e.queryAppInfo(appId, version);
    }
}
