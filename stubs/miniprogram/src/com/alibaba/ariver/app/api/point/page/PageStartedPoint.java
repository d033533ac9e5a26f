// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.app.api.point.page;

import com.alibaba.ariver.kernel.api.extension.Extension;

/** Told when a page's web view starts loading a URL. */
public interface PageStartedPoint extends Extension {
    void onStarted(String url);
}
