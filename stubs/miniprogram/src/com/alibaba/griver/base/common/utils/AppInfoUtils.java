// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.base.common.utils;

import com.alibaba.ariver.resource.api.models.AppModel;

public final class AppInfoUtils {
    public static String getDeveloperVersion(AppModel model) {
        return model == null ? "" : model.getAppInfoModel().getDeveloperVersion();
    }

    /** Whether the page is embedded in another page (as a web-view component). */
    public static boolean isEmbeddedApp(com.alibaba.ariver.app.api.Page page) {
        return page != null && page.getEmbedType() != null && page.getEmbedType() != com.alibaba.ariver.app.api.EmbedType.NO;
    }
}
