/*
 * Declares Retrofit endpoints for updating client details: two POSTs submit an info-update request
 * and new contact details, and a parameterless GET verifies an info-update request.
 */
package app.network.api;

import com.dorvoria.mobilewallet.network.models.UpdateContactDetailsRequest;
import com.dorvoria.mobilewallet.network.models.UpdateContactDetailsResponse;
import com.dorvoria.mobilewallet.network.models.UpdateInfoRequest;
import com.dorvoria.mobilewallet.network.models.UpdateInfoResponse;
import com.dorvoria.mobilewallet.network.models.VerifyUpdateInfoResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface MaintenanceApi {

    @POST("maintenance/update-info-request")
    Call<UpdateInfoResponse> updateInfoRequest(
            @Body UpdateInfoRequest request
    );

    @POST("maintenance/update-contact-details")
    Call<UpdateContactDetailsResponse> updateContactDetails(
            @Body UpdateContactDetailsRequest request
    );

    /**
     * Takes no arguments and sends no query parameters or body.
     */
    @GET("maintenance/verify-update-info-request")
    Call<VerifyUpdateInfoResponse> verifyUpdateInfoRequest();

}
