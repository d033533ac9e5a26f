package app.network.api;

import com.dorvoria.mobilewallet.network.models.CScanBIdentifyCodeRequest;
import com.dorvoria.mobilewallet.network.models.CScanBIdentifyCodeResponse;
import com.dorvoria.mobilewallet.network.models.GetAuthCodeRequest;
import com.dorvoria.mobilewallet.network.models.GetAuthCodeResponse;
import com.dorvoria.mobilewallet.network.models.GetPaymentDetailsRequest;
import com.dorvoria.mobilewallet.network.models.GetPaymentDetailsResponse;
import com.dorvoria.mobilewallet.network.models.Response;
import com.dorvoria.mobilewallet.network.models.SetScanToPayAbroadRequest;

import i7.b_2;
import k7.a_2;
import k7.o_2;

/**
 * getAuthCode sits under "auth/". The other three paths have no prefix.
 */
public interface ScanToPayApi {

    @o_2("auth/get-authcode")
    b_2<GetAuthCodeResponse> getAuthCode(@a_2 GetAuthCodeRequest request);

    @o_2("get-payment-details")
    b_2<GetPaymentDetailsResponse> getPaymentDetails(@a_2 GetPaymentDetailsRequest request);

    @o_2("identify-code")
    b_2<CScanBIdentifyCodeResponse> identifyCode(@a_2 CScanBIdentifyCodeRequest cScanBIdentifyCodeRequest);

    /**
     * Returns the generic Response model rather than a dedicated type.
     */
    @o_2("set-scan-to-pay-abroad")
    b_2<Response> setScanToPayAbroad(@a_2 SetScanToPayAbroadRequest request);
}
