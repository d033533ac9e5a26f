// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.core.render;

import android.view.View;
import com.alibaba.ariver.engine.api.Render;

/** A page rendered in an H5WebView. */
public class GriverWebRenderImpl implements Render {
    private final H5WebView webView;

    public GriverWebRenderImpl(H5WebView webView) { this.webView = webView; }

    public H5WebView getH5WebView() { return webView; }

    @Override
    public View getView() { return webView; }
}
