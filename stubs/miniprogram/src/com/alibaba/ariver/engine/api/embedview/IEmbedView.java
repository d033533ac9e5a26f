// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.engine.api.embedview;

import android.view.View;
import java.util.Map;

/** A native view embedded in a page. */
public interface IEmbedView {
    View getView(int width, int height, String viewId, String type, Map<String, String> params);
}
