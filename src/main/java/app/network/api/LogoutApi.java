/*
 * Declares one Retrofit POST to logout that sends a LogoutRequest body and parses a
 * LogoutResponse.
 */
package app.network.api;

import com.dorvoria.mobilewallet.network.models.LogoutRequest;
import com.dorvoria.mobilewallet.network.models.LogoutResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LogoutApi {

    @POST("logout")
    Call<LogoutResponse> logout(
            @Body LogoutRequest request
    );

}
