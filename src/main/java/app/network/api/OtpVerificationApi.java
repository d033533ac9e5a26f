package app.network.api;

import com.dorvoria.mobilewallet.network.models.GenerateAuthTokenRequest;
import com.dorvoria.mobilewallet.network.models.GenerateAuthTokenResponse;
import com.dorvoria.mobilewallet.network.models.SendEmailVerificationCodeRequest;
import com.dorvoria.mobilewallet.network.models.SendEmailVerificationCodeResponse;
import com.dorvoria.mobilewallet.network.models.SendMobileNoVerificationCodeRequest;
import com.dorvoria.mobilewallet.network.models.SendMobileNoVerificationCodeResponse;
import com.dorvoria.mobilewallet.network.models.ValidateEmailRequest;
import com.dorvoria.mobilewallet.network.models.ValidateEmailResponse;
import com.dorvoria.mobilewallet.network.models.ValidateMobileNoRequest;
import com.dorvoria.mobilewallet.network.models.ValidateMobileNoResponse;

import i7.b_2;
import k7.a_2;
import k7.o_2;

/**
 * generateAuthToken sits under "service/", while the OTP send and validate calls sit under
 * "client/".
 */
public interface OtpVerificationApi {

    @o_2("service/generate-auth-token")
    b_2<GenerateAuthTokenResponse> generateAuthToken(@a_2 GenerateAuthTokenRequest request);

    @o_2("client/send-sms-otp")
    b_2<SendMobileNoVerificationCodeResponse> sendSmsOtp(@a_2 SendMobileNoVerificationCodeRequest request);

    @o_2("client/send-email-otp")
    b_2<SendEmailVerificationCodeResponse> sendEmailOtp(@a_2 SendEmailVerificationCodeRequest request);

    /**
     * Validation uses its own path per channel, apart from the send paths above.
     */
    @o_2("client/validate-sms-otp")
    b_2<ValidateMobileNoResponse> validateSmsOtp(@a_2 ValidateMobileNoRequest request);

    @o_2("client/validate-email-otp")
    b_2<ValidateEmailResponse> validateEmailOtp(@a_2 ValidateEmailRequest request);
}
