/*
 * Configuration contract for a web resource cache: which URLs count as main documents, nullable
 * disk and memory capacities, saving responses tagged with a manifest version, and removal by
 * resource type.
 */
package com.iap.android.container.resource.protocol

import android.webkit.WebResourceResponse
import com.iap.android.container.resource.utils.ResourceType

interface IConfigResourceCache {
    fun setup(mainDocumentTypes: List<String>?)
    fun updateDiskCacheCapacity(cacheDiskCapacity: Int?)
    fun updateMemoryCacheCapacity(cacheMemoryCapacity: Int?)
    fun saveResource(url: String, resource: WebResourceResponse?, manifestVersion: String?)
    fun removeResource(resourceType: ResourceType)
    fun isMainDocumentType(url: String?): Boolean
    fun syncSharedPreferenceCurrentResourceUrls()
    fun isMainDocumentExistSame(needDownloadManifestVersion: String, mainDocHtmlUrl: String): Boolean
}
