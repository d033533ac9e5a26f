/*
 * Classifies a URL as main document, manifest or web asset. The resource cache decides what is a
 * main document, a case-insensitive manifest.json suffix marks a manifest, and anything matching
 * neither counts as a web asset.
 */
package com.iap.android.container.resource.helper

import com.iap.android.container.resource.ResourceManager
import com.iap.android.container.resource.utils.ResourceType

object ResourceTypeResolver {
    /**
     * 获取资源类型
     */
    fun resolveType(url: String?): ResourceType {
        if (isMainDocument(url)) {
            return ResourceType.MAIN_DOC
        }

        if (isWebAssets(url)) {
            return ResourceType.WEB_ASSETS
        }

        if (isManifest(url)) {
            return ResourceType.MANIFEST
        }

        return ResourceType.UNKNOWN
    }

    fun isMainDocument(url: String?): Boolean {
        return ResourceManager.instance.resourceCache.isMainDocumentType(url)
    }

    fun isManifest(url: String?): Boolean {
        // This is a suffix test only, so "app/manifest.json?v=1" is not a manifest.
        return url != null && url.endsWith("manifest.json", true)
    }

    fun isWebAssets(url: String?): Boolean {
        return !isMainDocument(url) && !isManifest(url);
    }
}
