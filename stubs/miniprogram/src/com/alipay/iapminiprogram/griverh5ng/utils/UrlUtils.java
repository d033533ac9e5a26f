// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.iapminiprogram.griverh5ng.utils;

import java.net.URL;

public final class UrlUtils {
    /** Resolves a relative url against the current one. */
    public static String mergeUrl(String base, String url) {
        try {
            return new URL(new URL(base), url).toString();
        } catch (Exception e) {
            return url;
        }
    }
}
