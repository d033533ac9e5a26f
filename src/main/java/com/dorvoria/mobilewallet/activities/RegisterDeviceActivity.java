/*
 * Registers this device through an emailed one-time code. On creation it reads the email,
 * password, username and biometric flag from the launching intent, shows a prompt with the email
 * in bold, and silently asks the server to send a code. The resend and submit buttons start
 * asynchronous Retrofit calls that share one non-cancelable progress dialog and one OTP reference
 * number kept in preferences: each send or resend saves the reference the server returns, and
 * registration reads it back with the typed code and the device ID. A first 401 on sending
 * triggers one token refresh and a silent resend. Every network step is skipped while a VPN is
 * active, and a successful registration opens RegisterDeviceSuccessActivity.
 */
package com.dorvoria.mobilewallet.activities;

import app.ui.binding.ClearFocusFormBinding;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import app.network.api.DeviceRegistrationApi;
import app.network.api.ResendOtpApi;
import app.config.AppConstants;
import app.util.init.ActivityInjector;
import app.res.AppResourceIds;
import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.StyleRes;

import com.dorvoria.mobilewallet.customui.ClearFocusEditText;
import com.dorvoria.mobilewallet.network.models.RegisterDeviceIDRequest;
import com.dorvoria.mobilewallet.network.models.RegisterDeviceIDResponse;
import com.dorvoria.mobilewallet.network.models.ResendEmailOTPRequest;
import com.dorvoria.mobilewallet.network.models.ResendEmailOTPResponse;
import com.dorvoria.mobilewallet.network.models.SendRegisterDeviceCodeRequest;
import com.dorvoria.mobilewallet.network.models.SendRegisterDeviceCodeResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import app.util.AnalyticsEvents;
import app.util.AuthTokenManager;
import app.util.CancellableToast;
import app.util.DebugLog;
import app.util.DeviceUtils;
import app.util.DialogUtils;
import app.util.InsetsUtils;
import app.util.KeyboardUtils;
import app.util.MediaUtils;
import app.util.MwPreferenceUtil;
import app.util.NetworkClients;
import app.util.Validator2;

public class RegisterDeviceActivity extends AppUtilityActivity {

    public ClearFocusFormBinding binding;
    public Toolbar toolbar;
    public ClearFocusEditText otpInput;
    public TextView submitButton, messageView;
    /**
     * Filled from intent extras in onCreate. The email is required, because onCreate measures its
     * length to place the bold span and would throw if the "email_key" extra were missing.
     */
    public String username, email, password;
    public LinearLayout rootLayout;

    public Activity activity;
    public ProgressDialog progressDialog;
    public boolean isFingerprintUsed;
    /**
     * Set on the first 401 from sendRegisterDeviceOtp and never cleared here, so the token refresh
     * and resend happen at most once per screen instance.
     */
    private boolean isOtpTokenRetried;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInjector.inject(this);
        super.onCreate(savedInstanceState);
        // Kept so the anonymous listeners and callbacks can reach the activity through the static
        // getActivity accessor.
        activity = this;
        setUpViews();

