// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.plus.android.miniprogram.engine.render;

import android.app.Activity;
import android.view.View;
import com.alibaba.ariver.engine.api.RVEngine;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.bridge.model.CreateParams;
import com.alibaba.ariver.kernel.api.node.DataNode;
import com.alipay.plus.android.miniprogram.engine.api.APWebView;
import com.alipay.plus.android.miniprogram.engine.api.WebViewType;
import com.alipay.plus.android.miniprogram.engine.render.script.H5ScriptLoader;

/** A page drawn by the engine's web view. */
public class MiniRender implements Render {
    private final RVEngine engine;
    private final Activity activity;
    private final APWebView webView;
    private final H5ScriptLoader scriptLoader = new H5ScriptLoader();
    private int pageStatus;

    public MiniRender(RVEngine engine, Activity activity, DataNode pageNode, CreateParams params,
                      APWebView webView, String assembledUrl, WebViewType type) {
        this.engine = engine;
        this.activity = activity;
        this.webView = webView;
    }

    public APWebView getAPWebView() { return webView; }

    public H5ScriptLoader getH5ScriptLoader() { return scriptLoader; }

    /** Whether a video plays in full screen; the stand-in render shows none. */
    public boolean isVideoFullscreen() { return false; }

    /** Records the page's load state (CommonBackPerform). */
    public void updatePageStatus(int status) { pageStatus = status; }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public View getView() { return webView == null ? null : webView.getView(); }

    @Override
    public Activity getActivity() { return activity; }

    @Override
    public RVEngine getEngine() { return engine; }
}
