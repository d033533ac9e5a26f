// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.api.file;

import android.app.Activity;
import com.alibaba.griver.api.common.GriverExtension;
import com.alibaba.griver.api.common.network.DownloadCallback;

/** The host's file downloads and document viewer. */
public interface GriverFileExtension extends GriverExtension {
    void downloadFile(String url, DownloadCallback callback);

    void openDocument(Activity activity, String path);
}
