// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.api.h5.file;

import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.griver.api.common.GriverExtension;

/** The host's file picker for a page's file inputs. */
public interface GriverChooseFileExtension extends GriverExtension {
    void openFileChooser(Page page, ValueCallback callback, String acceptType, String capture);

    void onShowFileChooser(Page page, ValueCallback callback, WebChromeClient.FileChooserParams params);
}
