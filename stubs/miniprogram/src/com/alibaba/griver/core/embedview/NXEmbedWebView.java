// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.core.embedview;

import android.view.View;
import com.alibaba.ariver.engine.api.embedview.IEmbedView;
import java.util.Map;

/** The web-view component of the container's web render; the stand-in host draws no native component, so no view. */
public class NXEmbedWebView implements IEmbedView {
    @Override
    public View getView(int width, int height, String viewId, String type, Map<String, String> params) { return null; }
}
