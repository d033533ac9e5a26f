/*
 * Final consent screen of a multi-step card application. It shows four consent checkboxes and two
 * tappable links, and on submit it sends the answers that earlier steps stored in preferences,
 * then uploads the front and back images of an ID document. Submitting runs isCheckboxesValid,
 * saveCheckboxState and submitApplication in turn; submitApplication builds the request, registers
 * LiveData observers and asks CreditCardViewModel to apply. When the view model publishes a
 * non-blank reference number, UploadFrontDocumentTask sends the front image; a server errorCode of
 * "0" starts UploadBackDocumentTask, and a second "0" opens SuccessActivity and deletes both
 * stored images. A failure shows a retry dialog that restarts only the side that failed, chosen by
 * requestCode 1 (front) or 2 (back).
 */
package com.dorvoria.mobilewallet.activities.applyforaubcard;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.dorvoria.mobilewallet.activities.IdleLogoutActivity;
import com.dorvoria.mobilewallet.activities.SuccessActivity;
import com.dorvoria.mobilewallet.network.models.ApplyCreditCardRequest;

import app.util.init.ActivityInjector;

import app.soap.RequestEnvelope;
import app.soap.SoapRequest;
import app.transport.SoapHttpClient;
import app.transport.TransportException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.SocketTimeoutException;

import app.res.AppResourceIds;
import app.res.AttrIds;
import app.res.DimenIds;
import app.res.DrawableIds;

import app.config.AppConstants;
import app.ui.binding.AppBarFormBinding2;
import app.viewmodel.CreditCardViewModel;

import org.w3c.dom.Document;

import app.util.DebugLog;
import app.util.DialogUtils;
import app.util.InsetsUtils;
import app.util.MediaUtils;
import app.util.MwPreferenceUtil;
import app.util.TextFormatter;
import app.util.XmlParser;

/**
 * Network steps run only when isDeviceCompromised returns false. The application call and each of
 * the two upload methods check it separately, so a retry from the error dialog is checked as well.
 */
public class ApplyForAUBCardSteps6Activity extends IdleLogoutActivity {

    /**
     * Always this activity. The inner tasks, spans and dialog callbacks use it as the Context for
     * strings, preferences and dialogs.
     */
    public Activity activity;
    /**
     * Created in onCreate through ViewModelProvider, so it is scoped to this activity.
     * submitApplication also reaches into its repository to clear the stored reference before each
     * new application.
     */
    public CreditCardViewModel viewModel;

    /**
     * isCheckboxesValid requires only the acknowledgement, data privacy and terms boxes;
     * yesCheckBox is saved and restored but submission does not depend on it.
     */
    public CheckBox yesCheckBox, acknowledgementCheckBox, dataPrivacyCheckBox,
            termsCheckBox;
    public TextView yesLabel, acknowledgementLabel,
            dataPrivacyLabel, termsLabel, privacyLinkView, termsLinkView;

    public Button submitButton;

    /**
     * One dialog is shared by the view model's loading observer and both upload tasks, so any of
     * them can show or hide it.
     */
    public ProgressDialog progressDialog;

    /**
     * Holds the last non-blank reference received from the view model. Each upload task also keeps
     * its own copy, and the retry dialog reuses that copy.
     */
    public String appRefNo;

    public AppBarFormBinding2 binding;
    public Toolbar toolbar;

