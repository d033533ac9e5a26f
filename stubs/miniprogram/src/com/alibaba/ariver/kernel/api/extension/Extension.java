// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.kernel.api.extension;

/** A class that extends the container (a bridge API, a point implementation). */
public interface Extension {
    default void onInitialized() {
    }

    default void onFinalized() {
    }
}
