/*
 * Declares Retrofit calls for the client's fixed payment QR codes: listing them, listing partner
 * institutions, and generating, updating and deleting one. The reads are GETs with no body. The
 * changes are POSTs that carry a request object.
 */
package app.network.api;

import com.dorvoria.mobilewallet.network.models.DeleteQRRequest;
import com.dorvoria.mobilewallet.network.models.GenerateQRRequest;
import com.dorvoria.mobilewallet.network.models.GenerateQRResponse;
import com.dorvoria.mobilewallet.network.models.GetPartnerInstitutionResponse;
import com.dorvoria.mobilewallet.network.models.GetQRListResponse;
import com.dorvoria.mobilewallet.network.models.Response;
import com.dorvoria.mobilewallet.network.models.UpdateQRDetailsRequest;
import com.dorvoria.mobilewallet.network.models.UpdateQRDetailsResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/** The client's fixed (student) payment QR codes. */
public interface QrApiService {

    @GET("qr/get-fixed-qr-list")
    Call<GetQRListResponse> getFixedQrList();

    @GET("qr/get-partner-institutions")
    Call<GetPartnerInstitutionResponse> getPartnerInstitutions();

    @POST("qr/generate-qr")
    Call<GenerateQRResponse> generateQr(@Body GenerateQRRequest request);

    @POST("qr/update-qr-details")
    Call<UpdateQRDetailsResponse> updateQrDetails(@Body UpdateQRDetailsRequest request);

    /**
     * Deletion is sent as a POST with a body, not as an HTTP DELETE, and it returns the generic
     * Response model.
     */
    @POST("qr/delete-qr")
    Call<Response> deleteQr(@Body DeleteQRRequest request);
}
