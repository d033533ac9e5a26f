/*
 * Fetches a batch of resource URLs on a background thread and reports each result to a callback.
 * downLoadResourceFiles hands the list to a low-priority pool, and downLoadResourceFilesInner
 * handles the URLs one after another on that worker. For each URL the callback may intercept it or
 * add headers, then a GET is sent and success or failure is reported. A latch counted down once
 * per URL gates onFinish, which fires only if the count reaches zero within 15 seconds.
 */
package com.iap.android.container.resource.manifest.impl

import com.iap.android.container.resource.call.HttpClient
import com.iap.android.container.resource.call.RealCall
import com.iap.android.container.resource.http.model.HttpResponse
import com.iap.android.container.resource.log.Logger
import com.iap.android.container.resource.protocol.IResourceDownLoaderCallback
import com.iap.android.container.resource.protocol.IResourceDownloader
import com.iap.android.container.resource.request.HttpRequest
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class ManifestResourceDownload : IResourceDownloader {

    //独立的低优先级线程池
    private val executor = ThreadPoolExecutor(0, 10, 1, TimeUnit.MILLISECONDS, LinkedBlockingQueue(), object : ThreadFactory {
        // The core size is 0 and the queue is unbounded, so queued batches run one after another
        // on a single worker, which ends after 1 ms idle.
        override fun newThread(r: Runnable?): Thread {
            return Thread(r).also {
                it.priority = Thread.MIN_PRIORITY
            }
        }
    })

    /**
     * An empty list or a null callback is a silent no-op; otherwise this returns at once and the
     * batch runs asynchronously.
     */
    override fun downLoadResourceFiles(urls: List<String>, callback: IResourceDownLoaderCallback?) {
        if (urls.isEmpty() || callback == null) {
            return
        }
        executor.execute(object : Runnable {
            override fun run() {
                downLoadResourceFilesInner(urls, callback)
            }
        })
    }

    fun downLoadResourceFilesInner(urls: List<String>, callback: IResourceDownLoaderCallback) {
        val countDownLatch = CountDownLatch(urls.size)
        for (url in urls) {
            // Intercepted URLs are neither requested nor reported, but they still count the latch
            // down so onFinish can fire.
            if (callback.onSingleResourceShouldInterceptor(url)) {
                countDownLatch.countDown()
                continue
            }
            val request = HttpRequest().apply {
                this.url = url
                this.method = "GET"
            }
            // Hands the callback the request's headers before the request is sent.
            callback.beforeSingleResourceRequestSend(url, request.headers)

            var response: HttpResponse? = null
            try {
                // Each URL gets a fresh client, and proceed() is called on this worker thread.
                val httpClient = HttpClient(false)
                val call = RealCall.newCall(httpClient, request, httpClient.interceptors)
                response = (call as RealCall).proceed()
            } catch (e: Exception) {
                Logger.e(TAG, "downLoadResourceFilesInner error.", e)
            } finally {
                countDownLatch.countDown()
            }
            if (response == null) {
                callback.onSingleResourceFail(url)
            } else {
                callback.onSingleResourceSuccess(url, response)
            }
        }
        //等待完所有文件下载后
        try {
            // onFinish is called only when the latch reaches zero within 15 seconds; on a timeout
            // or an interruption it is skipped.
            if (countDownLatch.await(15, TimeUnit.SECONDS)) {
                callback.onFinish()
            }
        } catch (e: Exception) {
            Logger.e(TAG, "downLoadResourceFilesInner countdown error.", e)
        }
    }

    companion object {
        private const val TAG = "ManifestResourceDownload"
    }
}
