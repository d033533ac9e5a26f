// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.app.api.point.page;

import com.alibaba.ariver.kernel.api.extension.Extension;

/** Told whether a page's web view may load a URL. */
public interface ShouldLoadUrlResultPoint extends Extension {
    void shouldOverrideUrlLoading(String url, boolean shouldLoad);
}
