/*
 * Collects first, middle and last name, email and birthday for registering an existing account,
 * pre-filling them from stored preferences. On submit the form is validated and saved back to
 * preferences. If no auth token is stored, one is requested before a version check runs; otherwise
 * the version check runs straight away. When the server accepts the app version,
 * `RecoverAccountRecordVideoActivity` is launched through `resultLauncher` with the names, the
 * stored yyyy-MM-dd birth date and the device id. An OK result stores the device id and opens the
 * privacy declaration, while a cancel closes this screen. A 401 from the version check loops back
 * into `ensureAuthenticated`, which re-runs the check on success.
 */
package com.dorvoria.mobilewallet.activities.registerexistingaccount;

import app.ui.binding.FormScreenBinding2;
import app.ui.TitledDatePickerDialog;
import app.config.AppConstants;
import app.network.api.AppVersionApi;
import app.res.AnimIds;
import app.res.DrawableIds;
import app.res.StringIds;
import app.res.StyleRes;
import app.util.init.ActivityInjector;
import androidx.core.graphics.drawable.DrawableCompat;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.dorvoria.mobilewallet.activities.IdleLogoutActivity;
import com.dorvoria.mobilewallet.activities.forgotpassword.RecoverAccountRecordVideoActivity;
import com.dorvoria.mobilewallet.activities.signup.PrivacyAndConsentDeclarationActivity;
import com.dorvoria.mobilewallet.network.models.GetAppVersionResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.util.Calendar;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import app.util.AnalyticsEvents;
import app.util.AuthTokenManager;
import app.util.DateUtils;
import app.util.DebugLog;
import app.util.DeviceUtils;
import app.util.DialogUtils;
import app.util.InsetsUtils;
import app.util.KeyboardUtils;
import app.util.MwPreferenceUtil;
import app.util.NetworkClients;
import app.util.TextFormatter;
import app.util.Validator2;

public class RegisterExistingAccountActivity extends IdleLogoutActivity {

    public EditText firstNameInput;
    public EditText middleNameInput;
    public EditText lastNameInput;
    public EditText emailInput;
    public Calendar calendar;

    public long maxDateMillis;

    public DatePickerDialog datePickerDialog;

    public EditText birthdayInput;

    public FormScreenBinding2 binding;

    public DatePickerDialog.OnDateSetListener dateSetListener;
    public Activity activity;

