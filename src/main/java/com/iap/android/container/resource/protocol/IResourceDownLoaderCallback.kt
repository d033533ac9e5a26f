/*
 * Per-URL hooks for a batch download: success with its response, failure, an interception check,
 * header edits before sending, and completion.
 */
package com.iap.android.container.resource.protocol

import com.iap.android.container.resource.http.model.HttpResponse

interface IResourceDownLoaderCallback {
    fun onSingleResourceSuccess(url: String, httpResponse: HttpResponse)
    fun onFinish()
    fun onSingleResourceFail(url: String)
    fun onSingleResourceShouldInterceptor(url: String): Boolean
    fun beforeSingleResourceRequestSend(url: String, headers: MutableMap<String, String>)
}
