/*
 * Declares Retrofit POSTs for scan-to-pay: getting an auth code, fetching payment details,
 * identifying a scanned code, and setting the scan-to-pay-abroad option. Every call sends a
 * request model as the body.
 */
package app.network.api;

import com.dorvoria.mobilewallet.network.models.CScanBIdentifyCodeRequest;
import com.dorvoria.mobilewallet.network.models.CScanBIdentifyCodeResponse;
import com.dorvoria.mobilewallet.network.models.GetAuthCodeRequest;
import com.dorvoria.mobilewallet.network.models.GetAuthCodeResponse;
import com.dorvoria.mobilewallet.network.models.GetPaymentDetailsRequest;
import com.dorvoria.mobilewallet.network.models.GetPaymentDetailsResponse;
import com.dorvoria.mobilewallet.network.models.Response;
import com.dorvoria.mobilewallet.network.models.SetScanToPayAbroadRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ScanToPayApi {

    /**
     * Only this path is under auth/; the others sit directly at the base URL's path.
     */
    @POST("auth/get-authcode")
    Call<GetAuthCodeResponse> getAuthCode(@Body GetAuthCodeRequest request);

    @POST("get-payment-details")
    Call<GetPaymentDetailsResponse> getPaymentDetails(@Body GetPaymentDetailsRequest request);

    @POST("identify-code")
    Call<CScanBIdentifyCodeResponse> identifyCode(@Body CScanBIdentifyCodeRequest cScanBIdentifyCodeRequest);

    /**
     * Returns the shared Response model rather than a dedicated response type.
     */
    @POST("set-scan-to-pay-abroad")
    Call<Response> setScanToPayAbroad(@Body SetScanToPayAbroadRequest request);
}
