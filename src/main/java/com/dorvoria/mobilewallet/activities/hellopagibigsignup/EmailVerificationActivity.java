/*
 * Runs the email one-time-code step of a registration flow. It reads the entered details from
 * preferences, asks the server to email a code, shows a five-minute countdown from a stored start
 * time, and checks the code the user types. If the details equal an earlier verified snapshot, it
 * opens straight into the verified state. A successful check stores that snapshot, and
 * loadVerifiedDataAndRoute compares it with an ATM PIN snapshot to choose the next screen. State
 * shared between the calls lives in preferences: the send response writes the countdown start time
 * and the OTP reference number, which the countdown and the validation then read.
 */
package com.dorvoria.mobilewallet.activities.hellopagibigsignup;

import app.ui.binding.ProfileHeaderBinding;

import app.util.init.ActivityInjector;

import com.dorvoria.mobilewallet.R;

import app.network.api.OtpVerificationApi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.dorvoria.mobilewallet.activities.AppUtilityActivity;
import com.dorvoria.mobilewallet.network.models.SendEmailVerificationCodeRequest;
import com.dorvoria.mobilewallet.network.models.SendEmailVerificationCodeResponse;
import com.dorvoria.mobilewallet.network.models.ValidateEmailRequest;
import com.dorvoria.mobilewallet.network.models.ValidateEmailResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import app.util.CancellableToast;
import app.util.DialogUtils;
import app.util.InsetsUtils;
import app.util.MediaUtils;
import app.util.MwPreferenceUtil;
import app.util.NetworkClients;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class EmailVerificationActivity extends AppUtilityActivity {

    //region widget
    private Toolbar toolbar;
    private LinearLayout resultLayout;
    private LinearLayout inputLayout;
    private TextView emailText;
    private TextView countdownView;
    private EditText codeInput;
    private Button submitButton;
    //endregion

    public static void launch(Context context) {
        // Starts the screen with no extras, because onCreate reads every input from preferences.
        Intent intent = new Intent(context, EmailVerificationActivity.class);
        context.startActivity(intent);
    }

    /**
     * Holds the one live timer. startCountDown cancels it before replacing it, and exitScreen and
     * onDestroy cancel it so onTick stops writing to the views once the screen ends.
     */
    CountDownTimer countDownTimer;

    /**
     * A self-reference set in onCreate, used as the Context inside the anonymous listeners and
     * network callbacks.
     */
    Activity activity;
    /**
     * Built non-cancelable in onCreate. It is shown just before each request is enqueued and
     * dismissed at the start of both onFailure and onResponse.
     */
    ProgressDialog loadingDialog;
    /**
     * Holds only the help dialog, so onDestroy and the next help tap can dismiss it.
     */
    AlertDialog alertDialog;

    // data
    private String lastName;
    /**
     * The current inputs are loaded in onCreate. The mobile and ATM card values have a prefix
     * string added, so they are stored and compared with that prefix included.
     */
    private String mobileNumber;
    private String email;
    private String birthday;
    private String midNo;
    private String atmCardNo;
    /**
     * Both flags default to true when their key was never stored. On a successful check they are
     * copied into the verified flags, which later decide whether the ATM PIN step is needed.
     */
    private boolean isNewMobileNo;
    private boolean isNewEmail;

    /**
     * Only loadVerifiedDataAndRoute fills these fields, and saveAndProceedToSignature writes them
     * out again. So that save is meaningful only after a load has run on this instance.
     */
    String verifiedLastName;
    String verifiedMobileNo;
    String verifiedEmail;
    String verifiedBirthday;
    String verifiedMidNo;
    String verifiedAtmCardNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInjector.inject(this);
        super.onCreate(savedInstanceState);
        // Must be set before the progress dialog and the preference reads below, which pass it as
        // the Context.
        this.activity = this;
        initViews();
        overridePendingTransition(R.anim.fade_in_fast, R.anim.hold);

        Drawable d = MediaUtils.getTintedDrawable(this, R.drawable.arrow, R.color.colorPrimary);
        toolbar.setNavigationIcon(d);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Because it is non-cancelable, the user cannot dismiss it while a request is in flight.
        // Only the callbacks close it.
        loadingDialog = new ProgressDialog(activity, R.style.ProgressDialogTheme);
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage(activity.getString(R.string.please_wait_));

        // A missing key reads as an empty string. Two empty values still compare equal, so an
        // unset detail matches an unset verified value.
        lastName = MwPreferenceUtil.getStringWithDefault(activity, "pag_ibig_registration_key_last_name", "");
        // When the stored number is absent, mobileNumber holds only the prefix string, and the ATM
        // card value behaves the same way.
        mobileNumber = activity.getString(R.string.mobile_number_prefix) + MwPreferenceUtil.getStringWithDefault(activity, "pag_ibig_registration_key_mobile_no", "");
        email = MwPreferenceUtil.getStringWithDefault(activity, "pag_ibig_registration_key_email", "");
        birthday = MwPreferenceUtil.getStringWithDefault(activity, "pag_ibig_registration_key_birthday", "");
        midNo = MwPreferenceUtil.getStringWithDefault(activity, "pag_ibig_registration_key_mid_no", "");
        atmCardNo = activity.getString(R.string.atm_card_number_prefix) + MwPreferenceUtil.getStringWithDefault(activity, "pag_ibig_registration_key_atm_card_no", "");
        isNewMobileNo = MwPreferenceUtil.getBoolean(activity, "pag_ibig_registration_key_is_new_mobile_no", true);
        isNewEmail = MwPreferenceUtil.getBoolean(activity, "pag_ibig_registration_key_is_new_email", true);

        // This verified snapshot is written only by a successful response in validateEmailCode.
        String savedLastName = MwPreferenceUtil.getStringWithDefault(activity, "pag_ibig_registration_key_verified_last_name", "");
        String savedMobileNo = MwPreferenceUtil.getStringWithDefault(activity, "pag_ibig_registration_key_verified_mobile_no", "");
        String savedEmail = MwPreferenceUtil.getStringWithDefault(activity, "pag_ibig_registration_key_verified_email", "");
        String savedBirthday = MwPreferenceUtil.getStringWithDefault(activity, "pag_ibig_registration_key_verified_birthday", "");
        String savedMidNo = MwPreferenceUtil.getStringWithDefault(activity, "pag_ibig_registration_key_verified_mid_no", "");
        String savedAtmCardNo = MwPreferenceUtil.getStringWithDefault(activity, "pag_ibig_registration_key_verified_atm_card_no", "");

        // if current data matches previously verified data
        if (lastName.equals(savedLastName)
                && mobileNumber.equals(savedMobileNo)
                && email.equals(savedEmail)
                && birthday.equals(savedBirthday)
                && midNo.equals(savedMidNo)
                && atmCardNo.equals(savedAtmCardNo)) {
            // Reached only when all six values match, so a change to any one of them, such as the
            // email, falls to the else branch and a new code is requested. In this branch no code
            // is sent and no countdown is started.
            showVerifiedState();
        }

        else {
            // On a fresh start the send starts first, and then resumeCountDown shows the timer from
            // the last stored start time. When the send succeeds, a new start time is stored and the
            // countdown restarts. cancelCountDown in startCountDown keeps only one timer running.
            if (savedInstanceState == null) {
                sendVerificationCode();
            }
            // Besides setting the label, this resumes the countdown from the stored start time.
            showEmailLabel(email);
        }

    }

    /**
     * Inflates the layout, copies the widget references out of the binding and wires the three
     * click handlers. It must run before any code that touches a widget field.
     */
    private void initViews() {
        ProfileHeaderBinding binding = ProfileHeaderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        toolbar = binding.included.toolbar;
        resultLayout = binding.verifiedLayout;
        inputLayout = binding.codeLayout;
        emailText = binding.emailText;
        countdownView = binding.countdownText;
        codeInput = binding.codeInput;
        submitButton = binding.submitButton;

        InsetsUtils.setupStatusBarTop(this, toolbar);
        InsetsUtils.setupStatusBarTopAndBottom(this, null, submitButton);

        // The no-code link offers a resend. A new start time is stored only when that resend
        // succeeds, so a failed resend leaves the running countdown unchanged.
        binding.noCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder b = new AlertDialog.Builder(activity);
                b.setTitle(R.string.no_email_address_);
                b.setMessage(R.string.pag_ibig_registration_did_not_to_update_this_email_address__);
                b.setPositiveButton(R.string.button_resend_,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                sendVerificationCode();
                            }
                        });

                b.setNegativeButton(R.string.button_cancel_, null);
                AlertDialog d = b.create();
                d.show();
            }
        });

        binding.helpIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The earlier dialog is dismissed before its reference is replaced, so only one of
                // these dialogs stays visible.
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // Html.fromHtml renders the markup held in the string resource, so tags in that
                // text show as formatting.
                builder.setMessage(
                        Html.fromHtml(activity.getString(R.string.pag_ibig_registration_please_navigate_back_to_the_previous_part_of_the_registration_process_to_update_your_details))
                );

                builder.setPositiveButton(
                        activity.getString(R.string.button_ok_), null
                );

                // The negative button, labeled back, calls showInfoDialog with this activity after
                // the dialog closes.
                builder.setNegativeButton(
                        activity.getString(R.string.button_back_), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showInfoDialog(activity);
                            }
                        }
                );

                alertDialog = builder.create();
                alertDialog.show();
            }
        });

        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button text doubles as the mode flag. Once showVerifiedState sets the
                // verified label, a tap routes onward instead of validating. Changing that label
                // or its comparison would break this switch.
                if (activity.getString(R.string.email_verified_).equals(submitButton.getText().toString())) {
                    loadVerifiedDataAndRoute();
                }
                else if (codeInput.getText().toString().isEmpty()) {
                    codeInput.requestFocus();
                    AlertDialog.Builder b = new AlertDialog.Builder(activity);
                    AlertDialog dialog = b
                            .setMessage(R.string.you_must_provide_a_verification_code_)
                            .setPositiveButton(android.R.string.ok, null)
                            .create();
                    dialog.show();
                }
                else if (codeInput.getText().length() < getResources().getInteger(R.integer.verification_code_length)) {
                    codeInput.requestFocus();
                    AlertDialog.Builder b = new AlertDialog.Builder(activity);
                    AlertDialog dialog = b
                            .setMessage(R.string.verification_code_too_short_)
                            .setPositiveButton(android.R.string.ok, null)
                            .create();
                    dialog.show();
                }
                else {
                    validateEmailCode();
                }
            }
        });
    }

    /**
     * Builds the text "<prefix> <email>:" and bolds only the email. The span runs from prefix
     * length + 1 to prefix length + email length + 1, which skips the joining space and the
     * trailing colon. With a 22-character prefix and a 10-character email, the bold covers indices
     * 23 to 33 and leaves out the colon at 33.
     */
    private void showEmailLabel(String email) {
        SpannableStringBuilder builder =
                new SpannableStringBuilder(String.format("%s %s:", activity.getString(R.string.enter_the_code_sent_to), email));
        builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), activity.getString(R.string.enter_the_code_sent_to).length()+1 , activity.getString(R.string.enter_the_code_sent_to).length() + email.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        emailText.setText(builder);
        // Hidden here, but startCountDown, reached through resumeCountDown, makes it visible again
        // in both of its branches.
        countdownView.setVisibility(View.INVISIBLE);
        resumeCountDown();
    }

    /**
     * Swaps the input area for the result area and sets the label that the submit handler checks.
     */
    private void showVerifiedState() {
        resultLayout.setVisibility(View.VISIBLE);
        inputLayout.setVisibility(View.GONE);
        submitButton.setText(activity.getString(R.string.email_verified_));
    }

    @Override
    public void onBackPressed() {
        exitScreen();
    }

    @Override
    public boolean onSupportNavigateUp() {
        exitScreen();
        return true;
    }

    /**
     * Cancels the timer before finishing so no tick arrives during the exit animation. The
     * transition override comes after finish() to set the closing animation.
     */
    private void exitScreen() {
        cancelCountDown();
        finish();
        overridePendingTransition(R.anim.hold, R.anim.fade_out_fast);
    }

    /**
     * The timer may still be null, because startCountDown creates one only when the start time is
     * within the limit.
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the timer and dismisses the help dialog so neither outlives the destroyed
        // activity.
        cancelCountDown();
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Both early returns happen before the progress dialog is shown, so nothing is left to
     * dismiss. Otherwise the request goes out asynchronously, and a later send replaces the stored
     * reference and start time.
     */
    private void sendVerificationCode() {
        if (isDeviceCompromised()) {
            return;
        }

        Retrofit apiClient = NetworkClients.createAuthClient(activity);
        if (apiClient == null) {
            return;
        }
        loadingDialog.show();
        OtpVerificationApi otpVerificationApi = apiClient.create(OtpVerificationApi.class);
        Call<SendEmailVerificationCodeResponse> call =
                otpVerificationApi.sendEmailOtp(new SendEmailVerificationCodeRequest(activity,email));
        call.enqueue(new Callback<SendEmailVerificationCodeResponse>() {
            @Override
            public void onFailure(Call<SendEmailVerificationCodeResponse> call, Throwable t) {
                loadingDialog.dismiss();
                DialogUtils.showErrorDialog(activity, activity.getString(R.string.connection_error__try_again_));
            }

            @Override
            public void onResponse(Call<SendEmailVerificationCodeResponse> call, Response<SendEmailVerificationCodeResponse> response) {
                loadingDialog.dismiss();
                if (response.isSuccessful()) {
                    SendEmailVerificationCodeResponse r = response.body();
                    if (r != null) {
                        // Four result codes, 0, -172, -173 and -174, count as a sent code. Each
                        // stores the reference, shows a toast and restarts the countdown. Any
                        // other code shows the server's message.
                        if (r.getCode() == 0 || r.getCode() == -172 || r.getCode() == -173 || r.getCode() == -174) {
                            // validateEmailCode reads this reference, so the code the user types
                            // is checked against the most recent successful send.
                            MwPreferenceUtil.saveString(activity, "otp_reference_number", r.getOtpRefNo());
                            CancellableToast.makeToast(activity, activity.getString(R.string.email_verification_was_sent_), Toast.LENGTH_SHORT).show();
                            // The start time is stored before resumeCountDown reads it back. Since
                            // it is "now", the difference is about zero and a full five-minute
                            // timer starts.
                            MwPreferenceUtil.saveLong(activity, "pag_ibig_registration_key_verification_code_countdown_date_started", System.currentTimeMillis());
                            resumeCountDown();
                        }
                        else {
                            DialogUtils.showErrorDialog(activity, r.getMessage());                        }
                    }
                    else {
                        DialogUtils.showErrorDialog(activity, activity.getString(R.string.something_went_wrong_try_again_));
                    }
                }
                else {
                    // Any non-2xx status is passed to the inherited handleErrorCode together with
                    // this activity.
                    EmailVerificationActivity.this.handleErrorCode(response.code(), activity);
                }
            }
        });
    }

    /**
     * Runs a timer for the time left in the five-minute window. For example, a start two minutes
     * ago gives a 120000 ms difference and a 180000 ms timer ticking every second. A start time of
     * 0, the default when none was stored, gives a difference far above the limit, so the resend
     * text shows at once. A start time later than now gives a duration above five minutes.
     */
    private void startCountDown(long dateStarted) {
        // min:sec
        long currentDate = System.currentTimeMillis();
        long timeDifferenceMs = currentDate - dateStarted;
        long maxTimerLimitMs = 5 * 60 * 1000; // Convert minutes to milliseconds

        if (timeDifferenceMs < maxTimerLimitMs) {
            // Cancels any running timer first so two timers never write to the same view.
            cancelCountDown();
            countDownTimer = new CountDownTimer(maxTimerLimitMs - timeDifferenceMs, 1000) {
                @Override
                public void onFinish() {
                    countdownView.setText(activity.getString(R.string.resend_code));
                }

                @Override
                public void onTick(long millis) {
                    // Splits the remaining time into whole minutes and leftover seconds. For
                    // example, 125000 ms gives 2 minutes and 125 - 120 = 5 seconds, shown as
                    // "02:05". Locale.US keeps the digits in ASCII.
                    String minsSecs =
                            String.format(
                                    Locale.US,
                                    "%02d:%02d",
                                    TimeUnit.MILLISECONDS.toMinutes(millis),
                                    TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
                            );

                    SpannableStringBuilder countdownText = new SpannableStringBuilder(String.format("%s %s", activity.getString(R.string.enter_the_code_within), minsSecs));
                    // Bolds only the time, using the same offset rule as showEmailLabel: from the
                    // prefix length + 1 to the end of the time string.
                    countdownText.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), activity.getString(R.string.enter_the_code_within).length() + 1, activity.getString(R.string.enter_the_code_within).length() + minsSecs.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    countdownView.setText(countdownText);
                }
            };
            countDownTimer.start();
        }
        else {
            // Timer for 5 minutes has elapsed
            countdownView.setText(activity.getString(R.string.resend_code));
        }
        countdownView.setVisibility(View.VISIBLE);
    }

    private void resumeCountDown() {
        // A missing key reads as 0L, which startCountDown treats as an expired window.
        long dateStarted = MwPreferenceUtil.getLong(this.activity, "pag_ibig_registration_key_verification_code_countdown_date_started", 0L);
        startCountDown(dateStarted);
    }

    /**
     * Sends the email, the typed code and the stored reference. The reference is an empty string
     * if no send has succeeded yet. It uses the same early returns and progress dialog handling as
     * sendVerificationCode.
     */
    private void validateEmailCode() {
        if (isDeviceCompromised()) {
            return;
        }

        Retrofit apiClient = NetworkClients.createAuthClient(activity);
        if (apiClient == null) {
            return;
        }
        loadingDialog.show();
        OtpVerificationApi otpVerificationApi = apiClient.create(OtpVerificationApi.class);

        String otpReferenceNumber = MwPreferenceUtil.getStringWithDefault(activity, "otp_reference_number", "");

        Call<ValidateEmailResponse> call = otpVerificationApi.validateEmailOtp(new ValidateEmailRequest(activity, email, codeInput.getText().toString(), otpReferenceNumber));
        call.enqueue(new Callback<ValidateEmailResponse>() {
            @Override
            public void onFailure(Call<ValidateEmailResponse> call, Throwable t) {
                loadingDialog.dismiss();
                DialogUtils.showErrorDialog(activity, activity.getString(R.string.connection_error__try_again_));
            }

            @Override
            public void onResponse(Call<ValidateEmailResponse> call, Response<ValidateEmailResponse> response) {
                loadingDialog.dismiss();
                if (response.isSuccessful()) {

                    ValidateEmailResponse r = response.body();
                    if (r != null) {
                        r.print();
                        // Only code 0 is accepted here, unlike the four codes accepted by the send
                        // response.
                        if (r.getCode() == 0) {
                            // Switching to the verified state first puts the submit button in
                            // routing mode, so a later tap routes instead of validating again.
                            showVerifiedState();

                            // saved verified data
                            MwPreferenceUtil.saveString(activity, "pag_ibig_registration_key_verified_last_name", lastName);
                            MwPreferenceUtil.saveString(activity, "pag_ibig_registration_key_verified_mobile_no", mobileNumber);
                            MwPreferenceUtil.saveString(activity, "pag_ibig_registration_key_verified_email", email);
                            MwPreferenceUtil.saveString(activity, "pag_ibig_registration_key_verified_birthday", birthday);
                            MwPreferenceUtil.saveString(activity, "pag_ibig_registration_key_verified_mid_no", midNo);
                            MwPreferenceUtil.saveString(activity, "pag_ibig_registration_key_verified_atm_card_no", atmCardNo);
                            // The flags are stored under the verified keys, and
                            // loadVerifiedDataAndRoute reads them there rather than using the
                            // fields.
                            MwPreferenceUtil.saveBoolean(activity, "pag_ibig_registration_key_verified_is_new_mobile_no", isNewMobileNo);
                            MwPreferenceUtil.saveBoolean(activity, "pag_ibig_registration_key_verified_is_new_email", isNewEmail);

                            loadVerifiedDataAndRoute();
                        }
                        else {
                            DialogUtils.showErrorDialog(activity, r.getMessage());                        }
                    }
                    else {
                        DialogUtils.showErrorDialog(activity, activity.getString(R.string.something_went_wrong_try_again_));
                    }
                }
                else {
                    EmailVerificationActivity.this.handleErrorCode(response.code(), activity);
                }
            }
        });
    }

    /**
     * Reads the verified snapshot back from preferences into fields and then picks one of three
     * routes. If the details match the ATM PIN snapshot, it opens the signature screen. If either
     * new-contact flag is set, it opens the PIN screen. Otherwise it saves the snapshot and opens
     * the signature screen.
     */
    private void loadVerifiedDataAndRoute() {
        verifiedLastName = MwPreferenceUtil.getStringWithDefault(this.activity, "pag_ibig_registration_key_verified_last_name", "");
        verifiedMobileNo = MwPreferenceUtil.getStringWithDefault(this.activity, "pag_ibig_registration_key_verified_mobile_no", "");
        verifiedEmail = MwPreferenceUtil.getStringWithDefault(this.activity, "pag_ibig_registration_key_verified_email", "");
        verifiedBirthday = MwPreferenceUtil.getStringWithDefault(this.activity, "pag_ibig_registration_key_verified_birthday", "");
        verifiedMidNo = MwPreferenceUtil.getStringWithDefault(this.activity, "pag_ibig_registration_key_verified_mid_no", "");
        verifiedAtmCardNo = MwPreferenceUtil.getStringWithDefault(this.activity, "pag_ibig_registration_key_verified_atm_card_no", "");

        // This PIN snapshot is written by saveAndProceedToSignature.
        String verifiedAtmPinLastName = MwPreferenceUtil.getStringWithDefault(this.activity, "pag_ibig_registration_key_validated_atm_pin_last_name", "");
        String verifiedAtmPinMobileNo = MwPreferenceUtil.getStringWithDefault(this.activity, "pag_ibig_registration_key_validated_atm_pin_mobile_no", "");
        String verifiedAtmPinEmail = MwPreferenceUtil.getStringWithDefault(this.activity, "pag_ibig_registration_key_validated_atm_pin_email", "");
        String verifiedAtmPinBirthday = MwPreferenceUtil.getStringWithDefault(this.activity, "pag_ibig_registration_key_validated_atm_pin_birthday", "");
        String verifiedAtmPinMidNo = MwPreferenceUtil.getStringWithDefault(this.activity, "pag_ibig_registration_key_validated_atm_pin_mid_no", "");
        String verifiedAtmPinAtmCardNo = MwPreferenceUtil.getStringWithDefault(this.activity, "pag_ibig_registration_key_validated_atm_pin_atm_card_no", "");

        // All six values must match, so details already passed through the PIN step go straight to
        // the signature screen.
        if (
                verifiedLastName.equals(verifiedAtmPinLastName)
                        && verifiedMobileNo.equals(verifiedAtmPinMobileNo)
                        && verifiedEmail.equals(verifiedAtmPinEmail)
                        && verifiedBirthday.equals(verifiedAtmPinBirthday)
                        && verifiedMidNo.equals(verifiedAtmPinMidNo)
                        && verifiedAtmCardNo.equals(verifiedAtmPinAtmCardNo)
        ) {
            SignatureTakingActivity.launch(this.activity);
        }
        else {
            // Both flags default to true when absent, and then the PIN screen is opened.
            boolean savedIsNewEmail = MwPreferenceUtil.getBoolean(activity, "pag_ibig_registration_key_verified_is_new_email", true);
            boolean savedIsNewMobileNo = MwPreferenceUtil.getBoolean(activity, "pag_ibig_registration_key_verified_is_new_mobile_no", true);

            // For example, with an existing email and an existing mobile number, both flags are
            // false, so the PIN step is skipped and the snapshot is saved directly.
            if (savedIsNewEmail || savedIsNewMobileNo) {
                EnterATMPINActivity.start(activity);
            }
            else {
                saveAndProceedToSignature();
            }
        }

    }

    /**
     * Copies the verified fields into the PIN snapshot keys and then opens the signature screen. A
     * later loadVerifiedDataAndRoute with unchanged details therefore takes its first branch.
     */
    private void saveAndProceedToSignature() {
        MwPreferenceUtil.saveString(this.activity, "pag_ibig_registration_key_validated_atm_pin_last_name", verifiedLastName);
        MwPreferenceUtil.saveString(this.activity, "pag_ibig_registration_key_validated_atm_pin_mobile_no", verifiedMobileNo);
        MwPreferenceUtil.saveString(this.activity, "pag_ibig_registration_key_validated_atm_pin_email", verifiedEmail);
        MwPreferenceUtil.saveString(this.activity, "pag_ibig_registration_key_validated_atm_pin_birthday", verifiedBirthday);
        MwPreferenceUtil.saveString(this.activity, "pag_ibig_registration_key_validated_atm_pin_mid_no", verifiedMidNo);
        MwPreferenceUtil.saveString(this.activity, "pag_ibig_registration_key_validated_atm_pin_atm_card_no", verifiedAtmCardNo);
        SignatureTakingActivity.launch(this.activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1019 with RESULT_OK continues to the signature screen. Any other
        // result leaves the user on this screen.
        if (requestCode == 1019 && resultCode == RESULT_OK) {
            saveAndProceedToSignature();
        }
    }
}
