// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.plus.android.miniprogram.engine.api;

/** The answer to a JS alert or confirm. */
public interface APJsResult {
    void confirm();

    void cancel();
}
