/*
 * Builds Retrofit instances that share one setup: a network check, a certificate pinner from
 * apiConfig, equal read and connect timeouts, a body-level logging interceptor added only when
 * DebugLog.DEBUG is set, one interceptor that adds headers to every request, and a Gson converter.
 * The factories differ in timeout, base URL and which stored credentials go into headers. Bearer
 * factories read pref_bearer_token, and auth factories read pref_authentication_token plus a
 * device id from DeviceUtils. Each factory returns null when isNetworkAvailable is false or a
 * required credential is blank, in most cases after showing a dialog, so callers must check the
 * result before creating services.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import app.config.AppConstants;
import app.res.AppResourceIds;

import retrofit2.Retrofit;

import okhttp3.Response;
import okhttp3.CertificatePinner;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class NetworkClients {
    /**
     * Read by every factory and again inside each interceptor at request time, so its getters run
     * for every request and reassigning this public field changes the headers of clients already
     * built.
     */
    public static AppConfig apiConfig = AppConfig.getInstance();

    /**
     * Needs no stored credential and sends only the fixed apiConfig header. It is the only factory
     * pointed at AppConstants.SECONDARY_ENDPOINT, with 30 second timeouts, and it returns null
     * after an error dialog when there is no Wi-Fi or mobile connection.
     */
    public static Retrofit createGuestClient(final Context context) {
        if (!isNetworkAvailable(context)) {
            DialogUtils.showErrorDialog(context, context.getString(AppResourceIds.no_network_message));
            return null;
        }

        final okhttp3.logging.HttpLoggingInterceptor logging = new okhttp3.logging.HttpLoggingInterceptor();
        logging.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BODY);

        // apiConfig.getMerchantPath() is the host pattern and apiConfig.getEnvironmentName() the
        // pin. OkHttp fails the TLS handshake for a matching host whose chain has no certificate
        // with that pin, and does not check hosts that don't match the pattern. The add call
        // throws while this client is built if the pin string is not in OkHttp's hash-prefixed
        // form.
        final CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add(apiConfig.getMerchantPath(), apiConfig.getEnvironmentName())
                .build();

        // Only read and connect timeouts are set, to the same value, so the write timeout keeps
        // OkHttp's default.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .readTimeout(30L, TimeUnit.SECONDS)
                .connectTimeout(30L, TimeUnit.SECONDS)
                .certificatePinner(certificatePinner);

        // Application interceptors run in the order they are added. Because logging comes first,
        // it records each request before the next interceptor adds its headers, and it records the
        // response after those headers were sent.
        if (DebugLog.DEBUG) {
            httpClient.addInterceptor(logging);
        }

        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                // addHeader appends rather than replaces, so a Retrofit method that already sets a
                // header of the same name sends both values.
                return chain.proceed(chain.request()
                        .newBuilder()
                        .addHeader(apiConfig.getRefreshPath(), apiConfig.getLogoutPath())
                        .build());
            }
        });

        // Retrofit's baseUrl throws when the URL path doesn't end in '/', so the endpoint
        // constants must keep their trailing slash.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppConstants.SECONDARY_ENDPOINT)
                .client(httpClient.build())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .build();

        return retrofit;
    }

    /**
     * Bearer client with 15 second timeouts, the shortest here; getClient forwards to it. The
     * token is read and trimmed once, before the client exists, and the interceptor keeps that
     * copy. A token saved later is not seen by this instance, so a new client is needed after the
     * token changes.
     */
    public static Retrofit createBearerClient(final Context context) {
        final okhttp3.logging.HttpLoggingInterceptor logging;
        final CertificatePinner certificatePinner;

        if (!isNetworkAvailable(context)) {
            DialogUtils.showErrorDialog(context, context.getString(AppResourceIds.no_network_message));
            return null;
        }

        final String bearerToken = MwPreferenceUtil.getStringWithDefault(
                context, "pref_bearer_token", "").trim();


        // The check runs after trim(), so a token made only of spaces counts as missing. The build
        // then stops with an alert dialog and a null result.
        if (TextFormatter.isBlankOrNull(bearerToken)) {
            DialogUtils.showAlertDialog(context,
                    context.getString(AppResourceIds.token_missing_title),
                    context.getString(AppResourceIds.token_missing_message));
            return null;
        }

        logging = new okhttp3.logging.HttpLoggingInterceptor();
        logging.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BODY);

         certificatePinner = new CertificatePinner.Builder()
                .add(apiConfig.getMerchantPath(), apiConfig.getEnvironmentName())
                .build();

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .readTimeout(15L, TimeUnit.SECONDS)
                .connectTimeout(15L, TimeUnit.SECONDS)
                .certificatePinner(certificatePinner);

        if (DebugLog.DEBUG) {
            httpClient.addInterceptor(logging);
        }

        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                // The header value is apiConfig.getProfilePath() followed directly by the token
                // with nothing added between them. For a token abc the value is getProfilePath() +
                // "abc", so any separator must come from that getter.
                return chain.proceed(chain.request().newBuilder()
                        .addHeader(apiConfig.getAppKey(), apiConfig.getProfilePath() + bearerToken)
                        .addHeader(apiConfig.getRefreshPath(), apiConfig.getLogoutPath())
                        .build());
            }
        });

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppConstants.PRIMARY_ENDPOINT)
                .client(httpClient.build())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .build();

        return retrofit;
    }

    /**
     * Sends a version header from AppConstants.getVersion(), the authentication token, the device
     * id and the fixed apiConfig header, with 30 second timeouts against PRIMARY_ENDPOINT.
     */
    public static Retrofit createAuthClient(final Context context) {
        final okhttp3.logging.HttpLoggingInterceptor logging;
        final CertificatePinner certificatePinner;

        if (!isNetworkAvailable(context)) {
            DialogUtils.showErrorDialog(context, context.getString(AppResourceIds.no_network_message));
            return null;
        }

        logging = new okhttp3.logging.HttpLoggingInterceptor();
        logging.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BODY);

        certificatePinner = new CertificatePinner.Builder()
                .add(apiConfig.getMerchantPath(), apiConfig.getEnvironmentName())
                .build();

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .readTimeout(30L, TimeUnit.SECONDS)
                .connectTimeout(30L, TimeUnit.SECONDS)
                .certificatePinner(certificatePinner);

        // Both values are read once, before the interceptor exists, and captured by it, so they
        // stay fixed for the life of this client. The device id is not trimmed here, unlike in
        // createLongAuthClient.
        final String authToken = MwPreferenceUtil.getStringWithDefault(context, "pref_authentication_token", "").trim();
        final String deviceId = DeviceUtils.getDeviceId(context);

        // Either credential being blank ends the build with a confirm dialog. Both callbacks are
        // empty, so neither button starts anything here, and the caller gets null.
        if (TextFormatter.isBlankOrNull(authToken) || TextFormatter.isBlankOrNull(deviceId)) {
            DialogUtils.showConfirmDialog(context, context.getString(AppResourceIds.token_missing_title),
                    context.getString(AppResourceIds.token_missing_message),
                    false,
                    context.getString(AppResourceIds.dialog_button_text),
                    new DialogUtils.DialogCallback() {
                        @Override
                        public void onPositive() {
                        }

                        @Override
                        public void onNegative() {
                        }
                    });

            return null;
        }

        if (DebugLog.DEBUG) {
            httpClient.addInterceptor(logging);
        }

        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                // Header names all come from apiConfig getters. Only the version and the apiConfig
                // values are read per request; the token and device id are the values captured
                // above.
                return chain.proceed(chain.request().newBuilder()
                        .addHeader(apiConfig.getScheme(), AppConstants.getVersion())
                        .addHeader(apiConfig.getLoginPath(), authToken)
                        .addHeader(apiConfig.getTokenPath(), deviceId)
                        .addHeader(apiConfig.getRefreshPath(), apiConfig.getLogoutPath())
                        .build());
            }
        });

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppConstants.PRIMARY_ENDPOINT)
                .client(httpClient.build())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .build();

        return retrofit;
    }

    /**
     * Same headers, endpoint and credential check as createAuthClient, but with 90 second timeouts
     * and a trimmed device id. With no network it returns null without any dialog, so the caller
     * has to report that case itself.
     */
    public static Retrofit createLongAuthClient(final Context context) {
        final okhttp3.logging.HttpLoggingInterceptor logging;
        final CertificatePinner certificatePinner;

        if (!isNetworkAvailable(context)) {
            return null;
        }

        logging = new okhttp3.logging.HttpLoggingInterceptor();
        logging.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BODY);

        certificatePinner = new CertificatePinner.Builder()
                .add(apiConfig.getMerchantPath(), apiConfig.getEnvironmentName())
                .build();

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .readTimeout(90L, TimeUnit.SECONDS)
                .connectTimeout(90L, TimeUnit.SECONDS)
                .certificatePinner(certificatePinner);


        final String authToken = MwPreferenceUtil.getStringWithDefault(context, "pref_authentication_token", "").trim();
        final String deviceId = DeviceUtils.getDeviceId(context).trim();

        if (TextFormatter.isBlankOrNull(authToken) || TextFormatter.isBlankOrNull(deviceId)) {
            DialogUtils.showConfirmDialog(context, context.getString(AppResourceIds.token_missing_title),
                    context.getString(AppResourceIds.token_missing_message),
                    false,
                    context.getString(AppResourceIds.dialog_button_text),
                    new DialogUtils.DialogCallback() {
                        @Override
                        public void onPositive() {
                        }

                        @Override
                        public void onNegative() {
                        }
                    });

            return null;
        }

        if (DebugLog.DEBUG) {
            httpClient.addInterceptor(logging);
        }

        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                return chain.proceed(chain.request().newBuilder()
                        .addHeader(apiConfig.getScheme(), AppConstants.getVersion())
                        .addHeader(apiConfig.getLoginPath(), authToken)
                        .addHeader(apiConfig.getTokenPath(), deviceId)
                        .addHeader(apiConfig.getRefreshPath(), apiConfig.getLogoutPath())
                        .build());
            }
        });


        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppConstants.PRIMARY_ENDPOINT)
                .client(httpClient.build())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .build();

        return retrofit;
    }

    /**
     * Sends only the version header and the fixed apiConfig header. It reads no stored credential,
     * so it never returns null for a missing token, only when the network check fails. Uses 30
     * second timeouts against PRIMARY_ENDPOINT.
     */
    public static Retrofit createAuthClientNoToken(final Context context) {
        final okhttp3.logging.HttpLoggingInterceptor logging;
        final CertificatePinner certificatePinner;

        if (!isNetworkAvailable(context)) {
            DialogUtils.showErrorDialog(context, context.getString(AppResourceIds.no_network_message));
            return null;
        }

        logging = new okhttp3.logging.HttpLoggingInterceptor();
        logging.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BODY);

        certificatePinner = new CertificatePinner.Builder()
                .add(apiConfig.getMerchantPath(), apiConfig.getEnvironmentName())
                .build();

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .readTimeout(30L, TimeUnit.SECONDS)
                .connectTimeout(30L, TimeUnit.SECONDS)
                .certificatePinner(certificatePinner);

        if (DebugLog.DEBUG) {
            httpClient.addInterceptor(logging);
        }

        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                return chain.proceed(chain.request().newBuilder()
                        .addHeader(apiConfig.getScheme(), AppConstants.getVersion())
                        .addHeader(apiConfig.getRefreshPath(), apiConfig.getLogoutPath())
                        .build());
            }
        });

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppConstants.PRIMARY_ENDPOINT)
                .client(httpClient.build())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .build();

        return retrofit;
    }

    /**
     * Same token handling and headers as createBearerClient but with 120 second timeouts, the
     * longest here; getUploadClient forwards to it.
     */
    public static Retrofit createLongBearerClient(final Context context) {
        final okhttp3.logging.HttpLoggingInterceptor logging;

        final CertificatePinner certificatePinner;

        if (!isNetworkAvailable(context)) {
            DialogUtils.showErrorDialog(context, context.getString(AppResourceIds.no_network_message));
            return null;
        }

        final String bearerToken = MwPreferenceUtil.getStringWithDefault(
                context, "pref_bearer_token", "").trim();


        if (TextFormatter.isBlankOrNull(bearerToken)) {
            DialogUtils.showAlertDialog(context,
                    context.getString(AppResourceIds.token_missing_title),
                    context.getString(AppResourceIds.token_missing_message));
            return null;
        }

        logging = new okhttp3.logging.HttpLoggingInterceptor();
        logging.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BODY);

        certificatePinner = new CertificatePinner.Builder()
                .add(apiConfig.getMerchantPath(), apiConfig.getEnvironmentName())
                .build();

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .readTimeout(120L, TimeUnit.SECONDS)
                .connectTimeout(120L, TimeUnit.SECONDS)
                .certificatePinner(certificatePinner);

        if (DebugLog.DEBUG) {
            httpClient.addInterceptor(logging);
        }

        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                return chain.proceed(chain.request().newBuilder()
                        .addHeader(apiConfig.getAppKey(), apiConfig.getProfilePath() + bearerToken)
                        .addHeader(apiConfig.getRefreshPath(), apiConfig.getLogoutPath())
                        .build());
            }
        });

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppConstants.PRIMARY_ENDPOINT)
                .client(httpClient.build())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .build();

        return retrofit;
    }

    /**
     * Same token handling and headers as createBearerClient, with 30 second timeouts instead of
     * 15; getStatusClient forwards to it.
     */
    public static Retrofit createBearerClientWithDefaults(final Context context) {
        final okhttp3.logging.HttpLoggingInterceptor logging;
        final CertificatePinner certificatePinner;

        if (!isNetworkAvailable(context)) {
            DialogUtils.showErrorDialog(context, context.getString(AppResourceIds.no_network_message));
            return null;
        }

        final String bearerToken = MwPreferenceUtil.getStringWithDefault(
                context, "pref_bearer_token", "").trim();


        if (TextFormatter.isBlankOrNull(bearerToken)) {
            DialogUtils.showAlertDialog(context,
                    context.getString(AppResourceIds.token_missing_title),
                    context.getString(AppResourceIds.token_missing_message));
            return null;
        }

        logging = new okhttp3.logging.HttpLoggingInterceptor();
        logging.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BODY);

        certificatePinner = new CertificatePinner.Builder()
                .add(apiConfig.getMerchantPath(), apiConfig.getEnvironmentName())
                .build();

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .readTimeout(30L, TimeUnit.SECONDS)
                .connectTimeout(30L, TimeUnit.SECONDS)
                .certificatePinner(certificatePinner);

        if (DebugLog.DEBUG) {
            httpClient.addInterceptor(logging);
        }

        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                return chain.proceed(chain.request().newBuilder()
                        .addHeader(apiConfig.getAppKey(), apiConfig.getProfilePath() + bearerToken)
                        .addHeader(apiConfig.getRefreshPath(), apiConfig.getLogoutPath())
                        .build());
            }
        });

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppConstants.PRIMARY_ENDPOINT)
                .client(httpClient.build())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .build();

        return retrofit;
    }

    /**
     * Unlike the other bearer clients, this one neither checks nor captures the token at build
     * time. The interceptor reads pref_bearer_token again for every request, untrimmed, so a token
     * saved after the build is used by the next request. It also holds the context for as long as
     * the client lives. Returns null with no dialog when the network check fails.
     */
    public static Retrofit createInlineBearerClient(final Context context) {
        final okhttp3.logging.HttpLoggingInterceptor logging;
        final CertificatePinner certificatePinner;

        if (!isNetworkAvailable(context)) {
            return null;
        }

        logging = new okhttp3.logging.HttpLoggingInterceptor();
        logging.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BODY);

        certificatePinner = new CertificatePinner.Builder()
                .add(apiConfig.getMerchantPath(), apiConfig.getEnvironmentName())
                .build();

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .readTimeout(30L, TimeUnit.SECONDS)
                .connectTimeout(30L, TimeUnit.SECONDS)
                .certificatePinner(certificatePinner);

        if (DebugLog.DEBUG) {
            httpClient.addInterceptor(logging);
        }

        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                return chain.proceed(chain.request().newBuilder()
                        .addHeader(apiConfig.getAppKey(), apiConfig.getProfilePath() + MwPreferenceUtil.getStringWithDefault(context, "pref_bearer_token", ""))
                        .addHeader(apiConfig.getRefreshPath(), apiConfig.getLogoutPath())
                        .build());
            }
        });

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppConstants.PRIMARY_ENDPOINT)
                .client(httpClient.build())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .build();

        return retrofit;
    }

    public static String ensureHttps(String baseUrl) {
        if (!baseUrl.startsWith("https://") && !baseUrl.startsWith("http://")) {
            return "https://" + baseUrl;
        }
        return baseUrl;
    }

    /**
     * True only when a Wi-Fi or mobile network is connected. A null ConnectivityManager, no active
     * network, or a network of any other type, such as ethernet, gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean isWIFI = false;
        boolean isMobile = false;

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {

            // Below API 23 all networks are checked, otherwise only the active one
            if (!DeviceUtils.isSdkAtLeast(Build.VERSION_CODES.M)) {
                // Each entry is matched by its type name, ignoring case. A flag stays true once
                // any matching entry is connected, so one connected Wi-Fi entry is enough.
                NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
                for (NetworkInfo info : networkInfos) {
                    if (info.getTypeName().equalsIgnoreCase("WIFI") && info.isConnected()) {
                        isWIFI = true;
                    }
                    if (info.getTypeName().equalsIgnoreCase("MOBILE") && info.isConnected()) {
                        isMobile = true;
                    }
                }
            } else {
                // getActiveNetworkInfo returns null when no network is active, which leaves both
                // flags false. Only the active network's type counts, so at most one flag can be
                // true in this branch.
                final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null) {
                    isWIFI = activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI && activeNetworkInfo.isConnected();
                    isMobile = activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE && activeNetworkInfo.isConnected();
                }
            }
        }

        return isWIFI || isMobile;
    }

    // Names under which some screens ask for the bearer clients above.

    public static Retrofit getClient(final Context context) {
        // Bearer client with 15 second timeouts and the token fixed at build time.
        return createBearerClient(context);
    }

    /**
     * Bearer client with 120 second timeouts.
     */
    public static Retrofit getUploadClient(final Context context) {
        return createLongBearerClient(context);
    }

    /**
     * Same as getClient except for 30 second timeouts.
     */
    public static Retrofit getStatusClient(final Context context) {
        return createBearerClientWithDefaults(context);
    }
}
