// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.engine.api;

/** Runs an app's logic script apart from its pages. */
public interface Worker {
    boolean isWorkerReady();
}
