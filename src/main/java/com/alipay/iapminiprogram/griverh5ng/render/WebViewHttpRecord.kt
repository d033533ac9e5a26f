/*
 * Collects timing and counters for the first page load in one web container and reports them
 * through GriverH5EventUtils. The expected order is containerCreate, then beginRecord and
 * endRecord around each navigation, and containerDestory at the end. Every navigation still fires
 * the navigation events, but only the first start and first finish are timed and reported as page
 * events. Request and cache-hit counts stop changing once the first finish is seen. setErrorCode
 * keeps a failure time that containerDestory falls back on when no page ever finished. The init
 * block decides cacheEnable once from the container settings and the manifest configuration.
 */
package com.alipay.iapminiprogram.griverh5ng.render

import android.text.TextUtils
import com.alipay.iapminiprogram.griverh5ng.api.log.GriverH5NGCacheRecord
import com.alipay.iapminiprogram.griverh5ng.api.navigation.GriverH5NGPageContext
import com.alipay.iapminiprogram.griverh5ng.api.navigation.GriverH5NGWebContainerAppType
import com.alipay.iapminiprogram.griverh5ng.api.navigation.GriverH5NGWebContainerContext
import com.alipay.iapminiprogram.griverh5ng.event.GriverH5EventUtils
import com.alipay.miniprogram.common.cache.MiniProgramManifestCacheManager

class WebViewHttpRecord(var containerContext: GriverH5NGWebContainerContext?) {

    private var firstEnterContainerTime: Long = 0L
    private var firstUrlLoadBegin: Long = 0L
    private var firstUrlLoadEnd: Long = 0L
    private var firstOnPageStart = false
    private var firstOnPageFinish = false
    private var cacheUsedNumber = 0
    private var requestNumber = 0
    private var recordErrorTime = 0L
    var cacheEnable = true // 是否使用缓存
    private var errorCode: String? = ""

    fun setErrorCode(code: String?) {
        errorCode = code
        // An empty code resets the time to 0, so containerDestory ignores it. A null code does set
        // a time, but TextUtils.isEmpty still skips it there.
        recordErrorTime = if ("" == code) 0L else System.currentTimeMillis()
    }

    fun beginRecord(url: String?, pageContext: GriverH5NGPageContext?) {
        GriverH5EventUtils.onNavigationStart(containerContext, pageContext)
        if (!firstOnPageStart) {
            firstOnPageStart = true
            firstUrlLoadBegin = System.currentTimeMillis()
            GriverH5EventUtils.onPageStart(url)
        }
    }

    fun endRecord(url: String?, pageContext: GriverH5NGPageContext?, errorCode: String?, errorMessage: String?) {
        GriverH5EventUtils.onNavigationEnd(containerContext, pageContext, errorCode)
        if (!firstOnPageFinish) {
            firstOnPageFinish = true
            firstUrlLoadEnd = System.currentTimeMillis()
            GriverH5EventUtils.onPageLoaded(
                url,
                GriverH5NGCacheRecord(
                    cacheEnable,
                    requestNumber,
                    cacheUsedNumber
                ),
                System.currentTimeMillis() - firstUrlLoadBegin,
                errorCode,
                errorMessage
            )
        }
    }

    fun containerCreate() {
        firstEnterContainerTime = System.currentTimeMillis()
    }

    /**
     * A finished first load reports enter-to-finish time with an empty code. Example: created at
     * 1,000 and finished at 1,800 reports 800 and "". If the load never finished, a recorded error
     * reports enter-to-error time with that code. Otherwise it reports 0 and "20000".
     */
    fun containerDestory() {
        var duration: Long = 0
        var errorCode = "20000"
        if (firstOnPageFinish && firstUrlLoadEnd > 0) {
            duration = firstUrlLoadEnd - firstEnterContainerTime
            errorCode = ""
        } else if (!TextUtils.isEmpty(this.errorCode) && recordErrorTime > 0) {
            errorCode = this.errorCode!!
            duration = recordErrorTime - firstEnterContainerTime
        }
        containerContext?.let {
            GriverH5EventUtils.onContainerLoaded(
                it.containerApp,
                GriverH5NGCacheRecord(
                    cacheEnable,
                    requestNumber,
                    cacheUsedNumber
                ),
                duration, errorCode
            )
        }
    }

    /**
     * Counts only requests made before the first page finishes, so the totals belong to the first
     * load alone.
     */
    fun requestNumberAdd() {
        if (!firstOnPageFinish)
            requestNumber++
    }

    fun cacheUsedNumberAdd() {
        if (!firstOnPageFinish)
            cacheUsedNumber++
    }

    init {
        // Caching needs all three: the local HTTP cache setting, a manifest that is enabled (or no
        // manifest), and an app that is H5Online or has its appId listed in the manifest configs.
        val enableLocalCache = containerContext?.webContainerSetting?.griverH5NGEnableLocalHTTPCache ?: false
        val isH5Online = containerContext?.containerApp?.appType?.let {
            it == GriverH5NGWebContainerAppType.H5Online
        } ?: false
        var isAppEnable = true
        var configEnableCache = isH5Online

        MiniProgramManifestCacheManager.getManifestConfigs()?.let { manifestConfigs ->
            isAppEnable = manifestConfigs.enable
            // Non-online apps start with configEnableCache false, so without a manifest, or
            // without a matching appId in it, caching stays off.
            if (!isH5Online) {
                manifestConfigs.configs?.forEach {
                    if (it.appId == containerContext?.containerApp?.appId) {
                        configEnableCache = true
                    }
                }
            }
        }
        cacheEnable = enableLocalCache && isAppEnable && configEnableCache
    }
}
