// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.plus.android.miniprogram.engine.api;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.WebResourceResponse;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Hears a page's loading events and serves its requests. */
public interface APWebViewClient {
    void onReceivedError(APWebView view, int errorCode, String description, String failingUrl);

    void onReceivedHttpError(APWebView view, String url, String method, String mimeType, int errorCode);

    String getShareUrl();

    void onUnhandledKeyEvent(APWebView view, KeyEvent event);

    boolean shouldOverrideKeyEvent(APWebView view, KeyEvent event);

    String getRedirectUrl();

    void doUpdateVisitedHistory(APWebView view, String url, boolean isReload);

    void onPageStarted(APWebView view, String url, Bitmap favicon);

    boolean onRenderProcessGone(APWebView view, boolean didCrash);

    void onPageFinished(APWebView view, String url, long firstPaintTime);

    WebResourceResponse shouldInterceptRequest(APWebView view, APWebResourceRequest request);

    WebResourceResponse shouldInterceptRequest(APWebView view, String url);

    void onFormResubmission(APWebView view, Message dontResend, Message resend);

    void onReceivedLoginRequest(APWebView view, String realm, String account, String args);

    void onReceivedHttpAuthRequest(APWebView view, APHttpAuthHandler handler, String host, String realm);

    void onReceivedSslError(APWebView view, APSslErrorHandler handler, SslError error);

    void onScaleChanged(APWebView view, float oldScale, float newScale);

    void onTooManyRedirects(APWebView view, Message cancelMsg, Message continueMsg);

    boolean shouldOverrideUrlLoading(APWebView view, String url);

    boolean shouldOverrideUrlLoadingForUC(APWebView view, String url, int type);

    String getPageUrl();

    void onReceivedResponseHeader(String url, Map<String, List<String>> headers);

    void onFirstVisuallyRender(APWebView view);

    void onResourceFinishLoad(APWebView view, String url, long timestamp);

    void onLoadResource(APWebView view, String url);

    String getJSBridge();

    Map getRequestMap();

    boolean shouldInterceptResponse(APWebView view, HashMap<String, String> response);

    void onResourceResponse(APWebView view, HashMap<String, String> headers);
}