    public ProgressDialog progressDialog;
    public Toolbar toolbar;

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity reaches STARTED. On OK, `finish()` only schedules the close, so the
     * statements after it still run. Result codes other than OK and CANCELED leave this screen
     * open.
     */
    public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {

        if(result.getResultCode() == RESULT_OK) {

            finish();
            // Continue to the privacy and consent declaration screen
            // Save device id first

            DebugLog.logKeyValue("IMEI", DeviceUtils.getDeviceId(activity));

            MwPreferenceUtil.saveString(activity,"device_id",DeviceUtils.getDeviceId(activity));

            PrivacyAndConsentDeclarationActivity.start(activity);

        }else if(result.getResultCode() == RESULT_CANCELED){

            finish();

        }

    });



    /**
     * The submit listener validates first; the token is read with a "" default, so a missing token
     * counts as blank and triggers `ensureAuthenticated`.
     */
    private void initViews(){

        this.binding = FormScreenBinding2.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        toolbar = binding.toolbar;
        firstNameInput = binding.firstNameInput;
        middleNameInput = binding.middleNameInput;
        lastNameInput = binding.lastNameInput;
        birthdayInput = binding.birthdayInput;
        emailInput = binding.emailInput;

        InsetsUtils.setupStatusBarTop(this, binding.appBar);

        InsetsUtils.setupStatusBarTopAndBottom(this,null, binding.submitButton);

        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(isFormValid()){

                    String authToken = MwPreferenceUtil.getStringWithDefault(activity,
                            "pref_authentication_token","");

                    if(TextFormatter.isBlankOrNull(authToken)){
                        ensureAuthenticated(activity);
                    }else{
                        startVersionCheck();
                    }

                }

            }
        });

        binding.birthdayInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDatePicker();

            }
        });

    }

    public static void start(Activity activity) {

        Intent intent = new Intent(activity, RegisterExistingAccountActivity.class);
        // CLEAR_TOP makes an existing instance in the task come forward, with the activities above
        // it cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);

    }

    @Override
    public void onBackPressed() {
        closeWithTransition();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        ActivityInjector.inject(this);

        super.onCreate(savedInstanceState);

        activity = this;
        initViews();

        overridePendingTransition(AnimIds.slide_in, AnimIds.fade_in);

        Drawable arrowIcon = DrawableCompat.wrap(activity.getResources().getDrawable(DrawableIds.backArrowIcon));

        toolbar.setNavigationIcon(arrowIcon);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }


        // Created once and kept non-cancelable; `startVersionCheck` shows it before each request
        // and dismisses it first in both callbacks.
        progressDialog = new ProgressDialog(activity, StyleRes.progressDialogTheme);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(StringIds.activity_register_existing_account_confirming_user));


        // Pre-fill uses the display-format birthday (MM/dd/yyyy) stored under "birthday", not the
        // yyyy-MM-dd copy saved alongside it.
        String firstName = MwPreferenceUtil.getStringWithDefault(activity,"first_name_ws_value","");
        String middleName = MwPreferenceUtil.getStringWithDefault(activity,"middle_name_ws_value","");
        String lastName = MwPreferenceUtil.getStringWithDefault(activity,"last_name_ws_value","");
        String birthday = MwPreferenceUtil.getStringWithDefault(activity,"birthday","");
        String unverifiedEmail = MwPreferenceUtil.getStringWithDefault(activity,"unverified_email_ws_value","");

        firstNameInput.setText(firstName);
        middleNameInput.setText(middleName);
        lastNameInput.setText(lastName);
        birthdayInput.setText(birthday);
        emailInput.setText(unverifiedEmail);

        // Birthday gets no watcher: only the picker sets its text, and validation never puts an
        // error on it.
        addClearErrorWatcher(firstNameInput);
        addClearErrorWatcher(middleNameInput);
        addClearErrorWatcher(lastNameInput);
        addClearErrorWatcher(emailInput);

        // `maxDateMillis` captures the current time so the picker cannot select a future date.
        // `calendar` is then changed by each pick, so the picker reopens on the last chosen date.
        calendar = Calendar.getInstance();

        maxDateMillis = calendar.getTimeInMillis();

        dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {

                // DatePicker months are 0-based, like Calendar.MONTH, so no offset is needed;
                // picking 5 March 1990 gives month 2 and the text "03/05/1990".
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                birthdayInput.setText(DateUtils.formatDate(calendar.getTime(), "MM/dd/yyyy"));

            }
        };

    }

    /**
     * The error is cleared only when the new text is non-empty, so erasing a field back to empty
     * keeps its error marker.
     */
    private void addClearErrorWatcher(EditText editText){

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(!s.toString().isEmpty()){

                    editText.setError(null);

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void closeWithTransition(){

        finish();
        // Called after `finish()` so the fade/slide pair is used for leaving this screen.
        overridePendingTransition(AnimIds.fade_in, AnimIds.slide_out);

    }

    @Override
    public boolean onSupportNavigateUp() {
        closeWithTransition();
        return true;
    }

    private void saveFormValues(){

        String firstName = firstNameInput.getText().toString();
        String middleName = middleNameInput.getText().toString();
        String lastName = lastNameInput.getText().toString();
        String unverifiedEmail = emailInput.getText().toString();
        String displayBirthday = birthdayInput.getText().toString();
        // The birthday is stored twice: as displayed, for pre-filling, and reformatted for the
        // server, e.g. "03/05/1990" becomes "1990-03-05" under "birthday_ws_value".
        String fmtBirthday =  DateUtils.formatDate(DateUtils.parseDate(displayBirthday,"MM/dd/yyyy"),"yyyy-MM-dd");

        MwPreferenceUtil.saveString(activity,"first_name_ws_value",firstName);
        MwPreferenceUtil.saveString(activity,"middle_name_ws_value",middleName);
        MwPreferenceUtil.saveString(activity,"last_name_ws_value",lastName);
        MwPreferenceUtil.saveString(activity,"unverified_email_ws_value",unverifiedEmail);
        MwPreferenceUtil.saveString(activity,"birthday",displayBirthday);
        MwPreferenceUtil.saveString(activity,"birthday_ws_value",fmtBirthday);

    }


    /**
     * Each text field is trimmed in place with the cursor moved to its end. Every empty name field
     * gets an error marker, but only the first failing field shows a dialog and takes focus,
     * because later checks act only while `valid` is still true. For example, if first and last
     * name are both blank, both are marked and only the first-name dialog appears.
     */
    private boolean isFormValid(){

        boolean valid = true;

        firstNameInput.setText(firstNameInput.getText().toString().trim());
        firstNameInput.setSelection(firstNameInput.getText().length());

        // No `valid` guard is needed here: this is the first check, so `valid` is always true at
        // this point.
        if(!Validator2.isNotEmpty(firstNameInput.getText().toString())){
            firstNameInput.setError(activity.getString(StringIds.register_existing_account_field_required));
            valid = false;
            firstNameInput.requestFocus();
            new AlertDialog.Builder(activity)
                    .setMessage(StringIds.activity_register_existing_account_form_validation_blank_first_name_mesg)
                    .setPositiveButton(android.R.string.ok, null)
                    .create().show();

        }

        middleNameInput.setText(middleNameInput.getText().toString().trim());
        middleNameInput.setSelection(middleNameInput.getText().length());

        if(!Validator2.isNotEmpty(middleNameInput.getText().toString())){
            middleNameInput.setError(activity.getString(StringIds.register_existing_account_field_required));
            if(valid){
                middleNameInput.requestFocus();
                new AlertDialog.Builder(activity)
                        .setMessage(StringIds.activity_register_existing_account_form_validation_blank_middle_name_mesg)
                        .setPositiveButton(android.R.string.ok, null)
                        .create().show();
            }
            valid = false;
        }

        lastNameInput.setText(lastNameInput.getText().toString().trim());
        lastNameInput.setSelection(lastNameInput.getText().length());

        if(!Validator2.isNotEmpty(lastNameInput.getText().toString())){
            lastNameInput.setError(activity.getString(StringIds.register_existing_account_field_required));

            if(valid){
                lastNameInput.requestFocus();
                new AlertDialog.Builder(activity)
                        .setMessage(StringIds.activity_register_existing_account_form_validation_blank_last_name_mesg)
                        .setPositiveButton(android.R.string.ok, null)
                        .create().show();
            }

            valid = false;

        }

        emailInput.setText(emailInput.getText().toString().trim());
        emailInput.setSelection(emailInput.getText().length());

        // Email is only checked for emptiness and gets no error marker, only the dialog when it is
        // the first failure.
        if(!Validator2.isNotEmpty(emailInput.getText().toString())){
            if(valid) {
                String message = activity.getString(StringIds.activity_register_expat_form_validation_invalid_email);
                new AlertDialog.Builder(activity)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, null)
                        .create().show();
            }

            valid = false;

        }

        // Here `valid` is cleared only inside the guard, but when an earlier field has already
        // failed, it is already false, so the result is the same.
        if(!Validator2.isNotEmpty(birthdayInput.getText().toString())){

            if(valid){
                valid = false;
                birthdayInput.requestFocus();
                new AlertDialog.Builder(activity)
                        .setMessage(StringIds.activity_register_existing_account_form_validation_blank_birthdate_mesg)
                        .setPositiveButton(android.R.string.ok, null)
                        .create().show();
            }

        }

        // Save form values
        saveFormValues();


        // The form was saved just above whether or not validation passed, so a failed submit still
        // keeps what was typed for the next pre-fill.
        return valid;

    }

    /**
     * Does nothing when `isDeviceCompromised()` is true. Only a success callback is given, and it
     * continues into the version check.
     */
    public void ensureAuthenticated(Activity activity){

        if(!isDeviceCompromised()){
            AuthTokenManager.requestAuthToken(activity, new AuthTokenManager.SuccessCallback() {
                @Override
                public void onSuccess() {
                    startVersionCheck();
                }
            });
        }

    }

    /**
     * If `createLongAuthClient` returns null, nothing is sent and no dialog is shown. Retrofit on
     * Android delivers these callbacks on the main thread, so the callbacks can touch the views
     * and dialogs directly.
     */
    public final void startVersionCheck(){

        if(!isDeviceCompromised()){
            // Start Api Version check process
            Retrofit apiClient = NetworkClients.createLongAuthClient(getApplicationContext());

            if(apiClient != null){

                DebugLog.logKeyValue("[WS CALL]:Register Existing Account", "get-app-version");

                progressDialog.show();

                apiClient.create(AppVersionApi.class)
                        .getAppVersion()
                        .enqueue(new Callback<GetAppVersionResponse>() {
                    @Override
                    public void onFailure(Call<GetAppVersionResponse> call, Throwable t) {

                        progressDialog.dismiss();

                        AnalyticsEvents.logLoginError(activity, t.getLocalizedMessage(), t.getLocalizedMessage(), "network");

                        // TLS handshake and peer-verification failures go to `handleRequestError`;
                        // any other failure shows the generic app-version error.
                        if(t instanceof SSLHandshakeException || t instanceof SSLPeerUnverifiedException){
                            DialogUtils.handleRequestError(activity, t);
                        }else{
                            DialogUtils.showErrorDialog(activity,getString(StringIds.activity_app_version_error));
                        }

                    }

                    @Override
                    public void onResponse(Call<GetAppVersionResponse> call, Response<GetAppVersionResponse> response) {

                        progressDialog.dismiss();

                        if(response.isSuccessful()){

                            GetAppVersionResponse unmarshalled = response.body();

                            if(unmarshalled != null){

                                unmarshalled.print();

                                // Only code 0 is treated as success here; any other code shows the
                                // message from the server.
                                if(unmarshalled.getCode() == 0){

                                    //Validate wsVersion
                                    String wsVersion = unmarshalled.getVersion_android();

                                    // When `checkAppVersion` rejects the version, the
                                    // forced-update prompt is shown with the version string the
                                    // server returned.
                                    if(checkAppVersion(wsVersion)){

                                        //Retrieve birthday value
                                        String birthDate = MwPreferenceUtil.getStringWithDefault(activity,
                                                "birthday_ws_value","");

                                        // Proceed with Transaction
                                        Intent intent = new Intent(activity,
                                                RecoverAccountRecordVideoActivity.class);

                                        // The birth date comes from "birthday_ws_value", which
                                        // `saveFormValues` wrote during validation, so it is the
                                        // yyyy-MM-dd form. The last name is passed untrimmed, but
                                        // validation already trimmed it in place.
                                        intent.putExtra("from_rm_hm_key", true);
                                        intent.putExtra("first_name_key",
                                                firstNameInput.getText().toString().trim());
                                        intent.putExtra("middle_name_key",
                                                middleNameInput.getText().toString().trim());
                                        intent.putExtra("last_name_key",
                                                lastNameInput.getText().toString());
                                        intent.putExtra("birth_date_key", birthDate);
                                        intent.putExtra("device_id_key",DeviceUtils.getDeviceId(activity));

                                        // The outcome is handled by `resultLauncher`: OK moves on
                                        // to the privacy declaration, and a cancel closes this
                                        // screen.
                                        resultLauncher.launch(intent);

                                    }else{
                                        showForcedUpdate(wsVersion);
                                    }

                                }else{

                                    // Show error message
                                    DialogUtils.showErrorDialog(activity, unmarshalled.getMessage());
                                }

                            }else{

                                DialogUtils.showErrorDialog(activity, response.message());

                            }


                        }else{

                            // Log Login error
                            if(isServerError(response.code())){

                                // `isServerError` only chooses the message and category logged to
                                // analytics; the user-facing handling is decided below.
                                AnalyticsEvents.logLoginError(activity,
                                        activity.getString(StringIds.activity_login_axis_error_500_msg)
                                                + " "
                                                + activity.getString(StringIds.activity_login_axis_error_msg),
                                        response.code() + " " + response.message(),"server");

                            }else{

                                AnalyticsEvents.logLoginError(activity,
                                        activity.getString(StringIds.activity_login_connectivity_error_msg),
                                          response.code()+ " " +response.message(),"network");

                            }

                            // On 401 a new token is requested, and its success callback runs
                            // `startVersionCheck` again.
                            if(response.code() == AppConstants.statusUnauthorized.intValue()){

                                // Ensure authenticated
                                ensureAuthenticated(activity);

                            }else{


                                // Every other HTTP error code is passed to `handleErrorCode`.
                                handleErrorCode(response.code(), activity);

                            }

                        }
                    }
                });

            }

        }

    }

    public final void showDatePicker(){

        // The keyboard is hidden first, because tapping the birthday field can leave it open over
        // the picker.
        KeyboardUtils.hideKeyboard(activity);

        // The previous picker is dismissed before a new one replaces it, so two are not left on
        // screen.
        if (datePickerDialog != null){
            datePickerDialog.dismiss();
        }

        datePickerDialog = new TitledDatePickerDialog(activity, StyleRes.datePickerTheme, dateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        // This cast holds because the instance was constructed as a `TitledDatePickerDialog` just
        // above.
        TitledDatePickerDialog tdpd = (TitledDatePickerDialog) datePickerDialog;

        // The calendar view is hidden and the title is set to the date-of-birth label.
        datePickerDialog.getDatePicker().setCalendarViewShown(false);
        tdpd.setTitleText(activity.getString(StringIds.tmy_date_of_birth));

        if (datePickerDialog.getWindow() != null) {
            datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // The maximum date is the time captured in `onCreate`, not the time when the picker opens.
        datePickerDialog.getDatePicker().setMaxDate(maxDateMillis);
        datePickerDialog.show();

    }

}
