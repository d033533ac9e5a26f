/*
 * Declares a single Retrofit POST to check-password that sends a CheckPasswordRequest body and
 * parses a CheckPasswordResponse.
 */
package app.network.api;

import com.dorvoria.mobilewallet.network.models.CheckPasswordRequest;
import com.dorvoria.mobilewallet.network.models.CheckPasswordResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CheckPasswordApi {

    @POST("check-password")
    Call<CheckPasswordResponse> checkPassword(
            @Body CheckPasswordRequest request
    );

}
