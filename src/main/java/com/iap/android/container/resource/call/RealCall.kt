/*
 * Binds one HttpRequest to an HttpClient and a list of interceptors, and runs it when proceed is
 * called. With no interceptors, the client executes the call directly. Otherwise the first
 * interceptor receives a chain set at index 1, which carries the full list, the request and this
 * call.
 */
package com.iap.android.container.resource.call

import com.iap.android.container.resource.http.model.HttpResponse
import com.iap.android.container.resource.request.HttpRequest

/**
 * 一次请求的call抽象 区别于HttpClient
 */
class RealCall private constructor(
    private val client: HttpClient,
    val request: HttpRequest,
    private val interceptors: List<Interceptor>
) : HttpCallable {

    @Throws(Exception::class)
    override fun proceed(): HttpResponse {
        val request = request
        val response: HttpResponse
        response = if (interceptors.isEmpty() || interceptors.size <= 0) {
            client.execute(this)
        } else {
            val chain: Interceptor.Chain = RealInterceptorChain(interceptors, 1, request, this)
            interceptors[0].intercept(chain)
        }
        return response
    }

    companion object Factory {

        /**
         * This is the only way to build a RealCall, since its constructor is private.
         */
        fun newCall(
            httpClient: HttpClient,
            request: HttpRequest,
            interceptors: List<Interceptor>
        ): HttpCallable {
            return RealCall(
                httpClient,
                request,
                interceptors
            )
        }
    }

}
