/*
 * Runs the mobile-number step of the Pag-IBIG signup flow, where a one-time code sent by SMS is
 * checked before the flow moves on to email verification. onCreate reads the registration fields
 * saved in preferences and compares them with the last set saved as verified. If all five match,
 * the screen opens straight in the verified state; otherwise it shows the code prompt and a resend
 * countdown. The countdown is timed from a start timestamp kept in preferences, so it survives
 * leaving and reopening the screen. Linking the account asks the server to send a code, then
 * stores its reference number and a new start time. Submitting a code validates it against that
 * reference and, on success, saves the verified set and opens email verification.
 */
package com.dorvoria.mobilewallet.activities.hellopagibigsignup;

import app.ui.binding.ToolbarEditLayoutBinding;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.dorvoria.mobilewallet.network.models.PagIBIGIDRegisterRequest;
import com.dorvoria.mobilewallet.network.models.PagIBIGLinkAccountRegisterRequest;
import com.dorvoria.mobilewallet.network.models.PagIBIGNameRegisterRequest;
import com.dorvoria.mobilewallet.network.models.ValidateMobileNoRequest;
import com.dorvoria.mobilewallet.network.models.ValidateMobileNoResponse;
import com.dorvoria.mobilewallet.network.models.VerifyLinkAccountResponse;

import app.util.init.ActivityInjector;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import com.dorvoria.mobilewallet.R;

import app.network.api.OtpVerificationApi;
import app.network.api.PagIbigApiService;

import app.util.InsetsUtils;
import app.util.MediaUtils;
import app.util.MwPreferenceUtil;
import app.util.CancellableToast;
import app.util.DebugLog;
import app.util.DialogUtils;
import app.util.NetworkClients;

public class MobileNumberVerificationActivity extends AppUtilityActivity {

    private static final int REQUEST_CODE = 1019;

    /**
     * Preference keys shared with the earlier signup screens that write these values. The
     * KEY_VERIFIED_* entries hold a snapshot taken after a successful code check, and onCreate
     * compares against that snapshot.
     */
    private static final String KEY_LAST_NAME = "pag_ibig_registration_key_last_name";
    private static final String KEY_MOBILE_NO = "pag_ibig_registration_key_mobile_no";
    private static final String KEY_EMAIL = "pag_ibig_registration_key_email";
    private static final String KEY_BIRTHDAY = "pag_ibig_registration_key_birthday";
    private static final String KEY_MID_NO = "pag_ibig_registration_key_mid_no";
    private static final String KEY_ATM_CARD_NO = "pag_ibig_registration_key_atm_card_no";
    private static final String KEY_IS_NEW_MOBILE_NO = "pag_ibig_registration_key_is_new_mobile_no";
    private static final String KEY_IS_NEW_EMAIL = "pag_ibig_registration_key_is_new_email";
    private static final String KEY_VERIFIED_LAST_NAME = "pag_ibig_registration_key_verified_last_name";
    private static final String KEY_VERIFIED_MOBILE_NO = "pag_ibig_registration_key_verified_mobile_no";
    private static final String KEY_VERIFIED_BIRTHDAY = "pag_ibig_registration_key_verified_birthday";
    private static final String KEY_VERIFIED_MID_NO = "pag_ibig_registration_key_verified_mid_no";
    private static final String KEY_VERIFIED_ATM_CARD_NO = "pag_ibig_registration_key_verified_atm_card_no";
    private static final String KEY_VERIFIED_IS_NEW_MOBILE_NO = "pag_ibig_registration_key_verified_is_new_mobile_no";
    /**
     * Written by verifyLinkAccount from the server reply and read by validateMobileNo, which sends
     * it back with the code the user typed.
     */
    private static final String KEY_OTP_REFERENCE_NUMBER = "otp_reference_number";
    /**
     * Holds the epoch-millisecond time at which the latest code was sent; restoreCountdown reads
     * it, and it is 0 when no code has been sent yet.
     */
    private static final String PAG_IBIG_REGISTRATION_KEY_VERIFICATION_CODE_COUNTDOWN_DATE_STARTED =
            "pag_ibig_registration_key_verification_code_countdown_date_started";

