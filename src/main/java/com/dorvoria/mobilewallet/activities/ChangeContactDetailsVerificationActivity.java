/*
 * Confirms a new e-mail address or mobile number. When the screen opens, it sends a PIN over the
 * channel chosen by the title. submit then sends the PIN, the stored reference number and the
 * password to updateContactDetails. Four request flags drive requestOtp: each call sends the first
 * pending request and clears its flag, and a call with none set shows the PIN prompt instead. The
 * callback classes reach this screen's private state through the static accessors at the end. A
 * success dialog sets the result and closes the screen.
 */
package com.dorvoria.mobilewallet.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;

import com.dorvoria.mobilewallet.R;
import com.dorvoria.mobilewallet.network.models.NewContactDetails;
import com.dorvoria.mobilewallet.network.models.ResendEmailOTPRequest;
import com.dorvoria.mobilewallet.network.models.ResendSMSOTPRequest;
import com.dorvoria.mobilewallet.network.models.SendEmailVerificationCodeRequest;
import com.dorvoria.mobilewallet.network.models.SendMobileNoVerificationCodeRequest;
import com.dorvoria.mobilewallet.network.models.UpdateContactDetailsRequest;

import app.network.api.MaintenanceApi;
import app.network.api.OtpVerificationApi;
import app.network.api.ResendOtpApi;
import app.res.AppResourceIds;
import app.res.StyleRes;
import app.util.DialogUtils;
import app.util.InsetsUtils;
import app.util.KeyboardUtils;
import app.util.MediaUtils;
import app.util.MwPreferenceUtil;
import app.util.NetworkClients;
import binding.ActivityChangeContactDetailsVerificationBinding;
import retrofit2.Retrofit;

/**
 * The OTP step of changing the e-mail address or mobile number (opened by
 * ChangeContactDetailsActivity). A one-time PIN goes to the new address or number; the PIN and the
 * account password then confirm the change (MaintenanceApi.updateContactDetails). The session
 * handling (AppUtilityActivity, AuthTokenManager) names it among the screens that keep their own
 * 401 handling. Its OTP callbacks (Send*, Resend*, UpdateContactDetailsCallback) reach it through
 * the static members below.
 */
public class ChangeContactDetailsVerificationActivity extends IdleLogoutActivity {

    /**
     * Always this screen; kept so the callbacks can get it through getActivity.
     */
    private Activity activity;
    private ActivityChangeContactDetailsVerificationBinding binding;
    /**
     * This class only ever shows the dialog; getProgressDialog hands it to the callbacks.
     */
    private ProgressDialog progressDialog;

    /** AppResourceIds.contact_type_mobile or contact_type_email, chosen by the title. */
    private String contactType;
    /**
     * When the value is a mobile number, the screen adds a "+" only for display, so 639171234567
     * is shown as +639171234567.
     */
    private String newContactValue;

    /**
     * One request is pending at a time: requestOtp sends the one whose flag is set and clears it;
     * a callback calls requestOtp again once the PIN went out, and with no flag left the screen
     * asks for the PIN.
     */
    private boolean mobileOtpRequested;
    private boolean emailOtpRequested;
    /**
     * The two resend flags are set only when the user accepts the resend dialog in confirmResend.
     */
    private boolean smsResendRequested;
    private boolean emailResendRequested;

    /**
     * title is one of R.string.verify_email_address_title and verify_mobile_number_title, and
     * chooses the channel. A successful change returns 5015 for request 1014.
     */
    public static void start(Activity activity, String title, String newContactValue) {
        Intent intent = new Intent(activity, ChangeContactDetailsVerificationActivity.class);
        intent.putExtra("title_key", title);
        intent.putExtra("new_contact_value_key", newContactValue);
        // The caller receives 5015 only if the user accepts the success dialog; closing with Up
        // sets no result.
        activity.startActivityForResult(intent, 1014);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Turned on before super.onCreate and setContentView so the window is edge to edge from
        // its first layout.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        activity = this;

        binding = ActivityChangeContactDetailsVerificationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        InsetsUtils.setupStatusBarTop(this, binding.header);
        InsetsUtils.setupStatusBarTopAndBottom(this, null, binding.submitButton);

        Drawable backDrawable = MediaUtils.getTintedDrawable(this, R.drawable.ic_arrow_back, R.color.toolbar_icon_tint);
        binding.toolbar.setNavigationIcon(backDrawable);
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            // The title is shown in titleText, so the action bar's own title is cleared.
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Not cancelable, so it stays until code dismisses it while a request is in flight.
        progressDialog = new ProgressDialog(activity, StyleRes.progressDialogStyle);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(AppResourceIds.progressMessage));

