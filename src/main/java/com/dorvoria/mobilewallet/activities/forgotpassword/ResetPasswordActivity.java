/*
 * A password-reset screen where the user enters an emailed verification code and a new password
 * twice. The static start method passes email, mobile number, birthdate and username as intent
 * extras, and onCreate reads them back into public fields. The resend button asks for confirmation
 * and then calls resendOtp, which saves the reference number the server returns under the
 * "otp_reference_number" preference. The reset button runs validateInputs and, if it passes, calls
 * resetPassword, which reads that same preference and sends it with the code, password and device
 * id. A successful reset ends in a dialog that opens the login screen, and the back and up actions
 * go to login as well.
 */
package com.dorvoria.mobilewallet.activities.forgotpassword;

import app.ui.binding.AppCompatFormBinding;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.dorvoria.mobilewallet.activities.AppUtilityActivity;
import com.dorvoria.mobilewallet.activities.LoginActivity;
import com.dorvoria.mobilewallet.network.models.ResendEmailOTPRequest;
import com.dorvoria.mobilewallet.network.models.ResendEmailOTPResponse;
import com.dorvoria.mobilewallet.network.models.ResetPasswordRequest;
import com.dorvoria.mobilewallet.network.models.ResetPasswordResponse;
import com.google.android.material.textfield.TextInputEditText;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import app.util.init.ActivityInjector;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.util.ArrayList;

import app.res.AnimIds;
import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.IntegerIds;
import app.res.StringIds;
import app.res.StyleRes;

import app.network.api.AuthApi;
import app.network.api.ResendOtpApi;

import app.util.AnalyticsEvents;
import app.util.CancellableToast;
import app.util.DebugLog;
import app.util.DeviceUtils;
import app.util.DialogUtils;
import app.util.InsetsUtils;
import app.util.KeyboardUtils;
import app.util.MediaUtils;
import app.util.MwPreferenceUtil;
import app.util.NetworkClients;
import app.util.TextFormatter;
import app.util.Validator2;

public class ResetPasswordActivity extends AppUtilityActivity {

    @NotEmpty(message = "Please confirm your password.")
    private TextInputEditText mConfirmPasswordEditText;

    @NotEmpty(message = "Please enter your new password.")
    private TextInputEditText mNewPasswordEditText;

    @NotEmpty(message = "Please enter the verification code.")
    private EditText mOTPEditText;

    /**
     * Set to this in onCreate before bindViews, so every click handler and network callback can
     * read it instead of the enclosing instance.
     */
    public Activity activity;

    public Toolbar toolbar;
    public TextView firstText;
    public TextView secondText;
    public ProgressBar progressBar;
    public AppCompatButton firstButton;
    /**
     * Filled from the "email" extra; it appears in the resend dialog text and both request bodies,
     * and is matched against the saved username after a successful reset.
     */
    public String email;
    public String mobileNumber;
    public String birthdate;
    public String username;
    public ProgressDialog progressDialog;
    public AppCompatFormBinding binding;

