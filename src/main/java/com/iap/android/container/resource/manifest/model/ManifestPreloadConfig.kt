/*
 * Holds the preload settings: whether preloading is on, which manifest URLs to fetch, which fire
 * moments trigger it and with what delay, and which URLs to keep out of the cache. Fire-moment
 * lookups use BuildInFireMoment.value as the map key. The downgrade settings are split into main
 * documents and web assets, and each side either disables all caching or lists URLs.
 * getAllIgnoreCacheURLs and getRemoteQuickType both read them. Equality and hashing compare values
 * across all four fields and the nested configs.
 */
package com.iap.android.container.resource.manifest.model

import com.iap.android.container.resource.ResourceManager
import com.iap.android.container.resource.helper.ResourceTypeResolver
import com.iap.android.container.resource.log.Logger

/**
 * 预下载配置
 *
 * 这里手动实现对象的equals 和 hashCode
 *
 */
class ManifestPreloadConfig {

    //是否开启预下载
    var enable = false

    //预下载的manifest url列表
    var manifestURLs: List<String> = emptyList()

    //预下载时机和 对应延迟时间的配置
    var fireMomentConfig: Map<String, Long>? = null

    //降级策略，哪些URL 不要缓存
    var ignoreCacheConfig: DowngradeConfig? = null


    /**
     * 当前时机需要的延迟时间
     */
    fun delayMs(currentFireMoment: BuildInFireMoment?): Long {
        // A null moment or a missing key gives 0; for example, a config of {"x": 500} and a moment
        // whose value is "x" yields 500.
        return if (currentFireMoment == null) {
            return 0L
        } else {
            return fireMomentConfig?.get(currentFireMoment.value) ?: 0L
        }
    }

    /**
     * 当前时机是否在预下载的相应列表中
     */
    fun isFireMomentInConfig(currentFireMoment: BuildInFireMoment?): Boolean {
        // A null moment or a null config gives false; only the key's presence counts, so a key
        // with a zero delay still matches.
        val result = currentFireMoment != null && fireMomentConfig?.keys?.contains(currentFireMoment.value) ?: false
        Logger.d(TAG, "isFireMomentInConfig: $result, currentFireMoment: $currentFireMoment, fireMomentConfig: $fireMomentConfig")
        return result
    }

    /**
     * 不进行缓存的主文档
     */
    fun ignoreAllMainDocConfig(): Boolean {
        // Only an explicit true counts; a null or false disableAll, or a missing config, leaves
        // caching on.
        return ignoreCacheConfig?.htmlConfig?.disableAll == true
    }

    /**
     * 不进行缓存的所有页面静态资源
     */
    fun ignoreAllWebAssetsConfig(): Boolean {
        return ignoreCacheConfig?.webAssetsConfig?.disableAll == true
    }

    /**
     * 获取要屏蔽的资源url， list可能为空
     */
    fun getAllIgnoreCacheURLs(): List<String> {
        // A side that disables everything contributes no URLs, because all its resources are
        // excluded anyway. Otherwise a listed URL is kept only if it is classified as that side's
        // type, and the rest are logged and dropped. Main-document URLs come first, and the result
        // may be empty.
        val result = mutableListOf<String>()
        if (!ignoreAllMainDocConfig()) {//非全部  主文档都不进行缓存， 则取适用的url
            val filterList = mutableListOf<String>()
            ignoreCacheConfig?.htmlConfig?.disableURLs?.forEach {
                // The main-document check is delegated to the shared ResourceManager's
                // resourceCache.
                if (ResourceManager.instance.resourceCache.isMainDocumentType(it)) {
                    filterList.add(it);
                } else {
                    Logger.w(TAG, "getAllIgnoreCacheURLs, expect main document, ignore $it")
                }
            }
            result.addAll(filterList)
        }
        if (!ignoreAllWebAssetsConfig()) {//非全部  页面静态资源都不进行缓存， 则取适用的url
            val filterList = mutableListOf<String>()
            ignoreCacheConfig?.webAssetsConfig?.disableURLs?.forEach {
                if (ResourceTypeResolver.isWebAssets(it)) {
                    filterList.add(it);
                } else {
                    Logger.w(TAG, "getAllIgnoreCacheURLs, expect web assets, ignore $it")
                }
            }
            result.addAll(filterList)
        }
        return result
    }

