// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.app.api;

/** The UI side of a running app. */
public interface AppContext {
    void destroy();
}
