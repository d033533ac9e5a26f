package com.alipay.iapminiprogram.griverh5ng.api.jsapi

import com.alipay.iapminiprogram.griverh5ng.api.navigation.GriverH5NGPageContext
import com.alipay.iapminiprogram.griverh5ng.api.navigation.GriverH5NGWebContainerContext

/**
 * JSAPI拦截器，通过在JSAPI被调用前做一些处理，比如鉴权，日志，来判断是否拦截这个JSAPI调用 根据不同的场景，实现这个接口来决策JSAPI是否能够
 * 被调用，拦截器需要通过 \ resultSender 来吐出JSAPI的响应结果
 */
interface GriverH5NGJSAPIInterceptor {

    /**
     * 需要判断一个JSAPI是否可以被调用
     * @param jsapiName JSAPI的Name
     * @param parameters JSAPI的参数
     * @param containerContext 容器的上下文
     * @param pageContext 页面的上下文
     */
    fun shouldInvoke(
        jsapiName: String,
        parameters: Map<String, Any>?,
        containerContext: GriverH5NGWebContainerContext,
        pageContext: GriverH5NGPageContext
    ): Boolean

    /**
     * 如果shouldInvoke返回了true，则会进入invoke方法中，同时，会提交结果给 \ resultSender
     * @param jsapiName JSAPI的Name
     * @param parameters JSAPI的参数
     * @param containerContext 容器的上下文
     * @param pageContext 页面的上下文
     * @param resultSender 结果的返回
     */
    fun invoke(
        jsapiName: String,
        parameters: Map<String, Any>,
        containerContext: GriverH5NGWebContainerContext,
        pageContext: GriverH5NGPageContext,
        resultSender: GriverH5NGJSAPIInterceptorResultSender
    )
}
