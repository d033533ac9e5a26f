/*
 * Declares a single parameterless Retrofit GET that returns the app version response from the
 * server.
 */
package app.network.api;

import com.dorvoria.mobilewallet.network.models.GetAppVersionResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface AppVersionApi {

    @GET("get-app-version")
    Call<GetAppVersionResponse> getAppVersion();
}
