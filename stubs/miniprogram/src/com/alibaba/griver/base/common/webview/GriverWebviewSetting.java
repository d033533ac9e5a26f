// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.base.common.webview;

/** The web views' settings. */
public final class GriverWebviewSetting {
    /** The user agent the container's web views send: the platform's default one. */
    public static String getUserAgent() {
        return System.getProperty("http.agent", "");
    }
}
