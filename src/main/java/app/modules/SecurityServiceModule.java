package app.modules;

import android.content.Context;

import app.network.api.RegistrationService;
import app.util.NetworkClients;

/** Provides the invest registration API that InvestRepository takes. */
public final class SecurityServiceModule {

    public static RegistrationService provideSecurityService(Context context) {
        return NetworkClients.createBearerClient(context).create(RegistrationService.class);
    }
}
