/*
 * Declares one Retrofit POST to the cash-in generate-refno path that sends a CashInRequest body
 * and parses a CashInResponse.
 */
package app.network.api;

import com.dorvoria.mobilewallet.network.models.CashInRequest;
import com.dorvoria.mobilewallet.network.models.CashInResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CashInApi {

    @POST("cash-in/generate-refno")
    Call<CashInResponse> generateRefNo(@Body CashInRequest request);

}