    ToolbarEditLayoutBinding binding;
    Toolbar toolbar;
    LinearLayout layoutVerified;
    LinearLayout layoutPending;
    Activity activity;
    TextView labelText;
    TextView countdownText;
    EditText otpInput;
    Button actionButton;

    /**
     * Registration values loaded once in onCreate and reused by both network requests and by the
     * verified snapshot.
     */
    private String lastName;
    private String mobileNo;
    private String email;
    private String birthday;
    private String midNo;
    private String atmCardNo;
    private boolean isNewMobileNo;
    private boolean isNewEmail;

    /**
     * At most one live timer is kept here; startCountdown cancels the old one before replacing it,
     * so two timers never write to countdownText at once.
     */
    CountDownTimer countDownTimer;
    ProgressDialog progressDialog;

    /**
     * Kept as a field so a second tap on the resend icon and onDestroy can dismiss a dialog that
     * is still showing.
     */
    AlertDialog alertDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInjector.inject(this);
        super.onCreate(savedInstanceState);

        // Must be set before initViews, because the click listeners and the progress dialog reach
        // the context through activity and getActivity().
        activity = this;

        initViews();

        overridePendingTransition(R.anim.in_left, R.anim.stay);

        Drawable navigationIcon = MediaUtils.getTintedDrawable(MobileNumberVerificationActivity.this, R.drawable.ic_arrow_back_primary, R.color.colorPrimary);
        toolbar.setNavigationIcon(navigationIcon);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        progressDialog = new ProgressDialog(activity, R.style.ProgressDialogStyle);
        // Not cancelable, so the user cannot close it while a request is in flight; each callback
        // dismisses it on success and on failure.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(R.string.loading_label));

        lastName = MwPreferenceUtil.getStringWithDefault(activity, KEY_LAST_NAME, "");
        // The stored number gets the plus_label prefix here, and this prefixed form is what is
        // compared, sent to the server and saved as verified.
        mobileNo = activity.getString(R.string.plus_label) +
                MwPreferenceUtil.getStringWithDefault(activity, KEY_MOBILE_NO, "");
        email = MwPreferenceUtil.getStringWithDefault(activity, KEY_EMAIL, "");
        birthday = MwPreferenceUtil.getStringWithDefault(activity, KEY_BIRTHDAY, "");
        midNo = MwPreferenceUtil.getStringWithDefault(activity, KEY_MID_NO, "");
        // The card value carries the last_four prefix, and it is compared and saved with that
        // prefix too, so the check in onCreate stays consistent.
        atmCardNo = activity.getString(R.string.last_four) +
                MwPreferenceUtil.getStringWithDefault(activity, KEY_ATM_CARD_NO, "");
        // Both flags default to true when nothing has been stored.
        isNewMobileNo = MwPreferenceUtil.getBoolean(activity, KEY_IS_NEW_MOBILE_NO, true);
        isNewEmail = MwPreferenceUtil.getBoolean(activity, KEY_IS_NEW_EMAIL, true);

        String verifiedLastName = MwPreferenceUtil.getStringWithDefault(activity, KEY_VERIFIED_LAST_NAME, "");
        String verifiedMobileNo = MwPreferenceUtil.getStringWithDefault(activity, KEY_VERIFIED_MOBILE_NO, "");
        String verifiedBirthday = MwPreferenceUtil.getStringWithDefault(activity, KEY_VERIFIED_BIRTHDAY, "");
        String verifiedMidNo = MwPreferenceUtil.getStringWithDefault(activity, KEY_VERIFIED_MID_NO, "");
        String verifiedAtmCardNo = MwPreferenceUtil.getStringWithDefault(activity, KEY_VERIFIED_ATM_CARD_NO, "");

