package app.util

import K6.g_2
import K6.z_2
import android.content.Context
import app.network.api.ApiService
import app.network.api.AuthService
import app.network.api.BearerService
import app.config.AppConstants
import i7.u_2
import java.util.concurrent.TimeUnit

/**
 * Each call builds a new client. The auth and api services get separate instances with the same
 * interceptor.
 */
fun createAuthClient(context: Context): u_2 {
    // logging interceptor, kept silent so the auth headers never reach the log
    val loggingInterceptor = X6.a_2().apply {
        d(X6.a_2.a_3.NONE)
    }

    // okhttp client builder
    val okHttpClientBuilder = z_2.a_2()
    okHttpClientBuilder.a(loggingInterceptor)
    // Both timeouts are 30 seconds.
    okHttpClientBuilder.L(30, TimeUnit.SECONDS)
    okHttpClientBuilder.d(30, TimeUnit.SECONDS)

    val connectionSpec = g_2.a_2()
        .a(ApiConfig.merchantPath, ApiConfig.environmentName)
        .b()
    okHttpClientBuilder.c(connectionSpec)

    // add Request Authentication Interceptor
    okHttpClientBuilder.a { chain ->
        val request = chain.request()
        val url = request.k().k().let {
            it.q(AppConstants.DEFAULT_WS_SCHEME)
            it.g(AppConstants.DEFAULT_WS_HOST)
            it.c()
        }
        // The token is read on every request, so a token saved after the client was built is used
        // on the next call. A missing preference gives an empty string.
        val token = PreferenceUtil.getStringPreference(context, "pref_authentication_token", "").trim()
        // A null device id throws here, so the request fails before it is sent.
        val deviceId = DeviceUtils.getDeviceId(context)
        val newRequest = request.h().i(url)
            .a(ApiConfig.scheme, AppConstants.getAuthorizationToken())
            .a(ApiConfig.loginPath, token)
            .a(ApiConfig.tokenPath, deviceId!!)
            .a(ApiConfig.refreshPath, ApiConfig.logoutPath)
            .b()
        chain.b(newRequest)
    }
    val okHttpClient = okHttpClientBuilder.b()

    // API Client and Service initialization
    val apiClient = u_2.b_2()
        .c(AppConstants.BASE_URL)
        .f(okHttpClient)
        .a(j7.a_2.f())
        .d()
    return apiClient
}

fun createBearerClient(context: Context): u_2 {
    // logging interceptor, kept silent so the bearer token never reaches the log
    val loggingInterceptor = X6.a_2().apply {
        d(X6.a_2.a_3.NONE)
    }

    // okhttp client builder
    val okHttpClientBuilder = z_2.a_2()
    okHttpClientBuilder.a(loggingInterceptor)
    okHttpClientBuilder.L(30, TimeUnit.SECONDS)
    okHttpClientBuilder.d(30, TimeUnit.SECONDS)

    okHttpClientBuilder.c(
        g_2.a_2()
            .a(ApiConfig.merchantPath, ApiConfig.environmentName)
            .b()
    )

    // add Request Authentication Interceptor
    okHttpClientBuilder.a { chain ->
        val request = chain.request()
        val url = request.k().k().let {
            it.q(AppConstants.DEFAULT_WS_SCHEME)
            it.g(AppConstants.DEFAULT_WS_HOST)
            it.c()
        }
        // The bearer token is also read per request and sent after the ApiConfig.profilePath
        // prefix. An absent token leaves only the prefix.
        val token = PreferenceUtil.getStringPreference(context, "pref_bearer_token", "").trim()
        val newRequest = request.h().i(url)
            .a(ApiConfig.appKey, ApiConfig.profilePath + token)
            .a(ApiConfig.refreshPath, ApiConfig.logoutPath)
            .b()
        chain.b(newRequest)
    }
    val okHttpClient = okHttpClientBuilder.b()

    // API Client and Service initialization
    val apiClient = u_2.b_2()
        .c(AppConstants.BASE_URL)
        .f(okHttpClient)
        .a(j7.a_2.f())
        .d()

    return apiClient
}


fun createBearerService(context: Context): BearerService {
    // A new client is built on each call.
    return createBearerClient(context).b(BearerService::class.java)
}

fun createAuthService(context: Context): AuthService {
    return createAuthClient(context).b(AuthService::class.java)
}

fun createApiService(context: Context): ApiService {
    return createAuthClient(context).b(ApiService::class.java)
}
