// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.plus.android.miniprogram.engine.worker;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The web view client of a worker's hidden web view: the worker's requests go to its controller. */
public class WorkerWebViewClient extends WebViewClient {
    private final WebWorker worker;

    public WorkerWebViewClient(WebWorker worker) {
        this.worker = worker;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        WebWorkerControllerProvider provider = worker.getWorkerControllerProvider();
        return provider == null ? null : provider.shouldInterceptRequest4Worker(request.getUrl().toString());
    }
}
