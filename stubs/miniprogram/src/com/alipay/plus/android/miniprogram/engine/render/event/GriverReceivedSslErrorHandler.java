// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.plus.android.miniprogram.engine.render.event;

import android.content.Context;
import android.net.http.SslError;
import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alipay.plus.android.miniprogram.engine.api.APSslErrorHandler;

/** The host's answer to a page's TLS certificate error. */
public interface GriverReceivedSslErrorHandler extends Extension {
    void onReceivedSslError(Context context, APSslErrorHandler handler, SslError error);
}
