package app.modules;

import android.content.Context;

import app.network.api.AuthApi;
import app.util.NetworkClients;

/** Provides the AuthApi of the DI graph. */
public final class AuthApiModule {

    public static AuthApi provideAuthApi(Context context) {
        return NetworkClients.createAuthClient(context).create(AuthApi.class);
    }
}
