/*
 * Returns a new embedded web view on each call: a MiniEmbedWebView when EngineConfig allows the
 * new engine, otherwise an NXEmbedWebView.
 */
package com.alipay.plus.android.miniprogram.engine.proxy;

import com.alibaba.ariver.engine.api.embedview.IEmbedView;
import com.alibaba.griver.core.embedview.NXEmbedWebView;
import com.alipay.plus.android.miniprogram.engine.api.extensions.WebViewEmbedViewProxy;
import com.alipay.plus.android.miniprogram.engine.config.EngineConfig;
import com.alipay.plus.android.miniprogram.engine.embedview.MiniEmbedWebView;

public class WebViewEmbedViewProxyImpl implements WebViewEmbedViewProxy {
    @Override
    public IEmbedView createWebViewEmbedViewProxy() {
        // The check runs on every call, so the choice follows EngineConfig at call time.
        if (EngineConfig.getInstance().canUseNewEngine()) {
            return new MiniEmbedWebView();
        } else {
            return new NXEmbedWebView();
        }
    }
}
