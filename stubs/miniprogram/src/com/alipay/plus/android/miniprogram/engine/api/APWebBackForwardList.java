// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.plus.android.miniprogram.engine.api;

/** A web view's history. */
public interface APWebBackForwardList {
    int getCurrentIndex();

    int getSize();
}
