// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.api.webview;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.griver.api.common.GriverExtension;

/** Shows the host's error page when a page fails to load. */
public interface GriverWebViewReceivedErrorExtension extends GriverExtension {
    void showError(Page page, String url, int errorCode);
}
