/*
 * Builds the BearerService on the Retrofit instance that NetworkClients.createBearerClient returns
 * for the context.
 */
package app.modules;

import android.content.Context;

import app.network.api.BearerService;
import app.util.NetworkClients;

/** Provides the bearer-token API that JaldeTiaRepository takes. */
public final class LocationApiModule {

    public static BearerService provideLocationApi(Context context) {
        return NetworkClients.createBearerClient(context).create(BearerService.class);
    }
}
