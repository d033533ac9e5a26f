// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.base.manifest.utils;

import java.net.URLEncoder;

public final class LogFormatUtils {
    /** The value URL-encoded, so it cannot break the log line's key=value layout. */
    public static String encodeLogExtraParamValue(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
