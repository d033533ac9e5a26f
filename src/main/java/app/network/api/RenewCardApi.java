/*
 * Renews the client's Mastercard with one Retrofit POST, returning a Call that runs once when
 * executed or enqueued.
 */
package app.network.api;

import com.dorvoria.mobilewallet.network.models.RenewMastercardRequest;
import com.dorvoria.mobilewallet.network.models.RenewMastercardResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RenewCardApi {

    @POST("mastercard/renew-card")
    Call<RenewMastercardResponse> renewMastercard(@Body RenewMastercardRequest request);
}
