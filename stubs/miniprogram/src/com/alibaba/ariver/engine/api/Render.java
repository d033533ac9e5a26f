// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.engine.api;

import android.view.View;

/** What draws a page. */
public interface Render {
    View getView();

    default android.app.Activity getActivity() { return null; }

    default RVEngine getEngine() { return null; }

    default com.alibaba.ariver.engine.api.bridge.RenderBridge getRenderBridge() { return null; }
}
