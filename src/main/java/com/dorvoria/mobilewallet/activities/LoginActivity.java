/*
 * Runs the wallet's sign-in screen: it builds the form and its entry points, then sends a sign-in
 * through an optional token fetch, a server app-version check and finally the login request.
 * Password sign-in goes from the button to authenticateThenCheckVersion or checkAppVersion, then a
 * phone-state permission check, then Saripaar validation, then performLogin. Biometric sign-in
 * arrives through the AccountViewModel observer and goes straight to performLogin. LoginCallback
 * handles the login reply and calls back into public fields and methods here (showProgress,
 * clearCredentials, tcFlag, documentChoice, handleRejectedStatus), so those members are state
 * shared by both classes. Session data goes into MwPreferenceUtil and the static
 * DrawerSessionState.
 */
package com.dorvoria.mobilewallet.activities;

import app.ui.binding.RadioGroupBinding;
import app.ui.binding.FormBinding;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.dorvoria.mobilewallet.activities.forgotpassword.ForgotPasswordActivity;
import com.dorvoria.mobilewallet.activities.notifications.NotificationMainActivity;
import com.dorvoria.mobilewallet.activities.registerexistingaccount.RegisterExistingAccountActivity;
import com.dorvoria.mobilewallet.activities.signup.PrivacyAndConsentDeclarationActivity;
import com.dorvoria.mobilewallet.network.models.AccountDetailsInformation;
import com.dorvoria.mobilewallet.network.models.ChangePasswordRequest;
import com.dorvoria.mobilewallet.network.models.ChangePasswordResponse;
import com.dorvoria.mobilewallet.network.models.DeviceInfo;
import com.dorvoria.mobilewallet.network.models.GetAppVersionResponse;
import com.dorvoria.mobilewallet.network.models.LoginRequest;
import com.dorvoria.mobilewallet.network.models.LoginResponse;
import com.dorvoria.mobilewallet.network.models.Response;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import app.res.AppResourceIds;
import app.res.DimenIds;
import app.res.DrawableIds;
import app.res.StyleRes;
import res.ViewIds;

import app.activity.injection.LoginInjectingActivity;

import app.model.AccountPresenter;
import app.model.AccountViewModel;
import app.model.AccountViewModelFactory;
import app.model.NameBirthday;
import app.model.NotificationItem;
import app.model.ShippingRecord;

import app.network.api.AppVersionApi;
import app.network.api.AuthApi;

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
import app.util.OneShotValue;
import app.util.PermissionUtils;
import app.util.TextFormatter;
import app.util.Validator2;

import app.config.AppConstants;
import app.config.DrawerSessionState;

import app.notifications.data.NotificationsRepository;

import app.notifications.viewmodel.NotificationViewModel;

import app.util.init.ActivityInjector;

import app.notifications.data.NotificationData;

/**
 * Implements Saripaar's ValidationListener, so formValidator.validate() reports back through
 * onValidationSucceeded or onValidationFailed.
 */
public class LoginActivity extends LoginInjectingActivity implements Validator.ValidationListener {


    /**
     * Holds this same instance. It is used as the Context in calls and read by LoginCallback as
     * loginActivity.activity.
     */
    public Activity activity;
    /**
     * Non-cancelable progress dialog that showProgress shows and hides. LoginCallback also drives
     * it through showProgress.
     */
    public ProgressDialog mProgressDialog;
    // UI references.
    @NotEmpty(message = "Email or mobile no. is required.")
    @Order(2)
    private TextInputEditText mUsernameEditText;

    /**
     * Saripaar checks this field and the username field when formValidator.validate() runs, and
     * Order sets where each error sits in the list that onValidationFailed joins.
     */
    @NotEmpty(message = "Password is required.")
    @Order(3)
    private TextInputEditText mPasswordEditText;

    /**
     * Set by performLogin and by the biometric observer. checkAppVersion resends both on the
     * biometric path, and changePassword reuses the password.
     */
    public String username;
    public String password;

    public FormBinding binding;

    public Toolbar toolbar;

    public TextInputLayout usernameLayout;
    public ProgressBar progressBar;
    public Button loginButton;
    public TextView title_text;
    public TextView notification_count_text;

    public LinearLayout linear_sign_up,linear_form,linear_promo,linear_help,linear_privacy,linear_register_existing;

    // Biometric Prompt related stuff
    public NotificationsRepository biometricHelper;
    /**
     * The biometric observer sets this to true and the login button sets it to false.
     * checkAppVersion uses it to choose between logging in directly and validating the form first,
     * and performLogin passes it on to LoginCallback.
     */
    public boolean useBiometric = false;
    /**
     * Read from an intent extra. When true, onCreate leaves the progress dialog up, and
     * updateNotificationBadge opens the notifications screen.
     */
    public boolean directToNotifications = false;
    /**
     * Read from an intent extra. When true, the toolbar is set up without the up arrow even if no
     * account flag is stored.
     */
    public boolean fromNotificationsMain = false;
    public boolean biometricAttempted = false;
    public AccountViewModelFactory repository;
    public AccountPresenter apiConfig;
    /**
     * -1 means no override. The document choice dialog sets 0 to 3, and LoginCallback turns that
     * value into a forced REJECTED_VERIFY status.
     */
    public int documentChoice = -1;
    /**
     * Set by LoginCallback from the login response. navigateAfterLogin compares both flags with
     * "Y".
     */
    public String tcFlag;
    public String dpFlag;
    public ConstraintLayout root;

    /**
     * Count of unauthorized HTTP replies that may still trigger a re-authentication.
     * checkAppVersion and LoginCallback decrement it, and a successful response reassigns it
     * through AuthTokenManager.passThroughCode(2).
     */
    public int allowable_unauthorized_errors = 2;
    /**
     * Holds the last status that handleRejectedStatus accepted, so a later permission grant can
     * replay the upload flow without showing the prompt again.
     */
    public String rejectionStatus;
    /**
     * Filled by LoginCallback with the spoken introduction line. It is placed in the
     * video-recording ShippingRecord.
     */
    public String introductionText;
    /**
     * Built by LoginCallback from the account details and passed to DocumentUploadActivity.
     */
    public NameBirthday personalInfo;

    public Validator formValidator;

    // view model for the biometric login result
    public AccountViewModel viewModel;

    // view model for the notifications list and badge
    public NotificationViewModel accountViewModel;
    /**
     * Mirror of the latest notification list. onAccountsLoaded refills it on every delivery.
     */
    public ArrayList<NotificationData> accountList;

