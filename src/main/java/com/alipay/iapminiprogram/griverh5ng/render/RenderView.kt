/*
 * Hosts one web page inside a container and routes back navigation through the page's bridge. When
 * the container helper returns an activity, the initializer builds a GriverH5NGWebView and loads
 * the page context's origin URL. A back press is first offered to the page as a "back" event, and
 * the page's reply decides whether the WebView steps back in its history. The backInfo state keeps
 * a second event from being sent while one is unanswered or within 500 ms of the last one.
 * Otherwise the press falls straight through to webViewGoBack.
 */
package com.alipay.iapminiprogram.griverh5ng.render

import android.webkit.WebView
import com.alipay.iapminiprogram.griverh5ng.Interface.GriverH5NGUIContainerHelper
import com.alipay.iapminiprogram.griverh5ng.Interface.Render
import com.alipay.iapminiprogram.griverh5ng.bridge.JSNativeBridge
import com.alipay.iapminiprogram.griverh5ng.utils.GriverH5NGLogUtils
import java.util.concurrent.atomic.AtomicInteger

class RenderView(var containerHelper: GriverH5NGUIContainerHelper) : Render {
    companion object {
        /**
         * addAndGet runs before the value is read, so the first renderId handed out is 2, not 1.
         */
        private val sRenderIdCounter = AtomicInteger(1)

        const val TAG = "RenderView"
    }
    private var mWebView: GriverH5NGWebView? = null
    override val bridge: JSNativeBridge = JSNativeBridge(containerHelper, this)

    /**
     * The waiting flag and lastBack are shared by performGoBack and the bridge callback it
     * registers.
     */
    internal var backInfo = BackInfo()

    override val renderId: Int = sRenderIdCounter.addAndGet(1)

    override val renderView: WebView?
        get() = mWebView

    /**
     * Loading is stopped and JavaScript turned off before history and views are cleared, and
     * destroy is called last.
     */
    override fun onDestroy() {
        mWebView?.stopLoading()
        mWebView?.settings?.javaScriptEnabled = false
        mWebView?.clearHistory()
        mWebView?.clearView()
        mWebView?.removeAllViews()
        mWebView?.destroy()
    }

    override fun performGoBack() {
        val cur = System.currentTimeMillis()
        val canSend = !backInfo.waiting
        // lastBack starts at BackInfo creation, so a back press within 500 ms of construction
        // skips the bridge. Example: a last send at 10,000 ms and a press at 10,300 ms gives 300,
        // which is not over 500.
        val enoughElapse = cur - backInfo.lastBack > 500
        GriverH5NGLogUtils.d(TAG, "sendIntent $canSend$ enoughElapse$enoughElapse$")

        if (canSend && enoughElapse) {
            GriverH5NGLogUtils.d(TAG, "send back event to bridge!")
            backInfo.waiting = true
            backInfo.lastBack = cur
            val clientId = "native_" + System.currentTimeMillis()
            bridge.addCallBack(clientId, object : JSNativeBridge.JsbridgeCallBack {
                override fun callBack(jsapiName: String?, params: Map<String, Any>?) {
                    backInfo.waiting = false
                    // A missing key or null params counts as false, and either flag being true
                    // leaves the WebView where it is.
                    val preventDefault = params?.get("prevent") ?: false
                    val prevented = params?.get("prevented") ?: false
                    if (!(preventDefault as Boolean) && !(prevented as Boolean)) {
                        webViewGoBack()
                    }
                }

                override fun clientId(): String {
                    return clientId
                }
            })
            // The callback is registered under clientId before the event is sent, so the reply can
            // be matched to it.
            bridge.platformSendToRenderEvent(clientId, "back")
        } else {
            GriverH5NGLogUtils.d(TAG, "ignore bridge, perform goBack!")
            webViewGoBack()
        }
    }

    /**
     * With history, the close button is shown and one page is popped from the WebView. With no
     * history or no WebView, the whole container is popped.
     */
    fun webViewGoBack() {
        mWebView?.let {
            if (it.canGoBack()) {
                containerHelper.showCloseButton()
                it.goBack()
            } else {
                containerHelper.pop()
            }
        } ?: containerHelper.pop()
    }

    class BackInfo {
        var waiting = false
        var lastBack = System.currentTimeMillis()
    }

    init {
        containerHelper.getH5Activity()?.let {
            mWebView = GriverH5NGWebView(this, containerHelper, it)
            mWebView?.loadUrl(containerHelper.getPageContext()?.originUrl.toString())
            GriverH5NGLogUtils.d(TAG, "loadUrl$" + containerHelper.getPageContext()?.originUrl)
        }
    }

}