        String title = getIntent().getStringExtra("title_key");
        newContactValue = getIntent().getStringExtra("new_contact_value_key");
        binding.titleText.setText(title);
        // The title must equal verify_mobile_number_title exactly to pick SMS; any other title,
        // including a null one, selects e-mail.
        if (getString(R.string.verify_mobile_number_title).equals(title)) {
            contactType = getString(AppResourceIds.contact_type_mobile);
            mobileOtpRequested = true;
        } else {
            contactType = getString(AppResourceIds.contact_type_email);
            emailOtpRequested = true;
        }

        binding.resendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resendOtp(ChangeContactDetailsVerificationActivity.this, activity, true);
            }
        });
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });

        // The first send passes resend false, so no "resent" toast follows the first PIN.
        requestOtp(false);
    }

    private boolean isMobile() {
        return getString(AppResourceIds.contact_type_mobile).equals(contactType);
    }

    /** Sends the pending OTP request, or, with none left, asks for the PIN that was sent. */
    private void requestOtp(boolean resend) {
        // Checked in the order mobile, e-mail, SMS resend, e-mail resend; one call sends only the
        // first pending request.
        if (mobileOtpRequested || emailOtpRequested || smsResendRequested || emailResendRequested) {
            Retrofit client = NetworkClients.createBearerClientWithDefaults(activity);
            if (client == null) {
                // Returning before a flag is cleared leaves the request pending and the dialog
                // hidden, so a later call sends it.
                return;
            }
            progressDialog.show();
            // Read from the otp_reference_number preference, which this class never writes; only
            // the resend requests and submit use it.
            String refNo = MwPreferenceUtil.getStringWithDefault(activity, "otp_reference_number", "");
            if (mobileOtpRequested) {
                // The flag is cleared before enqueueing, so when the callback calls requestOtp
                // again it falls through to the prompt rather than sending twice.
                mobileOtpRequested = false;
                client.create(OtpVerificationApi.class)
                        .sendSmsOtp(new SendMobileNoVerificationCodeRequest(activity, newContactValue))
                        .enqueue(new SendMobileOtpCallback(this, resend));
            } else if (emailOtpRequested) {
                emailOtpRequested = false;
                client.create(OtpVerificationApi.class)
                        .sendEmailOtp(new SendEmailVerificationCodeRequest(activity, newContactValue))
                        .enqueue(new SendEmailOtpCallback(this, resend));
            } else if (smsResendRequested) {
                smsResendRequested = false;
                client.create(ResendOtpApi.class)
                        .resendSmsOtp(new ResendSMSOTPRequest(activity, newContactValue, refNo))
                        .enqueue(new ResendSmsOtpCallback(this, resend));
            } else {
                emailResendRequested = false;
                client.create(ResendOtpApi.class)
                        .resendEmailOtp(new ResendEmailOTPRequest(activity, newContactValue, refNo))
                        .enqueue(new ResendEmailOtpCallback(this, resend));
            }
            // The prompt is not shown yet; it appears only when requestOtp runs again with no flag
            // set.
            return;
        }
        String shown = isMobile() ? "+" + newContactValue : newContactValue;
        binding.messageText.setText(getString(R.string.contact_otp_sent_message, shown));
        // Any PIN typed earlier is cleared, so an old code is not submitted after a resend.
        binding.otpInput.setText("");
        binding.otpInput.requestFocus();
        // resend is true only on the path started from resendText, through confirmResend.
        if (resend) {
            Toast.makeText(activity, getString(R.string.contact_otp_resent_message), Toast.LENGTH_SHORT).show();
        }
    }

    /** Asks before sending a new PIN to the same address or number. */
    private void confirmResend(final boolean resend) {
        String shown = isMobile() ? "+" + newContactValue : newContactValue;
        DialogUtils.showConfirmDialog(activity, getString(AppResourceIds.resendCodeTitle),
                getString(AppResourceIds.resendCodeMessage, shown), true,
                getString(AppResourceIds.resendCodeConfirm), getString(R.string.cancel),
                new DialogUtils.DialogCallback() {
                    @Override
                    public void onPositive() {
                        // The resend channel follows the current contact type, and requestOtp
                        // sends it at once because it is then the only flag set.
                        if (isMobile()) {
                            smsResendRequested = true;
                        } else {
                            emailResendRequested = true;
                        }
                        requestOtp(resend);
                    }

                    @Override
                    public void onNegative() {
                    }
                });
    }

    private void submit() {
        // The PIN is trimmed but the password is not, so spaces in the password are sent as typed.
        String otp = binding.otpInput.getText().toString().trim();
        String password = binding.passwordInput.getText().toString();
        // Only the first missing value is reported, both on the field and in a dialog, and nothing
        // is sent.
        if (otp.isEmpty()) {
            binding.otpInput.setError(getString(R.string.required_field));
            DialogUtils.showErrorDialog(activity, getString(R.string.contact_otp_required_error));
            return;
        }
        if (password.isEmpty()) {
            binding.passwordInput.setError(getString(R.string.required_field));
            DialogUtils.showErrorDialog(activity, getString(AppResourceIds.passwordRequired));
            return;
        }
        Retrofit client = NetworkClients.createBearerClientWithDefaults(activity);
        if (client == null) {
            // With no client, submit ends silently, and the progress dialog has not been shown.
            return;
        }
        KeyboardUtils.hideKeyboard(activity);
        String refNo = MwPreferenceUtil.getStringWithDefault(activity, "otp_reference_number", "");
        // The e-mail goes in the first argument and the number in the second, with the unused one
        // null; the PIN and the reference number follow.
        NewContactDetails details = isMobile()
                ? new NewContactDetails(null, newContactValue, otp, refNo)
                : new NewContactDetails(newContactValue, null, otp, refNo);
        UpdateContactDetailsRequest request = new UpdateContactDetailsRequest(password,
                isMobile() ? UpdateContactDetailsRequest.TYPE_CHANGE_MOBILE_NO : UpdateContactDetailsRequest.TYPE_CHANGE_EMAIL,
                details, "text_password");
        progressDialog.show();
        client.create(MaintenanceApi.class).updateContactDetails(request)
                .enqueue(new UpdateContactDetailsCallback(this, request, newContactValue));
    }

    /** Error statuses other than the ones the callbacks handle themselves. */
    public void handleApiError(int code, Activity activity) {
        handleErrorCode(code, activity);
    }

    private void finishUpdated() {
        // The result is set and the screen closes only on the positive button; onNegative does
        // nothing, so the screen stays open.
        DialogUtils.showSuccessDialog(activity, getString(R.string.contact_updated_message), new DialogUtils.DialogCallback() {
            @Override
            public void onPositive() {
                // 5015 comes with an empty intent; the caller goes by the result code alone.
                setResult(5015, new Intent());
                finish();
            }

            @Override
            public void onNegative() {
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The keyboard is hidden before finishing; no result is set, so the caller gets the
        // default RESULT_CANCELED.
        KeyboardUtils.hideKeyboard(activity);
        finish();
        return true;
    }

    // The members the OTP callbacks and listeners call.

    public static Activity getActivity(ChangeContactDetailsVerificationActivity screen) {
        // Returns the screen itself, as stored in onCreate.
        return screen.activity;
    }

    public static ProgressDialog getProgressDialog(ChangeContactDetailsVerificationActivity screen) {
        return screen.progressDialog;
    }

    public static String getContactType(ChangeContactDetailsVerificationActivity screen) {
        return screen.contactType;
    }

    public static String getNewContactValue(ChangeContactDetailsVerificationActivity screen) {
        return screen.newContactValue;
    }

    public static void requestOtp(ChangeContactDetailsVerificationActivity screen, boolean resend) {
        // Lets a callback run the next pending request, or show the prompt when none is left.
        screen.requestOtp(resend);
    }

    public static void resendOtp(ChangeContactDetailsVerificationActivity screen, Activity activity, boolean resend) {
        // The resend always goes through the confirmation dialog, and only resend is passed on.
        screen.confirmResend(resend);
    }

    public static void onContactUpdated(ChangeContactDetailsVerificationActivity screen) {
        screen.finishUpdated();
    }

    public static void setMobileOtpRequested(ChangeContactDetailsVerificationActivity screen, boolean value) {
        // Setting a flag and then calling requestOtp(screen, ...) makes that request the next one
        // sent.
        screen.mobileOtpRequested = value;
    }

    public static void setEmailOtpRequested(ChangeContactDetailsVerificationActivity screen, boolean value) {
        screen.emailOtpRequested = value;
    }

    public static void setSmsResendRequested(ChangeContactDetailsVerificationActivity screen, boolean value) {
        screen.smsResendRequested = value;
    }

    public static void setEmailResendRequested(ChangeContactDetailsVerificationActivity screen, boolean value) {
        screen.emailResendRequested = value;
    }
}
