// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.engine.api;

import com.alibaba.ariver.engine.api.bridge.EngineRouter;
import com.alibaba.ariver.engine.api.bridge.NativeBridge;

/** The engine that runs an app's pages and worker. */
public interface RVEngine {
    NativeBridge getBridge();

    EngineRouter getEngineRouter();

    boolean isDestroyed();
}
