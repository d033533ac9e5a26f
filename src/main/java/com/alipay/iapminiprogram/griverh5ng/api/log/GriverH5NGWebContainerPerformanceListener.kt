package com.alipay.iapminiprogram.griverh5ng.api.log

import com.alipay.iapminiprogram.griverh5ng.api.jsapi.GriverH5NGJSAPIError
import com.alipay.iapminiprogram.griverh5ng.api.navigation.GriverH5NGWebContainerApp

/**
 * 性能监控相关接口
 */
interface GriverH5NGWebContainerPerformanceListener {

    /**
     * 当Web页面加载完成或者失败，就会打出本事件
     * @param url Web页面的Url
     * @param cacheRecord 缓存命中信息
     * @param duration 加载时长
     * @param errorCode 如果非null，说明加载有错误，错误通过这个表达
     * @param errorMessage 错误时具体错误信息
     */
    fun onPageLoaded(
        url: String,
        cacheRecord: GriverH5NGCacheRecord,
        duration: Long?,
        errorCode: String?,
        errorMessage: String?
    )

    /**
     * 当Web容器开始加载时，会在开始打出事件
     * @param url 记录开始时,该页面的url
     */
    fun onPageStart(url: String)

    /**
     * 当Web发生JSAPI交互，会打出JSAPI相关时间和调用情况
     * @param url 发生JSAPI的页面Url
     * @param jsapiName 调用的JSAPI Name
     * @param duration 调用的JSAPI耗时
     * @param jsError 如果发生了错误，会有对应的jsError
     */
    fun onJSAPIInvokeEnd(
        url: String,
        jsapiName: String,
        duration: Long,
        jsError: GriverH5NGJSAPIError?
    )

    /**
     * 当Container加载完成后会调用到这
     * @param containerApp 该Container渲染的容器上下文
     * @param cacheRecord 缓存命中信息
     * @param duration 加载的耗时
     * @param errorCode 如果非null，为加载出错的错误码
     */
    fun onContainerLoaded(
        containerApp: GriverH5NGWebContainerApp,
        cacheRecord: GriverH5NGCacheRecord,
        duration: Long?,
        errorCode: String?
    )
}
