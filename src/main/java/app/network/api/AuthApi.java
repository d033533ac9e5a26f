package app.network.api;

import com.dorvoria.mobilewallet.network.models.AcceptTCDPRequest;
import com.dorvoria.mobilewallet.network.models.AcceptTCDPResponse;
import com.dorvoria.mobilewallet.network.models.ChangePasswordRequest;
import com.dorvoria.mobilewallet.network.models.ChangePasswordResponse;
import com.dorvoria.mobilewallet.network.models.ForgotPasswordRequest;
import com.dorvoria.mobilewallet.network.models.ForgotPasswordResponse;
import com.dorvoria.mobilewallet.network.models.LoginRequest;
import com.dorvoria.mobilewallet.network.models.LoginResponse;
import com.dorvoria.mobilewallet.network.models.RecoverAccountRequest;
import com.dorvoria.mobilewallet.network.models.RecoverAccountResponse;
import com.dorvoria.mobilewallet.network.models.RegisterExistingAccountRequest;
import com.dorvoria.mobilewallet.network.models.RegisterExistingAccountResponse;
import com.dorvoria.mobilewallet.network.models.ResetPasswordRequest;
import com.dorvoria.mobilewallet.network.models.ResetPasswordResponse;

import i7.b_2;
import k7.a_2;
import k7.o_2;

/**
 * None of these paths has a prefix. Password reset is two calls: the OTP is sent first, then the
 * reset request.
 */
public interface AuthApi {

    @o_2("register-existing-account")
    b_2<RegisterExistingAccountResponse> registerExistingAccount(
            @a_2 RegisterExistingAccountRequest request
    );

    @o_2("login")
    b_2<LoginResponse> login(
            @a_2 LoginRequest request
    );

    @o_2("change-password")
    b_2<ChangePasswordResponse> changePassword(
            @a_2 ChangePasswordRequest request
    );

    @o_2("send-reset-password-otp")
    b_2<ForgotPasswordResponse> sendResetPasswordOtp(
            @a_2 ForgotPasswordRequest request
    );

    @o_2("reset-password")
    b_2<ResetPasswordResponse> resetPassword(
            @a_2 ResetPasswordRequest request
    );

    /**
     * The terms acceptance has its own request and response types, apart from login.
     */
    @o_2("accept-tc-dp")
    b_2<AcceptTCDPResponse> acceptTcdp(
            @a_2 AcceptTCDPRequest request
    );

    /**
     * Account recovery is a separate path from the password reset pair above.
     */
    @o_2("recover-account")
    b_2<RecoverAccountResponse> recoverAccount(
            @a_2 RecoverAccountRequest request
    );

}