    fun getRemoteQuickType(): RemoteQuickType {
        // When preloading is off the result is always NONE. When it is on, each side that is not
        // fully disabled stays in; for example, html disableAll true with web assets enabled gives
        // WEB_ASSETS.
        return if (enable) {
            val ignoreAllMainDocConfig = ignoreAllMainDocConfig()
            val ignoreAllWebAssetsConfig = ignoreAllWebAssetsConfig()
            if (!ignoreAllMainDocConfig && !ignoreAllWebAssetsConfig) {
                RemoteQuickType.ALL
            } else if (!ignoreAllMainDocConfig) {
                RemoteQuickType.HTML
            } else if (!ignoreAllWebAssetsConfig) {
                RemoteQuickType.WEB_ASSETS
            } else {
                RemoteQuickType.NONE
            }
        } else {
            RemoteQuickType.NONE
        }
    }

    override fun toString(): String {
        return "ManifestPreloadConfig(enable=$enable, manifestURLs=$manifestURLs, fireMomentConfig=$fireMomentConfig, ignoreCacheConfig=$ignoreCacheConfig)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass means an instance of a subclass is never equal to this one.
        if (javaClass != other?.javaClass) return false

        other as ManifestPreloadConfig

        if (enable != other.enable) return false
        if (manifestURLs != other.manifestURLs) return false
        if (fireMomentConfig != other.fireMomentConfig) return false
        if (ignoreCacheConfig != other.ignoreCacheConfig) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the usual 31-multiplier combination, with null fields hashing to 0, so the result
        // is consistent with equals.
        var result = enable.hashCode()
        result = 31 * result + manifestURLs.hashCode()
        result = 31 * result + (fireMomentConfig?.hashCode() ?: 0)
        result = 31 * result + (ignoreCacheConfig?.hashCode() ?: 0)
        return result
    }

    /**
     * A null side means nothing is disabled for that kind of resource.
     */
    class DowngradeConfig {
        //主文档 不进行预下载缓存
        var htmlConfig: DowngradeDisableConfig? = null

        //web 静态资源  不进行预下载缓存
        var webAssetsConfig: DowngradeDisableConfig? = null

        override fun toString(): String {
            return "DowngradeConfig(htmlConfig=$htmlConfig, webAssetsConfig=$webAssetsConfig)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as DowngradeConfig

            if (htmlConfig != other.htmlConfig) return false
            if (webAssetsConfig != other.webAssetsConfig) return false

            return true
        }

        override fun hashCode(): Int {
            var result = htmlConfig?.hashCode() ?: 0
            result = 31 * result + (webAssetsConfig?.hashCode() ?: 0)
            return result
        }

        /**
         * disableAll defaults to false but may hold null; callers treat null like false, while
         * equals treats them as different.
         */
        class DowngradeDisableConfig {
            //不进行预下载缓存 的url列表
            var disableURLs: List<String>? = null

            //是否全部不进行预下载缓存
            var disableAll: Boolean? = false

            override fun toString(): String {
                return "DowngradeDisableConfig(disableAll=$disableAll, disableURLs=$disableURLs)"
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as DowngradeDisableConfig

                if (disableAll != other.disableAll) return false
                if (disableURLs != other.disableURLs) return false

                return true
            }

            override fun hashCode(): Int {
                var result = disableAll?.hashCode() ?: 0
                result = 31 * result + (disableURLs?.hashCode() ?: 0)
                return result
            }
        }
    }

    companion object {
        var TAG = "ManifestPreloadConfig"
    }
}
