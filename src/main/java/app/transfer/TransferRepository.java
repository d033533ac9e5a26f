package app.transfer;

import app.network.api.AuthApi;
import app.util.AppConfig;

/** Transfer data, as the DI graph builds it. */
public class TransferRepository {

    public final AuthApi authApi;
    public final AppConfig secretStrings;

    public TransferRepository(AuthApi authApi, AppConfig secretStrings) {
        this.authApi = authApi;
        this.secretStrings = secretStrings;
    }
}
