// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.iapminiprogram.griverh5ng.Interface

import android.webkit.WebView
import com.alipay.iapminiprogram.griverh5ng.bridge.JSNativeBridge

interface Render {
    val bridge: JSNativeBridge
    val renderId: Int
    val renderView: WebView?
    fun onDestroy()
    fun performGoBack()
}