    /**
     * Maps the form inputs to their roles. The click handlers read the activity field, which
     * onCreate assigns before calling this.
     */
    private void bindViews() {
        // The layout has to be inflated and set as content before any view field below is read,
        // because each field takes its view from this binding.
        binding = AppCompatFormBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        final AppCompatFormBinding views = binding;
        toolbar = views.toolbar;
        secondText = views.messageText;
        firstText = views.infoText;
        mOTPEditText = views.otpInput;
        mNewPasswordEditText = views.newPasswordInput;
        mConfirmPasswordEditText = views.confirmPasswordInput;
        progressBar = views.progressBar;
        firstButton = views.resetButton;
        // Resending needs a second step: the OTP is requested only from the dialog's positive
        // button, and dismissing or cancelling does nothing.
        views.resendButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                KeyboardUtils.hideKeyboard(activity);
                DialogUtils.showConfirmDialog(activity, activity.getString(StringIds.resendCodeTitle), activity.getString(StringIds.resendCodeMessage, email), activity.getString(StringIds.resendCodeConfirm), new DialogUtils.DialogCallback() {

                    @Override
                    public void onNegative() {
                    }

                    @Override
                    public void onPositive() {
                        resendOtp();
                    }
                });
            }
        });
        // Validation shows its own error dialogs, so a failed check simply skips the network call.
        binding.resetButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                KeyboardUtils.hideKeyboard(activity);
                if (validateInputs()) {
                    resetPassword();
                }
            }
        });
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP removes any activities above an instance of this screen that is
     * already in the task. The extra keys must match the ones onCreate reads, or those fields stay
     * null.
     */
    public static void start(Activity activity, String email, String mobileNumber, String birthdate, String username) {
        Intent intent = new Intent(activity, ResetPasswordActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("email", email);
        intent.putExtra("mobile_number", mobileNumber);
        intent.putExtra("birthdate", birthdate);
        intent.putExtra("username", username);
        activity.startActivity(intent);
    }

    private boolean validateInputs() {
        // otpOk also turns false once an error has been shown, so only the first error is reported
        boolean otpOk;
        if (!Validator2.isNotEmpty(mOTPEditText.getText().toString())) {
            mOTPEditText.setError(activity.getString(StringIds.otpRequiredError));
            KeyboardUtils.showKeyboard(activity, mOTPEditText);
            DialogUtils.showErrorDialog(activity, activity.getString(StringIds.otpRequiredMessage));
            otpOk = false;
        } else if (Validator2.isNotEmpty(mOTPEditText.getText().toString()) && !Validator2.hasExactLength(mOTPEditText.getText().toString(), getResources().getInteger(IntegerIds.otpLength))) {
            mOTPEditText.setError(activity.getString(StringIds.otpLengthError));
            KeyboardUtils.showKeyboard(activity, mOTPEditText);
            DialogUtils.showErrorDialog(activity, activity.getString(StringIds.otpLengthMessage));
            otpOk = false;
        } else otpOk = true;

        // Starting from otpOk means a bad code alone makes the method return false, even if the
        // password checks below pass.
        boolean passwordOk = otpOk;
        if (!Validator2.isNotEmpty(mNewPasswordEditText.getText().toString())) {
            if (otpOk) {
                KeyboardUtils.showKeyboard(activity, mNewPasswordEditText);
                DialogUtils.showErrorDialog(activity, activity.getString(StringIds.newPasswordRequiredMessage));
                otpOk = false;
            }
            passwordOk = false;
        } else {
            // Each rule message from the validator goes on its own line under a header, in a
            // single dialog.
            ArrayList<String> errors = Validator2.getPasswordErrors(activity, mNewPasswordEditText.getText().toString());
            if (errors.size() > 0) {
                if (otpOk) {
                    KeyboardUtils.showKeyboard(activity, mNewPasswordEditText);
                    StringBuilder errorMessages = new StringBuilder(activity.getString(StringIds.passwordRequirementsHeader) + "\n\n");
                    for (String string : errors)
                        errorMessages.append(string).append("\n");
                    DialogUtils.showErrorDialog(activity, errorMessages.toString());
                    otpOk = false;
                }
                passwordOk = false;
            }

            // The word check runs after trimming and lowercasing, so "MyPassWord1!" is rejected.
            // Its dialog is built directly with AlertDialog, and it lists under a different header
            // any rule errors collected just above.
            if (mNewPasswordEditText.getText().toString().trim().toLowerCase().contains("password")) {
                if (otpOk) {
                    KeyboardUtils.showKeyboard(activity, mNewPasswordEditText);
                    StringBuilder errorMessages = new StringBuilder(activity.getString(StringIds.passwordContainsWordHeader) + "\n\n");
                    for (String string : errors)
                        errorMessages.append(string).append("\n");
                    final AlertDialog confirmationDialog = new AlertDialog.Builder(activity).setMessage(errorMessages.toString()).setPositiveButton(android.R.string.ok, null).create();
                    confirmationDialog.show();
                    otpOk = false;
                }
                passwordOk = false;
            }
        }

        // Empty or mismatched confirmation always makes the result false, but a dialog is shown
        // only if no earlier error was reported. The comparison is exact and case-sensitive.
        boolean confirmOk = false;
        if (!Validator2.isNotEmpty(mConfirmPasswordEditText.getText().toString())) {
            if (otpOk) {
                KeyboardUtils.showKeyboard(activity, mConfirmPasswordEditText);
                DialogUtils.showErrorDialog(activity, activity.getString(StringIds.confirmPasswordRequiredMessage));
            }
        } else if (!mNewPasswordEditText.getText().toString().equals(mConfirmPasswordEditText.getText().toString())) {
            if (otpOk) {
                KeyboardUtils.showKeyboard(activity, mConfirmPasswordEditText);
                DialogUtils.showErrorDialog(activity, activity.getString(StringIds.passwordMismatchMessage));
            }
        } else confirmOk = true;
        // Example: a valid code, an accepted password and a matching confirmation give true. A
        // valid code with an empty password shows only the password dialog and gives false, and no
        // confirmation dialog follows because otpOk is already false.
        return passwordOk && confirmOk;
    }


    /**
     * Relies on progressDialog, which onCreate creates, so it must not be called before onCreate
     * has run.
     */
    public void setLoading(boolean loading) {
        if (loading) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    /**
     * Back does not just finish this screen; it always goes through navigateToLogin, which also
     * hides the keyboard.
     */
    @Override
    public void onBackPressed() {
        navigateToLogin();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so injected members are ready when the base class
        // sets up.
        ActivityInjector.inject(this);
        super.onCreate(savedInstanceState);
        this.activity = this;
        bindViews();
        overridePendingTransition(AnimIds.screenEnter, AnimIds.screenExit);
        Drawable navigationIcon = MediaUtils.getTintedDrawable(this, DrawableIds.navigationBackIcon, ColorIds.navigationIconTint);
        toolbar.setNavigationIcon(navigationIcon);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        InsetsUtils.setupStatusBarTop(this, binding.appBar);
        InsetsUtils.setupStatusBarTopAndBottom(this, null, firstButton);
        // Both network calls share this dialog. Making it non-cancelable keeps the user from
        // dismissing it while a request is running, and the callbacks are the only place it is
        // dismissed.
        progressDialog = new ProgressDialog(this.activity, StyleRes.progressDialogTheme);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(this.activity.getString(StringIds.loadingMessage));
        Intent intent = getIntent();
        // Without an intent, the four fields stay null and the message text keeps its layout
        // default.
        if (intent != null) {
            email = intent.getStringExtra("email");
            mobileNumber = intent.getStringExtra("mobile_number");
            birthdate = intent.getStringExtra("birthdate");
            username = intent.getStringExtra("username");
            secondText.setText(this.activity.getString(StringIds.codeSentToEmailMessage, email));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen event is logged again on every resume, including when the user returns from
        // another activity.
        AnalyticsEvents.logEventFor(analytics, this, "Reset Password");
    }

    @Override
    public boolean onSupportNavigateUp() {
        navigateToLogin();
        return true;
    }

    private void navigateToLogin() {
        KeyboardUtils.hideKeyboard(this.activity);
        LoginActivity.launch(this);
    }

    /**
     * Unlike resetPassword, this returns with no message when the device check fails or no client
     * can be built.
     */
    public final void resendOtp() {
        if (isDeviceCompromised()) return;
        Retrofit client = NetworkClients.createAuthClient(activity);
        if (client == null) return;
        progressDialog.show();
        ResendOtpApi resendOtpApi = client.create(ResendOtpApi.class);
        // An empty string is sent when no reference number has been saved yet.
        String otpRefNo = MwPreferenceUtil.getStringWithDefault(activity, "otp_reference_number", "");
        final ResendEmailOTPRequest requestModel = new ResendEmailOTPRequest(activity, email, otpRefNo);
        Call<ResendEmailOTPResponse> call = resendOtpApi.resendEmailOtp(requestModel);
        call.enqueue(new Callback<ResendEmailOTPResponse>() {

            @Override
            public void onFailure(Call<ResendEmailOTPResponse> call, Throwable error) {
                progressDialog.dismiss();
                DialogUtils.showErrorDialog(activity, activity.getString(StringIds.connectionErrorMessage));
            }

            @Override
            public void onResponse(Call<ResendEmailOTPResponse> call, Response<ResendEmailOTPResponse> response) {
                progressDialog.dismiss();
                DebugLog.logMessage(requestModel.toString());
                if (response.isSuccessful()) {
                    ResendEmailOTPResponse body = response.body();
                    // A code of 0 means success. The new reference number then replaces the stored
                    // one, so the next resetPassword sends it. Any other code shows the server's
                    // message, and a missing body shows the empty-response message.
                    if (body != null) if (body.getCode() == 0) {
                        CancellableToast.makeToast((Context) activity, activity.getString(StringIds.codeResentMessage),
                                Toast.LENGTH_SHORT).show();
                        MwPreferenceUtil.saveString(activity, "otp_reference_number", body.getOtpRefNo());
                    } else DialogUtils.showErrorDialog(activity, body.getMessage());
                    else DialogUtils.showErrorDialog(activity, activity.getString(StringIds.emptyResponseMessage));
                } else {
                    // Non-2xx responses are handed to the shared handleErrorCode with their HTTP
                    // status.
                    handleErrorCode(response.code(), activity);
                }
            }
        });
    }

    public final void resetPassword() {
        String deviceId = DeviceUtils.getDeviceId(activity);
        // Without a device id the method returns before any dialog or request, so the user gets no
        // feedback.
        if (!Validator2.isNotEmpty(deviceId)) return;
        if (isDeviceCompromised()) {
            DialogUtils.showErrorDialog(activity, activity.getString(StringIds.deviceCompromisedMessage));
        } else {
            Retrofit client = NetworkClients.createAuthClient(activity);
            if (client == null) return;
            setLoading(true);
            AuthApi authApi = client.create(AuthApi.class);
            String newPassword = mNewPasswordEditText.getText().toString();
            String verificationCode = mOTPEditText.getText().toString();
            String otpReference = MwPreferenceUtil.getStringWithDefault(activity, "otp_reference_number", "");
            // The code and password are read from the fields at call time, and the reference
            // number comes from the preference that resendOtp last wrote.
            final ResetPasswordRequest requestModel = new ResetPasswordRequest(email, newPassword, verificationCode, deviceId, otpReference, "text_password");
            Call<ResetPasswordResponse> call = authApi.resetPassword(requestModel);
            DebugLog.logMessage(call.request().toString() + "");
            DebugLog.logMessage(requestModel.getDeviceId() + "");
            call.enqueue(new Callback<ResetPasswordResponse>() {

                @Override
                public void onFailure(Call<ResetPasswordResponse> call, Throwable error) {
                    setLoading(false);
                    AnalyticsEvents.logRegisterDeviceError(analytics,
                            error.getLocalizedMessage(), error.getLocalizedMessage(), "network");

                    DialogUtils.showErrorDialog(activity, activity.getString(StringIds.connectionErrorMessage));
                }

                @Override
                public void onResponse(Call<ResetPasswordResponse> call, Response<ResetPasswordResponse> response) {
                    // The loading dialog is hidden first in both callbacks, so no error path
                    // leaves it showing.
                    setLoading(false);
                    if (response.isSuccessful()) {
                        DebugLog.logMessage(requestModel.toString());
                        ResetPasswordResponse body = response.body();
                        if (body != null) {
                            body.print();
                            if (body.getCode() == 0) {
                                DebugLog.logMessage(requestModel.getOtpRefNo());
                                AnalyticsEvents.logSignUpFinished(analytics);
                                String message = activity.getString(StringIds.resetPasswordSuccessMessage);
                                // With no saved username this is null; equalsIgnoreCase then
                                // returns false and the note is skipped.
                                String savedUsername = MwPreferenceUtil.getStringWithDefault(activity, "preferences_username_key", null);
                                if (TextFormatter.isBlankOrNull(getBiometricStatusMessage(activity)) && (email.equalsIgnoreCase(savedUsername) || mobileNumber.equalsIgnoreCase(savedUsername))) {
                                    message = message + "\n\nNote: Biometrics authentication has been disabled.";
                                    MwPreferenceUtil.clearLoginCredentials(getApplicationContext(), true);
                                }
                                // The server's message is the title and the built text is the
                                // body; only the positive button does anything, opening the login
                                // screen.
                                DialogUtils.showConfirmationDialog(activity, body.getMessage(), message, false, activity.getString(android.R.string.ok), new DialogUtils.DialogCallback() {
                                    @Override
                                    public void onNegative() {
                                    }

                                    @Override
                                    public void onPositive() {
                                        LoginActivity.launch(activity);
                                    }
                                });
                            } else {
                                // A non-zero code is logged with the source "web_service" and a
                                // detail of code and message, such as "5 Invalid code", and the
                                // server's message is shown.
                                AnalyticsEvents.logRegisterDeviceError(analytics,
                                        body.getMessage(), (body.getCode() + " " + body.getMessage()), "web_service");
                                DialogUtils.showErrorDialog(activity, body.getMessage());
                            }
                        } else {
                            AnalyticsEvents.logRegisterDeviceError(analytics,
                                    activity.getString(StringIds.emptyResponseMessage), "<no message returned in web service>", "web_service");
                            DialogUtils.showErrorDialog(activity, activity.getString(StringIds.emptyResponseMessage));
                        }
                    } else {
                        DebugLog.logContext(activity, "Error " + response.code() + " - " + response.message());
                        // The HTTP status decides whether the failure is logged as "server" or
                        // "network"; in both cases handleErrorCode then shows the response to the
                        // user.
                        if (isNotCancelRequest(response.code())) {
                            AnalyticsEvents.logRegisterDeviceError(analytics,
                                    activity.getString(StringIds.serverErrorTitle) + " " + activity.getString(StringIds.serverErrorMessage),
                                    (response.code() + " " + response.message()), "server");
                        } else {
                            AnalyticsEvents.logRegisterDeviceError(analytics,
                                    activity.getString(StringIds.networkErrorMessage),
                                    (response.code() + " " + response.message()), "network");
                        }
                        handleErrorCode(response.code(), activity);
                    }
                }
            });
        }
    }
}
