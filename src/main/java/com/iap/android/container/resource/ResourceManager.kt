/*
 * Process-wide singleton that owns a resource cache, a resource downloader and a map of resource
 * handles looked up by name. One of the init overloads must run before instance is read, or the
 * getter throws IllegalStateException. The first init builds the manager and falls back to
 * ManifestResourceCache and ManifestResourceDownload when no cache or downloader is supplied. Each
 * later init only passes the new memory and disk capacities to the existing cache. Handles start
 * with a single ManifestResourceHandle entry and can then be added or removed by name.
 */
package com.iap.android.container.resource

import android.content.Context
import app.annotations.MethodRetainedAnnotation
import com.iap.android.container.resource.config.GlobalConfigHolder
import com.iap.android.container.resource.helper.ResourceTypeResolver
import com.iap.android.container.resource.manifest.GlobalConfig
import com.iap.android.container.resource.manifest.impl.ManifestResourceCache
import com.iap.android.container.resource.manifest.impl.ManifestResourceDownload
import com.iap.android.container.resource.manifest.impl.ManifestResourceHandle
import com.iap.android.container.resource.protocol.IResourceCache
import com.iap.android.container.resource.protocol.IResourceDownloader
import com.iap.android.container.resource.protocol.IResourceHandle
import com.iap.android.container.resource.utils.ResourceType

class ResourceManager private constructor(
    context: Context,
    resourceDownloader: IResourceDownloader?,
    resourceCache: IResourceCache?,
    cacheMemoryCapacity: Int?,
    cacheDiskCapacity: Int?,
    cacheDiskPath: String?
) {
    /**
     * Set once in init from the argument or a default, and replaceable later through the public
     * setter.
     */
    var resourceCache: IResourceCache
        @MethodRetainedAnnotation get
        @MethodRetainedAnnotation set

    var resourceDownloader: IResourceDownloader
        @MethodRetainedAnnotation get
        @MethodRetainedAnnotation set

    /**
     * 存放各种类型的handle
     */
    private val handleProtocolMap: MutableMap<String, IResourceHandle> = HashMap()

    init {
        if (resourceCache == null) {
            // Uses the application context because the cache lives as long as the singleton. Null
            // capacities and path are passed through unchanged.
            this.resourceCache = ManifestResourceCache(
                context.applicationContext,
                cacheMemoryCapacity,
                cacheDiskCapacity,
                cacheDiskPath
            )
        } else {
            this.resourceCache = resourceCache
        }

        if (resourceDownloader == null) {
            this.resourceDownloader = ManifestResourceDownload()
        } else {
            this.resourceDownloader = resourceDownloader
        }

        // Runs after the cache and downloader are assigned, so the map is never empty after
        // construction.
        addDefaultHandle()
    }

    private fun addDefaultHandle() {
        // The key is the simple class name, so getHandle("ManifestResourceHandle") returns this
        // entry.
        handleProtocolMap[ManifestResourceHandle::class.java.simpleName] = ManifestResourceHandle()
    }

    /**
     * 添加资源处理器
     */
    fun addResourceHandles(handles: Map<String, IResourceHandle>?) {
        // A handle whose key already exists, including the default one, is overwritten. A null map
        // throws NullPointerException.
        handleProtocolMap.putAll(handles!!)
    }

    /**
     * @param className handle的类名
     * @return 未注册该类名时返回null
     */
    fun getHandle(className: String): IResourceHandle? = handleProtocolMap[className]

    /**
     * Only delegates to ResourceTypeResolver and does not consult the handle map.
     */
    fun getResourceType(url: String?): ResourceType = ResourceTypeResolver.resolveType(url)

    /**
     * Removing a name that is not registered does nothing.
     */
    fun removeResourceHandle(name: String) {
        handleProtocolMap.remove(name)
    }

    /**
     * Merges into the global GlobalConfigHolder rather than into state held by this instance.
     */
    fun updateConfig(globalConfig: GlobalConfig) {
        GlobalConfigHolder.mergeConfig(globalConfig)
    }

    companion object {
        /**
         * Stays null until the first init call.
         */
        private var INSTANCE: ResourceManager? = null

        @JvmStatic
        val instance:ResourceManager
            get(){
                if (INSTANCE == null) {
                    throw IllegalStateException("You should call init before getInstance")
                }
                return INSTANCE as ResourceManager
            }

        @Synchronized
        fun init(context: Context) {
            init(context, null, null)
        }

        @Synchronized
        fun init(
            context: Context,
            resourceDownloaderProtocol: IResourceDownloader? = null,
            resourceCache: IResourceCache? = null
        ) {
            // Forwards null capacities and a null path, so a repeated call passes null to both
            // capacity updates.
            init(context, resourceDownloaderProtocol, resourceCache, null, null, null)
        }

        @Synchronized
        fun init(
            context: Context,
            resourceDownloaderProtocol: IResourceDownloader? = null,
            resourceCache: IResourceCache? = null,
            cacheMemoryCapacity: Int? = null,
            cacheDiskCapacity: Int? = null,
            cacheDiskPath: String? = null
        ) {
            // Only the first call builds the manager. Later calls ignore the context, downloader
            // and cache arguments.
            if (INSTANCE == null) {
                INSTANCE =
                    ResourceManager(
                        context,
                        resourceDownloaderProtocol,
                        resourceCache,
                        cacheMemoryCapacity,
                        cacheDiskCapacity,
                        cacheDiskPath
                    )
            } else {
                // For example, init(ctx, cacheMemoryCapacity = 10) on an existing instance calls
                // updateMemoryCacheCapacity(10) and then updateDiskCacheCapacity(null).
                updateCapacity(cacheMemoryCapacity, cacheDiskCapacity)
            }
        }

        /**
         * 动态改变当前缓存大小
         */
        private fun updateCapacity(cacheMemoryCapacity: Int?, cacheDiskCapacity: Int?) {
            // The instance getter cannot throw here, because this is reached only when INSTANCE is
            // already set.
            instance.resourceCache.updateMemoryCacheCapacity(cacheMemoryCapacity)
            ResourceManager.instance.resourceCache.updateDiskCacheCapacity(cacheDiskCapacity)
        }
    }
}
