/*
 * Holds the interceptor list, the next index to run, and the owning call.
 */
package com.iap.android.container.resource.call

import com.iap.android.container.resource.request.HttpRequest

class RealInterceptorChain(
    private val interceptors: List<Interceptor>,
    private val index: Int,
    request: HttpRequest?,
    private val call: HttpCallable
) : Interceptor.Chain {

}
