/*
 * Hosts the last screen of a Pag-IBIG account-linking signup, where the user adds a signature,
 * accepts the terms, answers a publicity survey and submits. On submit, validateForm gates
 * submitRegistration, which builds one request from values earlier screens stored in preferences.
 * It then runs a four-step chain: register, upload the loyalty-card image, upload the selfie,
 * upload the signature, and finally open SuccessActivity. The refNo returned by registration is
 * shared by every later upload, and each failing upload offers a retry of only that step. Form
 * state is written to preferences in onPause and on exit, and read back in onCreate.
 */
package com.dorvoria.mobilewallet.activities.hellopagibigsignup;

import http.MediaTypes;
import http.RequestBodyFactory;

import app.config.AppConstants;
import app.network.api.PagIbigApiService;
import androidx.core.content.ContextCompat;
import app.res.AppResourceIds;
import app.res.ArrayIds;
import app.res.AttrIds;
import app.res.DimenIds;
import app.res.DrawableIds;
import app.res.StyleRes;
import app.ui.binding.EditFormBinding4;
import app.util.init.ActivityInjector;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.dorvoria.mobilewallet.activities.AppUtilityActivity;
import com.dorvoria.mobilewallet.activities.SigningActivity;
import com.dorvoria.mobilewallet.activities.SuccessActivity;
import com.dorvoria.mobilewallet.network.models.DeviceInfo;
import com.dorvoria.mobilewallet.network.models.PagIBIGIDRegisterRequest;
import com.dorvoria.mobilewallet.network.models.PagIBIGLinkAccountRegisterRequest;
import com.dorvoria.mobilewallet.network.models.PagIBIGNameRegisterRequest;
import com.dorvoria.mobilewallet.network.models.PagIBIGRegisterRequest;
import com.dorvoria.mobilewallet.network.models.RegisterAddress;
import com.dorvoria.mobilewallet.network.models.RegisterResponse;
import com.dorvoria.mobilewallet.network.models.Response;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import app.util.AnalyticsEvents;
import app.util.DebugLog;
import app.util.DeviceUtils;
import app.util.DialogUtils;
import app.util.InsetsUtils;
import app.util.KeyboardUtils;
import app.util.MediaUtils;
import app.util.MwPreferenceUtil;
import app.util.NetworkClients;
import app.util.Validator2;

/**
 * Activity for the signature, consent and survey step; most fields are views bound once in
 * initViews and must not be used before onCreate has called it.
 */
public class SignatureTakingActivity extends AppUtilityActivity  {


