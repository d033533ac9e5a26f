// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.engine.api.resources;

import com.alibaba.ariver.engine.api.extensions.resources.model.ResourceLoadContext;
import com.alibaba.ariver.kernel.api.extension.Extension;

/** Serves a page resource from the app's package; null sends the request to the network. */
public interface ResourceLoadPoint extends Extension {
    Resource load(ResourceLoadContext context);
}
