/*
 * Runs the change-password screen: the user enters the current password, a new one and its
 * confirmation. validateInputs checks them locally, and submitPasswordChange sends them with the
 * device id through a Retrofit AuthApi call while a modal progress dialog is shown. On a success
 * code the screen either offers to re-enable biometric login, building an AccountViewModel whose
 * results observeBiometricState handles, or shows a plain success message; confirming either path
 * ends in finishWithResult, which returns result 5017. The flags isLoggedIn and
 * shouldDisableFingerprint from the launching intent decide which path is taken and whether saved
 * login credentials are cleared. newPassword is kept from the request so the biometric step can
 * use it later.
 */
package com.dorvoria.mobilewallet.activities;

import app.network.api.AuthApi;
import binding.ActivityChangePasswordBinding;
import app.model.AccountPresenter;
import app.model.AccountViewModel;
import app.model.AccountViewModelFactory;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.dorvoria.mobilewallet.network.models.ChangePasswordRequest;
import com.dorvoria.mobilewallet.network.models.ChangePasswordResponse;

import androidx.activity.EdgeToEdge;

import java.util.ArrayList;

import com.dorvoria.mobilewallet.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import app.util.AnalyticsEvents;
import app.util.BiometricCipher;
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

public class ChangePasswordActivity extends IdleLogoutActivity {

    private Activity activity;

    private ActivityChangePasswordBinding binding;
    EditText currentPasswordInput, newPasswordInput, confirmPasswordInput;
    ProgressBar progressBar;
    Toolbar toolbar;
    AppCompatButton submitButton;

    private ProgressDialog progressDialog;
    /**
     * Both are read from intent extras in onCreate. start sets only the first, so
     * shouldDisableFingerprint stays false for screens opened that way.
     */
    private boolean isLoggedIn, shouldDisableFingerprint;
    /**
     * Assigned inside the request constructor call in submitPasswordChange, then passed to
     * AccountPresenter if the user chooses to re-enable biometrics.
     */
    String newPassword;

    /**
     * These three stay null until the user accepts the biometric re-enable dialog. onEnrollResult
     * and observeBiometricState rely on viewModel having been set by then.
     */
    private AccountPresenter promptHelper;
    private AccountViewModelFactory viewModelFactory;
    private AccountViewModel viewModel;

