// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.kernel.api.extension.bridge;

import com.alibaba.ariver.kernel.api.extension.Extension;

/** An extension whose methods are JS APIs. */
public interface BridgeExtension extends Extension {
}