        Drawable backDrawable = MediaUtils.getTintedDrawable(this, DrawableIds.navigation_back, ColorIds.icon_tint);
        toolbar.setNavigationIcon(backDrawable);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        otpInput.setImeOptionDone(activity);
        otpInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Exactly six characters counts as a complete code. Focus moves to the root layout
                // and the keyboard is hidden, and this also happens when an edit brings a longer
                // entry back down to six.
                if (editable.toString().length() == 6) {
                    rootLayout.requestFocus();
                    KeyboardUtils.hideKeyboard(activity);
                }
            }
        });

        // Built before any request goes out, because every request method shows this dialog and
        // every callback path dismisses it. Making it non-cancelable keeps the user from
        // interacting while a call is in flight.
        progressDialog = new ProgressDialog(activity, StyleRes.progress_dialog);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(AppResourceIds.progress_pleasewait));

        Intent i = getIntent();
        username = i.getStringExtra("username_key");
        email = i.getStringExtra("email_key");
        password = i.getStringExtra("password_key");
        isFingerprintUsed = i.getBooleanExtra("is_fingerprint_used_key", false);

        String emailMessageText = String.format("%s %s:", activity.getString(AppResourceIds.emailenter), email);
        Spannable emailMessageSpannable = new SpannableStringBuilder(emailMessageText);
        int boldStart = activity.getString(AppResourceIds.emailenter).length() + 1;
        int boldEnd = activity.getString(AppResourceIds.emailenter).length() + email.length() + 1;
        emailMessageSpannable.setSpan(new StyleSpan(Typeface.BOLD), boldStart, boldEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        messageView.setText(emailMessageSpannable);
        // Silent means the automatic first send shows no "sent" toast. Errors are still shown as
        // dialogs.
        sendRegisterDeviceOtp(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsEvents.logEventFor(currentActivity, this, "Register Device");
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private void setUpViews() {
        binding = ClearFocusFormBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        submitButton = binding.resendLink;
        otpInput = binding.editText;
        messageView = binding.messageText;
        toolbar = binding.toolbar;
        rootLayout = binding.contentLayout;

        InsetsUtils.setupStatusBarTop(this, binding.appBar);
        InsetsUtils.setupStatusBarTopAndBottom(this, null, binding.button);

        // Resend first asks for confirmation. Only the positive button calls resendOtp, and it
        // does so non-silently so the user sees the toast. This goes to the resend endpoint, which
        // relies on the previously stored reference number, rather than repeating the initial
        // send.
        binding.resendLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(getActivity(RegisterDeviceActivity.this))
                        .setMessage(AppResourceIds.resend_explanation_message)
                        .setPositiveButton(AppResourceIds.button_resend, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                resendOtp(false);
                            }
                        })
                        .setNegativeButton(AppResourceIds.button_cancel, null)
                        .create()
                        .show();
            }
        });

        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation runs in order. An empty field shows the empty-code error, one to five
                // characters shows the invalid-code error, and any entry of six or more characters
                // goes on to registerDevice.
                if (getOtpInput(RegisterDeviceActivity.this).getText().toString().isEmpty()) {
                    new AlertDialog.Builder(getActivity(RegisterDeviceActivity.this))
                            .setMessage(AppResourceIds.error_emptyotp)
                            .setPositiveButton(android.R.string.ok, null)
                            .create()
                            .show();
                } else if (getOtpInput(RegisterDeviceActivity.this).getText().length() < 6) {
                    new AlertDialog.Builder(getActivity(RegisterDeviceActivity.this))
                            .setMessage(AppResourceIds.error_invalidotp)
                            .setPositiveButton(android.R.string.ok, null)
                            .create()
                            .show();
                } else {
                    registerDeviceFrom(RegisterDeviceActivity.this);
                }
            }
        });
    }

    /**
     * Every network method gates on this result before it builds a client.
     */
    public boolean isVpnDetected() {
        return DeviceUtils.isVpnActive(this);
    }

    /**
     * Posts the email and the stored OTP reference to the resend endpoint. If nothing has been
     * saved yet, an empty string is sent as the reference. A body with code 0 replaces the stored
     * reference, a non-zero code shows the server's message, a null body shows the null-response
     * error, and a non-2xx status goes to handleErrorCode. isSilent only suppresses the success
     * toast.
     */
    public final void resendOtp(boolean isSilent) {
        if (!isVpnDetected()) {
            Retrofit client = NetworkClients.createAuthClient(activity);

            // When no client can be created, the method returns without showing the dialog or any
            // message.
            if (client != null) {
                DebugLog.logKeyValue("[WS CALL]:Register Device", "client/resend-email-otp");
                progressDialog.show();

                ResendOtpApi service = client.create(ResendOtpApi.class);

                String intentRef = "otp_reference_number";
                String otpReferenceNumber = MwPreferenceUtil.getStringWithDefault(activity, intentRef, "");
                ResendEmailOTPRequest emailOTPRequest = new ResendEmailOTPRequest(activity, email, otpReferenceNumber);

                Call<ResendEmailOTPResponse> call = service.resendEmailOtp(emailOTPRequest);
                call.enqueue(new Callback<ResendEmailOTPResponse>() {
                    @Override
                    public void onFailure(Call<ResendEmailOTPResponse> call, Throwable t) {
                        getProgressDialog(RegisterDeviceActivity.this).dismiss();

                        DialogUtils.showErrorDialog(getActivity(RegisterDeviceActivity.this),
                                getActivity(RegisterDeviceActivity.this).getString(AppResourceIds.ws_error_connecterror));
                    }

                    @Override
                    public void onResponse(Call<ResendEmailOTPResponse> call, Response<ResendEmailOTPResponse> resp) {
                        getProgressDialog(RegisterDeviceActivity.this).dismiss();
                        if (resp.isSuccessful()) {
                            ResendEmailOTPResponse sendEmailOTPResponse = resp.body();
                            if (sendEmailOTPResponse != null) {
                                if (sendEmailOTPResponse.getCode() == 0) {
                                    if (!isSilent) {
                                        CancellableToast.makeToast(getActivity(RegisterDeviceActivity.this),
                                                getActivity(RegisterDeviceActivity.this).getString(AppResourceIds.sent),
                                                Toast.LENGTH_SHORT).show();
                                    }

                                    // The key must match the one that registerDevice reads, so
                                    // that registration pairs the typed code with the reference of
                                    // the most recently sent code.
                                    String intentRef = "otp_reference_number";
                                    MwPreferenceUtil.saveString(getActivity(RegisterDeviceActivity.this),
                                            intentRef,
                                            sendEmailOTPResponse.getOtpRefNo());
                                } else {
                                    DialogUtils.showErrorDialog(getActivity(RegisterDeviceActivity.this),
                                            sendEmailOTPResponse.getMessage());
                                }
                            } else {
                                DialogUtils.showErrorDialog(getActivity(RegisterDeviceActivity.this),
                                        getActivity(RegisterDeviceActivity.this).getString(AppResourceIds.ws_error_nullresponse));
                            }
                        } else {
                            handleErrorCode(resp.code(), getActivity(RegisterDeviceActivity.this));
                        }
                    }
                });
            }
        }
    }

    /**
     * Asks the server to send the registration code, using the email, the password and a login
     * type. On code 0 it stores the returned OTP reference. On the first 401 it refreshes the auth
     * token and retries silently. Other failures end in an error dialog or handleErrorCode.
     */
    public final void sendRegisterDeviceOtp(boolean isSilent) {
        if (!isVpnDetected()) {
            Retrofit client = NetworkClients.createAuthClient(activity);

            if (client != null) {
                DebugLog.logKeyValue("[WS CALL]:Register Device", "send-register-device-otp");
                progressDialog.show();

                DeviceRegistrationApi service = client.create(DeviceRegistrationApi.class);

                // The biometric flag from the intent selects the login type string sent with the
                // credentials.
                String loginType = isFingerprintUsed ? "biometric" : "text_password";
                SendRegisterDeviceCodeRequest request = new SendRegisterDeviceCodeRequest(email, password, loginType);

                Call<SendRegisterDeviceCodeResponse> call = service.sendRegisterDeviceOtp(request);
                call.enqueue(new Callback<SendRegisterDeviceCodeResponse>() {
                    @Override
                    public void onFailure(Call<SendRegisterDeviceCodeResponse> call, Throwable t) {
                        getProgressDialog(RegisterDeviceActivity.this).dismiss();

                        DialogUtils.showErrorDialog(getActivity(RegisterDeviceActivity.this),
                                getActivity(RegisterDeviceActivity.this).getString(AppResourceIds.ws_error_connecterror));
                    }

                    @Override
                    public void onResponse(Call<SendRegisterDeviceCodeResponse> call, Response<SendRegisterDeviceCodeResponse> resp) {
                        getProgressDialog(RegisterDeviceActivity.this).dismiss();

                        DebugLog.logKeyValue("registerDeviceResponse", String.valueOf(resp.code()));
                        DebugLog.logMessage(request.toString());

                        if (resp.isSuccessful()) {
                            SendRegisterDeviceCodeResponse sendRegisterDeviceCodeResponse = resp.body();
                            // A successful status with no body is treated as an error, and the
                            // early return keeps the getCode call below from running on null.
                            if (sendRegisterDeviceCodeResponse == null) {
                                DialogUtils.showErrorDialog(getActivity(RegisterDeviceActivity.this),
                                        getActivity(RegisterDeviceActivity.this).getString(AppResourceIds.ws_error_nullresponse));
                                return;
                            }
                            DebugLog.logKeyValue("sendRegisterDeviceCodeResponse", sendRegisterDeviceCodeResponse.getCode().toString());
                            sendRegisterDeviceCodeResponse.print();

                            // The reference is saved before the optional toast, so the stored
                            // value is in place whether or not the send was silent.
                            if (sendRegisterDeviceCodeResponse.getCode() == 0) {
                                String intentRef = "otp_reference_number";
                                MwPreferenceUtil.saveString(getActivity(RegisterDeviceActivity.this),
                                        intentRef,
                                        sendRegisterDeviceCodeResponse.getOtpRefNo());

                                if (!isSilent) {
                                    CancellableToast.makeToast(getActivity(RegisterDeviceActivity.this),
                                            getActivity(RegisterDeviceActivity.this).getString(AppResourceIds.sent),
                                            Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                DialogUtils.showErrorDialog(getActivity(RegisterDeviceActivity.this),
                                        sendRegisterDeviceCodeResponse.getMessage());
                            }
                        } else if (resp.code() == AppConstants.statusUnauthorized.intValue() && !isOtpTokenRetried) {
                            isOtpTokenRetried = true;
                            enableFingerprintLoginFrom(RegisterDeviceActivity.this, getActivity(RegisterDeviceActivity.this));
                        } else {
                            handleErrorCode(resp.code(), getActivity(RegisterDeviceActivity.this));
                        }
                    }
                });
            }
        }
    }

    /**
     * Requests a fresh auth token and, only in onSuccess, re-sends the registration code silently.
     * No failure callback is handled here, so a failed refresh leaves the screen without a new
     * code.
     */
    private void enableFingerprintLogin(final Activity activity) {
        if (!isVpnDetected()) {
            AuthTokenManager.requestAuthToken(activity, new AuthTokenManager.SuccessCallback() {
                @Override
                public void onSuccess() {
                    sendRegisterDeviceOtpFrom(RegisterDeviceActivity.this, true);
                }
            });
        }
    }

    /**
     * Submits the typed code with the email, device ID, stored OTP reference and device info. An
     * empty device ID makes the method do nothing at all. Unlike the other request methods, an
     * active VPN here shows a dialog asking the user to disable it.
     */
    public final void registerDevice() {
        String deviceId = DeviceUtils.getDeviceId(activity);

        if (Validator2.isNotEmpty(deviceId)) {
            if (!isVpnDetected()) {
                Retrofit client = NetworkClients.createAuthClient(activity);

                if (client != null) {
                    DebugLog.logKeyValue("[WS CALL]:Register Device", "register-device");
                    progressDialog.show();

                    DeviceRegistrationApi service = client.create(DeviceRegistrationApi.class);

                    String intentRef = "otp_reference_number";
                    // Falls back to an empty reference when no send or resend has stored one yet.
                    String otpRefNumber = MwPreferenceUtil.getStringWithDefault(activity, intentRef, "");
                    RegisterDeviceIDRequest request = new RegisterDeviceIDRequest(email, otpInput.getText().toString(), deviceId, otpRefNumber, DeviceUtils.buildDeviceInfo(activity));

                    Call<RegisterDeviceIDResponse> call = service.registerDevice(request);
                    call.enqueue(new Callback<RegisterDeviceIDResponse>() {
                        @Override
                        public void onFailure(Call<RegisterDeviceIDResponse> call, Throwable t) {
                            getProgressDialog(RegisterDeviceActivity.this).dismiss();

                            DialogUtils.showErrorDialog(getActivity(RegisterDeviceActivity.this),
                                    getActivity(RegisterDeviceActivity.this).getString(AppResourceIds.ws_error_connecterror));
                        }

                        @Override
                        public void onResponse(Call<RegisterDeviceIDResponse> call, Response<RegisterDeviceIDResponse> resp) {
                            getProgressDialog(RegisterDeviceActivity.this).dismiss();

                            DebugLog.logMessage(request.toString());

                            if (resp.isSuccessful()) {
                                RegisterDeviceIDResponse response = resp.body();

                                if (response != null) {
                                    response.print();

                                    // On code 0 the preference that records whether the
                                    // fingerprint-login prompt was already shown is reset to
                                    // false, and then the success screen starts with the username
                                    // and biometric flag. This activity itself is not finished
                                    // here.
                                    if (response.getCode() == 0) {
                                        MwPreferenceUtil.saveBoolean(getActivity(RegisterDeviceActivity.this),
                                                "preferences_enable_fingerprint_login_already_shown", false);

                                        RegisterDeviceSuccessActivity.start(getActivity(RegisterDeviceActivity.this),
                                                getUsername(RegisterDeviceActivity.this),
                                                isFingerprintUsedFrom(RegisterDeviceActivity.this));
                                    } else {
                                        DialogUtils.showErrorDialog(getActivity(RegisterDeviceActivity.this),
                                                response.getMessage());
                                    }
                                } else {
                                    DialogUtils.showErrorDialog(getActivity(RegisterDeviceActivity.this),
                                            getActivity(RegisterDeviceActivity.this).getString(AppResourceIds.ws_error_nullresponse));
                                }
                            } else {
                                handleErrorCode(resp.code(), getActivity(RegisterDeviceActivity.this));
                            }
                        }
                    });
                }
            } else {
                DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.pleasedisableyourvpn));
            }
        }
    }

    /**
     * These static accessors only return a field or forward to the matching instance method. The
     * anonymous listeners and callbacks above go through them instead of touching the fields
     * directly.
     */
    public static Activity getActivity(RegisterDeviceActivity activity) {
        return activity.activity;
    }

    public static String getUsername(RegisterDeviceActivity activity) {
        return activity.username;
    }

    public static boolean isFingerprintUsedFrom(RegisterDeviceActivity activity) {
        return activity.isFingerprintUsed;
    }

    public static ClearFocusEditText getOtpInput(RegisterDeviceActivity activity) {
        return activity.otpInput;
    }

    public static void registerDeviceFrom(RegisterDeviceActivity activity) {
        activity.registerDevice();
    }

    public static ProgressDialog getProgressDialog(RegisterDeviceActivity activity) {
        return activity.progressDialog;
    }

    public static void resendOtpFrom(RegisterDeviceActivity activity, boolean isSilent) {
        activity.resendOtp(isSilent);
    }

    public static void sendRegisterDeviceOtpFrom(RegisterDeviceActivity activity, boolean isSilent) {
        activity.sendRegisterDeviceOtp(isSilent);
    }

    public static void enableFingerprintLoginFrom(RegisterDeviceActivity activity, Activity host) {
        activity.enableFingerprintLogin(host);
    }

    public static LinearLayout getRootLayout(RegisterDeviceActivity activity) {
        return activity.rootLayout;
    }
}
