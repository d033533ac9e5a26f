/*
 * Collects an email and a birth date and asks the server to start a password reset for this
 * device. Submitting validates the form, then checks for a stored authentication token, requesting
 * one first when it is blank, before the app version check runs. A version that the check accepts
 * leads to the phone state permission check, and the reset request is sent only once that
 * permission is granted; ForgotPasswordCallback handles its reply. A permission granted later
 * restarts the same chain from the token check, and an unauthorized reply requests a token again
 * and reruns the version check.
 */
package com.dorvoria.mobilewallet.activities.forgotpassword;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import app.network.api.AppVersionApi;
import app.network.api.AuthApi;

import com.dorvoria.mobilewallet.R;
import com.dorvoria.mobilewallet.activities.AppUtilityActivity;
import com.dorvoria.mobilewallet.network.models.ForgotPasswordRequest;
import com.dorvoria.mobilewallet.network.models.ForgotPasswordResponse;
import com.dorvoria.mobilewallet.network.models.GetAppVersionResponse;
import com.google.android.material.textfield.TextInputEditText;

import app.config.AppConstants;

import app.ui.binding.LargeFormBinding;

import java.util.Calendar;
import java.util.Date;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import app.ui.TitledDatePickerDialog;

import app.util.AnalyticsEvents;
import app.util.AuthTokenManager;
import app.util.DateUtils;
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

public class ForgotPasswordActivity extends AppUtilityActivity {

    /**
     * Set to this in onCreate and used as the context for dialogs, keyboard calls and preferences,
     * including inside the network callbacks.
     */
    public Activity hostActivity;
    /**
     * Non-cancelable loading dialog built in onCreate; setLoading shows it before each network
     * call and dismisses it when the reply or failure arrives.
     */
    public ProgressDialog progressDialog;

    public Button submitButton;

    public TextInputEditText birthDateInput;
    public TextInputEditText emailInput;

    /**
     * Request code that onRequestPermissionsResult matches, so only this activity's phone state
     * request restarts the submit chain.
     */
    private static final int CODE_PERMISSION_PHONE_STATE = 1407;

    /**
     * Holds the last chosen birth date; it starts at the current date and seeds each new date
     * picker.
     */
    public Calendar calendar;
    public DatePickerDialog.OnDateSetListener dateSetListener;
    public DatePickerDialog datePickerDialog;

    public LargeFormBinding binding;
    public Toolbar toolbar;
    public TextView titleText;

    public ProgressBar progressBar;

    /**
     * Closes the screen without asking, hiding the keyboard first so it does not stay open over
     * the previous screen.
     */
    private void confirmExit() {
        KeyboardUtils.hideKeyboard(hostActivity);
        finish();
    }


