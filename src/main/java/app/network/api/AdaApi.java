/*
 * Declares Retrofit endpoints for ADA: a parameterless GET that lists merchants and a POST that
 * sends an enrollment request.
 */
package app.network.api;

import com.dorvoria.mobilewallet.network.models.EnrollADARequest;
import com.dorvoria.mobilewallet.network.models.EnrollADAResponse;
import com.dorvoria.mobilewallet.network.models.GetMerchantsResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface AdaApi {

    @GET("ada/get-ada-merchants")
    Call<GetMerchantsResponse> getAdaMerchants();

    /**
     * The Retrofit instance's converter serializes the EnrollADARequest into the request body.
     */
    @POST("ada/enroll-ada")
    Call<EnrollADAResponse> enrollAda(
            @Body EnrollADARequest enrollADARequest
    );

}
