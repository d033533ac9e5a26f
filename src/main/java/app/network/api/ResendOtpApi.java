/*
 * Declares Retrofit POSTs that ask the server to resend the SMS or email one-time password, each
 * sending its request model as the body.
 */
package app.network.api;

import com.dorvoria.mobilewallet.network.models.ResendEmailOTPRequest;
import com.dorvoria.mobilewallet.network.models.ResendEmailOTPResponse;
import com.dorvoria.mobilewallet.network.models.ResendSMSOTPRequest;
import com.dorvoria.mobilewallet.network.models.ResendSMSOTPResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ResendOtpApi {

    /**
     * This path sits under client/ beside the send and validate OTP paths.
     */
    @POST("client/resend-sms-otp")
    Call<ResendSMSOTPResponse> resendSmsOtp(@Body ResendSMSOTPRequest resendSMSOTPRequest);

    @POST("client/resend-email-otp")
    Call<ResendEmailOTPResponse> resendEmailOtp(@Body ResendEmailOTPRequest resendEmailOTPRequest);
}
