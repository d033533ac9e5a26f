/*
 * Collects the settings for an H5 web container: title bar look, extra user agent text, error page
 * URL, JSBridge pre-injection, the local HTTP cache flag and JSAPI interceptors keyed by API name.
 * deepCopy builds a new instance, so changing a copy's fields, title bar or interceptor list
 * leaves the source unchanged.
 */
package com.alipay.iapminiprogram.griverh5ng.api


import com.alipay.iapminiprogram.griverh5ng.api.jsapi.GriverH5NGJSAPIInterceptor
import java.util.ArrayList
import java.util.Collections

/**
 * H5 WebContainer 的设置
 */
class GriverH5NGWebContainerSetting {

    /**
     * The default title bar shows the back button and hides the close button.
     */
    var griverH5NGTitleBarUISetting: GriverH5NGTitleBarUISetting = GriverH5NGTitleBarUISetting()


    var extraUserAgent: String? = null

    // 错误页面设置
    var errorPageUrl: String? = null

    /**
     *  预先注入 JSBridge，默认 false
     */
    var griverH5NGPreInjectJSBridge: Boolean? = false

    /**
     * JSAPI 拦截器
     */
    var griverH5NGJsapiInterceptors: MutableList<Pair<String, GriverH5NGJSAPIInterceptor>> = Collections.synchronizedList(ArrayList())

    /**
     * 是否开启本地 http 缓存
     */
    var griverH5NGEnableLocalHTTPCache: Boolean? = true

    /**
     * 添加 JSAPI 拦截器
     */
    public fun addJsapiInterceptor(jsapiName: String, jsapiInterceptors: GriverH5NGJSAPIInterceptor) {
        // Appends without checking names, so one JSAPI name can have several interceptors, kept in
        // insertion order.
        griverH5NGJsapiInterceptors.add(Pair(jsapiName, jsapiInterceptors))
    }


    fun deepCopy(): GriverH5NGWebContainerSetting {
        val griverH5NGWebContainerSetting = GriverH5NGWebContainerSetting()
        griverH5NGWebContainerSetting.extraUserAgent = extraUserAgent
        griverH5NGWebContainerSetting.errorPageUrl = errorPageUrl
        griverH5NGWebContainerSetting.griverH5NGPreInjectJSBridge = griverH5NGPreInjectJSBridge
        griverH5NGWebContainerSetting.griverH5NGEnableLocalHTTPCache = griverH5NGEnableLocalHTTPCache
        // The title bar is deep copied so that edits to it in the copy do not reach this instance.
        griverH5NGWebContainerSetting.griverH5NGTitleBarUISetting = griverH5NGTitleBarUISetting.deepCopy()
        // Pairs are re-added in the same order into the copy's own list, but the interceptor
        // objects themselves are shared.
        for ((jsapiName, jsapiInterceptor) in griverH5NGJsapiInterceptors) {
            griverH5NGWebContainerSetting.addJsapiInterceptor(jsapiName, jsapiInterceptor)
        }
        return griverH5NGWebContainerSetting
    }

}
