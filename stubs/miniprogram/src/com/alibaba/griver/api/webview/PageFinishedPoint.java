// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.api.webview;

import com.alibaba.ariver.kernel.api.extension.Extension;

/** Told when a page's web view has loaded a URL. */
public interface PageFinishedPoint extends Extension {
    void onPageFinished(String url);
}