    private void initViews() {
        binding = ActivityChangePasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        toolbar = binding.toolbar;
        currentPasswordInput = binding.currentPasswordInput;
        newPasswordInput = binding.newPasswordInput;
        confirmPasswordInput = binding.confirmPasswordInput;
        progressBar = binding.progressBar;
        submitButton = binding.submitButton;

        InsetsUtils.setupStatusBarTop(this, binding.header);
        InsetsUtils.setupStatusBarTopAndBottom(this, null, binding.submitButton);

        // Network submission happens only when every local check in validateInputs passes.
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validateInputs()){
                    submitPasswordChange();
                }
            }
        });
    }

    /**
     * Called from both the toolbar navigation and the system back button.
     */
    private void goBack() {
        KeyboardUtils.hideKeyboard(activity);
        finish();
    }

    /**
     * Result code 5017 reaches the caller only when this screen was opened with
     * startActivityForResult, as start does.
     */
    private void finishWithResult() {
        setResult(5017, new Intent());
        finish();
    }


    /** The password saved (encrypted) for biometric login; empty when none is saved. */
    private static String getSavedCredentials(Activity activity) {
        return MwPreferenceUtil.getStringWithDefault(activity, "preferences_password_key", "");
    }
    /**
     * A blank device id makes the whole method do nothing: no dialog and no request. When the
     * network is unavailable, an error dialog is shown instead of calling the server.
     */
    void submitPasswordChange() {
        String deviceId = DeviceUtils.getDeviceId(activity);
        if (Validator2.isNotEmpty(deviceId)) {
            if (isNetworkUnavailable()) {
                Context c = activity;
                DialogUtils.showErrorDialog(c, c.getString(R.string.no_internet_connection));
            } else {
                Retrofit apiClient = NetworkClients.createBearerClientWithDefaults(activity);
                // Returns before showProgress(true), so no progress dialog is left open when no
                // client can be built.
                if (apiClient == null) {
                    return;
                }
                showProgress(true);
                AuthApi authApi = apiClient.create(AuthApi.class);
                // The assignment inside the argument list stores the new password in newPassword
                // at the moment the request is built.
                ChangePasswordRequest request = new ChangePasswordRequest(deviceId,
                        currentPasswordInput.getText().toString(),
                        newPassword = newPasswordInput.getText().toString(),
                        false
                );
                Call<ChangePasswordResponse> call = authApi.changePassword(request);
                DebugLog.logMessage(call.request().toString());
                // Each callback dismisses the progress dialog first, so the dialog shown above is
                // closed on every outcome.
                call.enqueue(new Callback<ChangePasswordResponse>() {
                    // Transport failures are logged to analytics with the category "network",
                    // using the throwable's localized message for both text fields.
                    @Override
                    public void onFailure(Call<ChangePasswordResponse> call, Throwable t) {
                        showProgress(false);
                        AnalyticsEvents.logChangePasswordError(analytics, t.getLocalizedMessage(), t.getLocalizedMessage(), "network");
                        DialogUtils.showErrorDialog(activity, activity.getString(R.string.network_request_failed));
                    }

                    @Override
                    public void onResponse(Call<ChangePasswordResponse> call, Response<ChangePasswordResponse> response) {
                        showProgress(false);
                        // Three layers are checked in turn: the HTTP status, a non-null body, and
                        // then the service's own code. Code 0 means success, and -114 forces a
                        // logout through the inherited forceLogout (the instanceof test always
                        // holds, since this class extends IdleLogoutActivity). Any other code
                        // shows resp.getMessage().
                        if (response.isSuccessful()) {
                            ChangePasswordResponse resp = response.body();
                            if (resp != null) {
                                resp.print();
                                if (resp.getCode() == 0) {             // password changed
                                    AnalyticsEvents.logChangePasswordSuccess(analytics);
                                    String email = MwPreferenceUtil.getStringWithDefault(activity, "account_email", "");
                                    String mobile = MwPreferenceUtil.getStringWithDefault(activity, "account_mobile_number", "");
                                    String currentUser = MwPreferenceUtil.getStringWithDefault(activity, "preferences_username_key", null);
                                    // Biometric re-enable is offered only when the user is logged
                                    // in, the stored username matches the account email or mobile
                                    // ignoring case, and saved credentials exist. A missing
                                    // username (default null) never matches, so that case gets the
                                    // plain success message.
                                    if (isLoggedIn && (email.equalsIgnoreCase(currentUser) || mobile.equalsIgnoreCase(currentUser)) && !TextFormatter.isBlankOrNull(getSavedCredentials(activity))) {
                                        // Saved login credentials are cleared before the dialog
                                        // appears, so they are gone whether the user picks Enable
                                        // or Later.
                                        MwPreferenceUtil.clearLoginCredentials(getApplicationContext(), false);
                                        DialogUtils.showConfirmDialog(activity, resp.getMessage(), activity.getString(R.string.password_successfully_changed) + " Do you want to re-enable Biometrics authentication?",
                                                false, "Enable", "Later", new DialogUtils.DialogCallback() {
                                                    @Override
                                                    public void onPositive() {
                                                        // The presenter receives newPassword, the value just
                                                        // sent to the server. The ViewModelProvider scopes
                                                        // the view model to this activity, and the observer
                                                        // is attached right after authentication is started.
                                                        promptHelper = new AccountPresenter(activity, ChangePasswordActivity.this, false, newPassword, false);
                                                        viewModelFactory = new AccountViewModelFactory(promptHelper);
                                                        viewModel = new ViewModelProvider(ChangePasswordActivity.this, viewModelFactory).get(AccountViewModel.class);
                                                        viewModel.startBiometricAuth();
                                                        observeBiometricState();
                                                    }

                                                    @Override
                                                    public void onNegative() {
                                                        finishWithResult();
                                                    }
                                                });
                                    } else {
                                        String msg = activity.getString(R.string.password_successfully_changed);
                                        // Credentials are cleared and the note is added only when
                                        // the user is logged out and the caller asked for it
                                        // through startWithFlags. A logged-in user who reaches
                                        // this branch keeps any saved credentials.
                                        if (!isLoggedIn && shouldDisableFingerprint) {
                                            msg += "\n\nNote: Biometrics authentication has been disabled.";
                                            MwPreferenceUtil.clearLoginCredentials(getApplicationContext(), false);
                                        }
                                        DialogUtils.showMessageDialog(activity, resp.getMessage(), msg,
                                                false, activity.getString(android.R.string.ok), new DialogUtils.DialogCallback() {
                                                    @Override
                                                    public void onNegative() {
                                                    }

                                                    @Override
                                                    public void onPositive() {
                                                        finishWithResult();
                                                    }
                                                });
                                    }
                                } else if (resp.getCode() == -114 && activity instanceof IdleLogoutActivity) {
                                    ((IdleLogoutActivity) activity).forceLogout(resp.getMessage());
                                } else {
                                    // Any service code other than 0 and -114 is logged with the
                                    // category "web_service", with the code and message joined,
                                    // for example "12 Invalid" for code 12.
                                    AnalyticsEvents.logChangePasswordError(analytics, resp.getMessage(), resp.getCode() + " " + resp.getMessage(), "web_service");
                                    DialogUtils.showErrorDialog(activity, resp.getMessage());
                                }
                            } else {
                                // A successful HTTP response with an empty body is treated as a
                                // failure to save.
                                AnalyticsEvents.logChangePasswordError(analytics, activity.getString(R.string.unable_save_settings), "<no message returned in web service>", "web_service");
                                DialogUtils.showErrorDialog(activity, activity.getString(R.string.unable_save_settings));
                            }
                        } else {
                            // HTTP errors are labelled "server" or "network" in analytics
                            // according to isServerError, but both go to handleHttpError for what
                            // the user sees.
                            if (isServerError(response.code())) {
                                AnalyticsEvents.logChangePasswordError(analytics, activity.getString(R.string.runtime_error_occurred) + " " + activity.getString(R.string.please_check_connectivity), response.code() + " " + response.message(), "server");
                            } else {
                                AnalyticsEvents.logChangePasswordError(analytics, activity.getString(R.string.network_error_occurred), response.code() + " " + response.message(), "network");
                            }
                            handleHttpError(response.code(), activity);
                        }
                    }
                });
            }
        }
    }

    /**
     * progressDialog is created in onCreate, so this must not be called before onCreate has run.
     */
    public void showProgress(boolean b) {
        if (b) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    // Only the first failed check shows a dialog.
    boolean validateInputs() {
        // Every check runs even after one fails. result only records failure, and each dialog is
        // guarded by result still being true, so with an empty current password and a mismatched
        // confirmation only the current-password dialog appears.
        boolean result = true;
        if (!Validator2.isNotEmpty(currentPasswordInput.getText().toString())) {
            result = false;
            KeyboardUtils.showKeyboard(activity, currentPasswordInput);
            new AlertDialog.Builder(this)
                    .setMessage(R.string.password_field_is_required)
                    .setPositiveButton(android.R.string.ok, null)
                    .create().show();
        }
        if (!Validator2.isNotEmpty(newPasswordInput.getText().toString())) {
            if (result) {
                newPasswordInput.requestFocus();
                new AlertDialog.Builder(activity)
                        .setMessage(R.string.new_password_field_is_required)
                        .setPositiveButton(android.R.string.ok, null)
                        .create().show();
            }
            result = false;
        } else {
            // Lowercasing makes this check case-insensitive: "MyPassWord9" contains "password"
            // once lowercased and is rejected.
            if (newPasswordInput.getText().toString().toLowerCase().contains("password")) {
                if (result) {
                    newPasswordInput.requestFocus();
                    new AlertDialog.Builder(activity)
                            .setMessage(activity.getString(R.string.password_must_not_contain_password_string))
                            .setPositiveButton(android.R.string.ok, null)
                            .create().show();
                }
                result = false;
            }
            // Still computed when the "password" check has already failed, but its dialog is then
            // suppressed.
            ArrayList<String> errors = Validator2.getPasswordErrors(activity, newPasswordInput.getText().toString());
            if (errors.size() > 0) {
                if (result) {
                    newPasswordInput.requestFocus();
                    // The message is the heading, a blank line, and then one error per line.
                    String m = activity.getString(R.string.password_must_have) + "\n\n";
                    for (String err : errors) {
                        m += err + "\n";
                    }
                    new AlertDialog.Builder(activity)
                            .setMessage(m)
                            .setPositiveButton(android.R.string.ok, null)
                            .create().show();
                }
                result = false;
            }
        }

        // A non-empty confirmation must equal the new password exactly, including case. An empty
        // confirmation is reported separately as a required field.
        if (Validator2.isNotEmpty(confirmPasswordInput.getText().toString())) {
            if (!newPasswordInput.getText().toString().equals(confirmPasswordInput.getText().toString())) {
                if (result) {
                    KeyboardUtils.showKeyboard(activity, confirmPasswordInput);
                    new AlertDialog.Builder(this)
                            .setMessage(R.string.password_mismatch_found)
                            .setPositiveButton(android.R.string.ok, null)
                            .create().show();
                }
                result = false;
            }
        } else {
            if (result) {
                KeyboardUtils.showKeyboard(activity, confirmPasswordInput);
                new AlertDialog.Builder(this)
                        .setMessage(R.string.password_confirmation_field_is_required)
                        .setPositiveButton(android.R.string.ok, null)
                        .create().show();
            }
            result = false;
        }

        return result;
    }

    @Override
    public boolean onSupportNavigateUp() {
        goBack();
        return true;
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        this.activity = this;

        initViews();

        AnalyticsEvents.logChangePasswordStart(analytics);

        Drawable backDrawable = MediaUtils.getTintedDrawable(activity, R.drawable.ic_arrow_back, R.color.toolbar_icon_tint);
        toolbar.setNavigationIcon(backDrawable);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Non-cancelable, so the user cannot dismiss it while a request is pending. showProgress
        // depends on this instance existing.
        progressDialog = new ProgressDialog(activity, R.style.ProgressDialogTheme);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(R.string.loading));

        Intent i = getIntent();
        // Both flags default to false when the extras are absent.
        isLoggedIn = i.getBooleanExtra("is_logged_in_key", false);
        shouldDisableFingerprint = i.getBooleanExtra("should_disable_fingerprint_auth_key", false);

        // A logged-out user gets the inherited cancelTimer call.
        if (!isLoggedIn) {
            cancelTimer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsEvents.logEventFor(analytics, this, "Change Password");
    }

    /**
     * Launches for a result with request code 1016, passing only the login flag.
     */
    public static void start(Activity activity, boolean isLoggedIn) {
        Intent i = new Intent(activity, ChangePasswordActivity.class);
        i.putExtra("is_logged_in_key", isLoggedIn);
        activity.startActivityForResult(i, 1016);
    }

    /**
     * Starts without a request code, so no result is delivered back. It is the only launcher that
     * sets shouldDisableFingerprint.
     */
    public static void startWithFlags(Context context, boolean isLoggedIn, boolean shouldDisableFingerprint) {
        Intent i = new Intent(context, ChangePasswordActivity.class);
        i.putExtra("is_logged_in_key", isLoggedIn);
        i.putExtra("should_disable_fingerprint_auth_key", shouldDisableFingerprint);
        context.startActivity(i);
    }

    /**
     * Registered as a field initializer, so registration happens before the activity is started,
     * which the Activity Result API requires.
     */
    private final ActivityResultLauncher<Intent> enrollLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onEnrollResult);

    /**
     * Whatever the enrollment screen returns, biometric authentication is attempted again, which
     * feeds a new result to the observer.
     */
    private void onEnrollResult(ActivityResult r) {
        viewModel.startBiometricAuth();
    }

    private void observeBiometricState() {
        // A null wrapper, or one whose consume() returns null, is skipped. Code 0 ends with a
        // success dialog and result 5017, code 1 leads to enrollment, and other codes are ignored.
        viewModel.getResult().observe(this, oneShot -> {
            if (oneShot == null || oneShot.consume() == null) return;
            int code = oneShot.getValue().getCode();
            if (code == 0) {
                DialogUtils.showSuccessDialog(activity, "Successfully updated biometrics.", false, new DialogUtils.DialogCallback() {
                    @Override
                    public void onPositive() {
                        finishWithResult();
                    }

                    @Override
                    public void onNegative() {
                    }
                });
            } else if (code == 1) {
                // The enrollment intent is launched only on API 30 (Android 11) and later. On
                // older versions the user is told nothing is enrolled, and the screen closes with
                // result 5017 after OK.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    enrollLauncher.launch(BiometricCipher.biometricEnrollIntent(15));
                } else {
                    DialogUtils.showSuccessDialog(activity, "No biometric is enrolled.", false, new DialogUtils.DialogCallback() {
                        @Override
                        public void onPositive() {
                            finishWithResult();
                        }

                        @Override
                        public void onNegative() {
                        }
                    });
                }
            }
        });
    }
}