    /**
     * Inflates the layout and copies its views into fields; it must run before onCreate touches
     * toolbar, titleText or the inputs, which are null until then.
     */
    private void bindViews() {
        binding = LargeFormBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        toolbar = binding.toolbar;
        titleText = binding.titleText;
        emailInput = binding.emailInput;
        birthDateInput = binding.birthDateInput;
        progressBar = binding.progressBar;
        submitButton = binding.button;

        InsetsUtils.setupStatusBarTop(this, binding.appBar);
        InsetsUtils.setupStatusBarTopAndBottom(this, null, submitButton);

        binding.birthDateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEvents.logSignUpStep5Finished(currentActivity);

                KeyboardUtils.hideKeyboard(hostActivity);

                // Nothing is sent when validation fails, because validateForm has already shown
                // the reason.
                if (validateForm()) {

                    AnalyticsEvents.logSignUpStep6Finished(currentActivity);

                    // A blank stored token means there is no session yet, so one is requested and
                    // its success callback runs the version check; with a token present the
                    // version check runs directly.
                    if (TextFormatter.isBlankOrNull(MwPreferenceUtil.getStringWithDefault(hostActivity, "pref_authentication_token", ""))) {
                        verifySession(hostActivity);
                    } else {
                        checkAppVersion();
                    }

                }
            }
        });
    }

    /**
     * A new dialog is built on each open so it starts from the calendar's current date. Any
     * earlier dialog is dismissed first so two do not stack.
     */
    private void showDatePicker() {
        KeyboardUtils.hideKeyboard(hostActivity);

        if(datePickerDialog != null)
            datePickerDialog.dismiss();

        datePickerDialog = new TitledDatePickerDialog(hostActivity,
                R.style.date_picker_style,
                dateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );

        // Shows only the spinners, not the calendar grid.
        datePickerDialog.getDatePicker().setCalendarViewShown(false);
        // The cast holds because the field was just assigned a TitledDatePickerDialog.
        TitledDatePickerDialog titledDatePickerDialog = (TitledDatePickerDialog) datePickerDialog;
        titledDatePickerDialog.setTitleText(hostActivity.getString(R.string.birth_date_));

        // The window can be null, so the transparent background is set only when there is one.
        if (datePickerDialog.getWindow() != null) {
            datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
        }

        datePickerDialog.show();
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP brings an instance already in the task to the front and closes the
     * activities above it, instead of stacking a second copy.
     */
    public static void launch(Activity parentActivity) {
        Intent forgotPasswordIntent = new Intent(parentActivity, ForgotPasswordActivity.class);
        forgotPasswordIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        parentActivity.startActivity(forgotPasswordIntent);
    }

    /**
     * The back key and the toolbar up arrow both leave through confirmExit.
     */
    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        // Assigned before anything else so that every later use as a context sees this activity
        // rather than null.
        hostActivity = this;

        bindViews();


        // The back icon is wrapped with DrawableCompat before it becomes the toolbar's navigation
        // icon.
        Drawable drawableHomeIcon = getResources().getDrawable(R.drawable.back_icon);
        drawableHomeIcon = DrawableCompat.wrap(drawableHomeIcon);
        toolbar.setNavigationIcon(drawableHomeIcon);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            // The action bar title is cleared so that only titleText, made visible below, shows a
            // heading.
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        progressDialog = new ProgressDialog(hostActivity, R.style.progress_dialog_style);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(hostActivity.getString(R.string.loading));
        titleText.setVisibility(View.VISIBLE);

        Drawable birthdayDrawable = MediaUtils.getTintedDrawable(this, R.drawable.calendar_icon, R.color.icon_tint);
        birthDateInput.setCompoundDrawablesWithIntrinsicBounds(null, null, birthdayDrawable, null);

        // Starts at the current date and time; onDateSet overwrites only the year, month and day.
        calendar = Calendar.getInstance();
        // Writes the pick into calendar and shows it as MM/dd/yyyy. DatePicker months are
        // zero-based like Calendar's, so 7 March 1990 arrives as month 2 and is displayed as
        // 03/07/1990.
        dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                getCalendar(ForgotPasswordActivity.this).set(Calendar.YEAR, year);
                getCalendar(ForgotPasswordActivity.this).set(Calendar.MONTH, month);
                getCalendar(ForgotPasswordActivity.this).set(Calendar.DAY_OF_MONTH, dayOfMonth);
                getBirthDateInput(ForgotPasswordActivity.this).setText(DateUtils.formatDate(getCalendar(ForgotPasswordActivity.this).getTime(), "MM/dd/yyyy"));
            }
        };

        // The keyboard's Next action on the email field opens the date picker instead of moving
        // focus; returning true consumes it, and other actions keep their default handling.
        emailInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i,  KeyEvent keyEvent) {
                if(i == EditorInfo.IME_ACTION_NEXT) {
                    showDatePicker();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {

       confirmExit();

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, so returning to this screen from another one logs the event
        // again.
        AnalyticsEvents.logEventFor(currentActivity, this, "Forgot Password");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only a granted phone state permission for this request code restarts the chain, from the
        // token check, so the version is checked again before the reset is sent; a denial does
        // nothing here.
        if (isPermissionGranted(Manifest.permission.READ_PHONE_STATE)) {

            if (requestCode == CODE_PERMISSION_PHONE_STATE) {

                if (TextFormatter.isBlankOrNull(MwPreferenceUtil.getStringWithDefault(hostActivity, "pref_authentication_token", ""))) {
                    verifySession(hostActivity);
                } else {
                    checkAppVersion();
                }

            }
        }
    }


    /**
     * Checks only that the fields are not empty. An empty email is marked on its field, gets the
     * keyboard and an error dialog; an empty birth date gets a dialog only when the email passed,
     * so at most one dialog opens. Each failure is logged to analytics.
     */
    private boolean validateForm() {
        boolean isValid = true;

        if (!Validator2.isNotEmpty(emailInput.getText().toString())) {
            isValid = false;
            emailInput.setError(hostActivity.getString(R.string.error_form_field));
            KeyboardUtils.showKeyboard(hostActivity, emailInput);
            AnalyticsEvents.logSendRegisterDeviceOtpError(currentActivity, hostActivity.getString(R.string.error_email_address), "Form validation failed", "client");
            DialogUtils.showErrorDialog(hostActivity, hostActivity.getString(R.string.error_email_address));
        }

        if (!Validator2.isNotEmpty(birthDateInput.getText().toString())) {
            if (isValid) {
                isValid = false;
                AnalyticsEvents.logSendRegisterDeviceOtpError(currentActivity, hostActivity.getString(R.string.error_birth_date), "Form validation failed", "client");
                DialogUtils.showErrorDialog(hostActivity, hostActivity.getString(R.string.error_birth_date));
            }
        }

        return isValid;
    }

    /**
     * Does nothing when isRequestBlocked reports true or when no client can be built. Otherwise it
     * fetches the server's Android version with the loading dialog shown, and every outcome
     * dismisses the dialog before acting.
     */
    private void checkAppVersion() {

        if (!isRequestBlocked()) {

            Retrofit client = NetworkClients.createLongAuthClient(getApplicationContext());

            if (client != null) {

                DebugLog.logKeyValue("[WS CALL]:Forgot Password", "get-app-version");

                setLoading(true);

                Call<GetAppVersionResponse> call = client.create(AppVersionApi.class).getAppVersion();
                call.enqueue(new Callback<GetAppVersionResponse>() {

                    @Override
                    public void onFailure(Call<GetAppVersionResponse> call, Throwable t) {
                        setLoading(false);
                        AnalyticsEvents.logLoginError(currentActivity, t.getLocalizedMessage(), t.getLocalizedMessage(), "network");

                        // SSL failures go to handleRequestError along with the exception; every
                        // other failure shows the generic reload message.
                        if (t instanceof SSLHandshakeException || t instanceof SSLPeerUnverifiedException) {
                            DialogUtils.handleRequestError(getHostActivity(ForgotPasswordActivity.this), t);
                        } else {
                            DialogUtils.showErrorDialog(getHostActivity(ForgotPasswordActivity.this), getString(R.string.error_global_reload));
                        }
                    }

                    @Override
                    public void onResponse(Call<GetAppVersionResponse> call, Response<GetAppVersionResponse> response) {
                        setLoading(false);

                        if (response.isSuccessful()) {
                            GetAppVersionResponse appVersionResponse = response.body();

                            if (appVersionResponse != null) {
                                appVersionResponse.print();

                                // Code 0 means success; any other code shows the server's own
                                // message.
                                if (appVersionResponse.getCode() == 0) {
                                    final String androidAppVersion = appVersionResponse.getVersion_android();

                                    // When isAppUpToDate accepts the server's version, the flow
                                    // continues to the permission check; otherwise the forced
                                    // update prompt is shown and no reset is sent.
                                    if (isVersionOutdated(ForgotPasswordActivity.this, androidAppVersion)) {
                                        checkPhonePermissionFrom(ForgotPasswordActivity.this);
                                    } else {
                                        showUpdatePrompt(ForgotPasswordActivity.this, androidAppVersion);
                                    }
                                } else {
                                    DialogUtils.showErrorDialog(getHostActivity(ForgotPasswordActivity.this), appVersionResponse.getMessage());
                                }
                            } else {
                                // A success status with an empty body falls back to the HTTP
                                // reason phrase.
                                DialogUtils.showErrorDialog(getHostActivity(ForgotPasswordActivity.this), response.message());
                            }

                        } else {

                            // The status is classified as server or network only for analytics;
                            // the handling below does not depend on it.
                            if (isServerErrorCode(ForgotPasswordActivity.this, response.code())) {
                                AnalyticsEvents.logLoginError(currentActivity,
                                        getHostActivity(ForgotPasswordActivity.this).getString(R.string.error_status_with_code) + " " +
                                        getHostActivity(ForgotPasswordActivity.this).getString(R.string.response_server),
                                        response.code() + " " + response.message(),
                                        "server");
                            } else {
                                AnalyticsEvents.logLoginError(currentActivity,
                                        getHostActivity(ForgotPasswordActivity.this).getString(R.string.response_timeout_network),
                                        response.code() + " " + response.message(),
                                        "network");
                            }

                            // An unauthorized status requests a token again, and its success
                            // reruns this version check; any other status goes to handleErrorCode.
                            if (response.code() == AppConstants.statusUnauthorized) {
                                verifySession(getHostActivity(ForgotPasswordActivity.this));
                            } else {
                                handleErrorCode(response.code(), getHostActivity(ForgotPasswordActivity.this));
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Static bridge to isAppUpToDate, used from the anonymous version callback.
     */
    public static boolean isVersionOutdated(ForgotPasswordActivity activity, String version) {
        return activity.isAppUpToDate(version);
    }

    public static void checkPhonePermissionFrom(ForgotPasswordActivity activity) {
        activity.checkPhonePermission();
    }

    public static void showUpdatePrompt(ForgotPasswordActivity activity, String version) {
        activity.showForcedUpdate2(version);
    }

    /**
     * Sends the reset when READ_PHONE_STATE is granted. Otherwise it requests the permission when
     * the system would show a rationale, or when the stored flag says it was never asked before.
     * If the flag is set and no rationale applies, as after a denial the user asked not to repeat,
     * an error dialog is shown instead.
     */
    public final void checkPhonePermission() {
        if (!isPermissionGranted(Manifest.permission.READ_PHONE_STATE)) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(hostActivity, Manifest.permission.READ_PHONE_STATE)) {
                requestSinglePermission(Manifest.permission.READ_PHONE_STATE, CODE_PERMISSION_PHONE_STATE);
            } else {

                boolean prefPreviouslyRequestedReadPhoneStatePermission = MwPreferenceUtil.getBoolean(hostActivity, "previously_requested_phone_state_permission", false);

                if (prefPreviouslyRequestedReadPhoneStatePermission) {
                    DialogUtils.showErrorDialog(hostActivity, hostActivity.getString(R.string.read_phone_state_permission_denied));
                } else {
                    requestSinglePermission(Manifest.permission.READ_PHONE_STATE, CODE_PERMISSION_PHONE_STATE);
                    // The flag is saved after the first request, so a later refusal with no
                    // rationale is treated as final.
                    MwPreferenceUtil.saveBoolean(hostActivity, "previously_requested_phone_state_permission", true);
                }

            }

        } else {
            submitForgotPassword();
        }
    }

    /**
     * Runs only when the device id is not empty and isRequestBlocked reports false. The birth date
     * typed as MM/dd/yyyy is reformatted for the request, so 03/07/1990 is sent as 1990-03-07.
     */
    public final void submitForgotPassword() {

        final String deviceId = DeviceUtils.getDeviceId(hostActivity);

        if (Validator2.isNotEmpty(deviceId)) {

            if (!isRequestBlocked()) {
                Retrofit client = NetworkClients.createAuthClient(hostActivity);

                if (client != null) {
                    setLoading(true);

                    AuthApi authRequest = client.create(AuthApi.class);
                    String lEmailAddress = emailInput.getText().toString();
                    Date birthDate = DateUtils.parseDate(birthDateInput.getText().toString(), "MM/dd/yyyy");
                    String birthDateStandard = DateUtils.formatDate(birthDate, "yyyy-MM-dd");

                    final ForgotPasswordRequest forgotPasswordRequest = new ForgotPasswordRequest(lEmailAddress, birthDateStandard, deviceId);
                    Call<ForgotPasswordResponse> call = authRequest.sendResetPasswordOtp(forgotPasswordRequest);

                    DebugLog.logMessage("" + call.request().toString());
                    DebugLog.logMessage("" + forgotPasswordRequest.getDeviceId());

                    // The callback keeps the submitted email, the reformatted birth date and the
                    // device id, so later screens get exactly what was sent even if the fields
                    // change meanwhile.
                    call.enqueue(new ForgotPasswordCallback(this, birthDateStandard, lEmailAddress, deviceId));
                }
            } else {
                AnalyticsEvents.logSendRegisterDeviceOtpError(currentActivity, hostActivity.getString(R.string.read_phone_state_permission_denied), "Permission error", "client");
                DialogUtils.showErrorDialog(hostActivity, hostActivity.getString(R.string.read_phone_state_permission_denied));
            }
        }
    }

    /**
     * Skipped when isRequestBlocked reports true. A successful token request runs the version
     * check, so every caller restarts the whole flow from there; no failure handling is given
     * here.
     */
    public void verifySession(final Activity parentActivity) {
        if (!isRequestBlocked()) {
            AuthTokenManager.requestAuthToken(parentActivity, new AuthTokenManager.SuccessCallback() {
                @Override
                public void onSuccess() {
                    runAppVersionCheck(ForgotPasswordActivity.this);
                }
            });
        }
    }

    /**
     * Needs progressDialog from onCreate; true shows it and false dismisses it.
     */
    public void setLoading(boolean status) {
        if (status)
            progressDialog.show();
        else
            progressDialog.dismiss();
    }

    /**
     * Static accessor that the anonymous callbacks, ForgotPasswordCallback and
     * RecoveryPromptListener use to reach the host activity.
     */
    public static Activity getHostActivity(ForgotPasswordActivity activity) {
        return activity.hostActivity;
    }

    /**
     * Both server error helpers delegate to isServerError; ForgotPasswordCallback uses this one
     * and checkAppVersion uses the other.
     */
    public static boolean isErrorCodeServer(ForgotPasswordActivity activity, int errorCode) {
        return activity.isServerError(errorCode);
    }

    public static boolean isServerErrorCode(ForgotPasswordActivity activity, int errorCode) {
        return activity.isServerError(errorCode);
    }

    public static boolean isFormValidFrom(ForgotPasswordActivity activity) {
        return activity.validateForm();
    }

    public static void runAppVersionCheck(ForgotPasswordActivity activity) {
        activity.checkAppVersion();
    }

    /**
     * Used by the date listener to update the chosen date and the birth date field.
     */
    public static Calendar getCalendar(ForgotPasswordActivity activity) {
        return activity.calendar;
    }

    public static TextInputEditText getBirthDateInput(ForgotPasswordActivity activity) {
        return activity.birthDateInput;
    }

    public static void onDateFieldClicked(ForgotPasswordActivity activity) {
        activity.showDatePicker();
    }
}