        // Email is not part of this check, so changing only the email still opens the verified
        // state. With no snapshot saved, each verified value is the empty string, and the check
        // fails unless every current field is empty as well.
        if (lastName.equals(verifiedLastName) && mobileNo.equals(verifiedMobileNo) &&
                birthday.equals(verifiedBirthday) && midNo.equals(verifiedMidNo) &&
                atmCardNo.equals(verifiedAtmCardNo)) {
            showVerifiedState();
        } else {
            showOtpSent("+" + mobileNo);
        }
    }

    @Override
    public void onBackPressed() {
        // Back and the toolbar up arrow both go through exitActivity, so the timer is cancelled
        // and the same exit animation plays.
        exitActivity();
    }

    @Override
    public boolean onSupportNavigateUp() {
        exitActivity();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK reply for REQUEST_CODE moves on to email verification; any other result
        // is ignored.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            EmailVerificationActivity.launch(activity);
        }
    }

    /**
     * =================================================================================================================
     * HELPER METHOD
     * =================================================================================================================
     */
    private void initViews() {
        binding = ToolbarEditLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        toolbar = binding.toolbar;
        layoutVerified = binding.verifiedLayout;
        layoutPending = binding.pendingLayout;
        labelText = binding.subtitleText;
        countdownText = binding.countdownText;
        otpInput = binding.otpInput;
        actionButton = binding.actionButton;

        InsetsUtils.setupStatusBarTop(this, binding.appBarLayout);
        InsetsUtils.setupStatusBarTopAndBottom(this,
                null,
                binding.actionButton);

        // The caption opens a confirmation dialog, and only its positive button starts
        // verifyLinkAccount, which is the request that sends a code.
        binding.captionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                        .setTitle(R.string.title_information)
                        .setMessage(R.string.label_not_cellphone_number_caption)
                        .setPositiveButton(R.string.label_link_account, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                verifyLinkAccount();
                            }
                        })
                        .setNegativeButton(R.string.label_cancel, null)
                        .create()
                        .show();
            }
        });
        binding.resendIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dismisses any dialog from an earlier tap before a new one replaces it in
                // alertDialog.
                if (alertDialog != null) alertDialog.dismiss();

                // The positive button has no listener, so pressing it just closes the dialog. Skip
                // hands off to showExitDialog from the base class.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                builder.setMessage(Html.fromHtml(getActivity().getString(R.string.label_resend_otp_confirmation)));

                builder.setPositiveButton(getActivity().getString(R.string.label_resend_otp), null);
                builder.setNegativeButton(getActivity().getString(R.string.label_skip), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showExitDialog(getActivity());
                    }
                });

                alertDialog = builder.create();
                alertDialog.show();

            }
        });

        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's label also serves as the screen's state. showVerifiedState sets
                // this exact text, so in that state a tap goes to email verification instead of
                // checking a code.
                if (getActivity().getString(R.string.label_go_to_my_account).equals(actionButton.getText().toString())) {
                    EmailVerificationActivity.launch(getActivity());
                } else {
                    // Empty input and too-short input get different messages. Input at least
                    // otp_length characters long is sent as it is, since no upper limit is checked
                    // here.
                    if (getOtpInput().getText().toString().isEmpty()) {
                        getOtpInput().requestFocus();
                        new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                                .setMessage(R.string.error_mobile_number_activity_invalid_verification_code_empty)
                                .setPositiveButton(android.R.string.ok, null)
                                .create()
                                .show();
                    } else if (getOtpInput().getText().length() < getResources().getInteger(R.integer.otp_length)) {
                        getOtpInput().requestFocus();
                        new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                                .setMessage(R.string.error_mobile_number_activity_invalid_verification_code_length)
                                .setPositiveButton(android.R.string.ok, null)
                                .create()
                                .show();
                    } else {
                        // Reached only when the input has at least the otp_length number of
                        // characters.
                        validateMobileNo();
                    }
                }
            }
        });
    }

    private void exitActivity() {
        // Cancels the timer before finishing so it stops updating a view whose activity is going
        // away.
        cancelCountdown();
        finish();
        overridePendingTransition(R.anim.stay, R.anim.out_left);
    }

    private void showOtpSent(String mobileNo) {
        // The label reads as "<prompt> <number>:". The bold span skips the prompt and its trailing
        // space and covers just the number. For example, with a 20-character prompt and a
        // 14-character number, characters 21 to 35 are bold, leaving the colon plain.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(String.format("%s %s:",
                activity.getString(R.string.pagibig_label_verify_mobile_number),
                mobileNo));
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), activity.getString(R.string.pagibig_label_verify_mobile_number).length() + 1,
                activity.getString(R.string.pagibig_label_verify_mobile_number).length() + mobileNo.length() + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        labelText.setText(stringBuilder);
        // Hidden (INVISIBLE rather than GONE) until startCountdown fills it in and makes it
        // visible. Keeping the space reserved stops the layout from shifting.
        countdownText.setVisibility(View.INVISIBLE);

        // Resumes the countdown from the saved start time instead of starting a new five-minute
        // window each time the screen opens.
        restoreCountdown();
    }

    private void showVerifiedState() {
        // Swaps the pending layout for the verified one. The new button text then switches the
        // action button's behaviour in its click listener.
        layoutVerified.setVisibility(View.VISIBLE);
        layoutPending.setVisibility(View.GONE);

        actionButton.setText(activity.getString(R.string.label_go_to_my_account));
    }

    private void startCountdown(long dateStarted) {
        long currentTime = System.currentTimeMillis();
        // The resend window, measured from the saved start time.
        final long maxCountDownTime = 300000; // 5 minutes
        long timeElapsed = currentTime - dateStarted;

        // A start time of 0 (no code sent yet) makes the elapsed time far larger than the window,
        // so the resend prompt is shown straight away. If the device clock is earlier than the
        // saved start, the elapsed time is negative and the remaining time comes out above five
        // minutes.
        if (timeElapsed < maxCountDownTime) {
            // The variable is reused to hold the time left. For example, a code sent 120000 ms ago
            // leaves 300000 - 120000 = 180000 ms to count down.
            timeElapsed = maxCountDownTime - timeElapsed;

            cancelCountdown();

            // Ticks once per second for the time left; onFinish swaps the clock for the resend
            // prompt.
            countDownTimer = new CountDownTimer(timeElapsed, 1000) {
                @Override
                public void onTick(long l) {
                    // Formats as mm:ss by subtracting the whole minutes from the total seconds.
                    // For example, 179500 ms gives 2 minutes and 179 - 120 = 59 seconds, which
                    // shows as "02:59".
                    String countDownTimeText = String.format(Locale.US, "%02d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes(l),
                            TimeUnit.MILLISECONDS.toSeconds(l) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(l)));
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder(
                            String.format("%s %s", getActivity().getString(R.string.pagibig_label_mobile_number_countdown),
                                    countDownTimeText));
                    // As in showOtpSent, the bold span starts just after the label and its space
                    // and covers only the mm:ss text.
                    stringBuilder.setSpan(
                            new StyleSpan(Typeface.BOLD),
                            (getActivity().getString(R.string.pagibig_label_mobile_number_countdown).length() + 1),
                            getActivity().getString(R.string.pagibig_label_mobile_number_countdown).length() +
                                    countDownTimeText.length() + 1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    getCountdownText().setText(stringBuilder);
                }

                @Override
                public void onFinish() {
                    getCountdownText().setText(getActivity().getString(R.string.pagibig_label_resend_verification_code_description));
                }
            };

            countDownTimer.start();
        } else {
            countdownText.setText(activity.getString(R.string.pagibig_label_resend_verification_code_description));
        }
        // Runs on both branches, so the label becomes visible whether it shows a live clock or the
        // resend prompt.
        countdownText.setVisibility(View.VISIBLE);
    }

    private void restoreCountdown() {
        // Defaults to 0 when no code has been sent, which startCountdown treats as an expired
        // window.
        long countdownLabelDateStarted = MwPreferenceUtil.getLong(activity,
                PAG_IBIG_REGISTRATION_KEY_VERIFICATION_CODE_COUNTDOWN_DATE_STARTED,
                0);

        startCountdown(countdownLabelDateStarted);
    }

    private void cancelCountdown() {

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the timer and closes any resend dialog before the activity is destroyed, so
        // neither outlives its window.
        cancelCountdown();
        if (alertDialog != null) alertDialog.dismiss();
        super.onDestroy();
    }

    private PagIBIGLinkAccountRegisterRequest buildLinkAccountRequest() {

        // The request is built from the fields loaded in onCreate, including the prefixed mobile
        // number and card value.
        PagIBIGNameRegisterRequest name = new PagIBIGNameRegisterRequest(lastName);
        PagIBIGIDRegisterRequest id = new PagIBIGIDRegisterRequest(midNo);

        PagIBIGLinkAccountRegisterRequest request = new PagIBIGLinkAccountRegisterRequest(name, id, atmCardNo, birthday, mobileNo, email);

        return request;
    }

    /**
     * =================================================================================================================
     * API HELPER METHOD
     * =================================================================================================================
     */
    private void verifyLinkAccount() {

        // Returns early with no dialog or request when isDeviceCompromised reports true. The same
        // guard opens validateMobileNo.
        if (isDeviceCompromised()) {
            return;
        }

        // A null client also ends the call before the progress dialog is shown, so there is
        // nothing to dismiss.
        Retrofit apiClient = NetworkClients.createAuthClient(activity);

        if (apiClient == null) {
            return;
        }

        progressDialog.show();

        PagIbigApiService pagIbigApiService = apiClient.create(PagIbigApiService.class);
        pagIbigApiService.verifyLinkAccount(buildLinkAccountRequest()).enqueue(new Callback<VerifyLinkAccountResponse>() {
            @Override
            public void onResponse(Call<VerifyLinkAccountResponse> call, Response<VerifyLinkAccountResponse> response) {
                progressDialog.dismiss();

                if (response.isSuccessful()) {

                    VerifyLinkAccountResponse verifyLinkAccountResponse = response.body();

                    if (verifyLinkAccountResponse != null) {

                        // Code 0 and the three listed negative codes all take the success path:
                        // the code counts as sent and the countdown restarts. Any other code shows
                        // the server's message.
                        if (verifyLinkAccountResponse.getCode() == 0 ||
                                verifyLinkAccountResponse.getCode() == -172 ||
                                verifyLinkAccountResponse.getCode() == -173 ||
                                verifyLinkAccountResponse.getCode() == -174) {

                            // Saves the reference number that validateMobileNo must send back with
                            // the user's code. A later successful send overwrites it.
                            MwPreferenceUtil.saveString(getActivity(), KEY_OTP_REFERENCE_NUMBER,
                                    verifyLinkAccountResponse.getOtpRefNo());

                            CancellableToast.makeToast(getActivity(), getActivity().getString(R.string.label_verification_code_sent), Toast.LENGTH_SHORT).show();

                            // The new start time must be saved before resumeCountdown, which reads
                            // it back through restoreCountdown to begin a fresh five-minute
                            // window.
                            MwPreferenceUtil.saveLong(getActivity(), PAG_IBIG_REGISTRATION_KEY_VERIFICATION_CODE_COUNTDOWN_DATE_STARTED,
                                    System.currentTimeMillis());

                            resumeCountdown();
                        } else {
                            DialogUtils.showErrorDialog(getActivity(), verifyLinkAccountResponse.getMessage());
                        }

                    } else {
                        DialogUtils.showErrorDialog(getActivity(), getActivity().getString(R.string.error_request_failed));
                    }
                } else {
                    // Non-2xx HTTP replies go to the base class handler with the status code; a
                    // 2xx reply with an empty body gets the generic request-failed dialog instead.
                    handleErrorCode(response.code(), getActivity());
                }
            }

            @Override
            public void onFailure(Call<VerifyLinkAccountResponse> call, Throwable throwable) {
                // Any transport failure, such as a timeout or an unreachable host, is reported as
                // having no internet connection.
                progressDialog.dismiss();
                DialogUtils.showErrorDialog(getActivity(), getActivity().getString(R.string.error_no_internet_connection));
            }
        });
    }

    private void validateMobileNo() {

        if (isDeviceCompromised()) {
            return;
        }

        Retrofit apiClient = NetworkClients.createAuthClient(activity);

        if (apiClient == null) {
            return;
        }

        progressDialog.show();

        OtpVerificationApi api = apiClient.create(OtpVerificationApi.class);

        // Empty when no code-sending request has succeeded yet; the request is still sent with it.
        String otpRefNo = MwPreferenceUtil.getStringWithDefault(activity, KEY_OTP_REFERENCE_NUMBER, "");
        // Sends the prefixed mobile number together with the typed code and the stored reference
        // number.
        final ValidateMobileNoRequest request = new ValidateMobileNoRequest(activity, mobileNo, otpInput.getText().toString(), otpRefNo);
        api.validateSmsOtp(request).enqueue(new Callback<ValidateMobileNoResponse>() {
            @Override
            public void onResponse(Call<ValidateMobileNoResponse> call, Response<ValidateMobileNoResponse> response) {
                progressDialog.dismiss();

                DebugLog.logMessage(request.toString());

                if (response.isSuccessful()) {

                    ValidateMobileNoResponse verifyMobileNoResponse = response.body();

                    if (verifyMobileNoResponse != null) {
                        verifyMobileNoResponse.print();
                        // Only code 0 counts as a match. Any other code shows the server's message
                        // and leaves the screen in the pending state.
                        if (verifyMobileNoResponse.getCode() == 0) {
                            showVerifiedState();

                            // Saving this snapshot is what lets the onCreate comparison succeed
                            // next time, so reopening the screen with the same details skips the
                            // code step. isNewMobileNo is stored too, but onCreate does not
                            // compare it.
                            MwPreferenceUtil.saveString(getActivity(), KEY_VERIFIED_LAST_NAME, lastName);
                            MwPreferenceUtil.saveString(getActivity(), KEY_VERIFIED_MOBILE_NO, mobileNo);
                            MwPreferenceUtil.saveString(getActivity(), KEY_VERIFIED_BIRTHDAY, birthday);
                            MwPreferenceUtil.saveString(getActivity(), KEY_VERIFIED_MID_NO, midNo);
                            MwPreferenceUtil.saveString(getActivity(), KEY_VERIFIED_ATM_CARD_NO, atmCardNo);
                            MwPreferenceUtil.saveBoolean(getActivity(), KEY_VERIFIED_IS_NEW_MOBILE_NO, isNewMobileNo);

                            // Moves on to email verification straight after saving; this activity
                            // stays on the back stack.
                            EmailVerificationActivity.launch(getActivity());
                        } else {
                            DialogUtils.showErrorDialog(getActivity(), verifyMobileNoResponse.getMessage());
                        }
                    } else {
                        DialogUtils.showErrorDialog(getActivity(), getActivity().getString(R.string.error_request_failed));
                    }
                } else {
                    handleErrorCode(response.code(),getActivity());
                }
            }

            @Override
            public void onFailure(Call<ValidateMobileNoResponse> call, Throwable throwable) {
                progressDialog.dismiss();
                DialogUtils.showErrorDialog(getActivity(), getActivity().getString(R.string.error_no_internet_connection));
            }
        });
    }

    /**
     * =================================================================================================================
     * GETTER / SETTER METHODS
     * =================================================================================================================
     */
    TextView getCountdownText() {
        return countdownText;
    }

    /**
     * Used from the link-account callback after a new start time has been saved; it simply reloads
     * that time and restarts the timer.
     */
    void resumeCountdown() {
        restoreCountdown();
    }

    /**
     * Returns the reference set in onCreate; it is null before that assignment.
     */
    Activity getActivity() {
        return activity;
    }

    /**
     * Starts the screen with no extras, because it reads all of its input from preferences.
     */
    public static void launch(Context context) {
        Intent registerHelloPagibigSignupActivityIntent = new Intent(context, MobileNumberVerificationActivity.class);
        context.startActivity(registerHelloPagibigSignupActivityIntent);
    }

    EditText getOtpInput() {
        return otpInput;
    }

}
