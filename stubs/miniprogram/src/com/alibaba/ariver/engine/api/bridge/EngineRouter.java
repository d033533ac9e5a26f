// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.engine.api.bridge;

import com.alibaba.ariver.engine.api.Render;

/** Finds a running page's render by its view id. */
public interface EngineRouter {
    Render getRenderById(String viewId);
}
