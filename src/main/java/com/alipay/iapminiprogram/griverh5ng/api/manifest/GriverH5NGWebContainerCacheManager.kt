/*
 * Drives the shared ResourceManager, either to prefetch the static resources listed in manifests
 * or to apply memory and disk cache limits.
 */
package com.alipay.iapminiprogram.griverh5ng.api.manifest

import android.content.Context

import com.iap.android.container.resource.ResourceManager
import com.iap.android.container.resource.manifest.impl.ManifestResourceHandle

/**
 * 资源的缓存管理器，可以根据资源清单（manifest）将静态资源提前下载到本地，并调整缓存设置
 */
class GriverH5NGWebContainerCacheManager {

    fun preload(context: Context, manifestURLs: List<String>?) {
        ResourceManager.init(context)
        val handler = ResourceManager.instance
            .getHandle(ManifestResourceHandle::class.java.simpleName)
        // Init has already run even when manifestURLs is null; preload happens only if the handle
        // found by class simple name is a ManifestResourceHandle.
        if (handler is ManifestResourceHandle && manifestURLs != null) {
            handler.manifestPreload(manifestURLs, true)
        }
    }

    fun updateCacheSetting(context: Context, cacheSetting: GriverH5NGCacheSetting) {
        // Unset fields reach init as zero capacities and an empty path.
        ResourceManager.init(
            context,
            null,
            null,
            cacheSetting.memoryCapacity ?: 0,
            cacheSetting.diskCapacity ?: 0,
            cacheSetting.diskPath ?: ""
        )
    }
}
