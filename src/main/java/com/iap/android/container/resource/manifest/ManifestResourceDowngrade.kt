/*
 * Applies a downgrade config by deleting cached resources. Whole main-document or web-asset
 * categories go when disableAll is true, then single entries go for each listed disableURL. The
 * cache is fetched from ResourceManager lazily on first use, and the last config applied is kept
 * in removeCacheConfig.
 */
package com.iap.android.container.resource.manifest

import com.iap.android.container.resource.ResourceManager
import com.iap.android.container.resource.log.Logger
import com.iap.android.container.resource.manifest.model.ManifestPreloadConfig.DowngradeConfig
import com.iap.android.container.resource.protocol.IResourceCache
import com.iap.android.container.resource.utils.ResourceType

/**
 * 根据降级配置删除被禁用的缓存资源
 */
internal object ManifestResourceDowngrade {
    /**
     * This provider is handed to lazy, so ResourceManager.instance is read only on the first
     * getResourceCache call, and that cache instance is reused afterwards.
     */
    private object ResourceCacheProvider : () -> IResourceCache {
        override fun invoke(): IResourceCache {
            return ResourceManager.instance.resourceCache
        }
    }

    private val resourceCacheLazy = lazy(ResourceCacheProvider)

    fun getResourceCache(): IResourceCache {
        return resourceCacheLazy.value
    }

    var removeCacheConfig: DowngradeConfig? = null
        private set(value) {
            field = value
        }

    /**
     * 按降级配置删除资源缓存
     */
    fun removeResourceCache(config: DowngradeConfig) {
        // The config is recorded before any removal, so it is stored even if a removal throws.
        removeCacheConfig = config

        // 删除所有主文档资源
        if (config.htmlConfig?.disableAll == true) {
            getResourceCache().removeResource(ResourceType.MAIN_DOC)
            Logger.d("ManifestResourceDowngrade", "delete all mainDoc resources")
        }

        if (config.webAssetsConfig?.disableAll == true) {
            getResourceCache().removeResource(ResourceType.WEB_ASSETS)
            Logger.d("ManifestResourceDowngrade", "delete all webAssets resources")
        }

        // 删除disableURL对应的资源
        config.htmlConfig?.disableURLs?.forEach { disableURL ->
            getResourceCache().removeResource(disableURL)
            Logger.d("ManifestResourceDowngrade", "delete mainDoc resources with disableURL: $disableURL")
        }

        // URL removals still run after a disableAll wipe of the same category; a null config or
        // null list skips its step.
        config.webAssetsConfig?.disableURLs?.forEach { disableURL ->
            getResourceCache().removeResource(disableURL)
            Logger.d("ManifestResourceDowngrade", "delete webAssets resources with disableURL: $disableURL")
        }
    }
}
