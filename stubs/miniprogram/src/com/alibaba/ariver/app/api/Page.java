// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.app.api;

/** One page of a running mini-program. */
public interface Page extends com.alibaba.ariver.kernel.api.node.Node {
    App getApp();

    String getPageURI();

    PageContext getPageContext();

    android.os.Bundle getStartParams();

    com.alibaba.ariver.engine.api.Render getRender();

    /** Data the container keeps with the page, by type; created on demand when asked. */
    <T> T getData(Class<T> type, boolean create);

    String getOriginalURI();

    EmbedType getEmbedType();

    /** A start parameter read as a flag, or null. */
    Boolean getBooleanValue(String key);

    boolean isUseForEmbed();

    boolean isExited();

    boolean isDestroyed();

    void setJsBridgeReady();

    boolean backPressed();
}
