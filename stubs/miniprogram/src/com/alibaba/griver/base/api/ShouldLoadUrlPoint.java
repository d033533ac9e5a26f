// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.base.api;

import com.alibaba.ariver.kernel.api.extension.Extension;

/** Asked whether a page's web view may load a URL. */
public interface ShouldLoadUrlPoint extends Extension {
    boolean shouldLoad(Object context, String url);
}
