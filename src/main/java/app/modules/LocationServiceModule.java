package app.modules;

import android.content.Context;

import app.network.api.ApiService;
import app.util.NetworkClients;

/** Provides the device registration API that FeelbioDeviceRegistrationRepository takes. */
public final class LocationServiceModule {

    public static ApiService provideLocationService(Context context) {
        return NetworkClients.createAuthClient(context).create(ApiService.class);
    }
}
