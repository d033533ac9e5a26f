// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.iapminiprogram.griverh5ng.render

import android.app.Activity
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.alipay.iapminiprogram.griverh5ng.Interface.GriverH5NGUIContainerHelper
import com.alipay.iapminiprogram.griverh5ng.Interface.Render

/** The page's web view: the tree's client and settings, console messages to the render's bridge. */
class GriverH5NGWebView(render: Render, helper: GriverH5NGUIContainerHelper, activity: Activity) : WebView(activity) {
    init {
        GriverH5NGWebViewSetting(activity, settings)
        webViewClient = GriverH5NGWebViewClient(helper, render)
        webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean =
                render.bridge.onConsoleMessage(consoleMessage)

            override fun onProgressChanged(view: WebView?, newProgress: Int) = helper.onProgressChanged(newProgress)
        }
    }
}
