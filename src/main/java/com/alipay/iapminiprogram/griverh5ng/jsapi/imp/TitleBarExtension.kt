/*
 * Handles three title bar bridge calls. Each one reads its parameters from the native call
 * context, forwards them to the container helper, and then reports success through the result
 * sender.
 */
package com.alipay.iapminiprogram.griverh5ng.jsapi.imp

import android.graphics.Color

import com.alipay.iapminiprogram.griverh5ng.Interface.GriverH5NGUIContainerHelper
import com.alipay.iapminiprogram.griverh5ng.Interface.Render
import com.alipay.iapminiprogram.griverh5ng.api.jsapi.GriverH5NGJSAPIInterceptorResultSender
import com.alipay.iapminiprogram.griverh5ng.bridge.H5NGNativeCallContext

class TitleBarExtension {

    fun setBarBottomLineColor(
        containerHelper: GriverH5NGUIContainerHelper,
        nativeCallContext: H5NGNativeCallContext,
        renderView: Render,
        sender: GriverH5NGJSAPIInterceptorResultSender
    ) {
        // When color is absent, Color.BLACK is used.
        val color = nativeCallContext.params.getInteger("color") ?: Color.BLACK
        containerHelper.setBarBottomLineColor(color)
        // Success is sent only after the helper call returns, so an exception from the helper
        // skips the reply.
        sender.success(null)
    }

    fun setTitle(
        containerHelper: GriverH5NGUIContainerHelper,
        nativeCallContext: H5NGNativeCallContext,
        renderView: Render,
        sender: GriverH5NGJSAPIInterceptorResultSender
    ) {
        containerHelper.setTitle(nativeCallContext.params.getString("title"), nativeCallContext.params.getString("image"))
        sender.success(null)
    }

    fun setTitleColor(
        containerHelper: GriverH5NGUIContainerHelper,
        nativeCallContext: H5NGNativeCallContext,
        renderView: Render,
        sender: GriverH5NGJSAPIInterceptorResultSender
    ) {
        // Unlike setBarBottomLineColor, color and reset are passed on as read, possibly null, with
        // no default applied here.
        containerHelper.setTitleBarTextColor(nativeCallContext.params.getInteger("color"), nativeCallContext.params.getBoolean("reset"))
        sender.success(null)
    }
}
