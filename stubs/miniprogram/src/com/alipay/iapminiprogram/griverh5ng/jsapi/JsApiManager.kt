// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.iapminiprogram.griverh5ng.jsapi

import com.alipay.iapminiprogram.griverh5ng.Interface.GriverH5NGUIContainerHelper
import com.alipay.iapminiprogram.griverh5ng.Interface.Render
import com.alipay.iapminiprogram.griverh5ng.api.jsapi.GriverH5NGJSAPIError
import com.alipay.iapminiprogram.griverh5ng.api.jsapi.GriverH5NGJSAPIInterceptorResultSender
import com.alipay.iapminiprogram.griverh5ng.bridge.H5NGNativeCallContext
import com.alipay.iapminiprogram.griverh5ng.jsapi.imp.ClipboardBridgeExtension
import com.alipay.iapminiprogram.griverh5ng.jsapi.imp.LocationExtension
import com.alipay.iapminiprogram.griverh5ng.jsapi.imp.NetWorkExtension
import com.alipay.iapminiprogram.griverh5ng.jsapi.imp.SystemExtension
import com.alipay.iapminiprogram.griverh5ng.jsapi.imp.TitleBarExtension
import com.alipay.iapminiprogram.griverh5ng.jsapi.imp.VibrateBridgeExtension
import com.alipay.iapminiprogram.griverh5ng.jsapi.imp.WindowExtension

/** Routes a JS API name to the tree's extension that handles it; an unknown name fails. */
class JsApiManager {
    private val system = SystemExtension()
    private val clipboard = ClipboardBridgeExtension()
    private val network = NetWorkExtension()
    private val location = LocationExtension()
    private val titleBar = TitleBarExtension()
    private val vibrate = VibrateBridgeExtension()
    private val window = WindowExtension()

    fun dispatch(helper: GriverH5NGUIContainerHelper, ctx: H5NGNativeCallContext, render: Render,
                 sender: GriverH5NGJSAPIInterceptorResultSender) {
        when (ctx.name) {
            "getSystemInfo" -> sender.success(system.getSystemInfoInner(helper, render))
            "getClipboard" -> clipboard.getClipboard(helper, ctx, render, sender)
            "setClipboard" -> clipboard.setClipboard(helper, ctx, render, sender)
            "getNetworkType" -> network.getNetworkType(helper, sender)
            "getLocation" -> location.getCurrentLocation(helper, ctx, sender)
            "setTitle" -> titleBar.setTitle(helper, ctx, render, sender)
            "setTitleColor" -> titleBar.setTitleColor(helper, ctx, render, sender)
            "setBarBottomLineColor" -> titleBar.setBarBottomLineColor(helper, ctx, render, sender)
            "vibrate" -> vibrate.vibrate(sender)
            "vibrateLong" -> vibrate.vibrateLong(sender)
            "vibrateShort" -> vibrate.vibrateShort(sender)
            "exitApp" -> window.exitApp(helper, ctx, sender)
            "pushWindow" -> window.pushWindow(helper, ctx, sender)
            "popWindow" -> window.popWindow(helper, ctx, sender)
            else -> sender.fail(GriverH5NGJSAPIError.jsapiNotExisted())
        }
    }
}
