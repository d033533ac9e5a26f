/*
 * Serves a web view download: it shows a loading indicator on the UI executor, downloads the URL
 * through GriverFileExtension, and on finish opens the file in the page's activity. When the
 * page's own URI is the download URL, finishing also steps the page back before opening the file.
 * Cancel only hides the indicator, while failure hides it and reports the error code, cause and
 * URL to GriverMonitor. userAgent, contentDisposition, mimetype and contentLength are not used.
 */
package com.alipay.plus.android.miniprogram.engine.proxy;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.griver.api.common.network.DownloadCallback;
import com.alibaba.griver.api.file.GriverFileExtension;
import com.alibaba.griver.api.ui.loadingview.GriverLoadingViewExtension;
import com.alibaba.griver.base.R;
import com.alibaba.griver.base.common.executor.GriverExecutors;
import com.alibaba.griver.base.common.monitor.GriverMonitor;
import com.alipay.plus.android.miniprogram.engine.api.extensions.UrlDownloadExtension;

import java.util.HashMap;
import java.util.Map;

public class UrlDownloadExtensionImpl implements UrlDownloadExtension {

    @Override
    public void handleDownload(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength, final Page page) {
        // Both extensions are looked up once on the calling thread and captured by every runnable
        // and callback below.
        final GriverFileExtension griverFileExtension = RVProxy.get(GriverFileExtension.class);
        final GriverLoadingViewExtension griverLoadingViewExtension = RVProxy.get(GriverLoadingViewExtension.class);
        // Showing the indicator is posted to the UI executor, and the download below starts at
        // once without waiting for it.
        GriverExecutors.getExecutor(ExecutorType.UI).execute(new Runnable() {
            @Override
            public void run() {
                // A missing page, render or activity only skips the indicator; the download still
                // runs.
                if(page == null){
                    return;
                }
                Render render = page.getRender();
                if(render == null){
                    return;
                }
                Activity activity = render.getActivity();
                // A finishing activity gets no indicator.
                if(activity == null || activity.isFinishing()){
                    return;
                }
                griverLoadingViewExtension.show(activity,
                        activity.getString(R.string.griver_loading), true);
            }
        });
        griverFileExtension.downloadFile(url, new DownloadCallback() {
            // Progress is not shown; the indicator stays until finish, cancel or failure.
            @Override
            public void onPrepare(String id) {

            }

            @Override
            public void onProgress(String id, int progress) {

            }

            @Override
            public void onFinish(final String path, long length, long totalLength) {
                GriverExecutors.getExecutor(ExecutorType.UI).execute(new Runnable() {
                    @Override
                    public void run() {
                        // Dismissal comes before every early return, so the indicator is hidden
                        // even when the page or its activity is gone.
                        griverLoadingViewExtension.dismiss();
                        if(page == null){
                            return;
                        }
                        // The isEmpty check guards a null URI. If the page was opened on the file
                        // itself, for example a page URI equal to the downloaded PDF URL,
                        // backPressed leaves that page before the document opens.
                        if(!TextUtils.isEmpty(page.getPageURI()) && page.getPageURI().equals(url)){
                            page.backPressed();
                        }
                        // The render is read again after a possible backPressed, and the file only
                        // opens in an activity that is not finishing.
                        Render render = page.getRender();
                        if(render == null){
                            return;
                        }
                        Activity activity = render.getActivity();
                        if(activity == null || activity.isFinishing()){
                            return;
                        }
                        // path is the local file delivered to onFinish.
                        griverFileExtension.openDocument(activity, path);
                    }
                });
            }

            @Override
            public void onCancel(String id) {
                GriverExecutors.getExecutor(ExecutorType.UI).execute(new Runnable() {
                    @Override
                    public void run() {
                        griverLoadingViewExtension.dismiss();
                    }
                });
            }
            
            @Override
            public void onFailed(String id, int errorCode, String cause, Throwable e) {
                GriverExecutors.getExecutor(ExecutorType.UI).execute(new Runnable() {
                    @Override
                    public void run() {
                        griverLoadingViewExtension.dismiss();
                    }
                });
                // The URL goes in the extra map, and the numeric error code is sent as text, so an
                // errorCode of 404 becomes "404".
                Map<String, String> extra = new HashMap<>();
                extra.put("url", url);
                GriverMonitor.commonException("android_webview_download_failed", "GriverAppContainer", String.valueOf(errorCode), cause, extra);
            }
        });
    }
}
