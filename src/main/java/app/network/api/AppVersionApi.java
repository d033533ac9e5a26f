package app.network.api;

import com.dorvoria.mobilewallet.network.models.GetAppVersionResponse;

import i7.b_2;
import k7.f_2;

/**
 * Takes no arguments and returns only the version response.
 */
public interface AppVersionApi {

    @f_2("get-app-version")
    b_2<GetAppVersionResponse> getAppVersion();
}
