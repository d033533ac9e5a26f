/*
 * Runs one step of sign-up contact verification by one-time code, for either the mobile number or
 * the email address, chosen by the "header_key" intent extra. onCreate reads the pending contact
 * value and its must-verify flag from preferences and either prompts for a code, which also sends
 * one or resumes its countdown, or switches the action button to move on. The send and resend
 * methods store the server's OTP reference number and a start time in preferences; the countdown
 * reads that time back, and the validate methods send the typed code with that reference. A
 * verified mobile number opens a new instance of this screen for email, and a verified email opens
 * SignUpStep3Activity. The fields headerKey and contactValue, plus the shared preference keys, tie
 * these steps together.
 */
package com.dorvoria.mobilewallet.activities.signup;

import app.res.AppResourceIds;
import app.res.AttrIds;
import app.res.DimenIds;
import app.res.DrawableIds;
import app.res.StyleRes;
import app.config.AppConstants;
import app.network.api.OtpVerificationApi;
import app.network.api.ResendOtpApi;
import app.ui.binding.ProfileHeaderBinding2;
import app.util.DebugLog;
import app.util.DialogUtils;
import app.util.AnalyticsEvents;
import app.util.AuthTokenManager;
import app.util.CancellableToast;
import app.util.InsetsUtils;
import app.util.MediaUtils;
import app.util.MwPreferenceUtil;
import app.util.NetworkClients;
import app.util.Validator2;
import app.util.init.ActivityInjector;

