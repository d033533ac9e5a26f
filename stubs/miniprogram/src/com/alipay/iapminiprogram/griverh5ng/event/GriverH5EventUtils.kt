// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.iapminiprogram.griverh5ng.event

import com.alipay.iapminiprogram.griverh5ng.api.jsapi.GriverH5NGJSAPIError
import com.alipay.iapminiprogram.griverh5ng.api.log.GriverH5NGCacheRecord
import com.alipay.iapminiprogram.griverh5ng.api.navigation.GriverH5NGPageContext
import com.alipay.iapminiprogram.griverh5ng.api.navigation.GriverH5NGWebContainerApp
import com.alipay.iapminiprogram.griverh5ng.api.navigation.GriverH5NGWebContainerContext

/** Hands the container's events to the host's listener of the container context. */
object GriverH5EventUtils {
    fun onContainerOpen(ctx: GriverH5NGWebContainerContext?) {
        if (ctx != null) ctx.eventListener?.onContainerOpen(ctx)
    }

    fun onContainerClose(ctx: GriverH5NGWebContainerContext?) {
        if (ctx != null) ctx.eventListener?.onContainerClose(ctx)
    }

    fun onNavigationStart(ctx: GriverH5NGWebContainerContext?, page: GriverH5NGPageContext?) {
        if (page != null) ctx?.eventListener?.onNavigationStart(page)
    }

    fun onNavigationEnd(ctx: GriverH5NGWebContainerContext?, page: GriverH5NGPageContext?, errorCode: String?) {
        if (page != null) ctx?.eventListener?.onNavigationEnd(page, errorCode)
    }

    fun onJSAPIInvokeEnd(ctx: GriverH5NGWebContainerContext?, page: GriverH5NGPageContext?, name: String,
                         duration: Long, error: GriverH5NGJSAPIError?) {
        ctx?.eventListener?.onJSAPIInvokeEnd(name, duration, error)
    }

    fun onPageStart(url: String?) {}

    fun onPageLoaded(url: String?, record: GriverH5NGCacheRecord, duration: Long, errorCode: String?, errorMessage: String?) {}

    fun onContainerLoaded(app: GriverH5NGWebContainerApp, record: GriverH5NGCacheRecord, duration: Long, errorCode: String?) {}
}
