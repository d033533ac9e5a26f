package app.util

import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import android.content.Context
import app.network.api.ApiService
import app.network.api.AuthService
import app.network.api.BearerService
import app.config.AppConstants
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

/**
 * Each call builds a new client. The auth and api services get separate instances with the same
 * interceptor.
 */
fun createAuthClient(context: Context): Retrofit {
    // logging interceptor, kept silent so the auth headers never reach the log
    val loggingInterceptor = okhttp3.logging.HttpLoggingInterceptor().apply {
        d(okhttp3.logging.HttpLoggingInterceptor.Level.NONE)
    }

    // okhttp client builder
    val okHttpClientBuilder = OkHttpClient.Builder()
    okHttpClientBuilder.a(loggingInterceptor)
    // Both timeouts are 30 seconds.
    okHttpClientBuilder.L(30, TimeUnit.SECONDS)
    okHttpClientBuilder.d(30, TimeUnit.SECONDS)

    val connectionSpec = CertificatePinner.Builder()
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
    val apiClient = Retrofit.Builder()
        .c(AppConstants.BASE_URL)
        .f(okHttpClient)
        .a(retrofit2.converter.gson.GsonConverterFactory.f())
        .d()
    return apiClient
}

fun createBearerClient(context: Context): Retrofit {
    // logging interceptor, kept silent so the bearer token never reaches the log
    val loggingInterceptor = okhttp3.logging.HttpLoggingInterceptor().apply {
        d(okhttp3.logging.HttpLoggingInterceptor.Level.NONE)
    }

    // okhttp client builder
    val okHttpClientBuilder = OkHttpClient.Builder()
    okHttpClientBuilder.a(loggingInterceptor)
    okHttpClientBuilder.L(30, TimeUnit.SECONDS)
    okHttpClientBuilder.d(30, TimeUnit.SECONDS)

    okHttpClientBuilder.c(
        CertificatePinner.Builder()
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
    val apiClient = Retrofit.Builder()
        .c(AppConstants.BASE_URL)
        .f(okHttpClient)
        .a(retrofit2.converter.gson.GsonConverterFactory.f())
        .d()

    return apiClient
}


fun createBearerService(context: Context): BearerService {
    // A new client is built on each call.
    return createBearerClient(context).create(BearerService::class.java)
}

fun createAuthService(context: Context): AuthService {
    return createAuthClient(context).create(AuthService::class.java)
}

fun createApiService(context: Context): ApiService {
    return createAuthClient(context).create(ApiService::class.java)
}
