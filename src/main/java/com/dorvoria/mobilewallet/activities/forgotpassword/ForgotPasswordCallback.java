/*
 * Handles the server's reply to the password reset request that ForgotPasswordActivity sends,
 * keeping the email, the yyyy-MM-dd birth date and the device id that were submitted. Code 0
 * stores the OTP reference and opens ResetPasswordActivity, and code -151 offers account recovery
 * through RecoveryPromptListener. Other codes, empty bodies, failed statuses and network errors
 * are logged and shown in dialogs. Every path first dismisses the activity's loading dialog.
 */
package com.dorvoria.mobilewallet.activities.forgotpassword;

import static com.dorvoria.mobilewallet.activities.forgotpassword.ForgotPasswordActivity.getHostActivity;
import static com.dorvoria.mobilewallet.activities.forgotpassword.ForgotPasswordActivity.isErrorCodeServer;

import com.dorvoria.mobilewallet.R;
import com.dorvoria.mobilewallet.network.models.ForgotPasswordResponse;

import app.config.AppConstants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.util.AnalyticsEvents;
import app.util.DebugLog;
import app.util.DialogUtils;
import app.util.MwPreferenceUtil;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

public class ForgotPasswordCallback implements Callback<ForgotPasswordResponse> {
    /**
     * The activity that sent the request; it supplies the loading dialog, the analytics context,
     * the host activity, and session and error handling.
     */
    public final ForgotPasswordActivity forgotPasswordActivity;
    /**
     * The birth date as it was sent, in yyyy-MM-dd, not the MM/dd/yyyy shown in the form.
     */
    public final String birthDate;
    public final String email;
    public final String deviceId;

    public ForgotPasswordCallback(ForgotPasswordActivity forgotPasswordActivity, String birthDate, String email, String deviceId) {
        this.forgotPasswordActivity = forgotPasswordActivity;
        this.birthDate = birthDate;
        this.email = email;
        this.deviceId = deviceId;
    }

    @Override
    public void onFailure(Call<ForgotPasswordResponse> call, Throwable t) {
        // Dismissed first so the loading dialog is gone before any error dialog appears.
        forgotPasswordActivity.setLoading(false);
        AnalyticsEvents.logSendRegisterDeviceOtpError(forgotPasswordActivity.currentActivity, t.getLocalizedMessage(), t.getLocalizedMessage(), "network");

        // Handshake and peer verification failures are passed with the exception to
        // handleRequestError; any other failure gets the generic reload dialog.
        if (t instanceof SSLHandshakeException || t instanceof SSLPeerUnverifiedException) {
            DialogUtils.handleRequestError(getHostActivity(forgotPasswordActivity), t);
        } else {
            DialogUtils.showErrorDialog(getHostActivity(forgotPasswordActivity), getHostActivity(forgotPasswordActivity).getString(R.string.error_global_reload));
        }
    }

    @Override
    public void onResponse(Call<ForgotPasswordResponse> call, Response<ForgotPasswordResponse> response) {
        forgotPasswordActivity.setLoading(false);

        if (response.isSuccessful()) {
            ForgotPasswordResponse forgotPasswordResponse = response.body();

            if (forgotPasswordResponse != null) {
                forgotPasswordResponse.print();


                if (forgotPasswordResponse.getCode() == 0) {
                    // Saved to preferences before the reset screen opens, so the value is already
                    // in place when that screen starts.
                    MwPreferenceUtil.saveString(getHostActivity(forgotPasswordActivity), "otp_reference_number", forgotPasswordResponse.getOtpRefNo());

                    // The email returned by the server is lowercased; the submitted birth date and
                    // the email the user typed are passed alongside it.
                    ResetPasswordActivity.start(getHostActivity(forgotPasswordActivity),
                            forgotPasswordResponse.getEmail().toLowerCase(),
                            forgotPasswordResponse.getMobileno(),
                            birthDate,
                            email);
                } else if (forgotPasswordResponse.getCode() == -151) {
                    DialogUtils.showConfirmDialog(getHostActivity(forgotPasswordActivity),
                            getHostActivity(forgotPasswordActivity).getString(R.string.password_recovery),
                            getHostActivity(forgotPasswordActivity).getString(R.string.password_recovery_message),
                            true,
                            getHostActivity(forgotPasswordActivity).getString(R.string.password_recovery_button_positive),
                            getHostActivity(forgotPasswordActivity).getString(R.string.password_recovery_button_negative),
                            new RecoveryPromptListener(this)
                    );
                } else {
                    // Any other code is logged with its number and message, then the server's
                    // message is shown.
                    AnalyticsEvents.logSendRegisterDeviceOtpError(forgotPasswordActivity.currentActivity,
                            forgotPasswordResponse.getMessage(),
                            forgotPasswordResponse.getCode() + " " + forgotPasswordResponse.getMessage(),
                            "web_service");
                    DialogUtils.showErrorDialog(getHostActivity(forgotPasswordActivity), forgotPasswordResponse.getMessage());
                }
            } else {
                // A success status with no body is reported as a missing response.
                AnalyticsEvents.logSendRegisterDeviceOtpError(forgotPasswordActivity.currentActivity,
                        getHostActivity(forgotPasswordActivity).getString(R.string.error_no_response),
                        "<no message returned in web service>",
                        "web_service");
                DialogUtils.showErrorDialog(getHostActivity(forgotPasswordActivity), getHostActivity(forgotPasswordActivity).getString(R.string.error_no_response));
            }
        } else {
            // A failed status is logged, classified as server or network for analytics, and then
            // handled like the version check: unauthorized requests a session again, and its
            // success reruns the version check, not this request.
            DebugLog.logContext(getHostActivity(forgotPasswordActivity), "Error " + response.code() + " - " + response.message());

            if (isErrorCodeServer(forgotPasswordActivity, response.code())) {
                AnalyticsEvents.logSendRegisterDeviceOtpError(forgotPasswordActivity.currentActivity,
                        getHostActivity(forgotPasswordActivity).getString(R.string.error_status_with_code) + " " +
                                getHostActivity(forgotPasswordActivity).getString(R.string.response_server),
                        response.code() + " " + response.message(),
                        "server");
            } else {
                AnalyticsEvents.logSendRegisterDeviceOtpError(forgotPasswordActivity.currentActivity,
                        getHostActivity(forgotPasswordActivity).getString(R.string.response_timeout_network),
                        response.code() + " " + response.message(),
                        "network");
            }

            if (response.code() == AppConstants.statusUnauthorized) {
                forgotPasswordActivity.verifySession(getHostActivity(forgotPasswordActivity));
            } else {
                forgotPasswordActivity.handleErrorCode(response.code(), getHostActivity(forgotPasswordActivity));
            }
        }
    }
}
