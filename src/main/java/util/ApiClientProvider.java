package util;

import android.content.Context;

import app.util.NetworkClients;

import retrofit2.Retrofit;

/**
 * The bearer-token client of NetworkClients, under the name that the request classes use.
 */
public final class ApiClientProvider {
    private ApiClientProvider() {
    }

    public static Retrofit createBearerClientWithDefaults(Context context) {
        return NetworkClients.createBearerClientWithDefaults(context);
    }
}
