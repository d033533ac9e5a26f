/*
 * Adds URL-keyed lookup, saving and removal to the configuration contract; one getResource
 * overload can skip the expiry check.
 */
package com.iap.android.container.resource.protocol

import android.webkit.WebResourceResponse

interface IResourceCache : IConfigResourceCache {
    fun removeResource(url: String?)
    fun getResource(url: String?): WebResourceResponse?
    fun getResource(url: String?, skipCacheExpiredCheck: Boolean): WebResourceResponse?
    fun saveResource(url: String?, resource: WebResourceResponse?)
    fun removeAllResources()
}
