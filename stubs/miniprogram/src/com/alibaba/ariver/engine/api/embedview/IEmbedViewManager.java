// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.engine.api.embedview;

/** The native views embedded in a page. */
public interface IEmbedViewManager {
    void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);

    IEmbedView findViewById(String viewId);

    IEmbedView createView(String viewId, String type);

    void dispatchMsgAfterGetView(String viewId);

    void destroyView(String viewId);
}
