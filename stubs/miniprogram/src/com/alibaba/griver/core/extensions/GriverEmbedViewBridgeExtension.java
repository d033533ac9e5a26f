// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.core.extensions;

import com.alibaba.ariver.jsapi.EmbedViewBridgeExtension;

/** The native-component JS APIs for pages drawn by the container's web render. */
public class GriverEmbedViewBridgeExtension extends EmbedViewBridgeExtension {
}
