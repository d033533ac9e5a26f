// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.api.common.config;

import com.alibaba.ariver.kernel.common.Proxiable;

/** The host's configuration as the container reads it. */
public interface GriverConfigProxy extends Proxiable {
    interface OnConfigChangeListener {
        void onChange(String value);
    }
}
