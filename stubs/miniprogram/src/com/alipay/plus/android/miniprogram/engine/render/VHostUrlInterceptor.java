// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.plus.android.miniprogram.engine.render;

/** Maps page URLs onto the app's virtual host; the stand-in host serves pages under their own URLs, so they stay as they are. */
public final class VHostUrlInterceptor {
    public static String mergeVHost(String url, String vhost) { return url; }

    public static String mergeWorkerVHost(String url, String vhost) { return url; }
}
