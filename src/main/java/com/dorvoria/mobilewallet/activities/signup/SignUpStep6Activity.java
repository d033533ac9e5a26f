/*
 * Runs the last sign-up screen. It collects a publicity-survey answer with its optional referral
 * or company codes, the terms and marketing check boxes and, when PhilSys verification was not
 * done, a signature; it then registers the client and uploads the captured documents. Most request
 * inputs come from MwPreferenceUtil keys written by earlier screens, and this screen's own inputs
 * are saved under their keys when the user leaves with back or up. Submission is a chain of
 * asynchronous Retrofit calls: registerClient returns a reference number kept in mRefNo, and each
 * upload starts the next one from its success callback. With no PhilSys card number the chain is
 * ID front, ID back, an optional supporting ID, signature, then video; with one it is a single
 * selfie upload, and both paths end by launching SuccessActivity. A failing step shows a dialog
 * whose retry repeats only that step.
 */
package com.dorvoria.mobilewallet.activities.signup;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import app.ui.binding.AppBarInputBinding;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.dorvoria.mobilewallet.R;
import com.dorvoria.mobilewallet.activities.AppUtilityActivity;
import com.dorvoria.mobilewallet.activities.SuccessActivity;
import com.dorvoria.mobilewallet.activities.registerexistingaccount.ConversionRedimoneyCardActivity;
import com.dorvoria.mobilewallet.network.models.DeviceInfo;
import com.dorvoria.mobilewallet.network.models.RegisterAddress;
import com.dorvoria.mobilewallet.network.models.RegisterEmployment;
import com.dorvoria.mobilewallet.network.models.RegisterID;
import com.dorvoria.mobilewallet.network.models.RegisterName;
import com.dorvoria.mobilewallet.network.models.RegisterRequest;
import com.dorvoria.mobilewallet.network.models.RegisterResponse;
import com.dorvoria.mobilewallet.network.models.Response;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

import app.network.api.ClientDocumentApi;

import app.config.AppConstants;

import app.util.init.ActivityInjector;

