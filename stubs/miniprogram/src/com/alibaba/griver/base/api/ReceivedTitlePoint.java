// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.base.api;

import com.alibaba.ariver.kernel.api.extension.Extension;

/** Told the title a page's document sets. */
public interface ReceivedTitlePoint extends Extension {
    void onReceivedTitle(String url, String title);
}
