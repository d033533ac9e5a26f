// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.plus.android.miniprogram.engine.api;

import android.view.View;

/** The engine's web view, whichever kind draws it. */
public interface APWebView {
    WebViewType getType();

    View getView();

    String getUrl();

    String getLastCommittedUrl();

    void setScale(float scale);

    boolean canGoBack();

    boolean canGoBackOrForward(int steps);

    void goBack();

    void goBackOrForward(int steps);

    APWebBackForwardList copyBackForwardList();

    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);
}
