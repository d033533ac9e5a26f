// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.kernel.common.utils;

import android.net.Uri;

public final class UrlUtils {
    /** The origin (scheme://host[:port]) of a URL, for an Access-Control-Allow-Origin header; "*" when it has none. */
    public static String getCORSUrl(String url) {
        Uri uri = url == null ? null : Uri.parse(url);
        if (uri == null || uri.getScheme() == null || uri.getHost() == null) return "*";
        return uri.getScheme() + "://" + uri.getHost() + (uri.getPort() > 0 ? ":" + uri.getPort() : "");
    }
}