    /**
     * Starts this screen. FLAG_ACTIVITY_SINGLE_TOP means that, when this screen is already on top
     * of the task, no second copy is created and onCreate does not run again, so the checkbox
     * state is not reloaded.
     */
    public static void launchActivity(Context context) {
        Intent i = new Intent(context, ApplyForAUBCardSteps6Activity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(i);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow and system back both go through exitAndSaveState, so the checkbox
        // choices persist whichever way the user leaves.
        exitAndSaveState();
        return true;
    }

    @Override
    public void onBackPressed() {
        exitAndSaveState();
    }

    /**
     * Leaves the screen and stores the four checkbox states, which restoreCheckboxState shows on
     * the next visit. finish only schedules the close, so the views can still be read when
     * saveCheckboxState runs afterwards. overridePendingTransition follows finish so the custom
     * animations apply to this closing transition.
     */
    private void exitAndSaveState() {
        finish();
        saveCheckboxState();
        overridePendingTransition(AttrIds.enterAnimation, AttrIds.exitAnimation);
    }

    /**
     * Inflates the view binding, copies its views into the public fields and wires the submit
     * button. It must run before resetCheckboxes and restoreCheckboxState, which use the checkbox
     * fields it assigns.
     */
    private void initViews() {
        binding = AppBarFormBinding2.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        toolbar = binding.toolbar;
        yesLabel = binding.yesLabel;
        privacyLinkView = binding.privacyLinkView;
        acknowledgementLabel = binding.acknowledgementLabel;
        dataPrivacyLabel = binding.dataPrivacyLabel;
        termsLinkView = binding.termsLinkView;
        termsLabel = binding.termsLabel;
        yesCheckBox = binding.yesCheckBox;
        acknowledgementCheckBox = binding.acknowledgementCheckBox;
        dataPrivacyCheckBox = binding.dataPrivacyCheckBox;
        termsCheckBox = binding.termsCheckBox;

        submitButton = binding.saveButton;

        InsetsUtils.setupStatusBarTopAndBottom(this, binding.root, submitButton);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Invalid input only shows the error dialog. On valid input the state is saved
                // before sending, so coming back to this screen shows the same ticks.
                if (isCheckboxesValid()) {
                    saveCheckboxState();
                    submitApplication();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInjector.inject(this);
        super.onCreate(savedInstanceState);
        // Must be set before initViews and the dialog setup, since the listeners, dialogs and
        // preference calls read this field rather than this.
        activity = this;
        initViews();
        // Reset then restore: each box ends at its saved value, or unchecked when nothing was
        // saved, because getBoolean is given false as its default.
        resetCheckboxes();
        restoreCheckboxState();
        // Obtained here, but observeViewModel runs only on submit, so loading and reference
        // updates have no effect on this screen until the first submit.
        viewModel = new ViewModelProvider(this).get(CreditCardViewModel.class);
        progressDialog = new ProgressDialog(activity);
        // Not cancelable, so the back key cannot hide the dialog while the application call or an
        // upload is running.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(AppResourceIds.loading_message));

        // The tinted icon is placed on the toolbar before setSupportActionBar makes it the action
        // bar. The title is then cleared and the up arrow enabled, which sends taps to
        // onSupportNavigateUp.
        Drawable drawable = MediaUtils.getTintedDrawable(this, DrawableIds.navigationIcon, DimenIds.iconSize);
        toolbar.setNavigationIcon(drawable);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Only a small slice of the terms text becomes a link. Tapping it calls
        // showSimpleWebDialog with the value of AppConstants.getApiKey() as its argument.
        SpannableString termsSpannable = new SpannableString(activity.getString(AppResourceIds.apply_card_terms_text));

        ClickableSpan termsClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showSimpleWebDialog(activity, AppConstants.getApiKey());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                // Both spans draw their text underlined and in the linkColor resource color,
                // replacing the default link look.
                ds.setColor(androidx.core.content.ContextCompat.getColor(activity, DimenIds.linkColor));
            }
        };

        // The link covers a fixed range counted back from the end of the text
        int startIndexTerms = termsSpannable.length() - 42;
        // Example: for a 100-character string the span covers indices 58 to 63, five characters.
        // Different wording or a translation moves the link onto other text, and a string shorter
        // than 42 characters gives a negative start, which makes setSpan throw.
        int endIndexTerms = termsSpannable.length() - 37;
        termsSpannable.setSpan(termsClickableSpan, startIndexTerms, endIndexTerms, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString dataPrivacySpannable = new SpannableString(activity.getString(AppResourceIds.apply_card_data_privacy_text));

        // Unlike the terms link, this span covers the whole data privacy text, and a tap calls
        // startDownload with AppConstants.getClientId().
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startDownload(activity, AppConstants.getClientId());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(androidx.core.content.ContextCompat.getColor(activity, DimenIds.linkColor));
            }
        };
        dataPrivacySpannable.setSpan(clickableSpan, 0, dataPrivacySpannable.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        termsLinkView.setText(termsSpannable);
        // LinkMovementMethod is what routes taps on the spans to their onClick; without it the
        // text would only look like a link. The transparent highlight hides the pressed color.
        termsLinkView.setMovementMethod(LinkMovementMethod.getInstance());
        termsLinkView.setHighlightColor(Color.TRANSPARENT);

        privacyLinkView.setText(dataPrivacySpannable);
        privacyLinkView.setMovementMethod(LinkMovementMethod.getInstance());
        privacyLinkView.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Builds the request from the saved answers, clears any stale reference, re-registers the
     * observers and only then starts the call. This puts the observers in place before the view
     * model reports loading or a reference number. When isDeviceCompromised returns true, the
     * request is still built and the observers registered, but nothing is sent.
     */
    public final void submitApplication() {
        // If the stored dependents count, landline company or telco value is not a number, this
        // throws NumberFormatException before anything is sent; see buildCreditCardRequest.
        ApplyCreditCardRequest applyCreditCardRequest = buildCreditCardRequest();
        viewModel.repository.refNoData.setValue(null); // an earlier application's reference would start its uploads again
        observeViewModel();
        if (!isDeviceCompromised()) {
            viewModel.applyCreditCard(activity, applyCreditCardRequest);
        }
    }

    /**
     * Removing this activity's observers first keeps a repeated submit from stacking a second
     * observer, which would start the front upload twice for one reference number.
     */
    public final void observeViewModel() {
        viewModel.getLoadingState().removeObservers(this);
        viewModel.getAppRefNo().removeObservers(this);
        viewModel.getLoadingState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                // The loading flag only shows or hides the shared dialog; the upload tasks later
                // drive the same dialog themselves.
                if (isLoading) {
                    progressDialog.show();
                } else {
                    progressDialog.dismiss();
                }
            }
        });

        viewModel.getAppRefNo().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String appNum) {
                // Blank or null values are ignored. A non-blank value is kept in appRefNo and
                // starts the front upload, the first step of the two-step upload chain.
                if (!TextFormatter.isBlankOrNull(appNum)) {
                    appRefNo = appNum;
                    uploadFrontDocument(appRefNo);
                }
            }
        });
    }

    /**
     * Checks the three required boxes in a fixed order, and each failure overwrites errorMessage,
     * so with several boxes unticked the dialog names the last one. For example, acknowledgement
     * and terms both unticked shows the Terms & Conditions message. The return value is a boxed
     * Boolean that is never null.
     */
    public final Boolean isCheckboxesValid() {
        boolean isValid = true;
        String errorMessage = "";

        if (!acknowledgementCheckBox.isChecked()) {
            isValid = false;
            errorMessage = "Please Check Acknowledgement checkbox";
        }

        if (!dataPrivacyCheckBox.isChecked()) {
            isValid = false;
            errorMessage = "Please Check Data Privacy checkbox";
        }

        if (!termsCheckBox.isChecked()) {
            isValid = false;
            errorMessage = "Please Check Terms & Conditions checkbox";
        }

        if (!isValid) {
            DialogUtils.showErrorDialog(activity, errorMessage);
        }

        return isValid;
    }

    /**
     * These keys must match the ones read in restoreCheckboxState; a mismatched key would quietly
     * restore false.
     */
    private void saveCheckboxState() {
        MwPreferenceUtil.saveBoolean(activity, "aub_card_step_6_yes_checked", yesCheckBox.isChecked());
        MwPreferenceUtil.saveBoolean(activity, "aub_card_step_6_acknowledgement_checked", acknowledgementCheckBox.isChecked());
        MwPreferenceUtil.saveBoolean(activity, "aub_card_step_6_data_privacy_checked", dataPrivacyCheckBox.isChecked());
        MwPreferenceUtil.saveBoolean(activity, "aub_card_step_6_terms_and_conditions_checked", termsCheckBox.isChecked());
    }

    /**
     * Unchecks all four boxes, the yes box included. In onCreate, restoreCheckboxState runs right
     * after this and sets each box from storage.
     */
    public final void resetCheckboxes() {
        yesCheckBox.setChecked(false);
        acknowledgementCheckBox.setChecked(false);
        dataPrivacyCheckBox.setChecked(false);
        termsCheckBox.setChecked(false);
    }

    /**
     * Reads every answer that earlier steps stored in preferences and packs them into one
     * ApplyCreditCardRequest. A missing string answer becomes null, the five AUB product flags
     * fall back to "N", and the two telephone company codes fall back to "0" before they are
     * parsed.
     */
    public final ApplyCreditCardRequest buildCreditCardRequest() {
        String step2Question1Ws = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_2_question_1_ws", null);
        String step2Question2Ws = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_2_question_2_ws", null);
        BigDecimal step2Question3Ws = BigDecimal.valueOf(MwPreferenceUtil.getLong(activity, "aub_card_step_2_question_3_ws", 0L));
        // A stored 0, or a missing key, gives BigDecimal 0 with scale 0. compareTo ignores scale,
        // so it matches 0.00 and is replaced by 0.00 with scale 2; a non-zero value such as 5
        // keeps scale 0.
        if (step2Question3Ws.compareTo(new BigDecimal("0.00")) == 0)
            step2Question3Ws = new BigDecimal("0.00");

        String step2Question4Ws = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_2_question_4_ws", null);
        String step3ExistingCardYesWs = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_existing_card_yes_ws", null);
        String step3CardNameWs = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_card_name_ws", null);
        String step3CivilStatusWs = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_civil_status_ws", null);
        String step3PlaceOfBirthWs = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_place_of_birth_ws", null);
        String step3SSSGSISNoWs = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_s_s_s_g_s_i_s_no_ws", null);
        String step3TINNoWs = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_t_i_n_no_ws", null);
        String step3FatherLastNameWs = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_father_last_name_ws", null);
        String step3FatherFirstNameWs = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_father_first_name_ws", null);
        String step3FatherMiddleNameWs = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_father_middle_name_ws", null);
        String step3HomeOwnershipWs = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_home_ownership_ws", null);
        String step3PresentAddressStreetWsValue = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_present_address_street_ws_value", null);
        String step3PresentAddressBarangayWsValue = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_present_address_barangay_ws_value", null);
        String step3PresentAddressCityWsValue = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_present_address_city_ws_value", null);
        String step3PresentAddressProvinceWsValue = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_present_address_province_ws_value", null);
        String step3PresentAddressRegionWsValue = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_present_address_region_ws_value", null);
        String step3PresentAddressCountryWsValue = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_present_address_country_ws_value", null);
        String step3PresentAddressZipWsValue = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_present_address_zip_ws_value", null);
        String step3PermanentAddressStreetWsValue = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_permanent_address_street_ws_value", null);
        String step3PermanentAddressBarangayWsValue = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_permanent_address_barangay_ws_value", null);
        String step3PermanentAddressCityWsValue = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_permanent_address_city_ws_value", null);
        String step3PermanentAddressProvinceWsValue = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_permanent_address_province_ws_value", null);
        String step3PermanentAddressRegionWsValue = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_permanent_address_region_ws_value", null);
        String step3PermanentAddressCountryWsValue = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_permanent_address_country_ws_value", null);
        String step3PermanentAddressZipWsValue = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_permanent_address_zip_ws_value", null);
        // Integer.parseInt throws NumberFormatException if the stored value is not a plain
        // integer; only a missing key falls back to 0.
        int step3LandlineCompanyWs = Integer.parseInt(MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_landline_company_ws", "0"));
        String step3LandlineNoWs = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_landline_no_ws", null);
        String step3LandlineAcWs = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_landline_ac_ws", null);
        BigDecimal step3GrossAnnualIncomeWs = BigDecimal.valueOf(MwPreferenceUtil.getLong(activity, "aub_card_step_3_gross_annual_income_ws", 0L));
        BigDecimal step3GrossMonthlyIncomeWs = BigDecimal.valueOf(MwPreferenceUtil.getLong(activity, "aub_card_step_3_gross_monthly_income_ws", 0L));
        // Unlike the other integer answers this one has a null default, and Integer.valueOf throws
        // NumberFormatException on null. So earlier steps must have saved a numeric dependents
        // count before the user reaches submit.
        Integer step3NoOfDependentsWs = Integer.valueOf(MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_no_of_dependents_ws", null));
        String step3BreadwinnerYesWs = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_breadwinner_yes_ws", null);
        String step3EmploymentTypeWs = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_employment_type_ws", null);
        String step3EmploymentStatusWs = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_employment_status_ws", null);
        String step3CompanyWorkNameWs = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_company_work_name_ws", null);
        String step3NatureWorkWs = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_nature_work_ws", null);
        String step3DepartmentWs = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_department_ws", null);
        String step3PositionWs = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_position_ws", null);
        String step3RankWs = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_rank_ws", null);
        String step3DateHiredWs = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_date_hired_ws", null);
        String step3WorkAddressBuildingNoWs = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_work_address_building_no_ws", null);
        String step3WorkAddressStreetWsValue = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_work_address_street_ws_value", null);
        String step3WorkAddressProvinceWsValue = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_work_address_province_ws_value", null);
        String step3WorkAddressRegionWsValue = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_work_address_region_ws_value", null);
        String step3WorkAddressCityWsValue = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_work_address_city_ws_value", null);
        String step3WorkAddressZipWsValue = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_work_address_zip_ws_value", null);
        int step3TelCoWs = Integer.parseInt(MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_tel_co_ws", "0"));
        String step3WorkLandlineNoWs = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_work_landline_no_ws", null);
        String step3WorkPhoneNoAcWs = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_work_phone_no_ac_ws", null);
        String step3WorkLandlineLocalWs = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_work_landline_local_ws", null);
        String step3PreferredCardDeliveryAddressWs = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_preferred_card_delivery_address_ws", null);
        String step3IssuingBankWsValue1 = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_issuing_bank_ws_1", null);
        String step3CardNoWs1 = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_card_no_ws_1", null);
        String step3DateIssuedWs1 = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_date_issued_ws_1", null);
        // getLong returns whole numbers, so credit limits and incomes carry scale 0, and a
        // missing entry becomes 0.
        BigDecimal step3CreditLimitWs1 = BigDecimal.valueOf(MwPreferenceUtil.getLong(activity, "aub_card_step_3_credit_limit_ws_1", 0L));
        String step3IssuingBankWsValue2 = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_issuing_bank_ws_2", null);
        String step3CardNoWs2 = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_card_no_ws_2", null);
        String step3DateIssuedWs2 = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_date_issued_ws_2", null);
        BigDecimal step3CreditLimitWs2 = BigDecimal.valueOf(MwPreferenceUtil.getLong(activity, "aub_card_step_3_credit_limit_ws_2", 0L));
        String step3IssuingBankWsValue3 = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_issuing_bank_ws_3", null);
        String step3CardNoWs3 = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_card_no_ws_3", null);
        String step3DateIssuedWs3 = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_date_issued_ws_3", null);
        BigDecimal step3CreditLimitWs3 = BigDecimal.valueOf(MwPreferenceUtil.getLong(activity, "aub_card_step_3_credit_limit_ws_3", 0L));
        String step3CharRef1FirstNameWs = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_char_ref1_first_name_ws", null);
        String step3CharRef1MiddleNameWs = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_char_ref1_middle_name_ws", null);
        String step3CharRef1LastNameWs = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_char_ref1_last_name_ws", null);
        String step3CharRef1RelationshipWs = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_char_ref1_relationship_ws", null);
        String step3CharRef1ContactNoWs = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_char_ref1_contact_no_ws", null);
        String step3CharRef2FirstNameWs = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_char_ref2_first_name_ws", null);
        String step3CharRef2MiddleNameWs = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_char_ref2_middle_name_ws", null);
        String step3CharRef2LastNameWs = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_char_ref2_last_name_ws", null);
        String step3CharRef2RelationshipWs = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_char_ref2_relationship_ws", null);
        String step3CharRef2ContactNoWs = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_char_ref2_contact_no_ws", null);
        String step3SourceFundWs = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_source_fund_ws", null);
        String step3FundOthersWs = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_source_fund_others_ws", null);
        String step3FundCountryWs = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_source_fund_country_ws", null);
        String step3_aubClientYesWs = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_a_u_b_client_yes_ws", null);
        // These product-relationship flags default to "N" rather than null, so the request carries
        // a value for each of them even when the earlier step stored nothing.
        String step3aubLoanWs = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_aub_loan_ws", "N");
        String step3aubTermDepositWs = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_aub_term_deposit_ws", "N");
        String step3aubcreditcardWs = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_aub_credit_card_ws", "N");
        String step3aubdepositacctWs = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_aub_deposit_acct_ws", "N");
        String step3aubinvestmentWs = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_aub_investment_ws", "N");
        String step3bankwithAubWs = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_aub_branch_ws", null);
        String step3accountNoWs = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_account_no_ws", null);


        // The arguments are positional and mostly Strings, so their order must match the
        // ApplyCreditCardRequest constructor exactly. A swapped pair still compiles and sends
        // answers under the wrong fields.
        return new ApplyCreditCardRequest(step2Question1Ws,
                step2Question2Ws,
                step2Question3Ws,
                step2Question4Ws,
                step3ExistingCardYesWs,
                step3CardNameWs,
                step3CivilStatusWs,
                step3PlaceOfBirthWs,
                step3SSSGSISNoWs,
                step3TINNoWs,
                step3FatherLastNameWs,
                step3FatherFirstNameWs,
                step3FatherMiddleNameWs,
                step3HomeOwnershipWs,
                step3PresentAddressStreetWsValue,
                step3PresentAddressBarangayWsValue,
                step3PresentAddressCityWsValue,
                step3PresentAddressProvinceWsValue,
                step3PresentAddressRegionWsValue,
                step3PresentAddressCountryWsValue,
                step3PresentAddressZipWsValue,
                step3PermanentAddressStreetWsValue,
                step3PermanentAddressBarangayWsValue,
                step3PermanentAddressCityWsValue,
                step3PermanentAddressProvinceWsValue,
                step3PermanentAddressRegionWsValue,
                step3PermanentAddressCountryWsValue,
                step3PermanentAddressZipWsValue,
                step3LandlineCompanyWs,
                step3LandlineNoWs,
                step3LandlineAcWs,
                step3GrossMonthlyIncomeWs,
                step3NoOfDependentsWs,
                step3BreadwinnerYesWs,
                step3EmploymentTypeWs,
                step3EmploymentStatusWs,
                step3CompanyWorkNameWs,
                step3NatureWorkWs,
                step3DepartmentWs,
                step3PositionWs,
                step3RankWs,
                step3DateHiredWs,
                step3WorkAddressBuildingNoWs,
                step3WorkAddressStreetWsValue,
                step3WorkAddressProvinceWsValue,
                step3WorkAddressRegionWsValue,
                step3WorkAddressCityWsValue,
                step3WorkAddressZipWsValue,
                step3TelCoWs,
                step3WorkLandlineNoWs,
                step3WorkPhoneNoAcWs,
                step3WorkLandlineLocalWs,
                step3PreferredCardDeliveryAddressWs,
                step3IssuingBankWsValue1,
                step3CardNoWs1,
                step3DateIssuedWs1,
                step3CreditLimitWs1,
                step3IssuingBankWsValue2,
                step3CardNoWs2,
                step3DateIssuedWs2,
                step3CreditLimitWs2,
                step3IssuingBankWsValue3,
                step3CardNoWs3,
                step3DateIssuedWs3,
                step3CreditLimitWs3,
                step3CharRef1FirstNameWs,
                step3CharRef1MiddleNameWs,
                step3CharRef1LastNameWs,
                step3CharRef1RelationshipWs,
                step3CharRef1ContactNoWs,
                step3CharRef2FirstNameWs,
                step3CharRef2MiddleNameWs,
                step3CharRef2LastNameWs,
                step3CharRef2RelationshipWs,
                step3CharRef2ContactNoWs,
                step3SourceFundWs,
                step3FundOthersWs,
                step3FundCountryWs,
                step3_aubClientYesWs,
                step3aubLoanWs,
                step3aubTermDepositWs,
                step3aubcreditcardWs,
                step3aubdepositacctWs,
                step3aubinvestmentWs,
                step3bankwithAubWs,
                step3accountNoWs);
    }

    /**
     * A key that was never saved reads as false, so a first visit shows all four boxes unchecked.
     */
    public final void restoreCheckboxState() {
        boolean yesChecked = MwPreferenceUtil.getBoolean(activity, "aub_card_step_6_yes_checked", false);
        boolean acknowledgementChecked = MwPreferenceUtil.getBoolean(activity, "aub_card_step_6_acknowledgement_checked", false);
        boolean dataPrivacyChecked = MwPreferenceUtil.getBoolean(activity, "aub_card_step_6_data_privacy_checked", false);
        boolean termsChecked = MwPreferenceUtil.getBoolean(activity, "aub_card_step_6_terms_and_conditions_checked", false);

        yesCheckBox.setChecked(yesChecked);
        acknowledgementCheckBox.setChecked(acknowledgementChecked);
        dataPrivacyCheckBox.setChecked(dataPrivacyChecked);
        termsCheckBox.setChecked(termsChecked);
    }

    /**
     * Second step of the upload chain. It sends the back image of the stored document for the
     * reference number and, when the server answers errorCode "0", ends the application flow. This
     * task uses requestCode 2, which showUploadError uses to pick the title and the retry target.
     */
    public class UploadBackDocumentTask extends AsyncTask<Void, Void, Void> {

        public final String appRefNo;
        public final int requestCode;
        public final File documentFile;
        public final String idType;
        /**
         * Both start empty. doInBackground fills response with the raw SOAP reply, or errorMessage
         * with a user-facing string, and onPostExecute decides what to show from these two values.
         */
        public String response = "";
        public String errorMessage = "";

        public UploadBackDocumentTask(String appRefNo, String idType, int requestCode, File documentFile) {
            this.appRefNo = appRefNo;
            this.idType = idType;
            this.requestCode = requestCode;
            this.documentFile = documentFile;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground starts; onPostExecute dismisses the
            // dialog on every path.
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {

            String channel = AppConstants.getChannel();

            // decodeFile returns null for a missing or undecodable image, which ends the task
            // early with the generic upload I/O message and sends no request.
            Bitmap bitmap = BitmapFactory.decodeFile(documentFile.getPath());
            if (bitmap == null) {
                errorMessage = activity.getString(AppResourceIds.upload_io_error);
                return null;
            }
            // The image is compressed to JPEG and Base64-encoded by encodeBitmap, then sent as the
            // files property alongside the reference number and document type.
            String encodedFile = encodeBitmap(bitmap);

            SoapRequest form = new SoapRequest(AppConstants.getBaseUrlValue(), channel);
            form.addProperty("appRefNo", appRefNo);
            form.addProperty("idType", idType);
            form.addProperty("files", encodedFile);

            RequestEnvelope request = new RequestEnvelope(110);
            request.setBody(form);
            request.setAddAdornments(false);
            request.dotNet = true;

            try {
                SoapHttpClient requestTask = new SoapHttpClient(AppConstants.getFullBaseUrlValue(), AppConstants.getTimeoutMillis());
                requestTask.debug = true;
                requestTask.call(channel, request);

                // response is assigned only when call returns normally, so after an exception from
                // call it is still the empty string.
                response = requestTask.responseDump;
                // The request and response dumps are logged under the channel name, the same value
                // passed to both the SoapRequest constructor and call.
                DebugLog.logKeyValue("[" + channel + "] REQUEST", requestTask.requestDump);
                DebugLog.logKeyValue("[" + channel + "] RESPONSE", requestTask.responseDump);

            } catch (TransportException ex) {
                errorMessage = activity.getString(AppResourceIds.upload_network_error);
            } catch (SocketTimeoutException e) {
                errorMessage = activity.getString(AppResourceIds.upload_timeout_error);
            } catch (IOException ex) {
                errorMessage = activity.getString(AppResourceIds.upload_io_error);
            } catch (Throwable throwable) {
                // Any other failure tries to read an errorCode from response and show it through
                // the error_with_code message. If response is empty, or the code is missing or not
                // an integer, the generic upload I/O message is used instead.
                try {
                    XmlParser parser = new XmlParser();
                    Document doc = parser.parse(response);
                    String errorCode = parser.getText(doc.getElementsByTagName("errorCode").item(0));

                    errorMessage = activity.getString(AppResourceIds.error_with_code, Integer.parseInt(errorCode));
                } catch (Exception parseError) {
                    errorMessage = activity.getString(AppResourceIds.upload_io_error);
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            // An errorMessage recorded in doInBackground takes priority; the server reply is
            // examined only when that message is blank.
            if (!TextFormatter.isBlankOrNull(errorMessage)) {
                showUploadError(requestCode, appRefNo, errorMessage);
            } else {
                // A non-empty reply is parsed, and the first element named errorCode and the first
                // named errorMessage are read from it.
                if (!TextFormatter.isBlankOrNull(response)) {
                    try {
                        XmlParser parser = new XmlParser();
                        Document doc = parser.parse(response);
                        String errorCode = parser.getText(doc.getElementsByTagName("errorCode").item(0));
                        String uploadErrMsg = parser.getText(doc.getElementsByTagName("errorMessage").item(0));
                        // The comparison is on text, so only the exact string "0" counts as
                        // success; "00" or " 0" would go to the error branch.
                        if (errorCode.equals("0")) {
                            // Go to Success Screen
                            SuccessActivity.launch(activity, activity.getString(AppResourceIds.Do_you_want_to_proceed_to_Verification_for_your_AUB_Credit_Card_Application),
                                    activity.getString(AppResourceIds.apply_card_success_header),
                                    activity.getString(AppResourceIds.apply_card_success_reference, appRefNo),
                                    activity.getString(AppResourceIds.apply_card_success_note), appRefNo, -1);

                            // Delete the stored document images
                            String step3DocumentFrontFilename;
                            // The filenames come from the same preference keys the upload methods
                            // used to find the files, so the two images deleted are the ones just
                            // sent.
                            step3DocumentFrontFilename = MwPreferenceUtil.getStringWithDefault(activity, "document_front_filename_key", null);
                            MediaUtils.deleteFilesFile(activity, step3DocumentFrontFilename);

                            String step3DocumentBackFilename;
                            step3DocumentBackFilename = MwPreferenceUtil.getStringWithDefault(activity, "document_back_filename_key", null);
                            MediaUtils.deleteFilesFile(activity, step3DocumentBackFilename);

                        } else {
                            // A non-blank server errorMessage is preferred; otherwise the task's
                            // own errorMessage field is passed to the dialog.
                            if (TextFormatter.isBlankOrNull(uploadErrMsg)) {
                                showUploadError(requestCode, appRefNo, errorMessage);
                            } else {
                                showUploadError(requestCode, appRefNo, uploadErrMsg);
                            }
                        }
                    } catch (Exception e) {
                        // When handling the parsed response throws, the raw errorCode text becomes
                        // the dialog message, or the generic upload error when it cannot be read.
                        String errorCode = null;
                        try {
                            XmlParser parser = new XmlParser();
                            Document doc = parser.parse(response);
                            errorCode = parser.getText(doc.getElementsByTagName("errorCode").item(0));
                        } catch (Exception parseError) {
                            parseError.printStackTrace();
                        }
                        if (TextFormatter.isBlankOrNull(errorCode)) {
                            errorCode = activity.getString(AppResourceIds.upload_io_error);
                        }
                        showUploadError(requestCode, appRefNo, errorCode);
                    }
                } else {
                    // A blank reply with no recorded error still opens the retry dialog, so the
                    // user can send the back image again.
                    showUploadError(requestCode, appRefNo, errorMessage);
                }
            }
        }
    }

    /**
     * First step of the upload chain. It builds its request and handles errors the same way as
     * UploadBackDocumentTask, but for the front image and with requestCode 1. On errorCode "0" it
     * starts the back upload instead of finishing the flow.
     */
    public class UploadFrontDocumentTask extends AsyncTask<Void, Void, Void> {

        public final String appRefNo;
        public final int requestCode;
        public final File documentFile;
        public final String idType;
        public String response = "";
        public String errorMessage = "";

        public UploadFrontDocumentTask(String appRefNo, String idType, int requestCode, File documentFile) {
            this.appRefNo = appRefNo;
            this.idType = idType;
            this.requestCode = requestCode;
            this.documentFile = documentFile;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {

            String channel = AppConstants.getChannel();

            // The path comes from uploadFrontDocument, which resolved it from
            // document_front_filename_key.
            Bitmap bitmap = BitmapFactory.decodeFile(documentFile.getPath());
            if (bitmap == null) {
                errorMessage = activity.getString(AppResourceIds.upload_io_error);
                return null;
            }
            String encodedFile = encodeBitmap(bitmap);

            SoapRequest form = new SoapRequest(AppConstants.getBaseUrlValue(), channel);
            form.addProperty("appRefNo", appRefNo);
            form.addProperty("idType", idType);
            form.addProperty("files", encodedFile);

            RequestEnvelope request = new RequestEnvelope(110);
            request.setBody(form);
            request.setAddAdornments(false);
            request.dotNet = true;

            try {
                SoapHttpClient requestTask = new SoapHttpClient(AppConstants.getFullBaseUrlValue(), AppConstants.getTimeoutMillis());
                requestTask.debug = true;
                requestTask.call(channel, request);

                response = requestTask.responseDump;
                DebugLog.logKeyValue("[" + channel + "] REQUEST", requestTask.requestDump);
                DebugLog.logKeyValue("[" + channel + "] RESPONSE", requestTask.responseDump);

            } catch (TransportException ex) {
                errorMessage = activity.getString(AppResourceIds.upload_network_error);
            } catch (SocketTimeoutException e) {
                errorMessage = activity.getString(AppResourceIds.upload_timeout_error);
            } catch (IOException ex) {
                errorMessage = activity.getString(AppResourceIds.upload_io_error);
            } catch (Throwable throwable) {
                try {
                    XmlParser parser = new XmlParser();
                    Document doc = parser.parse(response);
                    String errorCode = parser.getText(doc.getElementsByTagName("errorCode").item(0));

                    // error_with_code receives the code as an int, so parseInt failing on a
                    // non-numeric code drops into the inner catch and the generic message.
                    errorMessage = activity.getString(AppResourceIds.error_with_code, Integer.parseInt(errorCode));
                } catch (Exception parseError) {
                    errorMessage = activity.getString(AppResourceIds.upload_io_error);
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            if (!TextFormatter.isBlankOrNull(errorMessage)) {
                showUploadError(requestCode, appRefNo, errorMessage);
            } else {
                if (!TextFormatter.isBlankOrNull(response)) {
                    try {
                        XmlParser parser = new XmlParser();
                        Document doc = parser.parse(response);
                        String errorCode = parser.getText(doc.getElementsByTagName("errorCode").item(0));
                        String uploadErrMsg = parser.getText(doc.getElementsByTagName("errorMessage").item(0));
                        if (errorCode.equals("0")) {
                            // Front side accepted, continue with the back side
                            uploadBackDocument(appRefNo);
                        } else {
                            if (TextFormatter.isBlankOrNull(uploadErrMsg)) {
                                showUploadError(requestCode, appRefNo, errorMessage);
                            } else {
                                showUploadError(requestCode, appRefNo, uploadErrMsg);
                            }
                        }
                    } catch (Exception e) {
                        // Reached when anything in the block above throws, for example equals on a
                        // null errorCode. The reply is parsed again so that the raw code text, not
                        // a formatted message, becomes the dialog text.
                        String errorCode = null;
                        try {
                            XmlParser parser = new XmlParser();
                            Document doc = parser.parse(response);
                            errorCode = parser.getText(doc.getElementsByTagName("errorCode").item(0));
                        } catch (Exception parseError) {
                            parseError.printStackTrace();
                        }
                        if (TextFormatter.isBlankOrNull(errorCode)) {
                            errorCode = activity.getString(AppResourceIds.upload_io_error);
                        }
                        // Choosing retry in this dialog restarts the front upload, because
                        // requestCode is 1.
                        showUploadError(requestCode, appRefNo, errorCode);
                    }
                } else {
                    showUploadError(requestCode, appRefNo, errorMessage);
                }
            }
        }
    }

    /**
     * Resolves the back image from document_back_filename_key and starts the back task with
     * requestCode 2 and the stored document type. An exception from getFilesFile is only printed
     * and leaves file null.
     */
    public void uploadBackDocument(String appNum) {

        String step3DocumentTypeWsValue = MwPreferenceUtil.getStringWithDefault(activity, "document_type_ws_value", "");

        String step3DocumentBackFilename = MwPreferenceUtil.getStringWithDefault(activity, "document_back_filename_key", null);

        File file = null;
        try {
            file = MediaUtils.getFilesFile(activity, step3DocumentBackFilename);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The check is repeated here, not only in submitApplication, because retries from
        // showUploadError call this method directly.
        if (!isDeviceCompromised()) {
            new UploadBackDocumentTask(appNum,
                    step3DocumentTypeWsValue, 2, file).execute();
        }
    }

    /**
     * Resolves the front image from document_front_filename_key and starts the front task with
     * requestCode 1. Both the reference observer and the retry dialog call it.
     */
    public void uploadFrontDocument(String appNum) {

        String step3DocumentTypeWsValue = MwPreferenceUtil.getStringWithDefault(activity, "document_type_ws_value", "");

        String step3DocumentFrontFilename = MwPreferenceUtil.getStringWithDefault(activity, "document_front_filename_key", null);

        File file = null;
        try {
            file = MediaUtils.getFilesFile(activity, step3DocumentFrontFilename);
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (!isDeviceCompromised()) {
            new UploadFrontDocumentTask(appNum,
                    step3DocumentTypeWsValue, 1, file).execute();
        }
    }

    /**
     * Compresses to JPEG at falling quality until the output is under maxSize bytes and returns
     * the Base64 text of the last attempt. Starting at 105 and stepping down by 25 gives at most
     * four attempts, at qualities 80, 55, 30 and 5. The loop stops after quality 5 even if the
     * image is still 200000 bytes or more, so the result can be above the limit.
     */
    public final String encodeBitmap(Bitmap bitmap) {

        Bitmap workingBitmap;

        ByteArrayOutputStream baos;
        byte[] imageBytes;
        String encodedImage = null;
        int desiredQuality = 105;
        int maxSize = 200000;
        int quality;
        // size starts at maxSize, so the loop body runs at least once and encodedImage is always
        // set before the return.
        int size = maxSize;

        baos = new ByteArrayOutputStream();
        workingBitmap = bitmap;
        quality = desiredQuality;

        // Lower the JPEG quality in steps of 25 until the image is below the size limit
        while ((size >= maxSize) && (quality > 5)) {
            try {
                baos.flush();
                // reset discards the previous attempt so each pass measures only its own JPEG.
                // ByteArrayOutputStream inherits a flush whose signature declares IOException,
                // which is why the catch is needed.
                baos.reset();
            } catch (IOException e) {
                e.printStackTrace();
            }

            quality = quality - 25;
            // Example: 350000 bytes at quality 80 loops again, 180000 bytes at 55 ends the loop,
            // and the quality-55 encoding is returned.
            workingBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            imageBytes = baos.toByteArray();
            size = imageBytes.length;

            // The bytes are re-encoded on each pass, so encodedImage always matches the bytes just
            // measured. Base64.DEFAULT inserts line breaks into the text.
            encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);

            DebugLog.logKeyValue("test upload", "Quality: " + quality);
            DebugLog.logKeyValue("test upload", "Size: " + size);
        }

        return encodedImage;
    }

    /**
     * Shows a retry dialog for a failed upload. requestCode 2 selects the back title and a back
     * retry; any other value uses the front title and retries the front. The negative button does
     * nothing, so the chain stays stopped at the failed side.
     */
    public final void showUploadError(final int requestCode, final String appRefNo, String errMessage) {
        String title = activity.getString(AppResourceIds.front_document_upload_error_title);

        if (requestCode == 2) {
            title = activity.getString(AppResourceIds.back_document_upload_error_title);
        }

        DialogUtils.showConfirmDialog(activity, title, errMessage,
            false, activity.getString(AppResourceIds.retry), new DialogUtils.DialogCallback() {
                @Override
                public void onPositive() {
                    if (requestCode == 1) {
                        uploadFrontDocument(appRefNo);
                    } else {
                        uploadBackDocument(appRefNo);
                    }
                }

                @Override
                public void onNegative() {
                    //do nothing
                }
            });
    }
}
