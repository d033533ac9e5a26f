/*
 * Declares Retrofit POSTs for one-time-password checks on a client's mobile number and email, plus
 * a call that generates an auth token. For each channel, sending and validating the code are
 * separate calls. Each method sends its request model as the body and returns an unexecuted Call.
 */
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

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface OtpVerificationApi {

    /**
     * This path sits under service/, while the OTP calls here sit under client/.
     */
    @POST("service/generate-auth-token")
    Call<GenerateAuthTokenResponse> generateAuthToken(@Body GenerateAuthTokenRequest request);

    @POST("client/send-sms-otp")
    Call<SendMobileNoVerificationCodeResponse> sendSmsOtp(@Body SendMobileNoVerificationCodeRequest request);

    @POST("client/send-email-otp")
    Call<SendEmailVerificationCodeResponse> sendEmailOtp(@Body SendEmailVerificationCodeRequest request);

    /**
     * This is a separate request from sendSmsOtp, and this interface does not link the two calls.
     */
    @POST("client/validate-sms-otp")
    Call<ValidateMobileNoResponse> validateSmsOtp(@Body ValidateMobileNoRequest request);

    @POST("client/validate-email-otp")
    Call<ValidateEmailResponse> validateEmailOtp(@Body ValidateEmailRequest request);
}
