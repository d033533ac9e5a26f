/*
 * Declares a step that produces an HttpResponse from a chain and may throw.
 */
package com.iap.android.container.resource.call

import com.iap.android.container.resource.http.model.HttpResponse

interface Interceptor {
    @Throws(Exception::class)
    fun intercept(chain: Chain): HttpResponse

    interface Chain
}
