// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.iapminiprogram.griverh5ng.utils

import android.webkit.WebView
import com.alipay.iapminiprogram.griverh5ng.Interface.GriverH5NGUIContainerHelper
import com.alipay.iapminiprogram.griverh5ng.Interface.Render

/** The page's bridge: AlipayJSBridge.call writes "<token>h5container.message: {json}" to the console. */
object LoadScriptUtils {
    fun getBridgeToken(renderId: String): String = "h5ng_bridge_$renderId "

    fun loadAlipayBridge(webView: WebView?, helper: GriverH5NGUIContainerHelper, render: Render) {
        val token = getBridgeToken(render.renderId.toString()) + "h5container.message: "
        webView?.evaluateJavascript(
            "if(typeof AlipayJSBridge!=='object'){var n=0;window.AlipayJSBridge={call:function(f,p,c){" +
                "console.log('" + token + "'+JSON.stringify({clientId:'c'+(n++),func:f,param:p||{}}));}," +
                "_invokeJS:function(m){}};}", null)
    }
}
