// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.plus.android.miniprogram.engine.api;

/** Answers a page's TLS certificate error. */
public interface APSslErrorHandler {
    void proceed();

    void cancel();
}
