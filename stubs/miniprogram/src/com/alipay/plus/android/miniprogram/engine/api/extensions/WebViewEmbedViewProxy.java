// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.plus.android.miniprogram.engine.api.extensions;

import com.alibaba.ariver.engine.api.embedview.IEmbedView;
import com.alibaba.ariver.kernel.common.Proxiable;

/** Makes the web-view component that a page embeds. */
public interface WebViewEmbedViewProxy extends Proxiable {
    IEmbedView createWebViewEmbedViewProxy();
}
