// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.alipay.iapminiprogram.griverh5ng.activity.GriverH5NavigationActivity;
import com.alipay.iapminiprogram.griverh5ng.api.GriverH5NGWebContainerSetting;
import com.alipay.iapminiprogram.griverh5ng.api.navigation.GriverH5NGWebContainerApp;
import com.alipay.iapminiprogram.griverh5ng.api.navigation.GriverH5NGWebContainerContext;
import com.alipay.iapminiprogram.griverh5ng.render.H5WebContainerContextManager;
import java.util.HashMap;
import java.util.Map;

/** The container's entry point: a URL opens in the H5 container, the bundle's values as its parameters. */
public final class Griver {
    public static void openUrl(Context context, String url, Bundle params) {
        Map<String, Object> custom = new HashMap<>();
        if (params != null) for (String k : params.keySet()) custom.put(k, params.get(k));
        GriverH5NGWebContainerContext ctx = new GriverH5NGWebContainerContext(new GriverH5NGWebContainerApp(url), context,
                new GriverH5NGWebContainerSetting(), custom, null);
        String key = H5WebContainerContextManager.INSTANCE.keyBuild();
        H5WebContainerContextManager.INSTANCE.put(key, ctx);
        context.startActivity(new Intent(context, GriverH5NavigationActivity.class)
                .putExtra(H5WebContainerContextManager.KEY, key).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
