// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.miniprogram.common;

import android.net.Uri;

public final class MiniProgramCommonParam {
    public static final class AppIdData {
        public String appId;
        public String requestId;
        public boolean isDebug;
    }

    /** The mini-program id an H5+ url carries in its "_mp_appid" query, or null for a plain page. */
    public static AppIdData getMiniProgramAppId(String url) {
        String id = url == null ? null : Uri.parse(url).getQueryParameter("_mp_appid");
        if (id == null || id.isEmpty()) return null;
        AppIdData d = new AppIdData();
        d.appId = id;
        d.requestId = id;
        d.isDebug = "true".equals(Uri.parse(url).getQueryParameter("_mp_debug"));
        return d;
    }
}
