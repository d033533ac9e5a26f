// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.app.api;

/** A running mini-program. */
public interface App extends com.alibaba.ariver.kernel.api.node.Node {
    String getAppId();

    long getStartToken();

    void exit();

    boolean isFirstPage();

    Page getActivePage();

    AppContext getAppContext();

    android.os.Bundle getStartParams();

    android.os.Bundle getSceneParams();

    String getAppVersion();

    /** Data the container keeps with the app, by type. */
    <T> T getData(Class<T> type);

    interface PageReadyListener {
        void onPageReady(Page page);
    }

    com.alibaba.ariver.engine.api.RVEngine getEngineProxy();

    boolean isTinyApp();

    boolean isDestroyed();

    void popPage(com.alibaba.fastjson.JSONObject param);

    void addPageReadyListener(PageReadyListener listener);
}
