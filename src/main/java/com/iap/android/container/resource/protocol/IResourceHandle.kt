/*
 * Looks up web responses by nullable URL, with separate preloading.
 */
package com.iap.android.container.resource.protocol

import android.webkit.WebResourceResponse

interface IResourceHandle {
    fun getResource(url: String?): WebResourceResponse?
    fun preload()
}
