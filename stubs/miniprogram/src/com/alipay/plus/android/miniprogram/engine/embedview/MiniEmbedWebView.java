// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.plus.android.miniprogram.engine.embedview;

import android.view.View;
import com.alibaba.ariver.engine.api.embedview.IEmbedView;
import java.util.Map;

/** The engine's web-view component; the stand-in host draws no native component, so no view. */
public class MiniEmbedWebView implements IEmbedView {
    @Override
    public View getView(int width, int height, String viewId, String type, Map<String, String> params) { return null; }
}
