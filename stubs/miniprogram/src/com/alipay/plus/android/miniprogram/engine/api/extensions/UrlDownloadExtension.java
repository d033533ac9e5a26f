// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.plus.android.miniprogram.engine.api.extensions;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.common.Proxiable;

/** Takes a download a page starts. */
public interface UrlDownloadExtension extends Proxiable {
    void handleDownload(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, Page page);
}
