/*
 * Declares the Retrofit POST endpoints for sign-in and credential handling: registering an
 * existing account, login, password change and reset, accepting terms, and account recovery. Each
 * method sends its request model as the body and returns an unexecuted Call typed to the matching
 * response model.
 */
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

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AuthApi {

    @POST("register-existing-account")
    Call<RegisterExistingAccountResponse> registerExistingAccount(
            @Body RegisterExistingAccountRequest request
    );

    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL's path rather
     * than the host root.
     */
    @POST("login")
    Call<LoginResponse> login(
            @Body LoginRequest request
    );

    @POST("change-password")
    Call<ChangePasswordResponse> changePassword(
            @Body ChangePasswordRequest request
    );

    /**
     * Uses the ForgotPassword request and response types, though its path names a reset-password
     * OTP.
     */
    @POST("send-reset-password-otp")
    Call<ForgotPasswordResponse> sendResetPasswordOtp(
            @Body ForgotPasswordRequest request
    );

    @POST("reset-password")
    Call<ResetPasswordResponse> resetPassword(
            @Body ResetPasswordRequest request
    );

    @POST("accept-tc-dp")
    Call<AcceptTCDPResponse> acceptTcdp(
            @Body AcceptTCDPRequest request
    );

    @POST("recover-account")
    Call<RecoverAccountResponse> recoverAccount(
            @Body RecoverAccountRequest request
    );

}
