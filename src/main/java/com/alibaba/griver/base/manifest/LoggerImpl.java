/*
 * Adapts the resource library's Logger.LoggerProxy to GriverLogger, forwarding tag, message and
 * throwable unchanged. MpManifestPreloadManager installs it before ResourceManager init, so
 * library logs go through Griver's logger.
 */
package com.alibaba.griver.base.manifest;

import com.alibaba.griver.base.common.logger.GriverLogger;
import com.iap.android.container.resource.log.Logger;

public class LoggerImpl implements Logger.LoggerProxy {
    @Override
    public void d(String tag, String msg) {
        GriverLogger.d(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        GriverLogger.e(tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        GriverLogger.w(tag, msg);
    }

    @Override
    public void e(String tag, String msg, Throwable tr) {
        GriverLogger.e(tag, msg, tr);
    }

    @Override
    public void w(String tag, String msg, Throwable tr) {
        GriverLogger.w(tag, msg, tr);
    }
}