    public BottomNavigationView bottomNav;

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // With CLEAR_TOP, an existing LoginActivity in the task has the activities above it
        // cleared instead of being stacked again.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    public static void launchWithUsername(Activity activity, String username){
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // onCreate reads this extra and prefills the username field when it is non-empty.
        intent.putExtra("username_key",username);
        activity.startActivity(intent);
    }

    public static void launchFromNotifications(Activity activity, boolean fromNotificationsMain){
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // onCreate reads this extra into fromNotificationsMain, which controls the toolbar's up
        // arrow.
        intent.putExtra("from_notifications_main",fromNotificationsMain);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Without a stored account flag, back closes this screen. Otherwise the whole task moves
        // to the background and the activity stays alive.
        if (!MwPreferenceUtil.getBoolean(LoginActivity.this, "user_has_an_account",false)){
            finish();
        }else {
            moveTaskToBack(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate and before initViews touches any view.
        ActivityInjector.inject(this);
        super.onCreate(savedInstanceState);
        activity = this;

        initViews();
        DebugLog.logKeyValue("androidVersion", DeviceUtils.getOsVersion());

        // The same value is written again in onResume, so it is restored each time this screen
        // comes back to the foreground.
        MwPreferenceUtil.saveLong(activity, "previous_activity", 10001L);
        mProgressDialog = new ProgressDialog(this, StyleRes.progress_dialog_theme);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(activity.getString(AppResourceIds.please_wait));
        // The progress dialog is shown at once. It is hidden again just below unless
        // directToNotifications is set; in that case it stays up until onAccountsLoaded dismisses
        // it.
        showProgress(true);

        // initialize account list
        accountList = new ArrayList<>();

        // Clears OTP and CVV countdown preferences and resets DrawerSessionState before the view
        // models are created.
        initPreferences();

        apiConfig = new AccountPresenter(activity, this, false, "", false);
        repository = new AccountViewModelFactory(apiConfig);
        // observeAuthState must run after this assignment, because it subscribes to this
        // viewModel's auth result.
        viewModel = new ViewModelProvider(this, repository).get(AccountViewModel.class);
        observeAuthState();

        // The validator scans this activity's annotated fields, and its callbacks come back to
        // this activity.
        formValidator = new Validator(this);
        formValidator.setValidationListener(this);
        String firstname = MwPreferenceUtil.getStringWithDefault(LoginActivity.this, "preferences_firstname_key", "");

        Intent hostIntent = getIntent();
        final String username = hostIntent.getStringExtra("username_key");
        final String password = hostIntent.getStringExtra("password_key");
        directToNotifications = hostIntent.getBooleanExtra("direct_to_notifications", false);
        fromNotificationsMain = hostIntent.getBooleanExtra("from_notifications_main", false);

        if (!directToNotifications){
            showProgress(false);
        }

        // Set up the login form.
        if (Validator2.isNotEmpty(username)) {
            // Only non-empty extras are copied into the fields.
            mUsernameEditText.setText(username);
        }
        if (Validator2.isNotEmpty(password)) {
            mPasswordEditText.setText(password);
        }

        // With no stored account and no notifications origin, the toolbar gets a navigation icon
        // and up is enabled. onSupportNavigateUp then finishes the activity.
        if (!MwPreferenceUtil.getBoolean(LoginActivity.this, "user_has_an_account",false) && !fromNotificationsMain){
            Drawable icon = activity.getResources().getDrawable(DrawableIds.toolbar_navigation_icon);
            toolbar.setNavigationIcon(icon);
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(null);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }else {
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(null);
            }
        }

        InsetsUtils.setupStatusBarTop(LoginActivity.this,binding.topBarLayout);
        InsetsUtils.setupStatusBarTopAndBottom(LoginActivity.this, null, binding.bottomBarLayout);

        linear_form.setVisibility(View.VISIBLE);
        linear_help.setVisibility(View.GONE);

        // Unprotected preferences are cleared first, and initPreferences then runs a second time
        // so the OTP, CVV and session resets follow that clear.
        MwPreferenceUtil.clearUnprotectedPreferences(LoginActivity.this);
        initPreferences();

        // show the fingerprint icon when biometric login is available
        if (TextFormatter.isBlankOrNull(getBiometricStatusMessage(activity))){
            // The fingerprint icon is tinted and placed as the username field's right compound
            // drawable, and the touch listener below treats taps on it as a biometric request.
            Drawable img = MediaUtils.getTintedDrawable(this, DrawableIds.ic_fingerprint, DimenIds.icon_tint);
            mUsernameEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
            mUsernameEditText.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    // Index into getCompoundDrawables, whose array order is left, top, right,
                    // bottom.
                    final int DRAWABLE_RIGHT = 2;

                    if(event.getAction() == MotionEvent.ACTION_UP)
                    {
                        // A release counts as a tap on the icon when rawX reaches the field's
                        // right edge minus the icon width. For example, with right 1000 and a
                        // 48-wide icon, any rawX from 952 upward starts biometrics.
                        if(event.getRawX() >= (mUsernameEditText.getRight() - mUsernameEditText.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width()))
                        {
                            root.requestFocus();
                            KeyboardUtils.hideKeyboard(LoginActivity.this);
                            // If READ_PHONE_STATE is already granted, biometric auth starts now.
                            // Otherwise onRequestPermissionsResult starts it when request 1415 is
                            // granted.
                            if (checkAndRequestPermission(Manifest.permission.READ_PHONE_STATE, 1415, AppResourceIds.phone_state_permission_rationale)) {
                                biometricAttempted = false;
                                viewModel.startBiometricAuth();
                            }
                            // Returning true consumes the touch so the field does not also handle
                            // it as text input.
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
        usernameLayout.setHint(activity.getString(AppResourceIds.username_hint));
        title_text.setText(activity.getString(AppResourceIds.login_title));
        linear_form.setVisibility(View.VISIBLE);
        linear_sign_up.setVisibility(View.GONE);
        binding.linearSixth.setVisibility(View.VISIBLE);

        // initialize and observe accountViewModel for the notifications list and badge
        accountViewModel = new ViewModelProvider(this).get(NotificationViewModel.class);
        // Each delivered notification list goes to onAccountsLoaded, which also hides the progress
        // dialog.
        accountViewModel.getNotifications().observe(this, notifications -> {
            onAccountsLoaded(notifications);
        });
    }

    private void updateNotificationBadge(Integer count) {
        // A count of 0 or less hides the badge, and e.g. 3 shows "3".
        notification_count_text.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        notification_count_text.setText(String.valueOf(count));
        // This runs on every unread-count delivery, so each delivery while directToNotifications
        // is set launches NotificationMainActivity again.
        if (directToNotifications){
            NotificationMainActivity.launch(activity, 9999);
        }
    }

    private void onAccountsLoaded(List<NotificationData> notifications) {
        showProgress(false);

        // Both lists are cleared before refilling, so repeated deliveries replace the entries
        // instead of adding duplicates.
        accountList.clear();
        DrawerSessionState.partnerInstitutions.clear();

        accountList.addAll(notifications);

        for (NotificationData notification: accountList){
            // Each NotificationData is copied field by field into a NotificationItem for the
            // static DrawerSessionState list.
            NotificationItem notificationItem = new NotificationItem(notification.getId(), notification.getType(), notification.getTimestamp(), notification.getTitle(), notification.getMessage(), notification.getDate(), notification.isRead());

            DrawerSessionState.partnerInstitutions.add(notificationItem);
        }

        // With an empty list no badge observer is registered and the badge keeps its last state.
        if (!accountList.isEmpty()) {
            // Earlier observers are removed first, so only one badge observer stays active however
            // many times the list is delivered.
            accountViewModel.getUnreadCount().removeObservers(this);
            accountViewModel.getUnreadCount().observe(this, count -> {
                updateNotificationBadge(count);
            });
        }
    }

    private void initViews() {
        // The layout is inflated and views are cached into fields. Every later step in onCreate
        // relies on these fields, which is why initViews runs first.
        binding = FormBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        root = binding.contentLayout;
        toolbar = binding.toolbar;
        usernameLayout = binding.usernameLayout;
        mUsernameEditText = binding.usernameInput;
        mPasswordEditText = binding.passwordInput;
        progressBar = binding.progressBar;
        loginButton = binding.loginButton;
        title_text = binding.loginTitleText;
        notification_count_text = binding.notificationCountText;

        linear_help = binding.helpLayout;
        linear_form = binding.formLayout;
        linear_privacy = binding.privacyLayout;
        linear_register_existing = binding.registerExistingLayout;
        linear_sign_up = binding.signUpLayout;
        linear_promo = binding.promoLayout;
        bottomNav = binding.bottomNavigation;

        // The document-mode label starts hidden, and the dialog below opens only through this
        // view.
        binding.documentModeText.setVisibility(View.GONE);

        binding.documentModeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDocumentChoiceDialog();
            }
        });

        binding.notificationImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NotificationMainActivity.launch(activity, 10001);
            }
        });

        binding.loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsEvents.logLoginStart(analytics);
                hideKeyboard();

                DebugLog.logKeyValue("IMEI", DeviceUtils.getDeviceId(LoginActivity.this));
                // A button press always takes the password path, so checkAppVersion will go
                // through permission check and form validation.
                useBiometric = false;

                DebugLog.logMessage("app check enabled");

                // If no authentication token is stored, a token is fetched first and the version
                // check follows on success. Otherwise the version check runs directly. Both use
                // flow type 0 for login.
                if (TextFormatter.isBlankOrNull(MwPreferenceUtil.getStringWithDefault(activity, "pref_authentication_token", ""))){
                    DebugLog.logMessage("auth token not empty");
                    authenticateThenCheckVersion(activity, 0);
                }else {
                    DebugLog.logMessage("auth token empty");
                    checkAppVersion(0);
                }
            }
        });

        binding.forgotPasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The typed credentials are cleared before leaving, as most exits from this screen
                // do.
                clearCredentials();
                ForgotPasswordActivity.launch(LoginActivity.this);
            }
        });

        binding.environmentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        binding.privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPrivacyConsentFlow();
            }
        });

        binding.privacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPrivacyConsentFlow();
            }
        });

        binding.registerExistingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearCredentials();
                DebugLog.logKeyValue("IMEI", DeviceUtils.getDeviceId(activity));
                // The device id is stored under "device_id" before the register-existing-account
                // flow starts.
                MwPreferenceUtil.saveString(activity, "device_id", DeviceUtils.getDeviceId(activity));
                RegisterExistingAccountActivity.start(activity);
            }
        });

        binding.textThird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearCredentials();
                // Opens the address from AppConstants.getUserKey() in an outside viewer.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.getUserKey())));
            }
        });

        binding.promoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearCredentials();
                Intent intent = new Intent(LoginActivity.this, PromoDealsActivity.class);
                intent.putExtra("toolbar_key", "quick");
                // SINGLE_TOP reuses a PromoDealsActivity already at the top instead of stacking a
                // second one.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });

        // Replaces the empty listener set earlier on the same view, since a view keeps only its
        // latest click listener.
        binding.environmentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEnvironmentDialog();
            }
        });

