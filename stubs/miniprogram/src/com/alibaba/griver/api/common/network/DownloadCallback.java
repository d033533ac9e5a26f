// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.api.common.network;

/** Hears how a file download goes. */
public interface DownloadCallback {
    void onPrepare(String id);

    void onProgress(String id, int progress);

    void onFinish(String path, long length, long totalLength);

    void onCancel(String id);

    void onFailed(String id, int errorCode, String cause, Throwable e);
}
