package com.alipay.iapminiprogram.griverh5ng.api.jsapi

/**
 * [GriverH5NGJSAPIInterceptor] 的回调
 */
interface GriverH5NGJSAPIInterceptorResultSender {
    /**
     * 调用成功
     * @param data 返回Web侧的参数
     */
    fun success(data: Map<String, Any>?)

    /**
     * 调用失败
     * @param jsapiError 具体错误
     */
    fun fail(jsapiError: GriverH5NGJSAPIError?)
}