    /**
     * Starts this screen with a plain intent and no extras, since every value it needs comes from
     * preferences and the signature file rather than from the intent.
     */
    public static void launch(Context activity) {
        Intent intent = new Intent(activity, SignatureTakingActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Set to this in onCreate and passed wherever a Context or Activity is needed, including the
     * anonymous callbacks below.
     */
    public Activity activity;
    public EditFormBinding4 binding;

    public   Toolbar toolbar;
    public ImageView signatureImage;
    public TextView signaturePlaceholder;
    public CheckBox termsCheckBox;
    public TextView termsText;
    public CheckBox marketingCheckBox;
    public View absorbView;
    public EditText publicitySurveyInput;
    public LinearLayout actionLayout;
    public EditText referralCodeInput;
    /**
     * Reference number from a successful registration response; every upload sends it as a text
     * part, so uploads before registration succeeds would send null.
     */
    public String refNo;
    /**
     * Opt-in flags sent in the register request as "Y" or "N"; they start at "N" and only the
     * marketing checkbox listener set in initViews changes them, always both together.
     */
    public String smsOptIn="N";
    public String emailOptIn="N";
    /**
     * Single non-cancelable progress dialog reused by every network step; each step sets its
     * message, shows it, and dismisses it in every callback path.
     */
    public ProgressDialog progressDialog;
    /**
     * Holds the most recent publicity-survey picker so a later tap can dismiss it before building
     * a new one.
     */
    public AlertDialog cDialog;
    /**
     * View that takes focus before the survey picker or survey error dialogs appear, moving focus
     * off the text inputs.
     */
    public TextView focusTarget;

    /**
     * For request code 1006 with RESULT_OK, reloads the signature preview and passes true so an
     * unreadable or missing file raises a dialog; other results leave the preview unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1006 && resultCode == RESULT_OK) {
            loadSignatureImage(true);
        }
    }

    /**
     * Shared by the back button; finishes the activity and writes the survey selection and
     * referral code to preferences so onCreate can restore them next time.
     */
    private void exitSignup() {
        finish();
        saveFormState();
        overridePendingTransition(AttrIds.enterAnim, AttrIds.exitAnim);
    }

    /**
     * Back presses go through exitSignup so that form state is saved and the custom exit animation
     * plays.
     */
    @Override
    public void onBackPressed() {
        exitSignup();
    }

    /**
     * Builds the screen, then restores signature preview, survey answer, referral code and both
     * checkboxes from preferences.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInjector.inject(this);
        super.onCreate(savedInstanceState);
        activity = this;
        // Must come before any view field is used, because initViews is what assigns toolbar, the
        // checkboxes and the inputs.
        initViews();

        overridePendingTransition(AttrIds.openEnterAnim, AttrIds.enterAnim);

        Drawable backIcon = MediaUtils.getTintedDrawable(this, DrawableIds.backIcon, DimenIds.toolbarTint);
        toolbar.setNavigationIcon(backIcon);
        setSupportActionBar(toolbar);

        // The toolbar shows only the tinted back icon, so the title is cleared and up navigation
        // enabled when the action bar exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }



        // Created once here and reused by every network step; it cannot be dismissed by the user
        // while a request is running.
        progressDialog = new ProgressDialog(activity, StyleRes.progressDialogTheme);
        progressDialog.setCancelable(false);

        // Passes false so an absent signature file on first open just leaves the placeholder
        // visible without a dialog.
        loadSignatureImage(false);

        // restore state
        String selection = MwPreferenceUtil.getStringWithDefault(activity, "publicity_survey_selection", "");
        // The referral input stays visible only when the restored answer equals the referral
        // option label; for any other answer, or none, it is hidden, matching what the picker
        // does.
        if (Validator2.isNotEmpty(selection)) {
            publicitySurveyInput.setText(selection);
            if (activity.getString(AppResourceIds.referralOptionLabel).equals(selection)) {
                String code = MwPreferenceUtil.getStringWithDefault(activity, "referral_code_ws_value", "");
                referralCodeInput.setText(code);
            } else {
                referralCodeInput.setVisibility(View.GONE);
            }
        } else {
            referralCodeInput.setVisibility(View.GONE);
        }

        // terms state
        boolean savedTerms = MwPreferenceUtil.getBoolean(
                activity,
                "pag_ibig_registration_key_terms_conditions_and_privacy_policy_checked", false);
        // The listener installed in initViews runs only when the checked state actually changes,
        // so the next line applies the style explicitly for the case where the restored value
        // equals the current state.
        termsCheckBox.setChecked(savedTerms);
        applyTermsStyle(savedTerms);

        // Defaults to true, and setChecked triggers the initViews listener on a state change,
        // which sets smsOptIn and emailOptIn to match.
        boolean notify = MwPreferenceUtil.getBoolean(
                activity,
                "pag_ibig_registration_key_marketing_notifications_checked", true);
        marketingCheckBox.setChecked(notify);


    }

    /**
     * Persists both checkboxes whenever the screen pauses, so their state survives leaving and
     * returning even without going through exitSignup.
     */
    @Override
    public void onPause() {
        super.onPause();

        MwPreferenceUtil.saveBoolean(activity, "pag_ibig_registration_key_terms_conditions_and_privacy_policy_checked", termsCheckBox.isChecked());
        MwPreferenceUtil.saveBoolean(
                activity,
                "pag_ibig_registration_key_marketing_notifications_checked",
                marketingCheckBox.isChecked()
        );
    }

    /**
     * Checks, in order, that the signature file exists, the terms box is checked, a survey answer
     * is chosen and, for the referral answer, a non-blank code is entered; every failing check
     * makes the result false, but only the first one shows a dialog. Example: no signature and
     * unchecked terms shows only the signature message and returns false.
     */
    private boolean validateForm() {
        boolean result = true;
        // Looks the signature up by the same file name that SigningActivity is started with and
        // that uploadSignature reads, so all three must stay in step.
        if (!MediaUtils.imageFileExists(activity, "pagibigsignature.jpg")) {
            new AlertDialog.Builder(activity).setMessage(AppResourceIds.signatureRequiredMessage)
                    .setPositiveButton(android.R.string.ok, null)
                    .create()
                    .show();
            result = false;
        }
        if (!termsCheckBox.isChecked()) {
            if (result) {
                new AlertDialog.Builder(activity).setMessage(AppResourceIds.termsRequiredMessage)
                        .setPositiveButton(android.R.string.ok, null)
                        .create()
                        .show();
                result = false;
            }
        }
        // only the first failed check shows a message
        if (!Validator2.isNotEmpty(publicitySurveyInput.getText().toString())) {
            if (result) {
                focusTarget.requestFocus();
                new AlertDialog.Builder(activity).setMessage(AppResourceIds.publicitySurveyRequiredMessage)
                        .setPositiveButton(android.R.string.ok, null)
                        .create()
                        .show();
            }
            result = false;
        } else {
            // Only reached when a survey answer exists; the code is trimmed before the emptiness
            // check, so an input of spaces alone still fails.
            if (activity.getString(AppResourceIds.referralOptionLabel).equals(publicitySurveyInput.getText().toString()) && !Validator2.isNotEmpty(referralCodeInput.getText().toString().trim())) {
                if (result) {
                    focusTarget.requestFocus();
                    new AlertDialog.Builder(activity).setMessage(AppResourceIds.referralCodeRequiredMessage)
                            .setPositiveButton(android.R.string.ok, null)
                            .create()
                            .show();
                }
                result = false;
            }
        }

        return result;
    }

    /**
     * Assembles the register request from the device id, the survey code, the optional referral
     * code, the stored password, device info, opt-in flags, the birthplace address and the nested
     * link-account data.
     */
    public final PagIBIGRegisterRequest buildRegisterRequest() {
        String channel = DeviceUtils.getDeviceId(activity);
        String[] cardArray = getResources().getStringArray(ArrayIds.publicityCodes);
        String[] desArray = getResources().getStringArray(ArrayIds.publicityOptions);
        List<String> desList = Arrays.asList(desArray);
        // Relies on publicityCodes and publicityOptions being parallel arrays: the chosen text's
        // index in the options selects the code at the same index, e.g. the third option maps to
        // the third code. The answer must be one of the options and its code numeric, or indexing
        // or parseInt throws.
        String cardValue = cardArray[desList.indexOf(publicitySurveyInput.getText().toString())];
        Integer codeValue = Integer.parseInt(cardValue);
        String referral = "";
        String publicityOpt=activity.getString(AppResourceIds.referralOptionLabel);
        // A referral code is sent only for the referral answer, trimmed and upper-cased, e.g. "
        // ab12 " becomes "AB12"; every other answer sends an empty string.
        if (publicityOpt.equals(publicitySurveyInput.getText().toString())) {
            referral =referralCodeInput.getText().toString().trim().toUpperCase();
        }

        String password =
                MwPreferenceUtil.getStringWithDefault(
                        activity,
                        "pag_ibig_registration_key_set_password",
                        ""
                );
        DeviceInfo mDeviceInfo=DeviceUtils.buildDeviceInfo(activity);
        RegisterAddress address = buildAddress();

        // The argument order must match the PagIBIGRegisterRequest constructor; besides the
        // computed values it passes the literals "Y" and "" in fixed positions.
        return new PagIBIGRegisterRequest(buildLinkAccountRequest(),channel,password,codeValue,referral,mDeviceInfo,smsOptIn,emailOptIn,"Y",address,"");
    }

    /**
     * Only the last name comes from preferences; first and middle names are always sent as empty
     * strings.
     */
    private PagIBIGNameRegisterRequest buildNameRegisterRequest() {
        String firstName="";
        String middleName="";
        String lastName=
                MwPreferenceUtil.getStringWithDefault(
                        activity,
                        "pag_ibig_registration_key_last_name",
                        ""
                );
        return new PagIBIGNameRegisterRequest(firstName,middleName,lastName);
    }

    /**
     * Wraps the stored MID number, or an empty string if none was saved, in the ID part of the
     * request.
     */
    private PagIBIGIDRegisterRequest buildIdRegisterRequest() {
        String midNoValue =
                MwPreferenceUtil.getStringWithDefault(
                        activity,
                        "pag_ibig_registration_key_mid_no",
                        ""
                );

        return new PagIBIGIDRegisterRequest(midNoValue);
    }

    /**
     * Builds the nested account section from preference values saved by earlier signup screens,
     * each missing value falling back to an empty string.
     */
    private PagIBIGLinkAccountRegisterRequest buildLinkAccountRequest() {
        PagIBIGNameRegisterRequest name = buildNameRegisterRequest();
        PagIBIGIDRegisterRequest id = buildIdRegisterRequest();
        // The stored card number is sent with a resource-defined prefix in front, so the stored
        // value is expected to hold only the remaining part.
        String atmCardNoValue = activity.getString(AppResourceIds.atmCardNumberPrefix)
                + MwPreferenceUtil.getStringWithDefault(
                activity,
                "pag_ibig_registration_key_atm_card_no",
                ""
        );
        String dateOfBirthValue  =
                MwPreferenceUtil.getStringWithDefault(
                        activity,
                        "pag_ibig_registration_key_birthday",
                        ""
                );
        // Same as the card number: the resource prefix is prepended to the stored mobile number.
        String mobileNoValue = activity.getString(AppResourceIds.mobileNumberPrefix)
                + MwPreferenceUtil.getStringWithDefault(
                activity,
                "pag_ibig_registration_key_mobile_no",
                ""
        );
        String emailValue =
                MwPreferenceUtil.getStringWithDefault(
                        activity,
                        "pag_ibig_registration_key_email",
                        ""
                );
        return new PagIBIGLinkAccountRegisterRequest(name,id,atmCardNoValue,dateOfBirthValue,mobileNoValue,emailValue);
    }
    /**
     * Reads the five place-of-birth parts with getString, which takes no explicit default, unlike
     * the other preference reads here, and passes an empty last argument.
     */
    public final RegisterAddress buildAddress(){
        String street=MwPreferenceUtil.getString(activity, "place_of_birth_street_ws_value");
        String city=MwPreferenceUtil.getString(activity, "place_of_birth_city_municipality_ws_value");
        String province=MwPreferenceUtil.getString(activity, "place_of_birth_province_ws_value");
        String region=MwPreferenceUtil.getString(activity, "place_of_birth_region_ws_value");
        String country=MwPreferenceUtil.getString(activity, "place_of_birth_country_ws_value");
        RegisterAddress address=new RegisterAddress(street,city,province,region,country,"");
        return address;
    }
    /**
     * Step one of the chain: posts the register request and, on a success code of 0, stores refNo
     * and starts the loyalty-card upload; other outcomes log an analytics error and stop the
     * chain.
     */
    public final void submitRegistration() {
        // Like every network step here, it does nothing at all, not even a dialog, when the
        // inherited isDeviceCompromised check returns true.
        if (isDeviceCompromised()) {
            return;
        }
        // When no client can be created this method silently returns, unlike the upload steps,
        // which show a retryable error.
        Retrofit client = NetworkClients.createAuthClient(activity);
        if (client != null) {
            progressDialog.setMessage(activity.getString(AppResourceIds.registeringMessage));
            progressDialog.show();
            PagIbigApiService service = client.create(PagIbigApiService.class);
            PagIBIGRegisterRequest request = buildRegisterRequest();
            request.getLinkAccount().print();
            service.register(request).enqueue(new Callback<RegisterResponse>() {
                @Override
                public void onResponse(Call<RegisterResponse> call, retrofit2.Response<RegisterResponse> response) {
                    progressDialog.dismiss();
                    if (response.isSuccessful()) {
                        RegisterResponse model = response.body();
                        if (model != null) {
                            model.print();
                            // A successful HTTP response can still carry a non-zero application
                            // code, which is treated as a failure and shown with the server's
                            // message.
                            if (model.getCode().intValue() == 0) {
                                absorbView.setVisibility(View.VISIBLE);
                                // Stored before uploading because all three upload requests send
                                // refNo to tie the files to this registration.
                                refNo = model.getRefNo();
                                uploadLoyaltyCard();
                                DebugLog.logKeyValue("mRefNo", refNo);
                            } else {
                                AnalyticsEvents.logLinkAccountError(currentActivity, model.getMessage(), model.getCode() + " " + model
                                        .getMessage(), "web_service");
                                DialogUtils.showErrorDialog(activity, model.getMessage());
                            }
                        }else {
                            AnalyticsEvents.logLinkAccountError(currentActivity, activity.getString(AppResourceIds.emptyResponseMessage), "<no message returned in web service>", "web_service");
                            DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.emptyResponseMessage));
                        }
                    } else {
                        // Non-successful HTTP codes are logged as either a server or a network
                        // error, depending on the inherited isNotCancelRequest check, and then
                        // always handed to handleErrorCode.
                        if (isNotCancelRequest(response.code())) {
                            AnalyticsEvents.logLinkAccountError(currentActivity, activity.getString(AppResourceIds.serverErrorTitle) + " " + activity.getString(AppResourceIds.serverErrorMessage), response
                                    .code() + " " + response.message(), "server");
                        } else {
                            AnalyticsEvents.logLinkAccountError(currentActivity, activity.getString(AppResourceIds.connectionErrorMessage), response.code() + " " + response.message(), "network");
                        }
                        handleErrorCode(response.code(), activity);
                    }
                }

                // Transport failures (no response at all) log the exception message and show a
                // generic request-failed dialog; no retry is offered here.
                @Override
                public void onFailure(Call<RegisterResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    AnalyticsEvents.logLinkAccountError(currentActivity, t.getLocalizedMessage(), t.getLocalizedMessage(), "network");
                    DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.requestFailedMessage));
                }
            });
        }
    }

    /**
     * Error dialog for step two; an empty title falls back to a default title, and its positive
     * button reruns only uploadLoyaltyCard, reusing the current refNo instead of registering
     * again.
     */
    public final void showLoyaltyCardError(String title, String message) {
        if (!Validator2.isNotEmpty(title)) {
            title = activity.getString(AppResourceIds.loyaltyCardUploadErrorTitle);
        }
        DialogUtils.showConfirmDialog(activity,
                title,
                message,
                false,
                activity.getString(AppResourceIds.retryLabel),
                new DialogUtils.DialogCallback() {
                    @Override
                    public void onPositive() {
                        uploadLoyaltyCard();
                    }

                    @Override
                    public void onNegative() {
                    }
                });
    }

    /**
     * Error dialog for step three; positive button retries only the selfie upload, negative just
     * closes the dialog.
     */
    public final void showSelfieError(String title, String message) {
        if (!Validator2.isNotEmpty(title)) {
            title = activity.getString(AppResourceIds.selfieUploadErrorTitle);
        }

        DialogUtils.showConfirmDialog(activity,
                title,
                message,
                false,
                activity.getString(AppResourceIds.retryLabel),
                new DialogUtils.DialogCallback() {
                    @Override
                    public void onPositive() {
                        uploadSelfie();
                    }

                    @Override
                    public void onNegative() {
                    }
                });
    }

    /**
     * Error dialog for the final step; positive button retries only the signature upload.
     */
    public final void showSignatureUploadError(String title, String message) {
        if (!Validator2.isNotEmpty(title)) {
            title = activity.getString(AppResourceIds.signatureUploadErrorTitle);
        }

        DialogUtils.showConfirmDialog(activity,
                title,
                message,
                false,
                activity.getString(AppResourceIds.retryLabel),
                new DialogUtils.DialogCallback() {
                    @Override
                    public void onPositive() {
                        uploadSignature();
                    }

                    @Override
                    public void onNegative() {
                    }
                });
    }


    /**
     * Step two: sends the loyalty-card image with refNo and a type label as multipart parts, then
     * continues with uploadSelfie when the response code is 0.
     */
    public final void uploadLoyaltyCard() {
        if (isDeviceCompromised()) {
            return;
        }
        // The upload steps use the long-timeout client, presumably for image bodies, while
        // registration uses createAuthClient.
        Retrofit client =  NetworkClients.createLongAuthClient(activity);
        if (client != null) {
            progressDialog.setMessage(activity.getString(AppResourceIds.uploadingLoyaltyCardMessage));
            progressDialog.show();
            PagIbigApiService service = client.create(PagIbigApiService.class);
            MediaTypes jpegType = MediaTypes.parse("image/jpeg");
            MediaTypes textType = MediaTypes.parse("text/plain; charset=us-ascii");
            // The file name was saved under this key by an earlier step; if it was never saved the
            // default is null, and the lookup below must then fail or return null to reach the
            // error dialog.
            String filename = MwPreferenceUtil.getStringWithDefault(
                    activity,
                    "loyalty_card_filename_key",
                    null
            );
            File image = null;
            try {
                image = MediaUtils.getFilesFile(activity, filename);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A file that cannot be resolved ends the step before any request is sent, hiding the
            // progress dialog and offering a retry.
            if (image == null) {
                progressDialog.dismiss();
                showLoyaltyCardError("", activity.getString(AppResourceIds.requestFailedMessage));
                return;
            }
            // Three parts in order: the JPEG file, refNo as ASCII text, and a fixed document-type
            // string.
            service.uploadLoyaltyCard(RequestBodyFactory.createFilePart(jpegType, image),
                    RequestBodyFactory.createTextPart(textType, refNo),
                    RequestBodyFactory.createTextPart(textType, "ATMCard")).enqueue(new Callback<Response>() {
                @Override
                public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                    progressDialog.dismiss();
                    if (response.isSuccessful()) {
                        Response model = response.body();
                        if (model != null) {
                            model.print();
                            if (model.getCode().intValue() == 0) {
                                uploadSelfie();
                            } else {
                                showLoyaltyCardError("", model.getMessage());
                            }
                        }else {
                            showLoyaltyCardError("", activity.getString(AppResourceIds.emptyResponseMessage));
                        }
                    } else {
                        // Only this step hands an unauthorized status to handleErrorCode instead
                        // of showing the retry dialog; other error statuses get a server or
                        // connection message.
                        if (response.code() == AppConstants.statusUnauthorized.intValue()) {
                            handleErrorCode(response.code(), activity);
                        } else {
                            if (isNotCancelRequest(response.code())) {
                                showLoyaltyCardError(activity.getString(AppResourceIds.serverErrorTitle), activity.getString(AppResourceIds.serverErrorMessage, "" + response.code()));
                            } else {
                                showLoyaltyCardError("", activity.getString(AppResourceIds.connectionErrorMessage));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Response> call, Throwable t) {
                    progressDialog.dismiss();
                    showLoyaltyCardError("", activity.getString(AppResourceIds.requestFailedMessage));
                }
            });
        } else {
            showLoyaltyCardError("", activity.getString(AppResourceIds.clientUnavailableMessage));
        }
    }

    /**
     * Step three: uploads the selfie image with refNo, and on a code of 0 moves on to
     * uploadSignature; every failure shows the selfie retry dialog.
     */
    public final void uploadSelfie() {
        if (isDeviceCompromised()) {
            return;
        }
        Retrofit client = NetworkClients.createLongAuthClient(activity);
        if (client != null) {
            progressDialog.setMessage(activity.getString(AppResourceIds.uploadingSelfieMessage));
            progressDialog.show();
            PagIbigApiService service = client.create(PagIbigApiService.class);
            MediaTypes jpegType = MediaTypes.parse("image/jpeg");
            MediaTypes textType = MediaTypes.parse("text/plain; charset=us-ascii");
            // Unlike the loyalty-card step, a missing name defaults to an empty string rather than
            // null.
            String filename = MwPreferenceUtil.getStringWithDefault(
                    activity,
                    "selfie_filename",
                    ""
            );
            File image = null;
            try {
                image = MediaUtils.getFilesFile(activity, filename);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If the selfie file could not be resolved, no request is built and retry is offered.
            if (image == null) {
                progressDialog.dismiss();
                showSelfieError("", activity.getString(AppResourceIds.requestFailedMessage));
                return;
            }
            Objects.requireNonNull(image);
            service.uploadSelfie(RequestBodyFactory.createFilePart(jpegType, image),
                    RequestBodyFactory.createTextPart(textType, refNo),
                    RequestBodyFactory.createTextPart(textType, "SELFIE")).enqueue(new Callback<Response>() {
                @Override
                public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                    progressDialog.dismiss();
                    if (response.isSuccessful()) {
                        Response model = response.body();
                        if (model != null) {
                            model.print();
                            if (model.getCode().intValue() == 0) {
                                uploadSignature();
                            } else {
                                showSelfieError("", model.getMessage());
                            }
                        }else {
                            showSelfieError("", activity.getString(AppResourceIds.emptyResponseMessage));
                        }
                    } else {
                        if (isNotCancelRequest(response.code())) {
                            showSelfieError(activity.getString(AppResourceIds.serverErrorTitle), activity.getString(AppResourceIds.serverErrorMessage, "" + response.code()));
                        } else {
                            showSelfieError("", activity.getString(AppResourceIds.connectionErrorMessage));
                        }
                    }
                }

                @Override
                public void onFailure(Call<Response> call, Throwable t) {
                    progressDialog.dismiss();
                    showSelfieError("", activity.getString(AppResourceIds.requestFailedMessage));
                }
            });
        } else {
            showSelfieError("", activity.getString(AppResourceIds.clientUnavailableMessage));
        }
    }

    /**
     * Final step: uploads the signature JPEG with refNo and, on code 0, opens SuccessActivity
     * showing refNo; failures show the signature retry dialog.
     */
    public final void uploadSignature() {
        if (isDeviceCompromised()) {
            return;
        }
        Retrofit client = NetworkClients.createLongAuthClient(activity);
        if (client != null) {
            progressDialog.setMessage(activity.getString(AppResourceIds.uploadingSignatureMessage));
            progressDialog.show();
            PagIbigApiService service = client.create(PagIbigApiService.class);
            MediaTypes jpegType = MediaTypes.parse("image/jpeg");
            MediaTypes textType = MediaTypes.parse("text/plain; charset=us-ascii");
            // The signature is read from the image directory, not the files directory used for the
            // other two uploads, and unlike them it has no null check before the request is built.
            File image = MediaUtils.getImageDirFile(activity, "pagibigsignature.jpg");
            service.uploadSignature(RequestBodyFactory.createFilePart(jpegType, image),
                    RequestBodyFactory.createTextPart(textType, refNo),
                    RequestBodyFactory.createTextPart(textType, "Signature")).enqueue(new Callback<Response>() {
                @Override
                public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                    progressDialog.dismiss();
                    if (response.isSuccessful()) {
                        Response model = response.body();
                        if (model != null) {
                            model.print();
                            if (model.getCode().intValue() == 0) {
                                SuccessActivity.launch(activity,
                                        activity.getString(AppResourceIds.linkAccountSuccessTitle),
                                        activity.getString(AppResourceIds.linkAccountSuccessHeading),
                                        activity.getString(AppResourceIds.linkAccountSuccessMessage),
                                        activity.getString(AppResourceIds.successButtonLabel),
                                        refNo,
                                        3);
                            } else {
                                showSignatureUploadError("", model.getMessage());
                            }
                        }else {
                            showSignatureUploadError("", activity.getString(AppResourceIds.emptyResponseMessage));
                        }
                    } else {
                        if (isNotCancelRequest(response.code())) {
                            showSignatureUploadError(activity.getString(AppResourceIds.serverErrorTitle), activity.getString(AppResourceIds.serverErrorMessage, "" + response.code()));
                        } else {
                            showSignatureUploadError("", activity.getString(AppResourceIds.connectionErrorMessage));
                        }
                    }
                }

                @Override
                public void onFailure(Call<Response> call, Throwable t) {
                    progressDialog.dismiss();
                    showSignatureUploadError("", activity.getString(AppResourceIds.requestFailedMessage));
                }
            });
        } else {
            showSignatureUploadError("", activity.getString(AppResourceIds.clientUnavailableMessage));
        }
    }

    /**
     * Inflates the binding, caches the views in fields, applies window insets and wires the click
     * and checkbox listeners.
     */
    private void initViews() {
        binding = EditFormBinding4.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        toolbar             = binding.toolbar;
        signatureImage      = binding.previewImage;
        signaturePlaceholder= binding.signaturePlaceholder;
        termsCheckBox       = binding.termsCheckBox;
        termsText           = binding.termsText;
        marketingCheckBox   = binding.marketingCheckBox;
        absorbView          = binding.divider;
        publicitySurveyInput= binding.publicitySurveyInput;
        actionLayout        = binding.detailsLayout;
        referralCodeInput   = binding.referralCodeInput;
        focusTarget = binding.focusTarget;

        // insets
        InsetsUtils.setupStatusBarTop(this, binding.appBar);
        InsetsUtils.setupStatusBarTopAndBottom(this, null, binding.saveButton);

        // click listeners
        binding.imageFrame.setOnClickListener(v -> SigningActivity.start(activity, "pagibigsignature.jpg"));
        binding.divider.setOnClickListener(v -> DebugLog.logMessage("absorbClick"));
        binding.saveButton.setOnClickListener(v -> {
            if (validateForm()) {
                submitRegistration();
            }
        });

        // these replace the listeners set above
        binding.imageFrame.setOnClickListener(this::signaturePad);
        binding.divider.setOnClickListener(this::absorbClick);
        binding.publicitySurveyInput.setOnClickListener(v -> showPublicitySurveyPicker());
        binding.saveButton.setOnClickListener(this::submit);

        // terms & conditions checkbox style toggle
        termsCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> applyTermsStyle(isChecked));

        // the marketing checkbox sets both the SMS and e-mail opt-in flags
        marketingCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                smsOptIn  = "Y";
                emailOptIn = "Y";
            } else {
                smsOptIn  = "N";
                emailOptIn = "N";
            }
        });
    }
    /**
     * Runs on exit; the referral code is saved only for the referral answer and is otherwise
     * cleared to an empty string so a stale code is not restored later.
     */
    private void saveFormState() {
        // save publicity survey
        String selection = publicitySurveyInput.getText().toString();
        MwPreferenceUtil.saveString(activity, "publicity_survey_selection", selection);

        // save referral code
        String code = "";
        if (activity.getString(AppResourceIds.referralOptionLabel).equals(selection)) {
            code = referralCodeInput.getText().toString().trim().toUpperCase();
        }
        MwPreferenceUtil.saveString(activity, "referral_code_ws_value", code);

        // save Terms & Conditions checkbox
        boolean termsChecked = termsCheckBox.isChecked();
        // Writes the terms state under a different key from the one onPause writes and onCreate
        // reads.
        MwPreferenceUtil.saveBoolean(activity, "terms_and_conditions_checked", termsChecked);
    }

    /**
     * Shows the saved signature and hides the placeholder when the file loads; if it can't be
     * loaded, the preview is left as is, and a dialog appears only when showError is true.
     */
    public final void loadSignatureImage(boolean showError) {
        Bitmap image = MediaUtils.loadImageDir(activity, "pagibigsignature.jpg");
        if (image != null) {
            signatureImage.setImageBitmap(image);
            signaturePlaceholder.setVisibility(View.GONE);
        } else {
            if (showError) {
                new AlertDialog.Builder(activity)
                        .setMessage(AppResourceIds.signatureLoadErrorMessage)
                        .setPositiveButton(android.R.string.ok, null)
                        .create()
                        .show();
            }
        }
    }

    /**
     * Rebuilds the terms text with spans at fixed character offsets, so the text must have at
     * least 72 characters or setSpan throws. Offsets 0 to 28, 48 to 57 and 71 to 72 get the state
     * color; 28 to 48 and 57 to 71 become underlined links.
     */
    public final void applyTermsStyle(boolean isChecked) {
        DebugLog.logMessage("setTermsAndConditionsAndPrivacyPolicyCheckBox");
        int color;
        if (isChecked) {
            color = ContextCompat.getColor(activity, DimenIds.checkedTextColor);
        } else {
            color = ContextCompat.getColor(activity, DimenIds.uncheckedTextColor);
        }

        // Copies the current text into a new builder each time, and setText at the end replaces
        // the old spans, so repeated calls do not stack spans.
        SpannableStringBuilder text = new SpannableStringBuilder(termsText.getText());
        text.setSpan(new ForegroundColorSpan(color), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan tncClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                DebugLog.logMessage("Terms and Conditions");
                showAlertDialog(activity);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(ContextCompat.getColor(activity, DimenIds.linkTextColor));
            }
        };
        // First link range: tapping it calls the inherited showAlertDialog.
        text.setSpan(tncClick, 28, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(color), 48, 57, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan privacyClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                DebugLog.logMessage("Privacy Policy");
                showInfoDialog(activity);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(ContextCompat.getColor(activity, DimenIds.linkTextColor));
            }
        };
        // Second link range: tapping it calls the inherited showInfoDialog.
        text.setSpan(privacyClick, 57, 71, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(color), 71, 72, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        termsText.setText(text);
        // LinkMovementMethod is what routes taps to the ClickableSpans; without it the link ranges
        // are drawn but never respond.
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
        // A fully transparent highlight color keeps a tapped link from showing a colored
        // background.
        termsText.setHighlightColor(0x00000000);
    }

    /* click handlers */

    public void signaturePad(View view) {
        // Opens the signing screen for the fixed file name; when it returns, onActivityResult
        // reloads the preview.
        SigningActivity.start(activity, "pagibigsignature.jpg");
    }

    /**
     * Only logs; it is attached to the view made visible after registration succeeds.
     */
    public void absorbClick(View view) {
        DebugLog.logMessage("absorbClick");
    }

    /**
     * Save button handler: the network chain starts only when every validateForm check passes.
     */
    public void submit(View view) {
        if (validateForm()) {
            submitRegistration();
        }
    }

    /**
     * Hides the keyboard and moves focus off the inputs, then shows the survey options as a
     * single-choice list dialog.
     */
    public void showPublicitySurveyPicker() {
        KeyboardUtils.hideKeyboard(activity);
        focusTarget.requestFocus();
        // Dismisses any previous picker so repeated taps do not stack dialogs.
        if (cDialog != null) {
            cDialog.dismiss();
        }
        final String[] options = getResources().getStringArray(ArrayIds.publicityOptions);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(AppResourceIds.publicitySurveyTitle);
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final String selected = options[which];

                publicitySurveyInput.setText(selected);
                // Choosing the referral option reveals the code input; any other choice hides it
                // and clears its text, so no code from an earlier choice is sent later.
                if (activity.getString(AppResourceIds.referralOptionLabel).equals(selected)) {
                    referralCodeInput.setVisibility(View.VISIBLE);
                } else {
                    referralCodeInput.setVisibility(View.GONE);
                    referralCodeInput.getText().clear();
                }
            }
        });

        // Kept in cDialog so the next call can dismiss it before showing a new picker.
        cDialog = builder.create();
        cDialog.show();
    }
}
