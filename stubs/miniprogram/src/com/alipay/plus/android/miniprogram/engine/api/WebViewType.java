// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.plus.android.miniprogram.engine.api;

/** Which web view draws a page: the platform's own one, or the mini-program web view. */
public enum WebViewType {
    SYSTEM_BUILD_IN, MYWEB
}
