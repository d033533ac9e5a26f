package com.alipay.iapminiprogram.griverh5ng.api.log

import com.alipay.iapminiprogram.griverh5ng.api.jsapi.GriverH5NGJSAPIError
import com.alipay.iapminiprogram.griverh5ng.api.navigation.GriverH5NGNavigationDecision
import com.alipay.iapminiprogram.griverh5ng.api.navigation.GriverH5NGPageContext
import com.alipay.iapminiprogram.griverh5ng.api.navigation.GriverH5NGWebContainerContext

/**
 * 用于监听web container页面生命周期以及其他事件
 */
interface GriverH5NGWebContainerEventListener {
    /**
     *  Web Container 打开
     */
    fun onContainerOpen(containerContext: GriverH5NGWebContainerContext)

    /**
     *  Web Container 退出
     */
    fun onContainerClose(containerContext: GriverH5NGWebContainerContext)

    /**
     *  Web Page 开始加载
     */
    fun onNavigationStart(pageContext: GriverH5NGPageContext)

    /**
     *  Web Page 加载结束
     */
    fun onNavigationEnd(pageContext: GriverH5NGPageContext, errorCode: String?)

    /**
     *  开始导航时，回调该参数决定导航是否允许
     */
    fun shouldNavigate(
        currentUrl: String,
        containerContext: GriverH5NGWebContainerContext,
        pageContext: GriverH5NGPageContext
    ): GriverH5NGNavigationDecision.GriverH5NGNavigationDecisionState

    /**
     *  JSAPI 调用结束
     */
    fun onJSAPIInvokeEnd(jsapiName: String, duration: Long, jsapiError: GriverH5NGJSAPIError?)
}