import app.util.InsetsUtils;
import app.util.KeyboardUtils;
import app.util.MediaUtils;
import app.util.NetworkClients;
import app.util.MwPreferenceUtil;
import app.util.AnalyticsEvents;
import app.util.TextFormatter;
import app.util.Validator2;
import app.util.DebugLog;
import app.util.DeviceUtils;
import app.util.DialogUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class SignUpStep6Activity extends AppUtilityActivity {

    /**
     * Same object as this, kept so anonymous listeners and Retrofit callbacks can pass the
     * activity as a Context without qualifying this.
     */
    private Activity activity;
    /**
     * One progress dialog shared by registration and every upload. Each step sets its own message
     * and shows it, and every response or failure callback dismisses it before deciding what
     * happens next.
     */
    private ProgressDialog loadingDialog;
    private AppBarInputBinding binding;
    private Toolbar toolbar;
    private FrameLayout idNoticeLayout;
    private ImageView signatureImage;
    private TextView signatureHint;
    private LinearLayout contentLayout;
    private TextView errorLabel;
    /**
     * Last publicity-survey picker built by the input's click handler, held so the next tap can
     * dismiss it before building a new one.
     */
    private AlertDialog alertDialog;
    private EditText publicitySurveyInput;
    private EditText referralCodeInput;
    private EditText employeeIdField;
    private EditText companyCodeField;
    private CheckBox termsCheckBox;
    private TextView termsTextView;
    private CheckBox marketingCheckBox;
    /**
     * Full-screen view made visible after registration succeeds. Its click listener only logs, so
     * it soaks up taps on the form while the uploads run; nothing in this class hides it again.
     */
    private View overlayView;

    /**
     * Reference number returned by registerClient. Every upload sends it as a plain-text part, so
     * uploads are reached only from the registration success path, after it has been set.
     */
    private String mRefNo;
    /**
     * Sent as the email and SMS opt-ins of the request. They change only through the marketing
     * check box listener, which sets both to Y or both to N together.
     */
    private String emailOptIn = "N";
    private String smsOptIn = "N";

    /**
     * Starts the screen with no extras, because everything it needs is read from preferences.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, SignUpStep6Activity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInjector.inject(this);
        super.onCreate(savedInstanceState);

        activity = this;

        initViews();
        overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim);

        // Tints the navigation icon before it is set on the toolbar. The action bar title is then
        // cleared, so only the icon and the layout's own content show.
        Drawable mytoolbar = MediaUtils.getTintedDrawable(this, R.drawable.navigation_icon, R.color.navigation_icon_tint);
        toolbar.setNavigationIcon(mytoolbar);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Not cancelable, so back or an outside tap cannot close it while a request is pending;
        // only the callbacks and the early-return paths dismiss it.
        loadingDialog = new ProgressDialog(activity, R.style.progress_dialog_theme);
        loadingDialog.setCancelable(false);

        // Shows a signature saved on an earlier visit, if one exists. Passing false suppresses the
        // error dialog, because having no signature yet is normal on first entry.
        loadSignatureImage(false);

        // Restore previous selection if available
        String savedSelection = MwPreferenceUtil.getStringWithDefault(activity, "publicity_survey_selection", "");
        // A saved survey answer decides which optional inputs are visible. The referral string
        // shows only the referral code, the company string shows the two company fields, and any
        // other answer, or none, hides all three.
        if(Validator2.isNotEmpty(savedSelection))
        {
            publicitySurveyInput.setText(savedSelection);

            if (activity.getString(R.string.txt_referral).equals(savedSelection)) {
                // Values written by saveFormFields on an earlier exit from this screen are put
                // back into the visible fields.
                String savedRefCode = MwPreferenceUtil.getStringWithDefault(activity, "referral_code_ws_value", "");

                referralCodeInput.setVisibility(View.VISIBLE);
                employeeIdField.setVisibility(View.GONE);
                companyCodeField.setVisibility(View.GONE);

                referralCodeInput.setText(savedRefCode);
            } else if (activity.getString(R.string.txt_company).equals(savedSelection)) {
                String savedcSempCode = MwPreferenceUtil.getStringWithDefault(activity, "hris_company_code", "");
                String savedcEmpId = MwPreferenceUtil.getStringWithDefault(activity, "employee_id", "");

                referralCodeInput.setVisibility(View.GONE);
                employeeIdField.setVisibility(View.VISIBLE);
                companyCodeField.setVisibility(View.VISIBLE);

                employeeIdField.setText(savedcSempCode);
                companyCodeField.setText(savedcEmpId);
            } else {
                referralCodeInput.setVisibility(View.GONE);
                employeeIdField.setVisibility(View.GONE);
                companyCodeField.setVisibility(View.GONE);
            }
        }
        else
        {
            referralCodeInput.setVisibility(View.GONE);
            employeeIdField.setVisibility(View.GONE);
            companyCodeField.setVisibility(View.GONE);
        }

        // Restore terms checkbox state
        boolean termsChecked = MwPreferenceUtil.getBoolean(activity, "terms_and_conditions_checked", false);
        // setChecked notifies the listener added in initViews when the state changes, which
        // restyles the text. The lines below then set and style the text unconditionally, so it is
        // correct even when no change fired.
        termsCheckBox.setChecked(termsChecked);
        // Reset the text before styling it
        String fullText = activity.getString(R.string.txt_by_tapping) + activity.getString(R.string.txt_privacy_link_txt) +", " + activity.getString(R.string.txt_terms_and_condition) + ", " + activity.getString(R.string.txt_privacy);
        termsTextView.setText(fullText);

        // Apply style and link spans using shared logic
        refreshTermsText(termsCheckBox.isChecked());

        // Restore marketing notifications checkbox state
        boolean marketingChecked = MwPreferenceUtil.getBoolean(activity, "marketing_notifications_checked", true);
        // Defaults to checked when nothing was saved. A change in state reaches the marketing
        // listener, which sets emailOptIn and smsOptIn together.
        marketingCheckBox.setChecked(marketingChecked);

        // When step 5 recorded PhilSys verification, the signature frame is hidden and the notice
        // switches to its with-PCN text. idNoticeLayout is binding.frameLayout, whose tap opens
        // SignatureActivity, and isFormValid skips the signature requirement under the same flag.
        boolean aubCardStep5PhilsysVerified = MwPreferenceUtil.getBoolean(activity, "aub_card_step_5_philsys_verified", false);
        idNoticeLayout.setVisibility(aubCardStep5PhilsysVerified ? View.GONE : View.VISIBLE);
        String noticeText = aubCardStep5PhilsysVerified ? activity.getString(R.string.txt_philsys_notice_with_pcn_v5) : activity.getString(R.string.txt_philsys_notice_without_pcn);
        binding.detailText.setText(noticeText);
    }

    /**
     * Inflates the layout through view binding, caches the views in fields and wires every
     * listener. onCreate calls it before touching any of those fields.
     */
    private void initViews() {
        binding = AppBarInputBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        toolbar = binding.toolbar;
        idNoticeLayout = binding.frameLayout;
        signatureImage = binding.imageView;
        signatureHint = binding.signatureHint;
        contentLayout = binding.contentLayout;

        errorLabel = binding.errorLabel;
        publicitySurveyInput = binding.publicitySurveyInput; // publicity survey input field
        referralCodeInput = binding.referralCodeInput; // Referral Code edittext field
        employeeIdField = binding.employeeIdField;
        companyCodeField = binding.companyCodeField;
        termsCheckBox = binding.termsCheckBox; // Terms checkbox
        termsTextView = binding.termsTextView; // Terms text
        marketingCheckBox = binding.marketingCheckBox; // Marketing checkbox
        overlayView = binding.view;

        InsetsUtils.setupStatusBarTop(this, binding.containerLayout);
        InsetsUtils.setupStatusBarTopAndBottom(this, null, binding.button);

        // Tapping the signature frame opens SignatureActivity. onActivityResult reloads the image
        // when that screen returns the expected result code.
        binding.frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Open signature activity
                SignatureActivity.start(activity);
            }
        });

        binding.publicitySurveyInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ensure keyboard is hidden
                KeyboardUtils.hideKeyboard(activity);

                // Move focus away from any input
                errorLabel.requestFocus();

                // Dismisses the previous picker so repeated taps don't leave several dialogs up.
                if (alertDialog != null)
                    alertDialog.dismiss();

                // The picker lists publicitySurveyOptions. buildRegisterRequest later maps the
                // chosen text to the entry at the same index in publicitySurveyValues, so the two
                // arrays must stay aligned entry for entry.
                final String[] items = getResources().getStringArray(R.array.publicitySurveyOptions);

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.txt_publicity_signup_hint);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        // The selection is stored only as the input's text. The comparisons below,
                        // and those in saveFormFields, isFormValid and buildRegisterRequest, all
                        // match that text against the referral and company strings.
                        String selectedItem = items[item];
                        publicitySurveyInput.setText(selectedItem);

                        if (getString(R.string.txt_referral).equals(selectedItem)) {
                            referralCodeInput.setVisibility(View.VISIBLE);
                            companyCodeField.setVisibility(View.GONE);
                            employeeIdField.setVisibility(View.GONE);

                            // Fields that become hidden are cleared so a value typed for another
                            // answer does not linger. The referral branch clears both company
                            // fields, the company branch clears the referral code, and the
                            // fallback clears all three.
                            companyCodeField.getText().clear();
                            employeeIdField.getText().clear();
                        } else if (getString(R.string.txt_company).equals(selectedItem)) {
                            referralCodeInput.setVisibility(View.GONE);
                            referralCodeInput.getText().clear();

                            companyCodeField.setVisibility(View.VISIBLE);
                            employeeIdField.setVisibility(View.VISIBLE);
                        } else {
                            referralCodeInput.setVisibility(View.GONE);
                            referralCodeInput.getText().clear();

                            companyCodeField.setVisibility(View.GONE);
                            employeeIdField.setVisibility(View.GONE);

                            companyCodeField.getText().clear();
                            employeeIdField.getText().clear();
                        }
                    }
                });

                alertDialog = builder.create();
                alertDialog.show();
            }

        });

        // Submit button. Validation shows at most one dialog and returns false on any problem, in
        // which case nothing is normalized or sent.
        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Check form validation
                if (isFormValid()) {

                    // Trims and uppercases the referral code and writes it back, so the user sees
                    // the value that will be sent. setSelection keeps the cursor at the end of the
                    // rewritten text; for example, " ab12 " becomes "AB12" with the cursor at 4.
                    String refCode = referralCodeInput.getText().toString().trim().toUpperCase();
                    referralCodeInput.setText(refCode);
                    referralCodeInput.setSelection(refCode.length());

                    // The two company fields get the same trim and uppercase treatment, each
                    // written back to the field it was read from. buildRegisterRequest repeats the
                    // normalization when it reads them.
                    String empId =  companyCodeField.getText().toString().trim().toUpperCase();
                    String compCode =  employeeIdField.getText().toString().trim().toUpperCase();

                    companyCodeField.setText(empId);
                    employeeIdField.setText(compCode);

                    submitRegistration();
                }
            }
        });

        // Intercept taps to prevent background interaction
        binding.view.setOnClickListener(view -> {
            DebugLog.logMessage("absorbClick");
        });

        // Listener that updates style on change
        termsCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Every toggle rebuilds the whole spannable, so the color of the lead-in text follows
            // the check state.
            refreshTermsText(isChecked);
        });

        marketingCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both opt-ins move together; no control here sets email or SMS separately.
                if(isChecked){
                    emailOptIn = "Y";
                    smsOptIn = "Y";
                }else{
                    emailOptIn = "N";
                    smsOptIn = "N";
                }
            }
        });
    }

    /**
     * Back and up share saveAndExit, so both persist the inputs and go to
     * ConversionRedimoneyCardActivity instead of taking the default back navigation.
     */
    @Override
    public void onBackPressed() {
        saveAndExit();
    }

    @Override
    public boolean onSupportNavigateUp() {
        saveAndExit();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only this request and result code pair reloads the signature. showError is true here, so
        // a missing or unreadable file after returning from the signature screen shows an error
        // dialog.
        if (requestCode == 1006) {
            if (resultCode == 5007) {
                loadSignatureImage(true);
            }
        }
    }

    /**
     * Fields are persisted first. This screen then finishes and ConversionRedimoneyCardActivity
     * starts with false, so coming back later restores the inputs through onCreate.
     */
    private void saveAndExit() {
        saveFormFields();
        finish();
        ConversionRedimoneyCardActivity.start(activity, false);
    }

    /**
     * Writes the screen's inputs to preferences under the same keys that onCreate reads back.
     */
    private void saveFormFields() {

        String publicitySelection = publicitySurveyInput.getText().toString();
        String referralCode = "";
        String empID = "";
        String companyCode = "";

        // Store selected option
        MwPreferenceUtil.saveString(activity, "publicity_survey_selection", publicitySelection);

        // Only the codes that belong to the current answer are kept; for any other answer all
        // three stay empty strings.
        if (activity.getString(R.string.txt_referral).equals(publicitySelection)) {
            // Store Referral Code if filled out
            referralCode = referralCodeInput.getText().toString().trim().toUpperCase();
        } else if (activity.getString(R.string.txt_company).equals(publicitySelection)) {
            // Store Company Code and EmployeeID  if filled out
            empID = employeeIdField.getText().toString().trim().toUpperCase();
            companyCode = companyCodeField.getText().toString().trim().toUpperCase();
        }else{
            referralCode = "";
            empID = "";
            companyCode = "";
        }

        // All three keys are written on every save, so switching to a different answer overwrites
        // codes saved earlier with empty strings.
        MwPreferenceUtil.saveString(activity, "referral_code_ws_value", referralCode);
        MwPreferenceUtil.saveString(activity, "hris_company_code", empID);
        MwPreferenceUtil.saveString(activity, "employee_id", companyCode);

        // Store terms & conditions acceptance
        MwPreferenceUtil.saveBoolean(activity, "terms_and_conditions_checked", termsCheckBox.isChecked());

        // Store marketing notifications preference
        MwPreferenceUtil.saveBoolean(activity, "marketing_notifications_checked", marketingCheckBox.isChecked());
    }

    /**
     * Reads signature.jpg from the image directory. A non-null bitmap replaces the hint. A null
     * result leaves the view as it was and shows an error dialog only when showError is true.
     */
    private void loadSignatureImage(boolean showError) {
        //Load signature image from image directory
        Bitmap bitmap = MediaUtils.loadImageFromImageDir(activity, "signature.jpg");

        if (bitmap != null) {
            signatureImage.setImageBitmap(bitmap);
            signatureHint.setVisibility(View.GONE);
        } else {
            //Show error dialog
            if (showError)
                new AlertDialog.Builder(activity)
                        .setMessage(R.string.error_signature_image_load)
                        .setPositiveButton(android.R.string.ok, null)
                        .create()
                        .show();
        }
    }

    /**
     * Runs the checks in a fixed order: signature, then the survey answer with its codes, then
     * terms. It returns true only if all of them pass. fieldsValid also marks the first error:
     * once it is false, later checks still run but show no dialog, so each tap shows one message.
     */
    private boolean isFormValid() {

        boolean fieldsValid = true;

        // Signature is only required when PhilSys verification was not done
        if (!MwPreferenceUtil.getBoolean(activity, "aub_card_step_5_philsys_verified", false) && !MediaUtils.imageFileExists(activity, "signature.jpg")) {
            // The file is checked on disk rather than in the ImageView, so a signature saved on an
            // earlier visit still counts.
            new AlertDialog.Builder(activity)
                    .setMessage(R.string.error_signature_required)
                    .setPositiveButton(android.R.string.ok, null)
                    .create()
                    .show();
            fieldsValid = false;
        }

        // Only the first error found is shown
        if (!Validator2.isNotEmpty(publicitySurveyInput.getText().toString())) {
            if (fieldsValid) {
                errorLabel.requestFocus();
                new AlertDialog.Builder(activity)
                        .setMessage(R.string.error_publicity_survey_required)
                        .setPositiveButton(android.R.string.ok, null)
                        .create()
                        .show();
            }
            fieldsValid = false;
        } else if (activity.getString(R.string.txt_referral).equals(publicitySurveyInput.getText().toString()) && !Validator2.isNotEmpty(referralCodeInput.getText().toString().trim())) {
            // Reached when the answer is the referral string and the trimmed code is blank, so a
            // code made only of spaces fails.
            if (fieldsValid) {
                errorLabel.requestFocus();
                new AlertDialog.Builder(activity)
                        .setMessage(R.string.error_referral_code_required)
                        .setPositiveButton(android.R.string.ok, null)
                        .create()
                        .show();
            }
            fieldsValid = false;
        } else if (activity.getString(R.string.txt_company).equals(publicitySurveyInput.getText().toString())) {

            // For the company answer the three checks are chained with else-if, so only the first
            // failure is reported: employeeIdField blank, then its length, then companyCodeField
            // blank.
            if (!Validator2.isNotEmpty(employeeIdField.getText().toString().trim())) {
                if (fieldsValid) {
                    employeeIdField.requestFocus();
                    new AlertDialog.Builder(activity)
                            .setMessage(R.string.error_company_code_required)
                            .setPositiveButton(android.R.string.ok, null)
                            .create()
                            .show();
                }
                fieldsValid = false;
            } else if (employeeIdField.getText().toString().length() < 3) {
                if (fieldsValid) {
                    employeeIdField.requestFocus();
                    new AlertDialog.Builder(activity)
                            .setMessage(R.string.error_company_code_length)
                            .setPositiveButton(android.R.string.ok, null)
                            .create()
                            .show();
                }
                fieldsValid = false;
            } else if (!Validator2.isNotEmpty(companyCodeField.getText().toString().trim())) {
                if (fieldsValid) {
                    companyCodeField.requestFocus();
                    new AlertDialog.Builder(activity)
                            .setMessage(R.string.error_employee_id_required)
                            .setPositiveButton(android.R.string.ok, null)
                            .create()
                            .show();
                }
                fieldsValid = false;
            }
        }

        // Terms are checked even after an earlier failure but show their dialog only if nothing
        // else failed. This branch always returns false.
        if (!termsCheckBox.isChecked()) {
            if (fieldsValid) {
                new AlertDialog.Builder(activity)
                        .setMessage(R.string.error_terms_required)
                        .setPositiveButton(android.R.string.ok, null)
                        .create()
                        .show();
            }
            return false;
        }

        return fieldsValid;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the screen view on every resume, including returns from the signature screen.
        AnalyticsEvents.logEventFor(currentActivity, this, "Sign Up Step 6 - Provide Signature");
    }

    /**
     * Step one of the chain. It sends the registration and, on body code 0, stores the reference
     * number and branches to an upload path. It returns before the loader appears when the
     * activity is finishing or no client can be built.
     */
    private void submitRegistration() {
        if (isFinishing()) return;

        // Registration uses createAuthClient, while every upload step uses createLongAuthClient.
        Retrofit webService = NetworkClients.createAuthClient(activity);
        if (webService == null) return;

        //Show progress loader
        AnalyticsEvents.logSignUpStep6Started(currentActivity);
        loadingDialog.setMessage(activity.getString(R.string.info_registration));
        loadingDialog.show();

        final ClientDocumentApi api = webService.create(ClientDocumentApi.class);
        // The request is built once and held final, so the callback logs exactly what was sent.
        final RegisterRequest request = buildRegisterRequest();

        Call<RegisterResponse> call = api.registerClient(request);

        //Call API asynchronously
        call.enqueue(new Callback<RegisterResponse>() {

            @Override
            public void onResponse(Call<RegisterResponse> call, retrofit2.Response<RegisterResponse> response) {
                // Three outcomes follow. HTTP success with body code 0 continues the chain.
                // Success with another code, or with no body, shows an error dialog without retry.
                // An HTTP error is logged as server or network before handleErrorCode runs.
                loadingDialog.dismiss();
                DebugLog.logKeyValue("[SignUpStep6Activity]", request.toString());
                request.print();

                //Check if response is valid
                if (response.isSuccessful()) {
                    RegisterResponse body = response.body();

                    if (body != null) {

                        body.print();

                        //If done registering, proceed to upload, otherwise error message
                        if (body.getCode() == 0) {
                            // The overlay goes up before the first upload, so the form cannot be
                            // tapped for the rest of the chain.
                            overlayView.setVisibility(View.VISIBLE);
                            //Get ref no from response
                            mRefNo = body.getRefNo();
                            DebugLog.logKeyValue("mRefNo", mRefNo);
                            if (!isFinishing()) {
                                // A blank PCN, from being unverified or having none stored, means
                                // ID images, signature and video must be sent, starting with the
                                // ID front. A stored PCN needs only the selfie.
                                if (TextFormatter.isBlankOrNull(getPhilsysPcnOrEmpty())) {
                                    uploadIdFront();
                                } else {
                                    uploadSelfie();
                                }
                            }

                        } else {
                            // Non-zero body codes carry their own message, which is shown as-is.
                            // There is no retry from here, so submit must be tapped again.
                            AnalyticsEvents.logRegisterError(currentActivity, body.getMessage(), body.getCode() + " " + body.getMessage(), "web_service");
                            DialogUtils.showErrorDialog(activity, body.getMessage());
                        }
                    } else {
                        AnalyticsEvents.logRegisterError(currentActivity, activity.getString(R.string.error_api_response), "<no message returned in web service>", "web_service");
                        DialogUtils.showErrorDialog(activity, activity.getString(R.string.error_api_response));
                    }
                } else {

                    // The analytics text and category differ by the kind of status code, but both
                    // cases hand the code to handleErrorCode.
                    if (isServerError(response.code())) {
                        AnalyticsEvents.logRegisterError(currentActivity, activity.getString(R.string.txt_registration_error_other_error) + " " + activity.getString(R.string.dialog_message_error_api_with_memcode), response.code() + " " + response.message(), "server");

                    } else {
                        AnalyticsEvents.logRegisterError(currentActivity, activity.getString(R.string.error_registration), response.code() + " " + response.message(), "network");
                    }

                    handleErrorCode(response.code(), activity);

                }
            }

            @Override
            public void onFailure(Call<RegisterResponse> call, Throwable t) {
                // Transport failures show a generic mobile error with no retry. The overlay is not
                // up yet, so the user can tap submit again.
                loadingDialog.dismiss();
                AnalyticsEvents.logRegisterError(currentActivity, t.getLocalizedMessage(), t.getLocalizedMessage(), "network");
                DialogUtils.showErrorDialog(activity, activity.getString(R.string.error_mobile));
            }

        });
    }

    /**
     * Sends signature.jpg with the reference number and the tag Signature; success moves on to
     * uploadVideo. Unlike the other upload steps it has no separate unauthorized branch: any
     * non-success HTTP code leads either to the server-error retry dialog or to the registration
     * error dialog.
     */
    private void uploadSignature() {
        if (isFinishing()) return;

        Retrofit webService = NetworkClients.createLongAuthClient(activity);
        // A missing client shows the retry dialog here, so the chain does not stop without a
        // message at this step.
        if (webService == null) {
            showSignatureDialog(activity.getString(R.string.error_connection));
            return;
        }

        loadingDialog.setMessage(activity.getString(R.string.info_uploading_signature));
        loadingDialog.show();

        final ClientDocumentApi api = webService.create(ClientDocumentApi.class);

        //Create file part
        MediaType mediaTypeImage = MediaType.parse("image/jpeg");
        // Text parts are declared as US-ASCII plain text. The reference number and the tag travel
        // as separate multipart fields next to the file.
        MediaType plainText = MediaType.parse("text/plain; charset=us-ascii");
        File img = MediaUtils.getImageFile(activity, "signature.jpg");
        RequestBody userFile = RequestBody.create(mediaTypeImage, img);

        //Create string parts
        RequestBody refNo = RequestBody.create(plainText, mRefNo);
        RequestBody draw = RequestBody.create(plainText, "Signature");

        Call<Response> call = api.uploadSignature(userFile, refNo, draw);
        call.enqueue(new Callback<Response>() {

            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                loadingDialog.dismiss();

                if (response.isSuccessful()) {
                    Response body = response.body();

                    if (body != null) {
                        body.print();

                        if (body.getCode() == 0) {
                            if (!isFinishing()) {
                                uploadVideo();
                            }
                        } else {
                            AnalyticsEvents.logUploadDocumentError(currentActivity, body.getMessage(), body.getCode() + " " + body.getMessage(), "web_service");
                            showSignatureDialog(body.getMessage());
                        }
                    } else {
                        AnalyticsEvents.logUploadDocumentError(currentActivity, activity.getString(R.string.error_api_response), "<no message returned in web service>", "web_service");
                        showSignatureDialog(activity.getString(R.string.error_api_response));
                    }
                } else {

                    if (isServerError(response.code())) {
                        AnalyticsEvents.logUploadDocumentError(currentActivity, activity.getString(R.string.txt_registration_error_other_error) + " " + activity.getString(R.string.dialog_message_error_api_with_memcode), response.code() + " " + response.message(), "server");
                        // Server errors get a dialog with the status code in its message and a
                        // try-again button that repeats only this upload, reusing the same mRefNo.
                        DialogUtils.showCallbackDialog(activity, activity.getString(R.string.txt_registration_error_other_error), activity.getString(R.string.dialog_message_error_api_with_memcode, response.code() + ""), false, activity.getString(R.string.txt_try_again), new DialogUtils.DialogCallback() {
                            @Override
                            public void onPositive() {
                                if (!isFinishing()) {
                                    uploadSignature();
                                }
                            }

                            @Override
                            public void onNegative() {
                                // No action
                            }
                        });
                    } else {
                        AnalyticsEvents.logUploadDocumentError(currentActivity, activity.getString(R.string.error_registration), response.code() + " " + response.message(), "network");
                        showSignatureDialog(activity.getString(R.string.error_registration));
                    }
                }
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                loadingDialog.dismiss();
                AnalyticsEvents.logUploadDocumentError(currentActivity, t.getLocalizedMessage(), t.getLocalizedMessage(), "network");
                showSignatureDialog(activity.getString(R.string.error_mobile));
            }

        });
    }

    /**
     * Final upload of the ID path. It sends location, reference number, device ID, a timestamp and
     * selfvideo.mp4 from the files directory. Body code 0 logs sign-up success and opens
     * SuccessActivity.
     */
    private void uploadVideo() {
        if (isFinishing()) return;

        Retrofit webService = NetworkClients.createLongAuthClient(activity);
        // Returns with no dialog when the client cannot be built; the loader from the previous
        // step was already dismissed.
        if (webService == null) {
            return;
        }

        loadingDialog.setMessage(activity.getString(R.string.info_uploading_video));
        loadingDialog.show();

        final ClientDocumentApi api = webService.create(ClientDocumentApi.class);

        //Create file part
        MediaType mediaTypeVideo = MediaType.parse("application/octet-stream");
        MediaType plainText = MediaType.parse("text/plain; charset=us-ascii");

        // Latitude and longitude are whatever an earlier step saved, and empty strings are sent if
        // none were saved.
        String latitude = MwPreferenceUtil.getStringWithDefault(activity, "latitude_ws_value", "");
        String longitude = MwPreferenceUtil.getStringWithDefault(activity, "longitude_ws_value", "");
        String refNo = mRefNo;
        String appID = DeviceUtils.getDeviceId(activity);
        // Formats the current local time as year-month-day, then hours:minutes:seconds on a
        // 24-hour clock. Locale.US keeps the digits ASCII whatever the device locale is.
        String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        File video = new File(MediaUtils.getFilesPath(this, "selfvideo.mp4"));

        // Arguments are positional, so their order must match uploadSelfVideo's parameters:
        // latitude, longitude, reference number, app ID, timestamp, then the video body.
        Call<Response> call = api.uploadSelfVideo(RequestBody.create(plainText, latitude), RequestBody.create(plainText, longitude), RequestBody.create(plainText, refNo), RequestBody.create(plainText, appID), RequestBody.create(plainText, timestamp), RequestBody.create(mediaTypeVideo, video));
        call.enqueue(new Callback<Response>() {

            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                loadingDialog.dismiss();

                if (response.isSuccessful()) {
                    Response body = response.body();

                    if (body != null) {
                        body.print();

                        // The video is the last upload of the ID path, so code 0 here is the only
                        // place where that path logs success.
                        if (body.getCode() == 0) {
                            AnalyticsEvents.logSignUpSuccess(currentActivity);
                            // Opens the success screen with its title, message, login button text,
                            // report label and mRefNo. This activity does not finish itself here.
                            SuccessActivity.launch(activity, activity.getString(R.string.txt_title_signup_success), activity.getString(R.string.txt_msg_signup_success), activity.getString(R.string.txt_login), activity.getString(R.string.txt_report_this_issue_id), mRefNo, 2);
                        } else {
                            AnalyticsEvents.logUploadVideoError(currentActivity, body.getMessage(), body.getCode() + " " + body.getMessage(), "web_service");
                            showVideoDialog(body.getMessage());
                        }
                    } else {
                        AnalyticsEvents.logUploadVideoError(currentActivity, activity.getString(R.string.error_api_response), "<no message returned in web service>", "web_service");
                        showVideoDialog(activity.getString(R.string.error_api_response));
                    }
                } else {

                    // Unauthorized responses go straight to handleErrorCode, with no analytics
                    // event and no retry dialog.
                    if(response.code() == AppConstants.statusUnauthorized)
                    {
                        handleErrorCode(response.code(), activity);
                    }
                    else if (isServerError(response.code())) {
                        AnalyticsEvents.logUploadVideoError(currentActivity, activity.getString(R.string.txt_registration_error_other_error) + " " + activity.getString(R.string.dialog_message_error_api_with_memcode), response.code() + " " + response.message(), "server");
                        DialogUtils.showCallbackDialog(activity, activity.getString(R.string.txt_registration_error_other_error), activity.getString(R.string.dialog_message_error_api_with_memcode, response.code() + ""), false, activity.getString(R.string.txt_try_again), new DialogUtils.DialogCallback() {
                            @Override
                            public void onPositive() {
                                // This retry has no isFinishing check of its own; uploadVideo's
                                // first line performs it.
                                uploadVideo();
                            }

                            @Override
                            public void onNegative() {
                                // No action
                            }
                        });
                    } else {
                        AnalyticsEvents.logUploadVideoError(currentActivity, activity.getString(R.string.error_registration), response.code() + " " + response.message(), "network");
                        showVideoDialog(activity.getString(R.string.error_registration));
                    }
                }
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                loadingDialog.dismiss();
                AnalyticsEvents.logUploadVideoError(currentActivity, t.getLocalizedMessage(), t.getLocalizedMessage(), "network");
                showVideoDialog(activity.getString(R.string.error_mobile));
            }

        });
    }

    /**
     * Sends the ID back image whose file name step 5 saved. Success continues to the supporting ID
     * when the alien employment flag is set, and otherwise to the signature.
     */
    private void uploadIdBack() {
        if (isFinishing()) return;

        Retrofit webService = NetworkClients.createLongAuthClient(activity);
        if (webService == null) {
            return;
        }

        loadingDialog.setMessage(activity.getString(R.string.info_uploading_id_back_img));
        loadingDialog.show();

        final ClientDocumentApi api = webService.create(ClientDocumentApi.class);

        //Create file part
        MediaType mediaTypeImage = MediaType.parse("image/jpeg");
        MediaType plainText = MediaType.parse("text/plain; charset=us-ascii");
        // The file name was stored by an earlier step. If getFilesFile throws, the exception is
        // only printed and a null filesFile ends this step with the retry dialog.
        String filename = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_5_id_back_filename", "");
        File filesFile =null;
        try {
            filesFile = MediaUtils.getFilesFile(activity, filename);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The loader was already shown, so it is dismissed before the retry dialog opens.
        if (filesFile == null) {
            loadingDialog.dismiss();
            showIdBackDialog(activity.getString(R.string.error_registration));
            return;
        }

        RequestBody userFile = RequestBody.create(mediaTypeImage, filesFile);

        //Create string parts
        RequestBody refNo = RequestBody.create(plainText, mRefNo);
        RequestBody draw = RequestBody.create(plainText, "IDBack");

        Call<Response> call = api.uploadIdBack(userFile, refNo, draw);
        call.enqueue(new Callback<Response>() {

            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                loadingDialog.dismiss();

                if (response.isSuccessful()) {
                    Response body = response.body();

                    if (body != null) {
                        body.print();

                        if (body.getCode() == 0) {
                            // Alien employment needs a supporting ID before the signature
                            if(isAlienEmployment()){
                                if (!isFinishing()) {
                                    uploadIdSupport();
                                }
                            }else if (!isFinishing()) {
                                uploadSignature();
                            }
                        } else {
                            AnalyticsEvents.logUploadDocumentError(currentActivity, body.getMessage(), body.getCode() + " " + body.getMessage(), "web_service");
                            showIdBackDialog(body.getMessage());
                        }
                    } else {
                        AnalyticsEvents.logUploadDocumentError(currentActivity, activity.getString(R.string.error_api_response), "<no message returned in web service>", "web_service");
                        showIdBackDialog(activity.getString(R.string.error_api_response));
                    }
                } else {

                    if(response.code() == AppConstants.statusUnauthorized)
                    {
                        handleErrorCode(response.code(), activity);
                    }
                    else if (isServerError(response.code())) {
                        AnalyticsEvents.logUploadDocumentError(currentActivity, activity.getString(R.string.txt_registration_error_other_error) + " " + activity.getString(R.string.dialog_message_error_api_with_memcode), response.code() + " " + response.message(), "server");
                        DialogUtils.showCallbackDialog(activity, activity.getString(R.string.txt_registration_error_other_error), activity.getString(R.string.dialog_message_error_api_with_memcode, response.code() + ""), false, activity.getString(R.string.txt_try_again), new DialogUtils.DialogCallback() {
                            @Override
                            public void onPositive() {
                                if (!isFinishing()) {
                                    uploadIdBack();
                                }
                            }

                            @Override
                            public void onNegative() {
                                // No action
                            }
                        });
                    } else {
                        AnalyticsEvents.logUploadDocumentError(currentActivity, activity.getString(R.string.error_registration), response.code() + " " + response.message(), "network");
                        showIdBackDialog(activity.getString(R.string.error_registration));
                    }
                }
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                loadingDialog.dismiss();
                AnalyticsEvents.logUploadDocumentError(currentActivity, t.getLocalizedMessage(), t.getLocalizedMessage(), "network");
                showIdBackDialog(activity.getString(R.string.error_mobile));
            }

        });
    }

    /**
     * First upload of the ID path, entered only from registration success when the PCN is blank.
     * Success leads to uploadIdBack.
     */
    private void uploadIdFront() {
        if (isFinishing()) return;

        Retrofit webService = NetworkClients.createLongAuthClient(activity);
        if (webService == null) {
            return;
        }

        loadingDialog.setMessage(activity.getString(R.string.info_uploading_id_front_img));
        loadingDialog.show();
        final ClientDocumentApi api = webService.create(ClientDocumentApi.class);

        //Create file part
        MediaType mediaTypeImage = MediaType.parse("image/jpeg");
        MediaType plainText = MediaType.parse("text/plain; charset=us-ascii");
        // An empty saved name is still passed to getFilesFile. Whatever that returns or throws
        // decides whether the retry dialog appears.
        String filename = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_5_id_front_filename", "");
        File filesFile =null;
        try {
            filesFile = MediaUtils.getFilesFile(activity, filename);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (filesFile == null) {
            loadingDialog.dismiss();
            showIdFrontDialog(activity.getString(R.string.error_registration));
            return;
        }

        RequestBody userFile = RequestBody.create(mediaTypeImage, filesFile);

        //Create string parts
        RequestBody refNo = RequestBody.create(plainText, mRefNo);
        RequestBody draw = RequestBody.create(plainText, "IDFront");

        Call<Response> call = api.uploadIdFront(userFile, refNo, draw);
        call.enqueue(new Callback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                loadingDialog.dismiss();
                if (response.isSuccessful()) {
                    Response body = response.body();
                    if (body != null) {
                        body.print();
                        if (body.getCode() == 0) {
                            //Error message is none directly proceed to upload Id back
                            if (!isFinishing()) {
                                uploadIdBack();
                            }
                        } else {
                            AnalyticsEvents.logUploadDocumentError(currentActivity, body.getMessage(), body.getCode() + " " + body.getMessage(), "web_service");
                            showIdFrontDialog(body.getMessage());
                        }
                    } else {
                        AnalyticsEvents.logUploadDocumentError(currentActivity, activity.getString(R.string.error_api_response), "<no message returned in web service>", "web_service");
                        showIdFrontDialog(activity.getString(R.string.error_api_response));
                    }
                } else {
                    if(response.code() == AppConstants.statusUnauthorized)
                    {
                        handleErrorCode(response.code(), activity);
                    }
                    else if (isServerError(response.code())) {
                        AnalyticsEvents.logUploadDocumentError(currentActivity, activity.getString(R.string.txt_registration_error_other_error) + " " + activity.getString(R.string.dialog_message_error_api_with_memcode), response.code() + " " + response.message(), "server");
                        DialogUtils.showCallbackDialog(activity, activity.getString(R.string.txt_registration_error_other_error), activity.getString(R.string.dialog_message_error_api_with_memcode, response.code() + ""), false, activity.getString(R.string.txt_try_again), new DialogUtils.DialogCallback() {
                            @Override
                            public void onPositive() {
                                if (!isFinishing()) {
                                    uploadIdFront();
                                }
                            }

                            @Override
                            public void onNegative() {
                                // No action
                            }
                        });
                    } else {
                        AnalyticsEvents.logUploadDocumentError(currentActivity, activity.getString(R.string.error_registration), response.code() + " " + response.message(), "network");
                        showIdFrontDialog(activity.getString(R.string.error_registration));
                    }
                }
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                loadingDialog.dismiss();
                AnalyticsEvents.logUploadDocumentError(currentActivity, t.getLocalizedMessage(), t.getLocalizedMessage(), "network");
                showIdFrontDialog(activity.getString(R.string.error_mobile));
            }
        });
    }

    /**
     * Sends the image file named under the passport key from step 5, with the tag IDSupp. It is
     * reached only after uploadIdBack when isAlienEmployment is true, and success goes on to
     * uploadSignature.
     */
    private void uploadIdSupport() {
        if (isFinishing()) return;

        Retrofit webService = NetworkClients.createLongAuthClient(activity);
        if (webService == null) {
            return;
        }

        loadingDialog.setMessage(activity.getString(R.string.info_uploading_id_support_img));
        loadingDialog.show();

        final ClientDocumentApi api = webService.create(ClientDocumentApi.class);

        //Create file part
        MediaType mediaTypeImage = MediaType.parse("image/jpeg");
        MediaType plainText = MediaType.parse("text/plain; charset=us-ascii");
        String filename = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_5_id_passport_filename", "");
        File filesFile =null;
        try {
            filesFile = MediaUtils.getFilesFile(activity, filename);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (filesFile == null) {
            loadingDialog.dismiss();
            showIdSupportDialog(activity.getString(R.string.error_registration));
            return;
        }

        RequestBody userFile = RequestBody.create(mediaTypeImage, filesFile);

        //Create string parts
        RequestBody refNo = RequestBody.create(plainText, mRefNo);
        RequestBody draw = RequestBody.create(plainText, "IDSupp");

        Call<Response> call = api.uploadIdSupporting(userFile, refNo, draw);
        call.enqueue(new Callback<Response>() {

            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                loadingDialog.dismiss();

                if (response.isSuccessful()) {
                    Response body = response.body();

                    if (body != null) {
                        body.print();

                        if (body.getCode() == 0) {
                            if (!isFinishing()) {
                                uploadSignature();
                            }
                        } else {
                            AnalyticsEvents.logUploadDocumentError(currentActivity, body.getMessage(), body.getCode() + " " + body.getMessage(), "web_service");
                            showIdSupportDialog(body.getMessage());
                        }
                    } else {
                        AnalyticsEvents.logUploadDocumentError(currentActivity, activity.getString(R.string.error_api_response), "<no message returned in web service>", "web_service");
                        showIdSupportDialog(activity.getString(R.string.error_api_response));

                    }
                } else {

                    if(response.code() == AppConstants.statusUnauthorized)
                    {
                        handleErrorCode(response.code(), activity);
                    }
                    else if (isServerError(response.code())) {
                        AnalyticsEvents.logUploadDocumentError(currentActivity, activity.getString(R.string.txt_registration_error_other_error) + " " + activity.getString(R.string.dialog_message_error_api_with_memcode), response.code() + " " + response.message(), "server");
                        DialogUtils.showCallbackDialog(activity, activity.getString(R.string.txt_registration_error_other_error), activity.getString(R.string.dialog_message_error_api_with_memcode, response.code() + ""), false, activity.getString(R.string.txt_try_again), new DialogUtils.DialogCallback() {
                            @Override
                            public void onPositive() {
                                if (!isFinishing()) {
                                    uploadIdSupport();
                                }
                            }

                            @Override
                            public void onNegative() {
                                // No action
                            }
                        });
                    } else {
                        AnalyticsEvents.logUploadDocumentError(currentActivity, activity.getString(R.string.error_registration), response.code() + " " + response.message(), "network");
                        showIdSupportDialog(activity.getString(R.string.error_registration));

                    }
                }
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                loadingDialog.dismiss();
                AnalyticsEvents.logUploadDocumentError(currentActivity, t.getLocalizedMessage(), t.getLocalizedMessage(), "network");
                showIdSupportDialog(activity.getString(R.string.error_mobile));
            }

        });
    }

    /**
     * Only upload of the PCN path. It sends the file saved under selfie_filename with the tag
     * SELFIE, and body code 0 ends the sign-up by opening SuccessActivity.
     */
    private void uploadSelfie() {
        if (isFinishing()) return;

        Retrofit webService = NetworkClients.createLongAuthClient(activity);
        if (webService == null) {
            return;
        }

        loadingDialog.setMessage(activity.getString(R.string.info_uploading_selfie));
        loadingDialog.show();

        final ClientDocumentApi api = webService.create(ClientDocumentApi.class);

        //Create file part
        MediaType mediaTypeImage = MediaType.parse("image/jpeg");
        MediaType plainText = MediaType.parse("text/plain; charset=us-ascii");
        String filename = MwPreferenceUtil.getStringWithDefault(activity, "selfie_filename", "");
        File filesFile =null;
        try {

            filesFile = MediaUtils.getFilesFile(activity, filename);
        } catch (Exception e) {

            e.printStackTrace();
        }

        String refNoValue = mRefNo;
        Objects.requireNonNull(filesFile);

        RequestBody userFile = RequestBody.create(mediaTypeImage, filesFile);

        //Create string parts
        RequestBody refNo = RequestBody.create(plainText, refNoValue);
        RequestBody selfie = RequestBody.create(plainText, "SELFIE");

        Call<Response> call = api.uploadSelfieDocument(userFile, refNo, selfie);
        call.enqueue(new Callback<Response>() {

            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                loadingDialog.dismiss();

                if (response.isSuccessful()) {
                    Response body = response.body();

                    if (body != null) {
                        body.print();

                        // Code 0 finishes the PCN path directly; no ID images, signature or video
                        // are uploaded on this path.
                        if (body.getCode() == 0) {
                            AnalyticsEvents.logSignUpSuccess(currentActivity);
                            SuccessActivity.launch(activity, activity.getString(R.string.txt_title_signup_success), activity.getString(R.string.txt_msg_signup_success), activity.getString(R.string.txt_login), activity.getString(R.string.txt_report_this_issue_id), mRefNo, 2);

                        } else {
                            AnalyticsEvents.logUploadDocumentError(currentActivity, body.getMessage(), body.getCode() + " " + body.getMessage(), "web_service");
                            showSelfieDialog(body.getMessage());
                        }
                    } else {
                        AnalyticsEvents.logUploadDocumentError(currentActivity, activity.getString(R.string.error_api_response), "<no message returned in web service>", "web_service");
                        showSelfieDialog(activity.getString(R.string.error_api_response));

                    }
                } else {

                    if(response.code() == AppConstants.statusUnauthorized)
                    {
                        handleErrorCode(response.code(), activity);
                    }
                    else if (isServerError(response.code())) {
                        AnalyticsEvents.logUploadDocumentError(currentActivity, activity.getString(R.string.txt_registration_error_other_error) + " " + activity.getString(R.string.dialog_message_error_api_with_memcode), response.code() + " " + response.message(), "server");
                        DialogUtils.showCallbackDialog(activity, activity.getString(R.string.txt_registration_error_other_error), activity.getString(R.string.dialog_message_error_api_with_memcode, response.code() + ""), false, activity.getString(R.string.txt_try_again), new DialogUtils.DialogCallback() {
                            @Override
                            public void onPositive() {
                                if (!isFinishing()) {
                                    uploadSelfie();
                                }
                            }

                            @Override
                            public void onNegative() {
                                // No action
                            }
                        });
                    } else {
                        AnalyticsEvents.logUploadDocumentError(currentActivity, activity.getString(R.string.error_registration), response.code() + " " + response.message(), "network");
                        showSelfieDialog(activity.getString(R.string.error_registration));

                    }
                }
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                loadingDialog.dismiss();
                AnalyticsEvents.logUploadDocumentError(currentActivity, t.getLocalizedMessage(), t.getLocalizedMessage(), "network");
                showSelfieDialog(activity.getString(R.string.error_mobile));
            }

        });
    }

    /**
     * Error dialog for the ID back step. Try again reruns uploadIdBack, which rechecks isFinishing
     * and rebuilds its request from the saved file. The negative choice does nothing and leaves
     * the chain stopped at this step.
     */
    private void showIdBackDialog(String message) {
        Context context = activity;
        String title = context.getString(R.string.dialog_title_error_upload_id_back);
        String positiveButtonText = activity.getString(R.string.txt_try_again);

        DialogUtils.showCallbackDialog(context, title, message, false, positiveButtonText, new DialogUtils.DialogCallback() {
            @Override
            public void onPositive() {
                uploadIdBack();
            }

            @Override
            public void onNegative() {
                // No action
            }
        });
    }

    /**
     * Error dialog for the ID front step; try again reruns uploadIdFront from its start, reading
     * the file name from preferences again.
     */
    private void showIdFrontDialog(String message) {
        Context context = activity;
        String title = context.getString(R.string.dialog_title_error_upload_id);
        String positiveButtonText = activity.getString(R.string.txt_try_again);

        DialogUtils.showCallbackDialog(context, title, message, false, positiveButtonText, new DialogUtils.DialogCallback() {
            @Override
            public void onPositive() {
                uploadIdFront();
            }

            @Override
            public void onNegative() {
                // No action
            }
        });
    }

    /**
     * Error dialog for the supporting ID step; try again reruns uploadIdSupport with the same
     * mRefNo.
     */
    private void showIdSupportDialog(String message) {
        Context context = activity;
        String title = context.getString(R.string.dialog_title_error_upload_id_supporting);
        String positiveButtonText = activity.getString(R.string.txt_try_again);

        DialogUtils.showCallbackDialog(context, title, message, false, positiveButtonText, new DialogUtils.DialogCallback() {
            @Override
            public void onPositive() {
                uploadIdSupport();
            }

            @Override
            public void onNegative() {
                // No action
            }
        });
    }

    /**
     * Error dialog for the selfie step; try again reruns uploadSelfie, the only upload on the PCN
     * path.
     */
    private void showSelfieDialog(String message) {
        Context context = activity;
        String title = context.getString(R.string.dialog_title_error_upload_selfie_img);
        String positiveButtonText = activity.getString(R.string.txt_try_again);

        DialogUtils.showCallbackDialog(context, title, message, false, positiveButtonText, new DialogUtils.DialogCallback() {
            @Override
            public void onPositive() {
                uploadSelfie();
            }

            @Override
            public void onNegative() {
                // No action
            }
        });
    }

    /**
     * Error dialog for the video step; try again reruns uploadVideo, which takes a fresh timestamp
     * each time.
     */
    private void showVideoDialog(String message) {
        Context context = activity;
        String title = context.getString(R.string.dialog_title_error_upload_video);
        String positiveButtonText = activity.getString(R.string.txt_try_again);

        DialogUtils.showCallbackDialog(context, title, message, false, positiveButtonText, new DialogUtils.DialogCallback() {
            @Override
            public void onPositive() {
                uploadVideo();
            }

            @Override
            public void onNegative() {
                // No action
            }
        });
    }

    /**
     * Error dialog for the signature step, also used when no client can be built; try again reruns
     * uploadSignature.
     */
    private void showSignatureDialog(String message) {
        Context context = activity;
        String title = context.getString(R.string.dialog_title_error_upload_signature);
        String positiveButtonText = activity.getString(R.string.txt_try_again);

        DialogUtils.showCallbackDialog(context, title, message, false, positiveButtonText, new DialogUtils.DialogCallback() {
            @Override
            public void onPositive() {
                uploadSignature();
            }

            @Override
            public void onNegative() {
                // No action
            }
        });
    }

    //region other utility
    private Boolean isAlienEmployment() {
        // Reads the flag saved by an earlier screen. It is false when never saved, which skips the
        // supporting ID upload.
        return MwPreferenceUtil.getBoolean(activity, "alien_employment_flag", false);
    }

    /**
     * Collects the six business address parts saved by earlier screens in street, city, province,
     * region, country, zip order. Missing keys become empty strings.
     */
    private RegisterAddress buildBusinessAddress() {

        String companyBusinessAddressStreetWsValue = MwPreferenceUtil.getStringWithDefault(activity, "company_business_address_street_ws_value", "");
        String companyBusinessAddressCityWsValue = MwPreferenceUtil.getStringWithDefault(activity, "company_business_address_city_ws_value", "");
        String companyBusinessAddressProvinceWsValue = MwPreferenceUtil.getStringWithDefault(activity, "company_business_address_province_ws_value", "");
        String companyBusinessAddressRegionWsValue = MwPreferenceUtil.getStringWithDefault(activity, "company_business_address_region_ws_value", "");
        String companyBusinessAddressCountryWsValue = MwPreferenceUtil.getStringWithDefault(activity, "company_business_address_country_ws_value", "");
        String companyBusinessAddressZipWsValue = MwPreferenceUtil.getStringWithDefault(activity, "company_business_address_zip_ws_value", "");

        // Construct the RegisterAddress object
        return new RegisterAddress(
                companyBusinessAddressStreetWsValue,
                companyBusinessAddressCityWsValue,
                companyBusinessAddressProvinceWsValue,
                companyBusinessAddressRegionWsValue,
                companyBusinessAddressCountryWsValue,
                companyBusinessAddressZipWsValue
        );
    }

    /**
     * The ID number is the PhilSys card number only when verification was recorded, and empty
     * otherwise; the type comes from id_type_ws_value.
     */
    private RegisterID buildRegisterId() {

        String idType = MwPreferenceUtil.getStringWithDefault(activity, "id_type_ws_value", "");
        return new RegisterID(getPhilsysPcnOrEmpty(), idType);
    }

    /**
     * Returns the stored PCN only when the verified flag is true, so an unverified user yields an
     * empty string even if a PCN was saved. submitRegistration uses the result to pick the upload
     * path.
     */
    private String getPhilsysPcnOrEmpty() {
        boolean philsysVerified = MwPreferenceUtil.getBoolean(activity, "aub_card_step_5_philsys_verified", false);
        if (!philsysVerified)
            return "";

        return MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_5_id_pcn", "");
    }

    /**
     * Permanent address, in the same six-part order as the other address builders.
     */
    private RegisterAddress buildPermanentAddress() {

        String permanentAddressStreetWsValue = MwPreferenceUtil.getStringWithDefault(activity, "permanent_address_street_ws_value", "");
        String permanentAddressCityWsValue = MwPreferenceUtil.getStringWithDefault(activity, "permanent_address_city_ws_value", "");
        String permanentAddressProvinceWsValue = MwPreferenceUtil.getStringWithDefault(activity, "permanent_address_province_ws_value", "");
        String permanentAddressRegionWsValue = MwPreferenceUtil.getStringWithDefault(activity, "permanent_address_region_ws_value", "");
        String permanentAddressCountryWsValue = MwPreferenceUtil.getStringWithDefault(activity, "permanent_address_country_ws_value", "");
        String permanentAddressZipWsValue = MwPreferenceUtil.getStringWithDefault(activity, "permanent_address_zip_ws_value", "");

        return new RegisterAddress(
                permanentAddressStreetWsValue,
                permanentAddressCityWsValue,
                permanentAddressProvinceWsValue,
                permanentAddressRegionWsValue,
                permanentAddressCountryWsValue,
                permanentAddressZipWsValue
        );
    }

    /**
     * Place of birth from the place_of_birth keys. Its city and zip keys end in city_municipality
     * and zip_code, not the plain names the other addresses use.
     */
    private RegisterAddress buildBirthPlaceAddress() {

        String EXTFIELD_PLACE_OF_BIRTH_STREET = MwPreferenceUtil.getStringWithDefault(activity, "place_of_birth_street_ws_value", "");
        String EXTFIELD_PLACE_OF_BIRTH_CITY_MUNICIPALITY = MwPreferenceUtil.getStringWithDefault(activity, "place_of_birth_city_municipality_ws_value", "");
        String EXTFIELD_PLACE_OF_BIRTH_PROVINCE_TERRITORY = MwPreferenceUtil.getStringWithDefault(activity, "place_of_birth_province_ws_value", "");
        String EXTFIELD_PLACE_OF_BIRTH_REGION = MwPreferenceUtil.getStringWithDefault(activity, "place_of_birth_region_ws_value", "");
        String EXTFIELD_PLACE_OF_BIRTH_COUNTRY = MwPreferenceUtil.getStringWithDefault(activity, "place_of_birth_country_ws_value", "");
        String EXTFIELD_PLACE_OF_BIRTH_ZIP_CODE = MwPreferenceUtil.getStringWithDefault(activity, "place_of_birth_zip_code_ws_value", "");


        return new RegisterAddress(EXTFIELD_PLACE_OF_BIRTH_STREET,
                EXTFIELD_PLACE_OF_BIRTH_CITY_MUNICIPALITY,
                EXTFIELD_PLACE_OF_BIRTH_PROVINCE_TERRITORY,
                EXTFIELD_PLACE_OF_BIRTH_REGION,
                EXTFIELD_PLACE_OF_BIRTH_COUNTRY,
                EXTFIELD_PLACE_OF_BIRTH_ZIP_CODE);
    }

    /**
     * Present address, read from the present_address keys in the same six-part order.
     */
    private RegisterAddress buildPresentAddress() {

        String EXTFIELD_PRESENT_ADDRESS_STREET = MwPreferenceUtil.getStringWithDefault(activity, "present_address_street_ws_value", "");
        String EXTFIELD_PRESENT_ADDRESS_CITY = MwPreferenceUtil.getStringWithDefault(activity, "present_address_city_ws_value", "");
        String EXTFIELD_PRESENT_ADDRESS_PROVINCE = MwPreferenceUtil.getStringWithDefault(activity, "present_address_province_ws_value", "");
        String EXTFIELD_PRESENT_ADDRESS_REGION = MwPreferenceUtil.getStringWithDefault(activity, "present_address_region_ws_value", "");
        String EXTFIELD_PRESENT_ADDRESS_COUNTRY = MwPreferenceUtil.getStringWithDefault(activity, "present_address_country_ws_value", "");
        String EXTFIELD_PRESENT_ADDRESS_ZIP = MwPreferenceUtil.getStringWithDefault(activity, "present_address_zip_ws_value", "");


        return new RegisterAddress(EXTFIELD_PRESENT_ADDRESS_STREET,
                EXTFIELD_PRESENT_ADDRESS_CITY,
                EXTFIELD_PRESENT_ADDRESS_PROVINCE,
                EXTFIELD_PRESENT_ADDRESS_REGION,
                EXTFIELD_PRESENT_ADDRESS_COUNTRY,
                EXTFIELD_PRESENT_ADDRESS_ZIP);
    }

    /**
     * Passes the values under employment_status_ws_value and name_of_company_business_ws_value,
     * then the two codes from the form, then the business address, in RegisterEmployment's
     * constructor order.
     */
    private RegisterEmployment buildEmployment(String empID, String companyCode) {
        String extFieldCompanyBusinessAddressStreet = MwPreferenceUtil.getStringWithDefault(activity, "employment_status_ws_value", "");
        String extFieldCompanyBusinessAddressCity = MwPreferenceUtil.getStringWithDefault(activity, "name_of_company_business_ws_value", "");

        return new RegisterEmployment(
                extFieldCompanyBusinessAddressStreet,
                extFieldCompanyBusinessAddressCity,
                empID,
                companyCode,
                buildBusinessAddress()
        );
    }

    /**
     * Builds the name from the first, middle, last and suffix keys, in that order.
     */
    private RegisterName buildName() {
        String extFieldCompanyBusinessAddressStreet = MwPreferenceUtil.getStringWithDefault(activity, "first_name_ws_value", "");
        String extFieldCompanyBusinessAddressCity = MwPreferenceUtil.getStringWithDefault(activity, "middle_name_ws_value", "");
        String EXTFIELD_LAST_NAME = MwPreferenceUtil.getStringWithDefault(activity, "last_name_ws_value", "");
        String EXTFIELD_SUFFIX_NAME = MwPreferenceUtil.getStringWithDefault(activity, "suffix_name_ws_value", "");
        return new RegisterName(extFieldCompanyBusinessAddressStreet, extFieldCompanyBusinessAddressCity, EXTFIELD_LAST_NAME, EXTFIELD_SUFFIX_NAME);
    }

    /**
     * Assembles the registration body mostly from preferences written by earlier steps, plus this
     * screen's survey answer, codes and opt-ins. Every preference read has an empty default, so
     * absent values are sent as empty strings.
     */
    private RegisterRequest buildRegisterRequest() {

        String appID = DeviceUtils.getDeviceId(activity);

        String unverifiedMobileNumberWsValue = MwPreferenceUtil.getStringWithDefault(activity, "unverified_mobile_number_ws_value", "");
        String unverifiedEmailWsValue = MwPreferenceUtil.getStringWithDefault(activity, "unverified_email_ws_value", "");
        String unverifiedFacebookIdWsValue = MwPreferenceUtil.getStringWithDefault(activity, "unverified_facebook_id_ws_value", "");
        String password = MwPreferenceUtil.getStringWithDefault(activity, "password_ws_value", "");
        String dateBirth = MwPreferenceUtil.getStringWithDefault(activity, "birthday_ws_value", "");
        String gender = MwPreferenceUtil.getStringWithDefault(activity, "gender_ws_value", "");
        String EXTFIELD_CIVIL_STATUS = MwPreferenceUtil.getStringWithDefault(activity, "civil_status_ws_value", "");
        String EXTFIELD_NATIONALITY = MwPreferenceUtil.getStringWithDefault(activity, "nationality_ws_value", "");
        String EXTFIELD_MOTHERS_MAIDEN_NAME = MwPreferenceUtil.getStringWithDefault(activity, "mothers_maiden_name_ws_value", "");
        String EXTFIELD_TIN_SSS_GSIS = MwPreferenceUtil.getStringWithDefault(activity, "tin_sss_gsis_ws_value", "");
        String EXTFIELD_PHILSYS_EVERIFY_DATE = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_5_philsys_everify_date", "");
        String EXTFIELD_PHILSYS_REF_NO = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_5_philsys_ref_no", "");
        String EXTFIELD_PHILSYS_DOCUMENT_ID = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_5_philsys_document_id_no", "");
        String unverifiedOtpMobileNoRefNoWsValue = "";
        String unverifiedOtpEmailRefNoWsValue = "";
        String EXTFIELD_PUBLICITY_SURVEY = "";
        String code = "";
        String empID = "";
        String compCode= "";
        String EXTFIELD_REDIMONEY_CARD_NO = "";
        int EXTFIELD_CONVERTED = 0;

        //region Ext field publicity survey
        String[] surveyPublicitySelection = getResources().getStringArray(R.array.publicitySurveyValues);
        // Maps the displayed answer to its web-service value by position. For example, text equal
        // to the third entry of publicitySurveyOptions gives index 2, which selects the third
        // entry of publicitySurveyValues. This needs the text to equal one option exactly, while
        // isFormValid only checks that it is non-empty.
        String[] modePaymentSelection = getResources().getStringArray(R.array.publicitySurveyOptions);
        String selectedSelection = publicitySurveyInput.getText().toString();
        int selectedIndex = Arrays.asList(modePaymentSelection).indexOf(selectedSelection);
        EXTFIELD_PUBLICITY_SURVEY = surveyPublicitySelection[selectedIndex];

        //endregion

        //region Optional field(s)

        if (activity.getString(R.string.txt_referral).equals(publicitySurveyInput.getText().toString())) {

            // Only the field group that matches the answer is sent; the other codes stay empty
            // strings.
            code = referralCodeInput.getText().toString().trim().toUpperCase();
        } else if (activity.getString(R.string.txt_company).equals(publicitySurveyInput.getText().toString())) {

            empID = employeeIdField.getText().toString().trim().toUpperCase();
            compCode = companyCodeField.getText().toString().trim().toUpperCase();
        }

        DeviceInfo deviceInfo = DeviceUtils.buildDeviceInfo(activity);
        unverifiedOtpMobileNoRefNoWsValue = MwPreferenceUtil.getStringWithDefault(activity, "otp_mobile_no_reference_number", "");
        unverifiedOtpEmailRefNoWsValue = MwPreferenceUtil.getStringWithDefault(activity, "otp_email_reference_number", "");
        // The card number is the saved prefix followed by the saved number. For example, prefix
        // "AB" and number "123" give "AB123", and two empty values give an empty string.
        EXTFIELD_REDIMONEY_CARD_NO = MwPreferenceUtil.getStringWithDefault(activity, "step_rm_hm_conversion_redimoney_card_no_prefix", "") + MwPreferenceUtil.getStringWithDefault(activity, "step_rm_hm_conversion_redimoney_card_no", "");
        // The conversion flag is sent as an int: 1 when true, 0 when false or never saved.
        EXTFIELD_CONVERTED = MwPreferenceUtil.getBoolean(activity, "step_rm_hm_conversion_converted", false) ? 1 : 0;

        //endregion

        if(!TextFormatter.isBlankOrNull(EXTFIELD_PHILSYS_DOCUMENT_ID)){
            // With a PhilSys document ID present, the constructor that also takes that ID is used;
            // otherwise the ID is left out. All other arguments are the same in both calls.
            return new RegisterRequest(activity, appID, buildName(), unverifiedMobileNumberWsValue, unverifiedEmailWsValue, unverifiedFacebookIdWsValue, password, dateBirth, gender, EXTFIELD_CIVIL_STATUS, EXTFIELD_NATIONALITY, EXTFIELD_MOTHERS_MAIDEN_NAME, buildBirthPlaceAddress(), buildPresentAddress(), buildPermanentAddress(), EXTFIELD_TIN_SSS_GSIS, buildEmployment(empID, compCode), buildRegisterId(), EXTFIELD_PUBLICITY_SURVEY, code, deviceInfo, unverifiedOtpMobileNoRefNoWsValue, unverifiedOtpEmailRefNoWsValue, EXTFIELD_REDIMONEY_CARD_NO, EXTFIELD_CONVERTED, emailOptIn, smsOptIn, "Y", EXTFIELD_PHILSYS_EVERIFY_DATE, EXTFIELD_PHILSYS_REF_NO, EXTFIELD_PHILSYS_DOCUMENT_ID, "");
        }else{
            return new RegisterRequest(activity, appID, buildName(), unverifiedMobileNumberWsValue, unverifiedEmailWsValue, unverifiedFacebookIdWsValue, password, dateBirth, gender, EXTFIELD_CIVIL_STATUS, EXTFIELD_NATIONALITY, EXTFIELD_MOTHERS_MAIDEN_NAME, buildBirthPlaceAddress(), buildPresentAddress(), buildPermanentAddress(), EXTFIELD_TIN_SSS_GSIS, buildEmployment(empID, compCode), buildRegisterId(), EXTFIELD_PUBLICITY_SURVEY, code, deviceInfo, unverifiedOtpMobileNoRefNoWsValue, unverifiedOtpEmailRefNoWsValue, EXTFIELD_REDIMONEY_CARD_NO, EXTFIELD_CONVERTED, emailOptIn, smsOptIn, "Y", EXTFIELD_PHILSYS_EVERIFY_DATE, EXTFIELD_PHILSYS_REF_NO, "");
        }

    }

    /**
     * Rebuilds the terms sentence as a spannable. The lead-in takes the selected or unselected
     * color, and three link spans are laid over the later parts at offsets computed from string
     * lengths. For example, with a 10-character lead-in and an 8-character first link, the first
     * span covers 10 to 18 and the second starts at 20, past the comma and space.
     */
    private void applyTermsStyle(boolean isChecked) {
        int privacyColor = isChecked
                ? androidx.core.content.ContextCompat.getColor(activity, R.color.terms_selected_color)
                : androidx.core.content.ContextCompat.getColor(activity, R.color.terms_unselected_color);

        String fullText = activity.getString(R.string.txt_by_tapping) + activity.getString(R.string.txt_privacy_link_txt) + ", " + activity.getString(R.string.txt_terms_and_condition) + ", " + activity.getString(R.string.txt_privacy);

        SpannableStringBuilder spannable = new SpannableStringBuilder(fullText);

        // Color the "By tapping" part
        spannable.setSpan(new ForegroundColorSpan(privacyColor),
                0,
                activity.getString(R.string.txt_by_tapping).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Apply clickable spans
        ClickableSpan privacySpan = createLinkSpan(AppConstants.getPrimaryPath(), true);

        // The first two links open their paths in-app. The third passes inapp false, which makes
        // createLinkSpan show AppConstants.getAppId() whatever url it was given.
        ClickableSpan termsSpan = createLinkSpan(AppConstants.getTertiaryPath(), true);
        ClickableSpan privacy = createLinkSpan(AppConstants.getAppId(), false);

        // First link
        int termsStart = activity.getString(R.string.txt_by_tapping).length();
        int termsEnd = termsStart + activity.getString(R.string.txt_privacy_link_txt).length();
        spannable.setSpan(privacySpan, termsStart, termsEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Second link
        int termsStartb = termsEnd + 2;
        int termsEndb = termsStartb + activity.getString(R.string.txt_terms_and_condition).length();
        spannable.setSpan(termsSpan, termsStartb, termsEndb, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Third link runs to the end of the text
        int termsStartc = termsEndb + 6;
        int termsEndc = fullText.length();
        spannable.setSpan(privacy, termsStartc, termsEndc, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // LinkMovementMethod is what makes the ClickableSpans respond to taps. The transparent
        // highlight removes the tap flash over the link text.
        termsTextView.setText(spannable);
        termsTextView.setMovementMethod(LinkMovementMethod.getInstance());
        termsTextView.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Each span opens showSimpleWebDialog: with inapp true it uses the given url, and with false
     * it always uses AppConstants.getAppId(). updateDrawState underlines the link and applies
     * link_color within the link's own range.
     */
    private ClickableSpan createLinkSpan(final String url, final boolean inapp) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if(inapp)
                {
                    showSimpleWebDialog(activity, url);
                }
                else
                {
                    showSimpleWebDialog(activity, AppConstants.getAppId());

                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(androidx.core.content.ContextCompat.getColor(activity, R.color.link_color));
            }
        };
    }

    /**
     * Single entry point used by onCreate and the terms check box listener; it applies the style
     * for the given state.
     */
    private void refreshTermsText(boolean isChecked) {
        applyTermsStyle(isChecked);
    }

    //endregion

}
