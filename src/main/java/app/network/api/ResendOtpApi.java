package app.network.api;

import com.dorvoria.mobilewallet.network.models.ResendEmailOTPRequest;
import com.dorvoria.mobilewallet.network.models.ResendEmailOTPResponse;
import com.dorvoria.mobilewallet.network.models.ResendSMSOTPRequest;
import com.dorvoria.mobilewallet.network.models.ResendSMSOTPResponse;

import i7.b_2;
import k7.a_2;
import k7.o_2;

/**
 * The SMS and email resends are separate endpoints with their own request and response types.
 */
public interface ResendOtpApi {

    @o_2("client/resend-sms-otp")
    b_2<ResendSMSOTPResponse> resendSmsOtp(@a_2 ResendSMSOTPRequest resendSMSOTPRequest);

    @o_2("client/resend-email-otp")
    b_2<ResendEmailOTPResponse> resendEmailOtp(@a_2 ResendEmailOTPRequest resendEmailOTPRequest);
}
