package util;

import android.content.Context;

import app.util.NetworkClients;
import retrofit2.Retrofit;

/** The bank client of the Maya merchant payment screen. */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    /** The logged-in client with its bearer token; null when none can be built. */
    public static Retrofit getRetrofit(Context context) {
        return NetworkClients.createBearerClientWithDefaults(context);
    }
}
