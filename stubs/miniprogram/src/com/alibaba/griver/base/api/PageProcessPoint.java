// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.base.api;

import com.alibaba.ariver.kernel.api.extension.Extension;

/** Told how far a page's web view has loaded. */
public interface PageProcessPoint extends Extension {
    void onProgressChanged(String url, int progress);
}
