/*
 * Declares one Retrofit POST that sends an UpdateReferralCodeRequest body and parses the reply
 * into the shared Response model.
 */
package app.network.api;

import com.dorvoria.mobilewallet.network.models.Response;
import com.dorvoria.mobilewallet.network.models.UpdateReferralCodeRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ReferralCodeApi {

    @POST("maintenance/update-referral-code")
    Call<Response> updateReferralCode(
            @Body UpdateReferralCodeRequest request
    );

}