import com.dorvoria.mobilewallet.activities.AppUtilityActivity;
import com.dorvoria.mobilewallet.network.models.ResendEmailOTPRequest;
import com.dorvoria.mobilewallet.network.models.ResendEmailOTPResponse;
import com.dorvoria.mobilewallet.network.models.ResendSMSOTPRequest;
import com.dorvoria.mobilewallet.network.models.ResendSMSOTPResponse;
import com.dorvoria.mobilewallet.network.models.SendEmailVerificationCodeRequest;
import com.dorvoria.mobilewallet.network.models.SendEmailVerificationCodeResponse;
import com.dorvoria.mobilewallet.network.models.SendMobileNoVerificationCodeRequest;
import com.dorvoria.mobilewallet.network.models.SendMobileNoVerificationCodeResponse;
import com.dorvoria.mobilewallet.network.models.ValidateEmailRequest;
import com.dorvoria.mobilewallet.network.models.ValidateEmailResponse;
import com.dorvoria.mobilewallet.network.models.ValidateMobileNoRequest;
import com.dorvoria.mobilewallet.network.models.ValidateMobileNoResponse;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class VerifyContactDetailsActivity extends AppUtilityActivity {

    /**
     * Inflated in setupViews; the view fields below are copied out of it there.
     */
    public ProfileHeaderBinding2 binding;
    /**
     * Set to this in onCreate and used as the Context inside the anonymous listeners and Retrofit
     * callbacks.
     */
    public Activity activity;
    /**
     * The "header_key" extra, shown as the header text and compared with the localized mobile and
     * email header strings to choose a branch. If it matches neither, or the extra is missing,
     * every header check in the class is false and nothing further happens.
     */
    public String headerKey;
    /**
     * Built non-cancelable in onCreate, shown just before each request is queued and dismissed as
     * the first step of each response and failure callback.
     */
    public ProgressDialog progressDialog;
    /**
     * Holds only the exit dialog, so showExitDialog can dismiss the previous one.
     */
    public AlertDialog alertDialog;
    /**
     * Only one timer runs at a time: startCountdown cancels the old one before creating a new one,
     * and exitScreen cancels it on leaving.
     */
    public CountDownTimer countDownTimer;

    public Toolbar toolbar;
    public ImageView iconView;
    /**
     * timerText is made invisible by showContactPrompt and visible again by startCountdown.
     */
    public TextView headerText, messageText, timerText;
    public EditText codeInput;
    public Button actionButton;
    public LinearLayout sendLayout, verifyLayout;

    /**
     * Assigned only in onCreate, when a pending value exists and must be verified; otherwise it
     * stays null. It is the contact sent in every send, resend and validate request and the value
     * stored as verified.
     */
    public String contactValue;

    /**
     * Does not finish the caller, so the mobile screen stays on the back stack under the email
     * screen it opens.
     */
    public static void startWithHeader(Activity activity, String headerKey) {
        Intent intent = new Intent(activity, VerifyContactDetailsActivity.class);
        intent.putExtra("header_key", headerKey);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInjector.inject(this);
        super.onCreate(savedInstanceState);
        activity = this;
        // Must come before the toolbar and view calls below, because it assigns toolbar,
        // headerText, iconView and the other view fields.
        setupViews();
        overridePendingTransition(AttrIds.slideInEnter, AttrIds.slideOutExit);
        Drawable icon = MediaUtils.getTintedDrawable(this, DrawableIds.navigationIcon, DimenIds.iconSize);
        toolbar.setNavigationIcon(icon);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Non-cancelable so the user cannot dismiss it while a request is running; only the
        // callbacks close it.
        progressDialog = new ProgressDialog(activity, StyleRes.progressDialogStyle);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(AppResourceIds.progressMessage));

        // A missing extra gives null; String.equals(null) is false, so both branches below are
        // skipped and the header text is cleared.
        headerKey = getIntent().getStringExtra("header_key");
        headerText.setText(headerKey);
        // The mobile number is stored without a plus sign. The prompt shows "+" prepended, but
        // contactValue keeps the bare digits for requests, so stored "15550001111" displays as
        // "+15550001111" and is sent as "15550001111".
        if (activity.getString(AppResourceIds.mobileNumberHeader).equals(headerKey)) { //mobile number
            String contactNumber = MwPreferenceUtil.getStringWithDefault(activity, "unverified_mobile_number_ws_value", "");
            boolean mustVerify = MwPreferenceUtil.getBoolean(activity, "must_verify_mobile_number", false);
            // Both conditions are needed: an empty stored value or a false flag goes to
            // showInputLayout, which relabels the button so a tap moves to the next step instead
            // of verifying.
            if (Validator2.isNotEmpty(contactNumber) && mustVerify) {
                this.contactValue = contactNumber;
                showContactPrompt("+" + contactNumber);
            } else {
                showInputLayout();
            }
        } else if (activity.getString(AppResourceIds.emailHeader).equals(headerKey)) { //email address
            // Only the email branch tints the icon; the mobile branch leaves it as the layout
            // defines it.
            iconView.setColorFilter(androidx.core.content.ContextCompat.getColor(activity, DimenIds.iconTint));
            String contactEmail = MwPreferenceUtil.getStringWithDefault(activity, "unverified_email_ws_value", "");
            boolean mustVerify = MwPreferenceUtil.getBoolean(activity, "must_verify_email", false);
            if (Validator2.isNotEmpty(contactEmail) && mustVerify) {
                this.contactValue = contactEmail;
                showContactPrompt(contactEmail);
            } else {
                showInputLayout();
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation and back both go through exitScreen so the countdown is always cancelled
        // before finishing.
        exitScreen();
        return true;
    }

    @Override
    public void onBackPressed() {
        exitScreen();
    }

    private void exitScreen() {
        // Cancelling first stops onTick and onFinish from writing to timerText after the screen is
        // finished.
        cancelTimer();
        finish();
        // Called after finish so the exit transition replaces the default closing animation.
        overridePendingTransition(AttrIds.slideOutExit, AttrIds.slideOutBack);
    }

    private void setupViews() {
        binding = ProfileHeaderBinding2.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        toolbar = binding.toolbar;
        iconView = binding.iconRight;
        headerText = binding.labelTwo;
        sendLayout = binding.sectionOne;
        verifyLayout = binding.sectionTwo;
        messageText = binding.labelThree;
        timerText = binding.labelOne;
        codeInput = binding.editor;
        actionButton = binding.actionButton;

        // Pads the app bar for the status bar and the action button for the system bars.
        InsetsUtils.setupStatusBarTop(this, binding.appBar);
        InsetsUtils.setupStatusBarTopAndBottom(this, null, binding.actionButton);

        binding.iconLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left toolbar icon opens the exit dialog rather than leaving directly.
                showExitDialog();
            }
        });

        binding.labelFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //resend code
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(AppResourceIds.resendCodeTitle);
                builder.setMessage(AppResourceIds.resendCodeMessage);
                builder.setPositiveButton(AppResourceIds.resendCodeConfirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Arguments (false, true) always take the resend branch of handleResend:
                        // resendSmsOtp(false) or resendEmailOtp(false), which reuse the stored
                        // reference number.
                        handleResend(false, true);
                    }
                });
                builder.setNegativeButton(AppResourceIds.resendCodeCancel, null);
                builder.create().show();
            }
        });

        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's own label is the mode switch: showInputLayout sets it to the
                // next-step string, and any other label means the typed code is checked and
                // submitted.
                if (activity.getString(AppResourceIds.nextButton).equals(actionButton.getText().toString())) {
                    //nothing left to verify, go to the next step
                    if (activity.getString(AppResourceIds.mobileNumberHeader).equals(headerKey)) { //mobile number
                        // Mobile is done, so a fresh instance of this screen is opened for email;
                        // email being done leads to the third sign-up step.
                        startWithHeader(activity, activity.getString(AppResourceIds.emailHeader));
                    } else if (activity.getString(AppResourceIds.emailHeader).equals(headerKey)) { //email address
                        SignUpStep3Activity.launch(activity);
                    }
                } else {
                    //verify code
                    if (codeInput.getText().toString().isEmpty()) {
                        codeInput.requestFocus();
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(AppResourceIds.codeRequiredMessage);
                        builder.setPositiveButton(android.R.string.ok, null);
                        builder.create().show();
                    } else if (codeInput.getText().length() < 6) {
                        codeInput.requestFocus();
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(AppResourceIds.codeTooShortMessage);
                        builder.setPositiveButton(android.R.string.ok, null);
                        builder.create().show();
                    } else {
                        //proceed with submission
                        submitVerification();
                    }
                }
            }
        });
    }

    /**
     * Routes to the validate call for the current header; no request is made if headerKey matches
     * neither.
     */
    private void submitVerification() {
        if (activity.getString(AppResourceIds.mobileNumberHeader).equals(headerKey)) { //mobile number
            validateMobileNo();
        } else if (activity.getString(AppResourceIds.emailHeader).equals(headerKey)) { //email address
            validateEmail();
        }
    }

    private void validateMobileNo() {
        // The blocked check and the null client check both return before the progress dialog is
        // shown, so an early return leaves no dialog to dismiss.
        if (isRequestBlocked()) {
            return;
        }
        Retrofit apiClient = NetworkClients.createAuthClient(activity);
        if (apiClient == null) {
            return;
        }
        progressDialog.show();

        OtpVerificationApi apiInterface = apiClient.create(OtpVerificationApi.class);
        // The current reference number, or "" if none was stored, is also copied to a
        // mobile-specific key before sending; the request goes out even when it is empty.
        String otpRefNo = MwPreferenceUtil.getStringWithDefault(activity, "otp_reference_number", "");
        MwPreferenceUtil.saveString(activity, "otp_mobile_no_reference_number", otpRefNo);

        // Captured as final so the response callback can log the same request object.
        final ValidateMobileNoRequest request = new ValidateMobileNoRequest(activity, contactValue, codeInput.getText().toString(), otpRefNo);
        Call<ValidateMobileNoResponse> call = apiInterface.validateSmsOtp(request);
        call.enqueue(new Callback<ValidateMobileNoResponse>() {
            @Override
            public void onResponse(Call<ValidateMobileNoResponse> call, Response<ValidateMobileNoResponse> response) {
                // Dismissed before any branch so every outcome, success or error, closes the
                // progress dialog.
                progressDialog.dismiss();
                DebugLog.logMessage(request.toString());
                if (response.isSuccessful()) {
                    ValidateMobileNoResponse otpResponse = response.body();
                    if (otpResponse != null) {
                        otpResponse.print();
                        // A code of 0 is success; any other value is a server-side rejection whose
                        // message is shown to the user.
                        if (otpResponse.getCode() == 0) {
                            // Relabelling this screen's button before leaving means that returning
                            // to it with back makes the button move forward to email instead of
                            // asking for the code again.
                            showInputLayout();
                            //if success, proceed to enter email send verification code
                            MwPreferenceUtil.saveBoolean(activity, "must_verify_mobile_number", false);
                            MwPreferenceUtil.saveString(activity, "verified_mobile_number", contactValue);
                            startWithHeader(activity, activity.getString(AppResourceIds.emailHeader));
                        } else {
                            AnalyticsEvents.logValidateSmsOtpError(currentActivity, otpResponse.getMessage(), otpResponse.getCode() + " " + otpResponse.getMessage(), "web_service");
                            DialogUtils.showErrorDialog(activity, otpResponse.getMessage());
                        }
                    } else {
                        // A 2xx response with no body is logged and reported as a no-response
                        // error.
                        AnalyticsEvents.logValidateSmsOtpError(currentActivity, activity.getString(AppResourceIds.noResponseMessage), "<no message returned in web service>", "web_service");
                        DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.noResponseMessage));
                    }
                } else {
                    // Non-2xx statuses are logged as "server" or "network" according to
                    // isServerError, then every status is passed to handleErrorCode; this method
                    // has no special case for the unauthorized status.
                    if (isServerError(response.code())) {
                        AnalyticsEvents.logValidateSmsOtpError(currentActivity, activity.getString(AppResourceIds.serverErrorTitle) + " " + activity.getString(AppResourceIds.serverErrorMessage), response.code() + " " + response.message(), "server");
                    } else {
                        AnalyticsEvents.logValidateSmsOtpError(currentActivity, activity.getString(AppResourceIds.networkErrorMessage), response.code() + " " + response.message(), "network");
                    }
                    handleErrorCode(response.code(), activity);
                }
            }

            @Override
            public void onFailure(Call<ValidateMobileNoResponse> call, Throwable t) {
                // Reached when no HTTP response arrived at all, for example on a connection error,
                // so the throwable's message is what gets logged.
                progressDialog.dismiss();
                AnalyticsEvents.logValidateSmsOtpError(currentActivity, t.getLocalizedMessage(), t.getLocalizedMessage(), "network");
                DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.connectionFailedMessage));
            }
        });

    }

    /**
     * Same flow as validateMobileNo, but the reference number is copied to an email-specific key,
     * nothing is logged to DebugLog, and success stores the verified email and opens
     * SignUpStep3Activity.
     */
    private void validateEmail() {
        if (isRequestBlocked()) {
            return;
        }
        Retrofit apiClient = NetworkClients.createAuthClient(activity);
        if (apiClient == null) {
            return;
        }
        progressDialog.show();

        OtpVerificationApi apiInterface = apiClient.create(OtpVerificationApi.class);
        String otpRefNo = MwPreferenceUtil.getStringWithDefault(activity, "otp_reference_number", "");
        MwPreferenceUtil.saveString(activity, "otp_email_reference_number", otpRefNo);

        Call<ValidateEmailResponse> call = apiInterface.validateEmailOtp(new ValidateEmailRequest(activity, contactValue, codeInput.getText().toString(), otpRefNo));
        call.enqueue(new Callback<ValidateEmailResponse>() {
            @Override
            public void onResponse(Call<ValidateEmailResponse> call, Response<ValidateEmailResponse> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    ValidateEmailResponse otpResponse = response.body();
                    if (otpResponse != null) {
                        otpResponse.print();
                        if (otpResponse.getCode() == 0) {
                            showInputLayout();

                            // Clearing the flag makes a later email prompt take the input-layout
                            // branch.
                            MwPreferenceUtil.saveBoolean(activity, "must_verify_email", false);
                            MwPreferenceUtil.saveString(activity, "verified_email", contactValue);
                            SignUpStep3Activity.launch(activity);
                        } else {
                            AnalyticsEvents.logValidateEmailOtpError(currentActivity, otpResponse.getMessage(), otpResponse.getCode() + " " + otpResponse.getMessage(), "web_service");
                            DialogUtils.showErrorDialog(activity, otpResponse.getMessage());
                        }
                    } else {
                        AnalyticsEvents.logValidateEmailOtpError(currentActivity, activity.getString(AppResourceIds.noResponseMessage), "<no message returned in web service>", "web_service");
                        DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.noResponseMessage));
                    }
                } else {
                    if (isServerError(response.code())) {
                        AnalyticsEvents.logValidateEmailOtpError(currentActivity, activity.getString(AppResourceIds.serverErrorTitle) + " " + activity.getString(AppResourceIds.serverErrorMessage), response.code() + " " + response.message(), "server");
                    } else {
                        AnalyticsEvents.logValidateEmailOtpError(currentActivity, activity.getString(AppResourceIds.networkErrorMessage), response.code() + " " + response.message(), "network");
                    }
                    handleErrorCode(response.code(), activity);
                }
            }

            @Override
            public void onFailure(Call<ValidateEmailResponse> call, Throwable t) {
                progressDialog.dismiss();
                AnalyticsEvents.logValidateEmailOtpError(currentActivity, t.getLocalizedMessage(), t.getLocalizedMessage(), "network");
                DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.connectionFailedMessage));
            }
        });
    }

    /**
     * With suppressProgress true, called only from showContactPrompt as (true, false), a code is
     * sent quietly only while the must-send flag is set; otherwise the earlier countdown resumes
     * from its stored start time. With suppressProgress false a request is always made: (false,
     * true) from the resend link uses the resend API, (false, false) after a token refresh uses
     * the send API with a toast.
     */
    private void handleResend(boolean suppressProgress, boolean voice) {
        if (activity.getString(AppResourceIds.mobileNumberHeader).equals(headerKey)) { //mobile number
            if (suppressProgress) {
                // Example: the first visit with the flag true calls sendMobileCode(true); after a
                // successful send the flag is false, so reopening the screen only calls
                // startMobileCountdown.
                if (MwPreferenceUtil.getBoolean(activity, "must_send_mobile_number_verification_code", false)) {
                    if (voice) {
                        resendSmsOtp(true);
                    } else {
                        sendMobileCode(true);
                    }
                } else {
                    startMobileCountdown();
                }
            } else {
                if (voice) {
                    resendSmsOtp(false);
                } else {
                    sendMobileCode(false);
                }
            }
        } else if (activity.getString(AppResourceIds.emailHeader).equals(headerKey)) { //email address
            // The email branch follows the same table with the email flag, send, resend and
            // countdown methods.
            if (suppressProgress) {
                if (MwPreferenceUtil.getBoolean(activity, "must_send_email_verification_code", false)) {
                    if (voice) {
                        resendEmailOtp(true);
                    } else {
                        sendEmailCode(true);
                    }
                } else {
                    startEmailCountdown();
                }
            } else {
                if (voice) {
                    resendEmailOtp(false);
                } else {
                    sendEmailCode(false);
                }
            }
        }
    }

    private void showExitDialog() {

        // The previous exit dialog is dismissed first, so repeated taps do not stack copies.
        // alertDialog always holds the most recent one.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The message resource is parsed as HTML so its markup is rendered as styled text.
        builder.setMessage(Html.fromHtml(activity.getString(AppResourceIds.exitDialogMessage)));
        // OK only closes the dialog; leaving is not triggered from here.
        builder.setPositiveButton(android.R.string.ok, null);

        builder.setNegativeButton(activity.getString(AppResourceIds.exitDialogAction), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The negative button opens showInfoDialog, inherited from AppUtilityActivity,
                // instead of exiting.
                showInfoDialog(activity);
            }
        });
        alertDialog = builder.create();
        alertDialog.show();

    }

    private void cancelTimer() {
        // The timer is null until the first countdown starts, for example when onCreate took the
        // input-layout branch.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * The parameter hides the field; the mobile branch passes the "+"-prefixed number, used here
     * only for display.
     */
    private void showContactPrompt(String contactValue) {

        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(String.format("%s %s:", activity.getString(AppResourceIds.codeSentTo), contactValue));
        // Bold starts one past the prefix to skip the space and ends before the trailing colon.
        // For a 7-character prefix and "+15550001111" (12 characters) the text is 21 characters
        // long and indices 8 to 20 are bold, leaving the colon at 20 plain.
        spanBuilder.setSpan(new StyleSpan(Typeface.BOLD), activity.getString(AppResourceIds.codeSentTo).length()+1, activity.getString(AppResourceIds.codeSentTo).length() + contactValue.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageText.setText(spanBuilder);
        //hidden until the countdown starts
        timerText.setVisibility(View.INVISIBLE);
        // Either sends a code or resumes the stored countdown, depending on the must-send flag.
        handleResend(true, false);
    }

    private void showInputLayout() {
        // Shows the first section, hides the code-entry section and relabels the button, which the
        // button listener reads to decide it should move on.
        sendLayout.setVisibility(View.VISIBLE);
        verifyLayout.setVisibility(View.GONE);
        actionButton.setText(activity.getString(AppResourceIds.nextButton));
    }

    /**
     * The code lasts 300000 ms (five minutes) from startTime, a persisted wall-clock time, so
     * reopening the screen resumes the remaining time instead of restarting it. Example: started
     * 120000 ms ago gives a 180000 ms timer showing "03:00" on the first tick; a startTime of 0
     * (never stored) is far beyond the window and shows the expired text at once.
     */
    private void startCountdown(long startTime) {
        long timePassed = System.currentTimeMillis() - startTime;
        if (timePassed < 300000) {
            // Cancelling any running timer keeps two timers from writing to timerText.
            cancelTimer();
            countDownTimer = new CountDownTimer(300000 - timePassed, 1000) {

                public void onTick(long millisUntilFinished) {
                    // Whole minutes, then the seconds left over after removing them; 125000 ms
                    // gives 2 and 125 - 120 = 5, so "02:05". Locale.US keeps the digits ASCII
                    // regardless of the device locale.
                    String dateString = String.format(Locale.US, "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                    SpannableStringBuilder spanBuilder = new SpannableStringBuilder(String.format("%s %s", activity.getString(AppResourceIds.codeExpiresIn), dateString));
                    // Same span arithmetic as the contact prompt, but with no trailing colon the
                    // bold range runs to the end of the text.
                    spanBuilder.setSpan(new StyleSpan(Typeface.BOLD), activity.getString(AppResourceIds.codeExpiresIn).length()+1, activity.getString(AppResourceIds.codeExpiresIn).length() + dateString.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    timerText.setText(spanBuilder);
                }

                public void onFinish() {
                    // After five minutes only the label changes; entering and submitting a code is
                    // still possible.
                    timerText.setText(activity.getString(AppResourceIds.codeExpired));
                }
            }.start();
        } else {
            timerText.setText(activity.getString(AppResourceIds.codeExpired));
        }
        // Made visible in both branches because showContactPrompt hid it.
        timerText.setVisibility(View.VISIBLE);
    }

    /**
     * On a code-0 response with a reference number, this stores the reference, clears the
     * must-send flag, records the address sent to and saves the current time before
     * startEmailCountdown, which reads that time back. suppressToast only decides whether the
     * "code sent" toast appears.
     */
    private void sendEmailCode(boolean suppressToast) {
        if (isRequestBlocked()) {
            return;
        }
        Retrofit apiClient = NetworkClients.createAuthClient(activity);
        if (apiClient == null) {
            return;
        }
        progressDialog.show();
        OtpVerificationApi apiInterface = apiClient.create(OtpVerificationApi.class);
        Call<SendEmailVerificationCodeResponse> call = apiInterface.sendEmailOtp(new SendEmailVerificationCodeRequest(activity, contactValue));
        call.enqueue(new Callback<SendEmailVerificationCodeResponse>() {
            @Override
            public void onResponse(Call<SendEmailVerificationCodeResponse> call, Response<SendEmailVerificationCodeResponse> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    SendEmailVerificationCodeResponse otpResponse = response.body();
                    if (otpResponse != null) {
                        otpResponse.print();
                        if (otpResponse.getCode() == 0) {
                            if (!suppressToast) {
                                CancellableToast.makeToast(activity, activity.getString(AppResourceIds.codeSentToast), Toast.LENGTH_SHORT).show();
                            }
                            // Without a reference number a later validation would have nothing to
                            // send, so the user is offered a retry instead of a countdown.
                            if (Validator2.isNotEmpty(otpResponse.getOtpRefNo())) {
                                MwPreferenceUtil.saveString(activity, "otp_reference_number", otpResponse.getOtpRefNo());
                                MwPreferenceUtil.saveBoolean(activity, "must_send_email_verification_code", false);
                                MwPreferenceUtil.saveString(activity, "verification_code_sent_email", contactValue);
                                MwPreferenceUtil.saveLong(activity, "email_expiry_countdown_date_started", System.currentTimeMillis());
                                startEmailCountdown();
                            } else {
                                DialogUtils.showConfirmDialog(activity, "", activity.getString(AppResourceIds.missingReferenceMessage), false, activity.getString(AppResourceIds.retryButton), new DialogUtils.DialogCallback() {
                                    @Override
                                    public void onNegative() {

                                    }

                                    @Override
                                    public void onPositive() {
                                        // The retry queues a fresh send and, before its response,
                                        // saves a new start time and restarts the countdown; a
                                        // successful retry saves the time again and restarts it
                                        // once more.
                                        sendEmailCode(true);
                                        MwPreferenceUtil.saveLong(activity, "email_expiry_countdown_date_started", System.currentTimeMillis());
                                        startEmailCountdown();
                                    }
                                });
                            }
                        } else {
                            AnalyticsEvents.logSendEmailOtpError(currentActivity, otpResponse.getMessage(), otpResponse.getCode() + " " + otpResponse.getMessage(), "web_service");
                            DialogUtils.showErrorDialog(activity, otpResponse.getMessage());
                        }
                    } else {
                        AnalyticsEvents.logSendEmailOtpError(currentActivity, activity.getString(AppResourceIds.noResponseMessage), "<no message returned in web service>", "web_service");
                        DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.noResponseMessage));
                    }
                } else {
                    if (isServerError(response.code())) {
                        AnalyticsEvents.logSendEmailOtpError(currentActivity, activity.getString(AppResourceIds.serverErrorTitle) + " " + activity.getString(AppResourceIds.serverErrorMessage), response.code() + " " + response.message(), "server");
                    } else {
                        AnalyticsEvents.logSendEmailOtpError(currentActivity, activity.getString(AppResourceIds.networkErrorMessage), response.code() + " " + response.message(), "network");
                    }
                    // Only the send methods special-case the unauthorized status: they fetch a new
                    // token through startSafetyCheck, which then sends again. Any other status
                    // goes to handleErrorCode.
                    if (response.code() == AppConstants.statusUnauthorized) {
                        startSafetyCheck(activity);
                    } else {
                        handleErrorCode(response.code(), activity);
                    }
                }
            }

            @Override
            public void onFailure(Call<SendEmailVerificationCodeResponse> call, Throwable t) {
                progressDialog.dismiss();
                AnalyticsEvents.logSendEmailOtpError(currentActivity, t.getLocalizedMessage(), t.getLocalizedMessage(), "network");
                DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.connectionFailedMessage));
            }
        });
    }

    /**
     * Reads the start time saved by a send or resend; the default 0 makes startCountdown show the
     * expired text.
     */
    private void startEmailCountdown() {
        long startTime = MwPreferenceUtil.getLong(activity, "email_expiry_countdown_date_started", 0);
        startCountdown(startTime);
    }

    /**
     * Mirror of sendEmailCode for the phone number, using the SMS send endpoint and the mobile
     * preference keys.
     */
    private void sendMobileCode(boolean suppressToast) {
        if (isRequestBlocked()) {
            return;
        }
        Retrofit apiClient = NetworkClients.createAuthClient(activity);
        if (apiClient == null) {
            return;
        }
        progressDialog.show();
        OtpVerificationApi apiInterface = apiClient.create(OtpVerificationApi.class);
        Call<SendMobileNoVerificationCodeResponse> call = apiInterface.sendSmsOtp(new SendMobileNoVerificationCodeRequest(activity, contactValue));
        call.enqueue(new Callback<SendMobileNoVerificationCodeResponse>() {
            @Override
            public void onResponse(Call<SendMobileNoVerificationCodeResponse> call, Response<SendMobileNoVerificationCodeResponse> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    SendMobileNoVerificationCodeResponse otpResponse = response.body();
                    if (otpResponse != null) {
                        otpResponse.print();
                        if (otpResponse.getCode() == 0) {
                            if (!suppressToast) {
                                CancellableToast.makeToast(activity, activity.getString(AppResourceIds.codeSentToast), Toast.LENGTH_SHORT).show();
                            }
                            if (Validator2.isNotEmpty(otpResponse.getOtpRefNo())) {
                                MwPreferenceUtil.saveString(activity, "otp_reference_number", otpResponse.getOtpRefNo());
                                MwPreferenceUtil.saveBoolean(activity, "must_send_mobile_number_verification_code", false);
                                MwPreferenceUtil.saveString(activity, "verification_code_sent_mobile_number", contactValue);
                                MwPreferenceUtil.saveLong(activity, "mobile_number_expiry_countdown_date_started", System.currentTimeMillis());
                                // The start time is saved just above so this call reads the time
                                // of this send.
                                startMobileCountdown();
                            } else {
                                DialogUtils.showConfirmDialog(activity, "", activity.getString(AppResourceIds.missingReferenceMessage), false, activity.getString(AppResourceIds.retryButton), new DialogUtils.DialogCallback() {
                                    @Override
                                    public void onNegative() {

                                    }

                                    @Override
                                    public void onPositive() {
                                        sendMobileCode(true);
                                        MwPreferenceUtil.saveLong(activity, "mobile_number_expiry_countdown_date_started", System.currentTimeMillis());
                                        startMobileCountdown();
                                    }
                                });
                            }
                        } else {
                            AnalyticsEvents.logSendSmsOtpError(currentActivity, otpResponse.getMessage(), otpResponse.getCode() + " " + otpResponse.getMessage(), "web_service");
                            DialogUtils.showErrorDialog(activity, otpResponse.getMessage());
                        }
                    } else {
                        AnalyticsEvents.logSendSmsOtpError(currentActivity, activity.getString(AppResourceIds.noResponseMessage), "<no message returned in web service>", "web_service");
                        DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.noResponseMessage));
                    }
                } else {
                    if (isServerError(response.code())) {
                        AnalyticsEvents.logSendSmsOtpError(currentActivity, activity.getString(AppResourceIds.serverErrorTitle) + " " + activity.getString(AppResourceIds.serverErrorMessage), response.code() + " " + response.message(), "server");
                    } else {
                        AnalyticsEvents.logSendSmsOtpError(currentActivity, activity.getString(AppResourceIds.networkErrorMessage), response.code() + " " + response.message(), "network");
                    }
                    if (response.code() == AppConstants.statusUnauthorized) {
                        startSafetyCheck(activity);
                    } else {
                        handleErrorCode(response.code(), activity);
                    }
                }
            }

            @Override
            public void onFailure(Call<SendMobileNoVerificationCodeResponse> call, Throwable t) {
                progressDialog.dismiss();
                AnalyticsEvents.logSendSmsOtpError(currentActivity, t.getLocalizedMessage(), t.getLocalizedMessage(), "network");
                DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.connectionFailedMessage));
            }
        });
    }

    /**
     * Default 0 means no code was sent yet and shows the expired text.
     */
    private void startMobileCountdown() {
        long startTime = MwPreferenceUtil.getLong(activity, "mobile_number_expiry_countdown_date_started", 0);
        startCountdown(startTime);
    }

    /**
     * Asks the resend endpoint to resend using the stored reference number. On success a non-empty
     * new reference replaces it and the countdown restarts. This path logs no analytics, shows no
     * toast, and sends every non-2xx status, including unauthorized, straight to handleErrorCode.
     */
    private void resendEmailOtp(boolean suppressToast) {
        if (isRequestBlocked()) {
            return;
        }
        Retrofit apiClient = NetworkClients.createAuthClient(activity);
        if (apiClient == null) {
            return;
        }
        progressDialog.show();
        ResendOtpApi apiInterface = apiClient.create(ResendOtpApi.class);
        // If no reference was stored, "" is sent as the reference.
        String otpRefNo = MwPreferenceUtil.getStringWithDefault(activity, "otp_reference_number", "");
        Call<ResendEmailOTPResponse> call = apiInterface.resendEmailOtp(new ResendEmailOTPRequest(activity, contactValue, otpRefNo));
        call.enqueue(new Callback<ResendEmailOTPResponse>() {
            @Override
            public void onResponse(Call<ResendEmailOTPResponse> call, Response<ResendEmailOTPResponse> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    ResendEmailOTPResponse otpResponse = response.body();
                    if (otpResponse != null) {
                        if (otpResponse.getCode() == 0) {
                            if (Validator2.isNotEmpty(otpResponse.getOtpRefNo())) {
                                MwPreferenceUtil.saveString(activity, "otp_reference_number", otpResponse.getOtpRefNo());
                                MwPreferenceUtil.saveBoolean(activity, "must_send_email_verification_code", false);
                                MwPreferenceUtil.saveString(activity, "verification_code_sent_email", contactValue);
                                MwPreferenceUtil.saveLong(activity, "email_expiry_countdown_date_started", System.currentTimeMillis());
                                startEmailCountdown();
                            } else {
                                DialogUtils.showConfirmDialog(activity, "", activity.getString(AppResourceIds.missingReferenceMessage), false, activity.getString(AppResourceIds.retryButton), new DialogUtils.DialogCallback() {
                                    @Override
                                    public void onNegative() {

                                    }

                                    @Override
                                    public void onPositive() {
                                        // The retry goes through sendEmailCode rather than the
                                        // resend endpoint, since there is no usable reference
                                        // number to resend with.
                                        sendEmailCode(true);
                                        MwPreferenceUtil.saveLong(activity, "email_expiry_countdown_date_started", System.currentTimeMillis());
                                        startEmailCountdown();
                                    }
                                });
                            }
                        } else {
                            DialogUtils.showErrorDialog(activity, otpResponse.getMessage());
                        }
                    } else {
                        DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.noResponseMessage));
                    }
                } else {
                    handleErrorCode(response.code(), activity);
                }
            }

            @Override
            public void onFailure(Call<ResendEmailOTPResponse> call, Throwable t) {
                progressDialog.dismiss();
                DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.connectionFailedMessage));
            }
        });
    }

    /**
     * Mirror of resendEmailOtp for the phone number, using the SMS resend endpoint and the mobile
     * preference keys.
     */
    private void resendSmsOtp(boolean suppressToast) {
        if (isRequestBlocked()) {
            return;
        }
        Retrofit apiClient = NetworkClients.createAuthClient(activity);
        if (apiClient == null) {
            return;
        }
        progressDialog.show();
        ResendOtpApi apiInterface = apiClient.create(ResendOtpApi.class);
        String otpRefNo = MwPreferenceUtil.getStringWithDefault(activity, "otp_reference_number", "");
        Call<ResendSMSOTPResponse> call = apiInterface.resendSmsOtp(new ResendSMSOTPRequest(activity, contactValue, otpRefNo));
        call.enqueue(new Callback<ResendSMSOTPResponse>() {
            @Override
            public void onResponse(Call<ResendSMSOTPResponse> call, Response<ResendSMSOTPResponse> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    ResendSMSOTPResponse otpResponse = response.body();
                    if (otpResponse != null) {
                        if (otpResponse.getCode() == 0) {
                            if (Validator2.isNotEmpty(otpResponse.getOtpRefNo())) {
                                MwPreferenceUtil.saveString(activity, "otp_reference_number", otpResponse.getOtpRefNo());
                                MwPreferenceUtil.saveBoolean(activity, "must_send_mobile_number_verification_code", false);
                                MwPreferenceUtil.saveString(activity, "verification_code_sent_mobile_number", contactValue);
                                MwPreferenceUtil.saveLong(activity, "mobile_number_expiry_countdown_date_started", System.currentTimeMillis());
                                startMobileCountdown();
                            } else {
                                DialogUtils.showConfirmDialog(activity, "", activity.getString(AppResourceIds.missingReferenceMessage), false, activity.getString(AppResourceIds.retryButton), new DialogUtils.DialogCallback() {
                                    @Override
                                    public void onNegative() {

                                    }

                                    @Override
                                    public void onPositive() {
                                        // As in the email path, the retry falls back to a fresh
                                        // send instead of a resend.
                                        sendMobileCode(true);
                                        MwPreferenceUtil.saveLong(activity, "mobile_number_expiry_countdown_date_started", System.currentTimeMillis());
                                        startMobileCountdown();
                                    }
                                });
                            }
                        } else {
                            DialogUtils.showErrorDialog(activity, otpResponse.getMessage());
                        }
                    } else {
                        DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.noResponseMessage));
                    }
                } else {
                    handleErrorCode(response.code(), activity);
                }
            }

            @Override
            public void onFailure(Call<ResendSMSOTPResponse> call, Throwable t) {
                progressDialog.dismiss();
                DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.connectionFailedMessage));
            }
        });
    }

    /**
     * Called when a send request gets the unauthorized status. The parameter hides the field. Only
     * a success callback is passed, so nothing here runs if the token request fails; on success
     * handleResend(false, false) repeats the send with the toast shown.
     */
    public void startSafetyCheck(final Activity activity) {
        // Uses the same blocked check as the request methods so no token request starts while
        // requests are blocked.
        if (isRequestBlocked()) {
            return;
        }
        AuthTokenManager.requestAuthToken(activity, new AuthTokenManager.SuccessCallback() {
            @Override
            public void onSuccess() {
                handleResend(false, false);
            }
        });
    }
}