//        ----------------------------------------
//        biometrics
//        ---------------------------------------
        binding.biometricButton.setOnClickListener(v -> viewModel.startBiometricAuth());

        // The listener returns true for every item, so the tapped item is always shown as
        // selected.
        binding.bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                if (item.getItemId() == ViewIds.navigation_home) {
                    clearCredentials();
                    AboutActivity.start(activity, false);
                }else if (item.getItemId() == ViewIds.navigation_dashboard){
                    // Scan from the dashboard item needs three things: biometrics available (a
                    // blank status message), a stored username and the account flag. Only then
                    // does the token and version check run with flow type 1, which ends at
                    // ScanBarcodeActivity.
                    biometricAttempted = true;
                    boolean user_has_an_account = MwPreferenceUtil.getBoolean(activity, "user_has_an_account", false);
                    String prefUsernameKey = MwPreferenceUtil.getStringWithDefault(activity, "preferences_username_key", null);

                    if (TextFormatter.isBlankOrNull(getBiometricStatusMessage(activity)) && !TextFormatter.isBlankOrNull(prefUsernameKey) && user_has_an_account) {
                        if (TextFormatter.isBlankOrNull(MwPreferenceUtil.getStringWithDefault(activity, "pref_authentication_token", ""))){
                            authenticateThenCheckVersion(activity, 1);

                        }else {
                            checkAppVersion(1);
                        }
                    }else {
                        DialogUtils.showErrorDialog(LoginActivity.this, LoginActivity.this.getString(AppResourceIds.login_required_for_scan));
                    }
                }else if (item.getItemId() == ViewIds.navigation_services_2) {
                    clearCredentials();
                    MerchantLocatorActivity.launch(activity, false, "quick");
                }
                return true;
            }
        });

        binding.scanImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setSelectedItemId dispatches to the navigation listener above, so the scan image
                // goes through the same checks as the dashboard item.
                binding.bottomNavigation.setSelectedItemId(ViewIds.navigation_dashboard);
            }
        });

        binding.linearSixth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GenericWebViewActivity.launch(activity, "", AppConstants.getLanguage());
            }
        });

    }

    /**
     * Objects.requireNonNull throws a NullPointerException if a field returns null text.
     */
    void clearCredentials() {
        // clear the username and the password fields
        Objects.requireNonNull(mUsernameEditText.getText()).clear();
        Objects.requireNonNull(mPasswordEditText.getText()).clear();
    }

    /**
     * Maps radio_two to 0 (re-upload all), radio_three to 1 (ID), radio_one to 2 (video) and
     * radio_four to 3 (signature). LoginCallback turns those into REJECTED_VERIFY_DOCUMENTS, _ID,
     * _VIDEO and _SIGNATURE.
     */
    public final void showDocumentChoiceDialog(){
        final Dialog dialog = new Dialog(activity);
        RadioGroupBinding dialogBinding = RadioGroupBinding.inflate(getLayoutInflater());
        dialog.setContentView(dialogBinding.getRoot());

        final RadioButton radio_two = dialogBinding.radioTwo;
        final RadioButton radio_three = dialogBinding.radioThree;
        final RadioButton radio_one = dialogBinding.radioOne;
        final RadioButton radio_four = dialogBinding.radioFour;
        final View cancel_button = dialogBinding.cancelButton;
        final Button confirm_button = dialogBinding.confirmButton;


//        ---------------------------------------
        radio_two.setText("Document Re-upload (Re-upload all)");
        radio_three.setText("ID Reupload only");
        radio_one.setText("Video Recording only");
        radio_four.setText("Signature only");

        confirm_button.setText("Regular Mode");

        // The view bound as cancel_button applies the checked choice. With nothing checked,
        // documentChoice keeps its previous value.
        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (radio_two.isChecked()){
                    documentChoice = 0;
                }else if (radio_three.isChecked()){
                    documentChoice = 1;
                }else if (radio_one.isChecked()){
                    documentChoice = 2;
                }else if (radio_four.isChecked()){
                    documentChoice = 3;
                }

                dialog.dismiss();
            }
        });

        // The button labelled "Regular Mode" clears any override by resetting documentChoice to
        // -1.
        confirm_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                documentChoice = -1;

                dialog.dismiss();
            }
        });

        dialog.show();
        // The width is set after show(), and the dialog then spans the full screen width.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * When the username matches the biometric-stored one, a note is appended to the message. The
     * negative button reads "Later" when usernameHasAnAccount is true and "Cancel" otherwise.
     */
    public final void showChangePasswordDialog(boolean isUsernameEncrypted, boolean usernameHasAnAccount) {
        String message = activity.getString(
                AppResourceIds.change_password_message);
        if (isUsernameEncrypted){
            message += "\n\nNote: Biometrics authentication will be disabled if you choose to " +
                    "change your password.";
        }

        String prompt_cancel_later = getString(usernameHasAnAccount ? AppResourceIds.later : android.R.string.cancel);

        new AlertDialog.Builder(LoginActivity.this).setTitle(AppResourceIds.change_password_title).setMessage(message).setPositiveButton(AppResourceIds.change_password, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clearCredentials();
                // The encryption flag is passed on so ChangePasswordActivity knows whether
                // biometric credentials are involved.
                ChangePasswordActivity.startWithFlags(LoginActivity.this, false, isUsernameEncrypted);
            }
        }).setNegativeButton(prompt_cancel_later, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the "Later" case sends a request: changePassword resubmits the current
                // password. "Cancel" just dismisses the dialog.
                if (usernameHasAnAccount){
                    changePassword();
                }
            }
        }).create().show();
    }

    /**
     * Reuses the radio-group layout without setting labels, so the button texts come from the
     * layout itself.
     */
    public final void showEnvironmentDialog() {
        final Dialog dialog = new Dialog(activity);
        RadioGroupBinding dialogBinding = RadioGroupBinding.inflate(getLayoutInflater());
        dialog.setContentView(dialogBinding.getRoot());

        final RadioButton radio_two = dialogBinding.radioTwo;
        final RadioButton radio_three = dialogBinding.radioThree;
        final RadioButton radio_one = dialogBinding.radioOne;
        final RadioButton radio_four = dialogBinding.radioFour;
        final View cancel_button = dialogBinding.cancelButton;
        final View confirm_button = dialogBinding.confirmButton;

//        ---------------------------------------

        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checked radio rewrites the static base URL and the three endpoint fields in
                // AppConstants together, and each choice sets the protocol to "https". With
                // nothing checked, nothing changes.
                if (radio_two.isChecked()){
                    AppConstants.baseUrl = AppConstants.getAltPrefix();
                    AppConstants.primaryEndpoint = AppConstants.getAltSecureEndpoint();
                    AppConstants.secondaryEndpoint = AppConstants.getAltPlainEndpoint();
                    AppConstants.tertiaryEndpoint = AppConstants.getSchemeAlt();
                    AppConstants.protocol = "https";
                }else if (radio_three.isChecked()){
                    AppConstants.baseUrl = AppConstants.getHostEndpoint();
                    AppConstants.primaryEndpoint = AppConstants.getFullSecureEndpoint();
                    AppConstants.secondaryEndpoint = AppConstants.getHostEndpointPlain();
                    AppConstants.tertiaryEndpoint = AppConstants.getAccessToken();
                    AppConstants.protocol = "https";
                }else if (radio_one.isChecked()){
                    AppConstants.baseUrl = AppConstants.getEndpointPrefix();
                    AppConstants.primaryEndpoint = AppConstants.getSecureAltEndpoint();
                    AppConstants.secondaryEndpoint = AppConstants.getPlainEndpoint();
                    AppConstants.tertiaryEndpoint = AppConstants.getPlatform();
                    AppConstants.protocol = "https";
                }else if (radio_four.isChecked()){
                    AppConstants.baseUrl = AppConstants.getScheme();
                    AppConstants.primaryEndpoint = AppConstants.getSecureEndpoint();
                    AppConstants.secondaryEndpoint = AppConstants.getBaseEndpoint();
                    AppConstants.tertiaryEndpoint = AppConstants.getRootEndpoint();
                    AppConstants.protocol = "https";
                }
                dialog.dismiss();
            }
        });

        // The confirm view dismisses the dialog and leaves the environment as it was.
        confirm_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public final void requestPhonePermissionAndValidate() {
        // Request code 1407 ties this to onRequestPermissionsResult. If the permission is granted
        // there, validation resumes.
        if (checkAndRequestPermission(Manifest.permission.READ_PHONE_STATE, 1407, AppResourceIds.phone_state_permission_rationale)) {
            showProgress(true);

            // The result comes back through onValidationSucceeded or onValidationFailed, and both
            // hide the progress dialog.
            formValidator.validate();
        }
    }

    /**
     * Only the success path is wired here: checkAppVersion runs with the same flow_type once
     * AuthTokenManager reports success. The activity parameter shadows the field of the same name.
     */
    public void authenticateThenCheckVersion(Activity activity, int flow_type) {
        if (!isRequestBlocked()) {
            AuthTokenManager.authenticate(activity, new AuthTokenManager.SuccessCallback() {
                @Override
                public void onSuccess() {
                    checkAppVersion(flow_type);
                }
            });
        }
    }

    /*
     * Checks the app version against the server, then continues with the
     * login (flow_type 0) or with the scan screen (any other flow_type).
     */
    public final void checkAppVersion(final int flow_type) {
        // Nothing is sent while isRequestBlocked returns true. A null client clears the fields and
        // stops.
        if (!isRequestBlocked()) {
            Retrofit apiClient = NetworkClients.createLongAuthClient(activity);

            if (apiClient != null) {
                DebugLog.logKeyValue("[WS CALL]:Login", "get-app-version");
                showProgress(true);

                AppVersionApi mgr = apiClient.create(AppVersionApi.class);

                mgr.getAppVersion().enqueue(new Callback<GetAppVersionResponse>() {
                    @Override
                    public void onFailure(Call<GetAppVersionResponse> call, Throwable t) {
                        showProgress(false);
                        AnalyticsEvents.logLoginError(analytics, t.getLocalizedMessage(), t.getLocalizedMessage(), "network");
                        // TLS handshake and peer-verification failures go to
                        // DialogUtils.handleRequestError. Any other failure shows the generic
                        // connection error.
                        if (t instanceof SSLHandshakeException || t instanceof SSLPeerUnverifiedException){
                            DialogUtils.handleRequestError(activity, t);
                        }else {
                            DialogUtils.showErrorDialog(activity, getString(AppResourceIds.connection_error));
                        }
                        clearCredentials();
                    }

                    @Override
                    public void onResponse(Call<GetAppVersionResponse> call, retrofit2.Response<GetAppVersionResponse> response) {
                        showProgress(false);

                        if (response.isSuccessful()) {
                            // A successful HTTP reply resets the unauthorized-retry counter.
                            allowable_unauthorized_errors = AuthTokenManager.passThroughCode(2);

                            GetAppVersionResponse appVersion = response.body();
                            if (appVersion != null) {
                                appVersion.print();

                                // Code 0 means the version data is usable. Any other code shows
                                // the server's message and clears the fields.
                                if (appVersion.getCode() == 0) {
                                    String deviceVersion = appVersion.getVersion_android();

                                    // The android version string from the server is passed to
                                    // isAppUpToDate. When that check fails, the forced-update
                                    // screen is shown instead of continuing.
                                    if (isAppUpToDate(deviceVersion)){
                                        if (flow_type == 0){
                                            // On the biometric path the stored username and
                                            // password are sent at once. Otherwise the phone-state
                                            // permission and form validation come first.
                                            if (useBiometric){
                                                performLogin(username, password, useBiometric);
                                            }else {
                                                requestPhonePermissionAndValidate();
                                            }
                                        }else {
                                            // Any flow_type other than 0 opens the scan screen,
                                            // passing DrawerSessionState.lastTransactionNote.
                                            ScanBarcodeActivity.startScan(activity, "quick", DrawerSessionState.lastTransactionNote, true, true);
                                        }
                                    }else {
                                        showForcedUpdate(deviceVersion);
                                        clearCredentials();
                                    }
                                } else {
                                    DialogUtils.showErrorDialog(activity, appVersion.getMessage());
                                    clearCredentials();
                                }
                            } else {
                                DialogUtils.showErrorDialog(activity, response.message());
                                clearCredentials();
                            }
                        } else {
                            // Analytics tags the error as "server" or "network" depending on
                            // isServerError.
                            if (isServerError(response.code())) {
                                AnalyticsEvents.logLoginError(analytics, activity.getString(AppResourceIds.server_error_title) + " " + activity.getString(AppResourceIds.server_error_message),
                                        response.code() + " " + response.message(), "server");
                            } else {
                                AnalyticsEvents.logLoginError(analytics, activity.getString(AppResourceIds.network_error_message),
                                        response.code() + " " + response.message(), "network");
                            }

                            // Unauthorized replies re-authenticate while the counter is above 0.
                            // Starting at 2, the first unauthorized reply drops it to 1 and
                            // retries, the second drops it to 0 and retries, and the third goes to
                            // handleErrorCode.
                            if (response.code() == AppConstants.unauthorizedCode.intValue() && allowable_unauthorized_errors > 0){
                                allowable_unauthorized_errors--;

                                authenticateThenCheckVersion(activity, flow_type);
                            }else {
                                handleErrorCode(response.code(), activity);
                            }
                        }
                    }
                });
            } else {
                clearCredentials();
            }
        }
    }


    /**
     * Nothing is sent while isRequestBlocked returns true or when the client is null. In those
     * cases the progress dialog is not shown either.
     */
    public final void performLogin(String username, String password, boolean useBiometric) {
        if(!isRequestBlocked()) {
            Retrofit apiClient = NetworkClients.createAuthClient(LoginActivity.this);

            if (apiClient != null) {
                DebugLog.logKeyValue("[WS CALL]:Login", "login");
                AuthApi mgr = apiClient.create(AuthApi.class);
                String deviceid = DeviceUtils.getDeviceId(LoginActivity.this);
                // The typed username is kept in DrawerSessionState.pendingRequestType and in the
                // username and password fields for later steps.
                DrawerSessionState.pendingRequestType = username;
                this.username = username;
                this.password = password;

                DeviceInfo device = DeviceUtils.buildDeviceInfo(activity);
                device.print();

                String loginTypeText = "";

                // The server receives "biometric" or "text_password" as the login type.
                if(useBiometric) {
                    loginTypeText = "biometric";
                } else {
                    loginTypeText = "text_password";
                }

                LoginRequest loginRequest = new LoginRequest(username, password, deviceid, device, loginTypeText);

                Call<LoginResponse> call = mgr.login(loginRequest);

                DebugLog.logMessage(call.request() + "");
                DebugLog.logMessage(loginRequest.getDeviceid() + "");

                // onValidationSucceeded hides the progress dialog before calling this, and it is
                // shown again here just before the request is enqueued.
                showProgress(true);
                // LoginCallback gets its own copies of the credentials and flag, and it handles
                // every reply.
                call.enqueue(new LoginCallback(LoginActivity.this, loginRequest, password, username, useBiometric));
            }
        }
    }

    public final void changePassword() {
        String deviceid = DeviceUtils.getDeviceId(activity);

        // With an empty device id the method does nothing at all.
        if (Validator2.isNotEmpty(deviceid)) {
            clearCredentials();

            if (!isRequestBlocked()) {
                Retrofit apiClient = NetworkClients.createBearerClientWithDefaults(activity);
                if (apiClient != null) {
                    showProgress(true);

                    AuthApi mgr = apiClient.create(AuthApi.class);

                    // The password field is sent as both password values, with the final flag set
                    // to true.
                    Call<ChangePasswordResponse> call = mgr.changePassword(new ChangePasswordRequest(deviceid, password, password, true));

                    DebugLog.logMessage(call.request() + "");
                    call.enqueue(new Callback<ChangePasswordResponse>() {
                        @Override
                        public void onFailure(Call<ChangePasswordResponse> call, Throwable t) {
                            showProgress(false);
                            clearCredentials();
                            DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.connection_error));
                        }

                        @Override
                        public void onResponse(Call<ChangePasswordResponse> call, retrofit2.Response<ChangePasswordResponse> response) {
                            showProgress(false);

                            // A reply code of 0 shows the success alert, and other codes show the
                            // server's message. An empty body shows the empty-response error.
                            if (response.isSuccessful()) {
                                clearCredentials();

                                ChangePasswordResponse changePasswordResponse = response.body();
                                if (changePasswordResponse != null) {
                                    changePasswordResponse.print();
                                    if (changePasswordResponse.getCode() == 0) {
                                        DialogUtils.showAlertDialog(activity, changePasswordResponse.getMessage(), getString(AppResourceIds.change_password_success));
                                    } else {
                                        DialogUtils.showErrorDialog(activity, changePasswordResponse.getMessage());
                                    }
                                } else {
                                    DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.empty_response_error));
                                }
                            } else {
                                clearCredentials();
                                handleErrorCode(response.code(), activity);
                            }
                        }
                    });
                }
            } else {
                clearCredentials();
            }
        }
    }

    /**
     * The nationality goes into DrawerSessionState.lastTransactionId, which handleRejectedStatus
     * later puts into the ID and signature ShippingRecords. LoginCallback calls this before
     * handleRejectedStatus.
     */
    public final void applyAccountDetails(LoginResponse response) {
        if (response.getAccountDetails() != null) {
            DrawerSessionState.lastTransactionId = response.getAccountDetails().getNationality();
        }
    }

    public final void applyBasicAccountInfo(LoginResponse response) {
        // A null basic-info block leaves the Mastercard and fee state unchanged.
        if (response.getBasicAccountInfo() != null) {
            DrawerSessionState.hasMastercardLinked = response.getBasicAccountInfo().isHasMastercardLinked();
            DrawerSessionState.mcFeeRenewalFlag = response.getBasicAccountInfo().getMcFeeRenewalFlag();
            DrawerSessionState.feeExpiryDate = response.getBasicAccountInfo().getFeeExpiryDate();
        }
    }

    public final void navigateAfterLogin(String username) {
        clearCredentials();

        // Either flag being "Y" opens FragmentPlacementActivity. For example, tcFlag "N" with
        // dpFlag "Y" still goes there, and only "N"/"N" goes to MainActivity.
        if (tcFlag.equals("Y") || dpFlag.equals("Y")){
            FragmentPlacementActivity.launch(activity, username, tcFlag, dpFlag);
        }else {
            MainActivity.startWithPassword(LoginActivity.this, username);
        }
    }


    /**
     * Repeated calls with the same value do nothing more, so callers in both classes call it
     * freely.
     */
    public void showProgress(final boolean show) {
        if (show) {
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        } else {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Before Android 13 (TIRAMISU) the video permission set includes storage. From 13 on it
        // uses the list without storage. This mirrors handleRejectedStatus, so the check matches
        // what was requested.
        final String[] videoPermissions = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                ? AppConstants.allPermissionsWithStorage
                : AppConstants.permissionsNoStorageAlt;

        // 1407 resumes form validation, and 1415 starts biometrics if they are still available.
        // 1413 (camera) and 1411 (video) replay handleRejectedStatus with the saved status and no
        // prompt. A denied permission leads to nothing further.
        if (requestCode == 1407){
            if (isPermissionGranted(Manifest.permission.READ_PHONE_STATE)){
                showProgress(true);

                formValidator.validate();
            }
        }else if (requestCode == 1415 && isPermissionGranted(Manifest.permission.READ_PHONE_STATE)){
            if (TextFormatter.isBlankOrNull(getBiometricStatusMessage(activity))){
                biometricAttempted = false;
                viewModel.startBiometricAuth();
            }
        }else if (requestCode == 1413 && PermissionUtils.hasAllPermissions(activity, AppConstants.cameraPermissionsList)){
            handleRejectedStatus(rejectionStatus, false);
        }else if(requestCode == 1411 && PermissionUtils.hasAllPermissions(activity, videoPermissions)){
            handleRejectedStatus(rejectionStatus, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Written again on each resume, so the value holds whenever this screen is in front.
        MwPreferenceUtil.saveLong(activity, "previous_activity", 10001L);
        AnalyticsEvents.logEventFor(analytics, this, "Login");
    }

    /**
     * Called when validation of login form succeeded
     */
    @Override
    public void onValidationSucceeded() {
        // The progress dialog is hidden before performLogin, which shows it again once the request
        // is built.
        showProgress(false);
        performLogin(
                mUsernameEditText.getText().toString(),
                mPasswordEditText.getText().toString(),
                useBiometric
        );
    }

    /**
     * Called when validation of login form failed
     *
     * @param failedViews List of failed views
     */
    @Override
    public void onValidationFailed(List<ValidationError> failedViews) {
        // Each failed field's messages are collated, and the lines are joined with newlines. For
        // example, both fields empty gives "Email or mobile no. is required." and "Password is
        // required." on two lines.
        String[] sErrors = new String[failedViews.size()];

        for (int i = 0; i < failedViews.size(); i++) {
            sErrors[i] = failedViews.get(i).getCollatedErrorMessage(this);
        }

        AnalyticsEvents.logLoginError(analytics, activity.getString(AppResourceIds.validation_failed_title) + " " + TextUtils.join("\n", sErrors), "Form validation failed", "client");
        DialogUtils.showAlertDialog(LoginActivity.this, activity.getString(AppResourceIds.validation_failed_title), TextUtils.join("\n", sErrors));
        clearCredentials();
        showProgress(false);
    }

    public final void initPreferences() {
        // Clears OTP and CVV countdown preferences and resets the static session. onCreate calls
        // this before and after clearing unprotected preferences.
        MwPreferenceUtil.clearOtpReferences(activity);
        MwPreferenceUtil.clearCvvExpiryCountdown(activity);

        DrawerSessionState.resetSession();
    }

    /**
     * Method to hide the keyboard
     */
    public final void hideKeyboard() {
        // Hides the keyboard for both fields' window tokens, whichever field had focus.
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mUsernameEditText.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(mPasswordEditText.getWindowToken(), 0);
    }

    public final void openDocumentUpload(String[] permissions, String key, String rationaleKey, int requestCode, ArrayList<ShippingRecord> records) {
        clearCredentials();

        // Missing permission data or request code -1 starts the upload at once. The signature-only
        // status takes this route because it sets no permissions.
        if (permissions == null || permissions.length == 0 || !Validator2.isNotEmpty(key) || !Validator2.isNotEmpty(rationaleKey) || requestCode == -1){
            DocumentUploadActivity.start(activity, records, personalInfo);
        }else {
            // When the helper returns true, the upload starts now. Otherwise it starts later, when
            // onRequestPermissionsResult replays handleRejectedStatus for 1413 or 1411.
            if (PermissionUtils.checkAndRequestPermissionsForActivity(activity, permissions, key, rationaleKey, requestCode)){
                DocumentUploadActivity.start(activity, records, personalInfo);
            }
        }
    }

    /**
     * Builds a title, message, permission set, request code and list of upload steps for each of
     * the four REJECTED_VERIFY statuses, matched without regard to case.
     */
    public final void handleRejectedStatus(String status, boolean shouldShowPrompt) {
        String message = "";
        String title = "";

        String[] permissions = null;
        String key = null;
        String rationaleKey = null;

        int requestCode = -1;

        ArrayList<ShippingRecord> records = null;

        // ID rejection needs camera permissions under request 1413.
        if("REJECTED_VERIFY_ID".equalsIgnoreCase(status)){
            title = activity.getString(AppResourceIds.rejected_id_title);
            message = activity.getString(AppResourceIds.rejected_id_message);

            permissions = AppConstants.cameraPermissionsList;
            key = "previously_requested_camera_permission";
            requestCode = 1413;

            rationaleKey = activity.getString(AppResourceIds.camera_permission_rationale);

            records = new ArrayList<>();
            // pendingRequestStatus holds the reference number that LoginCallback stored, and
            // lastTransactionId holds the nationality from applyAccountDetails.
            ShippingRecord resultId = new ShippingRecord("id_step", DrawerSessionState.pendingRequestStatus, DrawerSessionState.lastTransactionId);
            records.add(resultId);
        }else if("REJECTED_VERIFY_VIDEO".equalsIgnoreCase(status)){
            title = activity.getString(AppResourceIds.rejected_video_title);
            message = activity.getString(AppResourceIds.rejected_video_message);

            final String[] videoPermissions = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                    ? AppConstants.allPermissionsWithStorage
                    : AppConstants.permissionsNoStorageAlt;

            permissions = videoPermissions;
            key = "previously_requested_video_capture_permission";
            requestCode = 1411;

            rationaleKey = activity.getString(AppResourceIds.video_permission_rationale);

            records = new ArrayList<>();
            // The video step carries introductionText, which LoginCallback builds before calling
            // this.
            ShippingRecord resultVideo = new ShippingRecord("video_recording_step", DrawerSessionState.pendingRequestStatus, activity.getString(AppResourceIds.video_recording_instruction), introductionText, activity.getString(AppResourceIds.video_recording_hint));
            records.add(resultVideo);
        }else if("REJECTED_VERIFY_SIGNATURE".equalsIgnoreCase(status)){
            title = activity.getString(AppResourceIds.rejected_signature_title);
            message = activity.getString(AppResourceIds.rejected_signature_message);

            records = new ArrayList<>();
            ShippingRecord resultSignature = new ShippingRecord("signature_step", DrawerSessionState.pendingRequestStatus, DrawerSessionState.lastTransactionId);
            records.add(resultSignature);
        }else if("REJECTED_VERIFY_DOCUMENTS".equalsIgnoreCase(status)){
            title = activity.getString(AppResourceIds.rejected_documents_title);
            message = activity.getString(AppResourceIds.rejected_documents_message);

            final String[] videoPermissions = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                    ? AppConstants.allPermissionsWithStorage
                    : AppConstants.permissionsNoStorageAlt;

            permissions = videoPermissions;
            key = "previously_requested_video_capture_permission";
            requestCode = 1411;

            rationaleKey = activity.getString(AppResourceIds.video_permission_rationale);

            records = new ArrayList<>();
            ShippingRecord resultId = new ShippingRecord("id_step", DrawerSessionState.pendingRequestStatus, DrawerSessionState.lastTransactionId);
            records.add(resultId);

            ShippingRecord resultVideo = new ShippingRecord("video_recording_step", DrawerSessionState.pendingRequestStatus, activity.getString(AppResourceIds.video_recording_instruction), introductionText, activity.getString(AppResourceIds.video_recording_hint));
            records.add(resultVideo);

            ShippingRecord resultSignature = new ShippingRecord("signature_step", DrawerSessionState.pendingRequestStatus, DrawerSessionState.lastTransactionId);
            records.add(resultSignature);
        }else {
            // An unrecognized status returns here, before rejectionStatus is touched.
            return;
        }

        // Saved so onRequestPermissionsResult can call this again with the same status.
        rejectionStatus = status;

        if (!shouldShowPrompt){
            openDocumentUpload(permissions, key, rationaleKey, requestCode, records);
        }else {
            // Copied into final locals so the anonymous dialog listener can capture them.
            final String[] permissionsFinal = permissions;
            final String keyFinal = key;
            final String rationaleKeyFinal = rationaleKey;
            final int requestCodeFinal = requestCode;
            final ArrayList<ShippingRecord> recordsFinal = records;

            // "Continue" opens the upload flow, and "Close" does nothing further.
            DialogUtils.showConfirmDialog(activity, title, message, true, activity.getString(AppResourceIds.continue_label), activity.getString(AppResourceIds.close_label), new DialogUtils.DialogListener() {
                @Override
                public void onPositive() {
                    openDocumentUpload(permissionsFinal, keyFinal, rationaleKeyFinal, requestCodeFinal, recordsFinal);
                }

                @Override
                public void onNegative() {

                }
            });
        }
    }

    public final void handleLoginSuccess(String accessToken, LoginResponse response) {

        saveLoginResponse(accessToken, response);

    }
    //------------------------
    //  Login success
    //------------------------

    public final void saveLoginResponse(String accessToken, LoginResponse response) {

        // A blank access token shows the session-expired dialog and saves nothing.
        if (TextFormatter.isBlankOrNull(response.getAccessToken())){
            DialogUtils.showSessionExpired(activity);
        }else {
            // Navigation starts before the preferences below are written.
            navigateAfterLogin(accessToken);
            AccountDetailsInformation accountDetailsDto = response.getAccountDetails();

            MwPreferenceUtil.saveString(this, "pref_bearer_token", response.getAccessToken());
            MwPreferenceUtil.saveString(this, "pref_user_suffix", accountDetailsDto.getSuffix());
            MwPreferenceUtil.saveString(this, "pref_user_first_name", accountDetailsDto.getFirstName());
            MwPreferenceUtil.saveString(this, "pref_user_middle_name", accountDetailsDto.getMiddleName());
            MwPreferenceUtil.saveString(this, "pref_user_last_name", accountDetailsDto.getLastName());
            MwPreferenceUtil.saveString(this, "pref_user_full_name", accountDetailsDto.getFullname());
            MwPreferenceUtil.saveString(this, "pref_account_no", accountDetailsDto.getAccountNo());
            MwPreferenceUtil.saveString(this, "account_email", response.getEmail());
            MwPreferenceUtil.saveString(this, "account_mobile_number", response.getMobileNo());
            // The birthday is stored as "yyyy-MM-dd".
            MwPreferenceUtil.saveString(this, "account_birthday", DateUtils.formatManilaTime(accountDetailsDto.getBday(), "yyyy-MM-dd"));
            MwPreferenceUtil.saveString(this, "scan_to_pay_abroad_enabled", response.getScanToPayAbroadFlag());

            // The stored username follows the form the user typed: an email login stores the
            // response email, and any other input stores the mobile number.
            if (Validator2.isValidEmail(username)) {
                MwPreferenceUtil.saveString(this, "account_username", response.getEmail());
            } else {
                MwPreferenceUtil.saveString(this, "account_username", response.getMobileNo());
            }

            // Locale.US keeps the decimal point as '.', whatever the device locale. For example,
            // 1500 becomes "1500.00".
            MwPreferenceUtil.saveString(this, "monthly_credit_limit", String.format(Locale.US, "%.2f", response.getBasicAccountInfo().getMonthlyCredit()));
            MwPreferenceUtil.saveString(this, "remaining_credit", String.format(Locale.US, "%.2f", response.getBasicAccountInfo().getRemainingCredit()));
            MwPreferenceUtil.saveString(this, "referral_code", response.getReferralCode());

            MwPreferenceUtil.saveString(this, "pref_source_of_income", accountDetailsDto.getSourceOfFund());
            MwPreferenceUtil.saveString(this, "pref_user_pcn", accountDetailsDto.getPcn());

            MwPreferenceUtil.logAllPreferences(this);

            DrawerSessionState.appLabel = response.getBasicAccountInfo().getAppLabel();
            DrawerSessionState.selectedBankIndex = response.getBasicAccountInfo().getUpgradeTo();
            DrawerSessionState.addressDetails = accountDetailsDto.getAddressDetailsDto();
        }
    }

    public final void observeAuthState() {
        viewModel.getAuthResult().observe(this, new Observer<OneShotValue<Response>>() {
            @Override
            public void onChanged(OneShotValue<Response> value) {
                // Continues only when consume() returns a non-null value. The content is then read
                // through getContent().
                if (value != null && value.consume() != null) {
                    int code = value.getContent().getCode();

                    if (code == 0){
                        // Auth success
                        // Retrieve values from repo and log in manually
                        username = MwPreferenceUtil.getStringWithDefault(LoginActivity.this, "preferences_username_key", null);
                        // On success the stored username is paired with the secret carried in the
                        // response message.
                        password = value.getContent().getMessage();

                        // If either value is empty, the result is dropped without any dialog.
                        if (!Validator2.isNotEmpty(username) || !Validator2.isNotEmpty(password)){
                            return;
                        }

                        // Setting the flag makes checkAppVersion send these credentials directly,
                        // without form validation.
                        useBiometric = true;

                        if (TextFormatter.isBlankOrNull(MwPreferenceUtil.getStringWithDefault(activity, "pref_authentication_token", ""))){
                            authenticateThenCheckVersion(activity, 0);
                        }else {
                            checkAppVersion(0);
                        }
                    }else if (code == -1 || code == 2) {
                        // Auth fail
                        // Show dialog
                        String message = value.getContent().getMessage();
                        DialogUtils.showErrorDialog(activity, message);
                    }
                }
            }
        });
    }

    /**
     * Shared by the privacy text and the privacy layout. It stores the device id before opening
     * the consent screen.
     */
    private void openPrivacyConsentFlow() {
        DebugLog.logKeyValue("IMEI", DeviceUtils.getDeviceId(activity));
        MwPreferenceUtil.saveString(this, "device_id", DeviceUtils.getDeviceId(activity));
        PrivacyAndConsentDeclarationActivity.start(activity);
    }
}
