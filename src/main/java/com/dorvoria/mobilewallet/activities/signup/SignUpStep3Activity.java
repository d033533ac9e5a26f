/*
 * Collects the personal details for one sign-up step (birthday, gender, civil status, nationality,
 * mother's maiden name, place of birth, present, permanent and company addresses, and employment
 * status) and keeps them in MwPreferenceUtil so the form survives leaving and coming back.
 * onCreate restores each field from its preference key, wires the listeners and starts
 * InitialLoadTask, which loads the nationality list in the background. The place-of-birth and
 * address pickers are separate activities; their results arrive in onActivityResult, which fills
 * the field and stores both display parts and code ("_ws_value") parts under fixed keys. Back and
 * Up save only the visible text and finish, while Next runs isFormValid, which shows at most one
 * alert, stores the derived codes when every check passes and then opens one of two next-step
 * activities. The preference store is the state shared with the other steps: names, "recorded_*"
 * values and the verification flag are read here but written elsewhere.
 */
package com.dorvoria.mobilewallet.activities.signup;

import app.util.init.ActivityInjector;
import app.cache.AddressDatabase;
import app.ui.SearchableListDialog;
import app.ui.TitledDatePickerDialog;
import app.ui.binding.ProfileFormBinding;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.dorvoria.mobilewallet.R;
import com.dorvoria.mobilewallet.activities.AddressPickerActivity;
import com.dorvoria.mobilewallet.activities.AppUtilityActivity;
import com.dorvoria.mobilewallet.activities.QuickUpdatePersonalDetailsActivity;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.util.AnalyticsEvents;
import app.util.DateUtils;
import app.util.DebugLog;
import app.util.InsetsUtils;
import app.util.KeyboardUtils;
import app.util.MediaUtils;
import app.util.MwPreferenceUtil;
import app.util.TextFormatter;
import app.util.Validator2;

public class SignUpStep3Activity extends AppUtilityActivity {

    /**
     * Assigned to this in onCreate before bindViews runs; every dialog, preference call and picker
     * launch uses it as the Context, so it must be set before any of them can run.
     */
    private Activity hostActivity;
    /**
     * Created and filled on the background thread of InitialLoadTask, then read on the main thread
     * by isFormValid to turn the chosen nationality name into its code.
     */
    private AddressDatabase dataHelper;
    /**
     * Kept in a field so showBirthdayPicker can dismiss the previous picker before it builds a new
     * one.
     */
    DatePickerDialog birthdayPickerDialog;
    /**
     * Held for the same reason as the birthday picker: each show method dismisses the old instance
     * before it creates the next one.
     */
    AlertDialog employmentStatusDialog, confirmDialog;
    /**
     * Holds the last date picked, so the picker reopens on it; it is created in onCreate with the
     * current date and is not seeded from the restored birthday text.
     */
    private Calendar calendar;
    /**
     * Built in onCreate and handed to every TitledDatePickerDialog; it writes the chosen date back
     * into calendar and birthdayInput.
     */
    private DatePickerDialog.OnDateSetListener birthdayDateListener;
    private SearchableListDialog nationalityDialog;
    /**
     * Nationality names from AddressDatabase with the first entry removed, filled by
     * InitialLoadTask and shown by showNationalityPicker.
     */
    private List<String> itemList;
    /**
     * Overwritten in onCreate from "is_filipino_flag"; when true, the nationality row is hidden
     * and forced to the Philippines text, and the place-of-birth picker defaults its country.
     */
    private boolean isFilipino = true;

    private ProfileFormBinding binding;

    private Toolbar toolbar;
    /**
     * Container views used only as focus targets, so that focus leaves the text fields before a
     * dialog or alert opens for that row.
     */
    private View birthdayLayout, genderLayout, nationalityLayout, presentAddressLayout, permanentAddressLayout,
            companyAddressLayout, employmentStatusLayout, placeOfBirthLayout;
    private EditText birthdayInput, genderInput, civilStatusInput, nationalityInput, mothersMaidenNameInput,
            placeOfBirthInput, presentAddressInput, permanentAddressInput, employmentStatusInput, companyNameInput,
            companyAddressInput;
    private CheckBox sameAddressCheckBox;
    /**
     * Visibility of permanentAddressInputLayout doubles as the state of the same-address checkbox:
     * isFormValid reads GONE as "permanent equals present".
     */
    private TextInputLayout nationalityInputLayout, permanentAddressInputLayout;
    /**
     * Bound to the footer panel, which holds the company name and company address and is shown
     * only for statuses outside noCompanyStatusLabels.
     */
    private LinearLayout companySection;

    /**
     * Inflates the layout, sets it as content, caches the views in fields and attaches the click
     * handlers. onCreate calls it right after hostActivity is set and before any field is
     * restored, because every later step reads these fields.
     */
    private void bindViews() {
        binding = ProfileFormBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        toolbar = binding.toolbar;

        birthdayLayout = binding.birthdayLayout;
        birthdayInput = binding.birthdayInput;

        genderInput = binding.genderInput;
        genderLayout = binding.genderLayout;

        civilStatusInput = binding.civilStatusInput;

        nationalityLayout = binding.nationalityLayout;
        nationalityInputLayout = binding.nationalityInputLayout;
        nationalityInput = binding.nationalityInput;

        mothersMaidenNameInput = binding.mothersMaidenNameInput;

        placeOfBirthLayout = binding.placeOfBirthLayout;
        placeOfBirthInput = binding.placeOfBirthInput;

        presentAddressLayout = binding.presentAddressLayout;
        presentAddressInput = binding.presentAddressInput;

        sameAddressCheckBox = binding.checkBox;

        permanentAddressLayout = binding.permanentAddressLayout;
        permanentAddressInputLayout = binding.permanentAddressInputLayout;
        permanentAddressInput = binding.permanentAddressInput;

        employmentStatusLayout = binding.employmentStatusLayout;
        employmentStatusInput = binding.employmentStatusInput;

        companySection = binding.footerPanel;
        companyNameInput = binding.companyNameInput;

        companyAddressLayout = binding.companyAddressLayout;
        companyAddressInput = binding.companyAddressInput;

        // Pads the app bar and the bottom button for system bars; the null argument means no extra
        // view is padded.
        InsetsUtils.setupStatusBarTop(this, binding.appBar);
        InsetsUtils.setupStatusBarTopAndBottom(this, null, binding.button);

        binding.infoIcon.setOnClickListener(v -> onInfoClicked());

        binding.birthdayInput.setOnClickListener(v -> onBirthdayClicked());

        // Gender and civil status share showItemPicker, each passing its label array, title and
        // the layout that takes focus before the list opens.
        binding.genderInput
                .setOnClickListener(v -> showItemPicker(R.array.genderLabels, R.string.message_gender, genderInput, birthdayLayout));

        binding.civilStatusInput
                .setOnClickListener(v -> showItemPicker(R.array.civilStatusLabels, R.string.message_civil_status, civilStatusInput, genderLayout));

        binding.placeOfBirthInput.setOnClickListener(v -> onPlaceOfBirthClicked());

        binding.nationalityInput.setOnClickListener(v -> onNationalityClicked());

        binding.presentAddressInput.setOnClickListener(v -> onPresentAddressClicked());

        binding.permanentAddressInput.setOnClickListener(v -> onPermanentAddressClicked());

        binding.employmentStatusInput.setOnClickListener(v -> onEmploymentStatusClicked());

        binding.companyAddressInput.setOnClickListener(v -> onCompanyAddressClicked());

        // isFormValid both checks the form and, on success, writes the derived code values, so
        // moving on only happens after those writes. The stored verification flag picks between
        // the two next-step activities. This activity is not finished here, so Back from the next
        // step returns to it.
        binding.button.setOnClickListener(v -> {
            if (isFormValid()) {
                AnalyticsEvents.logSignUpStep3Done(currentActivity);
                // The same flag locks the birthday, gender and civil status fields in onCreate
                // when they already hold values.
                boolean step5PhilsysVerified = MwPreferenceUtil
                        .getBoolean(hostActivity, "aub_card_step_5_philsys_verified", false);

                if (step5PhilsysVerified) {
                    SignUpStep4NewActivity.start(hostActivity, 0, "", false);
                } else {
                    SignUpStep4Activity.start(hostActivity);
                }
            }
        });

    }

    /**
     * Clears the inline error as soon as the field holds any text; clearing the text again does
     * not restore the error, which only isFormValid sets. It is attached to mother's maiden name
     * and company name, the two fields on which isFormValid calls setError.
     */
    private void clearErrorOnTextChange(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length is not trimmed here, so a single space is enough to clear the error;
                // isFormValid trims both fields before it checks them again.
                if (!s.toString().isEmpty()) {
                    editText.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Do nothing
            }
        });
    }

    /**
     * Index 2 of getCompoundDrawablesRelative is the end drawable, which is the picker arrow on
     * these fields; fields without one are skipped by the null check.
     */
    private void tintEndIcon(EditText editText) {
        Drawable drawable = editText.getCompoundDrawablesRelative()[2];
        if (drawable != null) {
            drawable.setColorFilter(
                    new PorterDuffColorFilter(hostActivity.getResources().getColor(R.color.iconTintColor), PorterDuff.Mode.SRC_ATOP));
        }
    }

    /**
     * Routes the toolbar Up arrow through the same save-and-finish path as the system Back key, so
     * half-filled data is kept either way.
     */
    @Override
    public boolean onSupportNavigateUp() {
        saveAndExit();
        return true;
    }

    @Override
    public void onBackPressed() {
        saveAndExit();
    }

    /**
     * Saves first, because finish ends the activity and its views, then sets the exit animation;
     * overridePendingTransition must follow finish to apply to this exit.
     */
    private void saveAndExit() {
        saveFormFields();
        finish();
        overridePendingTransition(R.anim.holdAnim, R.anim.slideOutAnim);
    }

    /**
     * Stores the displayed text under plain keys that onCreate reads back on the next visit. The
     * permanent address is stored as "" while the checkbox is checked, and the company name and
     * address only when the status is non-empty and not in noCompanyStatusLabels; otherwise both
     * are stored as "". The maiden name and company name share their keys with the values
     * isFormValid stores.
     */
    private void saveFormFields() {
        String birthday = birthdayInput.getText().toString();
        String gender = genderInput.getText().toString();
        String civilStatus = civilStatusInput.getText().toString();
        String nationality = nationalityInput.getText().toString();
        String mothersMaidenName = mothersMaidenNameInput.getText().toString();
        String placeOfBirth = placeOfBirthInput.getText().toString();
        String presentAddress = presentAddressInput.getText().toString();
        boolean sameAddressChecked = sameAddressCheckBox.isChecked();
        String permanentAddress = !sameAddressChecked ? permanentAddressInput.getText().toString() : "";
        String employmentStatus = employmentStatusInput.getText().toString();
        String companyName = "";
        String companyAddress = "";

        if (Validator2.isNotEmpty(employmentStatus) && !Arrays.asList(getResources().getStringArray(R.array.noCompanyStatusLabels))
                .contains(employmentStatus)) {
            companyName = companyNameInput.getText().toString();
            companyAddress = companyAddressInput.getText().toString();
        }

        MwPreferenceUtil.saveString(hostActivity, "birthday", birthday);
        MwPreferenceUtil.saveString(hostActivity, "gender", gender);
        MwPreferenceUtil.saveString(hostActivity, "civil_status", civilStatus);
        MwPreferenceUtil.saveString(hostActivity, "nationality", nationality);

        MwPreferenceUtil.saveString(hostActivity, "mothers_maiden_name_ws_value", mothersMaidenName);
        MwPreferenceUtil.saveString(hostActivity, "place_of_birth_complete_address", placeOfBirth);
        MwPreferenceUtil.saveString(hostActivity, "present_address", presentAddress);
        // The checkbox state is saved separately so onCreate can decide between hiding the
        // permanent address and restoring its text.
        MwPreferenceUtil.saveBoolean(hostActivity, "present_address_same_as_permanent_address_checked", sameAddressChecked);
        MwPreferenceUtil.saveString(hostActivity, "permanent_address", permanentAddress);
        MwPreferenceUtil.saveString(hostActivity, "employment_status", employmentStatus);
        MwPreferenceUtil.saveString(hostActivity, "name_of_company_business_ws_value", companyName);
        MwPreferenceUtil.saveString(hostActivity, "company_business_address", companyAddress);
    }

    /**
     * Turns off all four flags so that a locked field neither opens its picker on tap nor accepts
     * focus or long-press editing; used only with false in onCreate.
     */
    private void setFieldEnabled(EditText editText, boolean isEnabled) {
        editText.setEnabled(isEnabled);
        editText.setClickable(isEnabled);
        editText.setLongClickable(isEnabled);
        editText.setFocusable(isEnabled);
    }

    private void onInfoClicked() {
        showConfirmDialog();
    }

    private void onBirthdayClicked() {
        showBirthdayPicker();
    }

    /**
     * Hides the keyboard and moves focus to the row before the dialog opens. The picker starts on
     * the date held in calendar, which is today until a date is picked.
     */
    private void showBirthdayPicker() {
        KeyboardUtils.hideKeyboard(hostActivity);

        birthdayLayout.requestFocus();

        // The earlier dialog is dismissed before it is replaced, so repeated taps do not stack
        // pickers.
        if (birthdayPickerDialog != null) {
            birthdayPickerDialog.dismiss();
        }

        // Launch Date Picker Dialog
        birthdayPickerDialog = new TitledDatePickerDialog(hostActivity, R.style.datePickerTheme, birthdayDateListener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Hides the calendar widget inside the DatePicker so only the date fields show.
        birthdayPickerDialog.getDatePicker().setCalendarViewShown(false);
        ((TitledDatePickerDialog) birthdayPickerDialog).setTitleText(hostActivity.getString(R.string.label_dialog_select_date));
        // getWindow can return null, so the transparent background is only set when a window
        // exists; it lets the dialog theme draw its own shape.
        if (birthdayPickerDialog.getWindow() != null) {
            birthdayPickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        birthdayPickerDialog.show();
    }

    /**
     * Shows the name-and-birthday reminder from the info icon. Html.fromHtml renders markup kept
     * in the string resource. Pressing Confirm calls performClick on the Next button, so it goes
     * through the full isFormValid path and its alerts rather than skipping them.
     */
    private void showConfirmDialog() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
        // The OK button only closes the dialog, and Confirm continues as the Next button does.
        builder.setMessage(Html.fromHtml(hostActivity.getString(R.string.message_confirm_birthday_name)));
        builder.setPositiveButton(android.R.string.ok, null);
        builder.setNegativeButton(hostActivity.getString(R.string.action_confirm), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                binding.button.performClick();
            }
        });

        confirmDialog = builder.create();
        confirmDialog.show();
    }

    private void onPlaceOfBirthClicked() {
        openPlaceOfBirthPicker();
    }

    /**
     * Prefills the place-of-birth screen from stored parts. When nothing is stored, the country
     * defaults to "PHILIPPINES" for a Filipino user and to "" otherwise. Request code 1031 must
     * match the branch in onActivityResult that expects result code 5005.
     */
    private void openPlaceOfBirthPicker() {
        KeyboardUtils.hideKeyboard(hostActivity);

        placeOfBirthLayout.requestFocus();

        String country = isFilipino ? "PHILIPPINES" : "";
        String placeOfBirthCountry = MwPreferenceUtil.getStringWithDefault(hostActivity, "place_of_birth_country", country);
        String placeOfBirthProvince = MwPreferenceUtil.getStringWithDefault(hostActivity, "place_of_birth_province", "");
        String placeOfBirthCityMunicipality = MwPreferenceUtil.getStringWithDefault(hostActivity, "place_of_birth_city_municipality", "");
        String placeOfBirthAddressOutsidePh = MwPreferenceUtil.getStringWithDefault(hostActivity, "place_of_birth_address_outside_ph", "");

        QuickUpdatePersonalDetailsActivity.startFromRegistration(hostActivity, hostActivity, 1031, placeOfBirthCountry, placeOfBirthProvince,
                placeOfBirthCityMunicipality, placeOfBirthAddressOutsidePh);
    }

    /**
     * Plain entry point for other screens; no extras are passed, as every field is restored from
     * preferences in onCreate.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, SignUpStep3Activity.class);
        activity.startActivity(intent);
    }

    /**
     * Checks fields in screen order: birthday, gender, civil status, nationality, place of birth,
     * present address, permanent address, employment and company, then maiden name. isValid
     * collects every failure, but canShowAlert lets only the first failing field raise an alert
     * and take focus. Example: valid birthday, empty gender, empty nationality gives one gender
     * alert and returns false. When everything passes, it also computes and stores the submission
     * values before returning true.
     */
    private boolean isFormValid() {
        boolean isValid;
        // only the first invalid field shows an alert
        boolean canShowAlert;

        // The birthday block always assigns both flags, so the later checks can only lower them;
        // an empty or unparseable birthday shows its own alert and blocks every later alert.
        if (!Validator2.isNotEmpty(birthdayInput.getText().toString())) {
            birthdayLayout.requestFocus();
            new AlertDialog.Builder(hostActivity).setMessage(R.string.error_birthday_required)
                    .setPositiveButton(android.R.string.ok, null).create().show();
            canShowAlert = false;
            isValid = false;
        } else if (Validator2.isValidDate(birthdayInput.getText().toString(), "MM/dd/yyyy")) {
            canShowAlert = true;
            isValid = true;
        } else {
            birthdayLayout.requestFocus();
            new AlertDialog.Builder(hostActivity).setMessage(R.string.error_birthday_invalid)
                    .setPositiveButton(android.R.string.ok, null).create().show();
            canShowAlert = false;
            isValid = false;
        }

        // A missing gender focuses birthdayLayout, the row above it, in the same way bindViews
        // passes that layout to the gender picker.
        if (!Validator2.isNotEmpty(genderInput.getText().toString())) {
            if (canShowAlert) {
                birthdayLayout.requestFocus();
                new AlertDialog.Builder(hostActivity).setMessage(R.string.error_gender_required)
                        .setPositiveButton(android.R.string.ok, null).create().show();
                canShowAlert = false;
            }
            isValid = false;
        }

        if (!Validator2.isNotEmpty(civilStatusInput.getText().toString())) {
            if (canShowAlert) {
                genderLayout.requestFocus();
                new AlertDialog.Builder(hostActivity).setMessage(R.string.message_civil_status)
                        .setPositiveButton(android.R.string.ok, null).create().show();
                canShowAlert = false;
            }
            isValid = false;
        }

        if (!Validator2.isNotEmpty(nationalityInput.getText().toString())) {
            if (canShowAlert) {
                nationalityLayout.requestFocus();
                new AlertDialog.Builder(hostActivity).setMessage(R.string.error_nationality_required)
                        .setPositiveButton(android.R.string.ok, null).create().show();
                canShowAlert = false;
            }
            isValid = false;
        }

        if (!Validator2.isNotEmpty(placeOfBirthInput.getText().toString())) {
            if (canShowAlert) {
                placeOfBirthLayout.requestFocus();
                new AlertDialog.Builder(hostActivity).setMessage(R.string.error_place_of_birth_required)
                        .setPositiveButton(android.R.string.ok, null).create().show();
                canShowAlert = false;
            }
            isValid = false;
        }

        if (!Validator2.isNotEmpty(presentAddressInput.getText().toString())) {
            if (canShowAlert) {
                presentAddressLayout.requestFocus();
                new AlertDialog.Builder(hostActivity).setMessage(R.string.error_present_address_required)
                        .setPositiveButton(android.R.string.ok, null).create().show();
                canShowAlert = false;
            }
            isValid = false;
        }

        // The permanent address is required only while its layout is visible, that is while the
        // same-address box is unchecked.
        if (permanentAddressInputLayout.getVisibility() == View.VISIBLE
                && !Validator2.isNotEmpty(permanentAddressInput.getText().toString())) {
            if (canShowAlert) {
                permanentAddressLayout.requestFocus();
                new AlertDialog.Builder(hostActivity).setMessage(R.string.error_permanent_address_required)
                        .setPositiveButton(android.R.string.ok, null).create().show();
                canShowAlert = false;
            }
            isValid = false;
        }

        // Company fields are checked only once a status exists and it is not listed in
        // noCompanyStatusLabels; for listed statuses they are not required.
        if (!Validator2.isNotEmpty(employmentStatusInput.getText().toString())) {
            if (canShowAlert) {
                employmentStatusLayout.requestFocus();
                new AlertDialog.Builder(hostActivity).setMessage(R.string.error_employment_status_required)
                        .setPositiveButton(android.R.string.ok, null).create().show();
                canShowAlert = false;
            }
            isValid = false;
        } else {
            String employmentStatus = employmentStatusInput.getText().toString();
            if (!Arrays.asList(getResources().getStringArray(R.array.noCompanyStatusLabels)).contains(employmentStatus)) {
                // Trims the company name in place and moves the cursor to the end, so leading or
                // trailing spaces are removed from the stored value and a blank entry counts as
                // empty.
                companyNameInput.setText(companyNameInput.getText().toString().trim());
                companyNameInput.setSelection(companyNameInput.getText().length());

                if (!Validator2.isNotEmpty(companyNameInput.getText().toString())) {
                    // Sets an inline error as well as the alert; clearErrorOnTextChange removes it
                    // once text is typed.
                    companyNameInput.setError(hostActivity.getString(R.string.error_field_required));
                    if (canShowAlert) {
                        companyNameInput.requestFocus();
                        new AlertDialog.Builder(hostActivity).setMessage(R.string.error_company_name_required)
                                .setPositiveButton(android.R.string.ok, null).create().show();
                        canShowAlert = false;
                    }
                    isValid = false;
                }

                if (!Validator2.isNotEmpty(companyAddressInput.getText().toString())) {
                    if (canShowAlert) {
                        companyAddressLayout.requestFocus();
                        new AlertDialog.Builder(hostActivity).setMessage(R.string.error_company_address_required)
                                .setPositiveButton(android.R.string.ok, null).create().show();
                        canShowAlert = false;
                    }
                    isValid = false;
                }
            }
        }

        // The maiden name is trimmed in place and checked last. Its alert leaves canShowAlert
        // unchanged because no check follows, so at most one alert appears per call.
        mothersMaidenNameInput.setText(mothersMaidenNameInput.getText().toString().trim());
        mothersMaidenNameInput.setSelection(mothersMaidenNameInput.getText().length());

        if (!Validator2.isNotEmpty(mothersMaidenNameInput.getText().toString())) {
            mothersMaidenNameInput.setError(hostActivity.getString(R.string.error_field_required));
            if (canShowAlert) {
                mothersMaidenNameInput.requestFocus();
                new AlertDialog.Builder(hostActivity).setMessage(R.string.error_mothers_maiden_name_required)
                        .setPositiveButton(android.R.string.ok, null).create().show();
            }
            isValid = false;
        }

        // Everything below runs only when all checks passed, so a failed attempt leaves the
        // derived keys as they were.
        if (isValid) {
            String firstName = MwPreferenceUtil.getStringWithDefault(hostActivity, "first_name_ws_value", "");
            String middleName = MwPreferenceUtil.getStringWithDefault(hostActivity, "middle_name_ws_value", "");
            String lastName = MwPreferenceUtil.getStringWithDefault(hostActivity, "last_name_ws_value", "");
            String suffixName = MwPreferenceUtil.getStringWithDefault(hostActivity, "suffix_name_ws_value", "");

            Date birthDate = DateUtils.parseDate(birthdayInput.getText().toString(), "MM/dd/yyyy");

            // Example: first "F", middle "", last "L", suffix "S" gives "F  L, S"; the separating
            // spaces are always added, even when a part is empty, and the suffix adds ", " only
            // when non-empty.
            String fullName = firstName + " " + middleName + " " + lastName;
            if (Validator2.isNotEmpty(suffixName)) {
                fullName = fullName + ", " + suffixName;
            }

            String recordedName = MwPreferenceUtil.getStringWithDefault(hostActivity, "recorded_name", "");
            // Two formats of the same date: "MMMM d, yyyy" for comparison with recorded_birthday
            // and "yyyy-MM-dd" for birthday_ws_value.
            String birthdayDisplay = DateUtils.formatDate(birthDate, "MMMM d, yyyy");
            String recordedBirthday = MwPreferenceUtil.getStringWithDefault(hostActivity, "recorded_birthday", "");
            String birthdayWsValue = DateUtils.formatDate(birthDate, "yyyy-MM-dd");

            // Maps the shown label to its code by position, so the labels and values arrays must
            // stay in the same order. The text must be one of the labels, which is what the list
            // picker writes.
            String genderWsValue = getResources().getStringArray(R.array.genderValues)[Arrays
                    .asList(getResources().getStringArray(R.array.genderLabels)).indexOf(genderInput.getText().toString())];
            String civilStatusWsValue = getResources().getStringArray(R.array.civilStatusValues)[Arrays
                    .asList(getResources().getStringArray(R.array.civilStatusLabels)).indexOf(civilStatusInput.getText().toString())];
            // Needs dataHelper from InitialLoadTask; the lookup goes by the nationality text,
            // which is the Philippines string for Filipino users.
            String nationalityWsValue = dataHelper.getNationalityCode(nationalityInput.getText().toString());
            String mothersMaidenName = mothersMaidenNameInput.getText().toString();

            // inside the Philippines the city is compared instead of the country
            String presentAddressLocation = MwPreferenceUtil.getStringWithDefault(hostActivity, "present_address_country",
                    hostActivity.getString(R.string.text_philippines));
            // Example: with country stored as the Philippines text and city "Town", the location
            // is "Town"; with any other country it stays that country's name. A missing country
            // defaults to the Philippines text, so a missing city then gives "".
            if (hostActivity.getString(R.string.text_philippines).equals(presentAddressLocation)) {
                presentAddressLocation = MwPreferenceUtil.getStringWithDefault(hostActivity, "present_address_city", "");
            }
            String recordedPresentAddress = MwPreferenceUtil.getStringWithDefault(hostActivity, "recorded_present_address", "");

            // True when any of name, long-form birthday or address location differs from its
            // "recorded_*" value, for example on a first pass where recorded_name is still "". The
            // current values are stored as "unrecorded_*" beside it.
            boolean mustRecordVideo = !(fullName.equals(recordedName) && birthdayDisplay.equals(recordedBirthday)
                    && presentAddressLocation.equals(recordedPresentAddress));

            String employmentStatusWsValue = getResources().getStringArray(R.array.employmentStatusValues)[Arrays
                    .asList(getResources().getStringArray(R.array.employmentStatusLabels)).indexOf(employmentStatusInput.getText().toString())];

            MwPreferenceUtil.saveString(hostActivity, "unrecorded_name", fullName);
            MwPreferenceUtil.saveString(hostActivity, "unrecorded_birthday", birthdayDisplay);
            MwPreferenceUtil.saveString(hostActivity, "birthday_ws_value", birthdayWsValue);
            MwPreferenceUtil.saveString(hostActivity, "gender_ws_value", genderWsValue);
            MwPreferenceUtil.saveString(hostActivity, "civil_status_ws_value", civilStatusWsValue);
            MwPreferenceUtil.saveString(hostActivity, "nationality_ws_value", nationalityWsValue);
            // Saves the trimmed maiden name, overwriting the untrimmed text that saveFormFields
            // may have stored under the same key.
            MwPreferenceUtil.saveString(hostActivity, "mothers_maiden_name_ws_value", mothersMaidenName);
            MwPreferenceUtil.saveString(hostActivity, "unrecorded_present_address", presentAddressLocation);
            MwPreferenceUtil.saveBoolean(hostActivity, "must_record_video", mustRecordVideo);
            // Resets the TIN/SSS/GSIS value to "" on every successful pass.
            MwPreferenceUtil.saveString(hostActivity, "tin_sss_gsis_ws_value", "");
            MwPreferenceUtil.saveString(hostActivity, "employment_status_ws_value", employmentStatusWsValue);

            // permanent address is the same as the present address
            if (permanentAddressInputLayout.getVisibility() != View.VISIBLE) {
                String presentStreet = MwPreferenceUtil.getStringWithDefault(hostActivity, "present_address_street_ws_value", "");
                String presentCity = MwPreferenceUtil.getStringWithDefault(hostActivity, "present_address_city_ws_value", "");
                String presentProvince = MwPreferenceUtil.getStringWithDefault(hostActivity, "present_address_province_ws_value", "");
                String presentRegion = MwPreferenceUtil.getStringWithDefault(hostActivity, "present_address_region_ws_value", "");
                String presentCountry = MwPreferenceUtil.getStringWithDefault(hostActivity, "present_address_country_ws_value", "");
                String presentZip = MwPreferenceUtil.getStringWithDefault(hostActivity, "present_address_zip_ws_value", "");

                MwPreferenceUtil.saveString(hostActivity, "permanent_address_street_ws_value", presentStreet);
                MwPreferenceUtil.saveString(hostActivity, "permanent_address_city_ws_value", presentCity);
                MwPreferenceUtil.saveString(hostActivity, "permanent_address_province_ws_value", presentProvince);
                MwPreferenceUtil.saveString(hostActivity, "permanent_address_region_ws_value", presentRegion);
                MwPreferenceUtil.saveString(hostActivity, "permanent_address_country_ws_value", presentCountry);
                MwPreferenceUtil.saveString(hostActivity, "permanent_address_zip_ws_value", presentZip);
            }

            // With a company status the trimmed company name is stored; with a no-company status
            // every company code key is blanked and the name is stored as "", so stale company
            // data is not carried forward.
            String companyName = "";
            String employmentStatus = employmentStatusInput.getText().toString();
            if (!Arrays.asList(getResources().getStringArray(R.array.noCompanyStatusLabels)).contains(employmentStatus)) {
                companyName = companyNameInput.getText().toString();
            } else {
                MwPreferenceUtil.saveString(hostActivity, "company_business_address_street_ws_value", "");
                MwPreferenceUtil.saveString(hostActivity, "company_business_address_city_ws_value", "");
                MwPreferenceUtil.saveString(hostActivity, "company_business_address_province_ws_value", "");
                MwPreferenceUtil.saveString(hostActivity, "company_business_address_region_ws_value", "");
                MwPreferenceUtil.saveString(hostActivity, "company_business_address_country_ws_value", "");
                MwPreferenceUtil.saveString(hostActivity, "company_business_address_zip_ws_value", "");
            }
            MwPreferenceUtil.saveString(hostActivity, "name_of_company_business_ws_value", companyName);
        }

        return isValid;
    }

    private void onNationalityClicked() {
        showNationalityPicker();
    }

    private void onPresentAddressClicked() {
        openPresentAddressPicker();
    }

    private void onPermanentAddressClicked() {
        openPermanentAddressPicker();
    }

    private void onCompanyAddressClicked() {
        openCompanyAddressPicker();
    }

    private void onEmploymentStatusClicked() {
        showEmploymentStatusDialog();
    }

    /**
     * Always rebuilds the dialog from the current itemList after dismissing the old one, and
     * passes nationalityInput as the field it works with.
     */
    private void showNationalityPicker() {
        KeyboardUtils.hideKeyboard(hostActivity);

        nationalityLayout.requestFocus();

        // The earlier dialog is dismissed before a new one is built from the current itemList.
        if (nationalityDialog != null) {
            nationalityDialog.dismiss();
        }

        nationalityDialog = new SearchableListDialog(hostActivity, hostActivity.getString(R.string.text_nationality), itemList, nationalityInput);
        nationalityDialog.show();
    }

    /**
     * Prefills the address screen from the stored display parts of the permanent address. The
     * header text is passed along and comes back in the result, where onActivityResult uses it to
     * choose which address to update.
     */
    private void openPermanentAddressPicker() {
        KeyboardUtils.hideKeyboard(hostActivity);
        permanentAddressLayout.requestFocus();

        String permanentAddressCountry = MwPreferenceUtil.getStringWithDefault(hostActivity, "permanent_address_country", "");
        String permanentAddressRegion = MwPreferenceUtil.getStringWithDefault(hostActivity, "permanent_address_region", "");
        String permanentAddressProvince = MwPreferenceUtil.getStringWithDefault(hostActivity, "permanent_address_province", "");
        String permanentAddressCity = MwPreferenceUtil.getStringWithDefault(hostActivity, "permanent_address_city", "");
        String permanentAddressBarangay = MwPreferenceUtil.getStringWithDefault(hostActivity, "permanent_address_barangay", "");
        String permanentAddressStreet = MwPreferenceUtil.getStringWithDefault(hostActivity, "permanent_address_street", "");
        String permanentAddressZipCode = MwPreferenceUtil.getStringWithDefault(hostActivity, "permanent_address_zip", "");

        AddressPickerActivity.startForResult(hostActivity, hostActivity.getString(R.string.text_permanent_address), permanentAddressCountry,
                permanentAddressRegion, permanentAddressProvince, permanentAddressCity, permanentAddressBarangay, permanentAddressStreet,
                permanentAddressZipCode, true);
    }

    /**
     * Same as the permanent picker but reads the present-address keys and passes the
     * present-address header; the last argument is true for both personal addresses.
     */
    private void openPresentAddressPicker() {
        KeyboardUtils.hideKeyboard(hostActivity);
        presentAddressLayout.requestFocus();

        String presentAddressCountry = MwPreferenceUtil.getStringWithDefault(hostActivity, "present_address_country", "");
        String presentAddressRegion = MwPreferenceUtil.getStringWithDefault(hostActivity, "present_address_region", "");
        String presentAddressProvince = MwPreferenceUtil.getStringWithDefault(hostActivity, "present_address_province", "");
        String presentAddressCity = MwPreferenceUtil.getStringWithDefault(hostActivity, "present_address_city", "");
        String presentAddressBarangay = MwPreferenceUtil.getStringWithDefault(hostActivity, "present_address_barangay", "");
        String presentAddressStreet = MwPreferenceUtil.getStringWithDefault(hostActivity, "present_address_street", "");
        String presentAddressZipCode = MwPreferenceUtil.getStringWithDefault(hostActivity, "present_address_zip", "");

        AddressPickerActivity.startForResult(hostActivity, hostActivity.getString(R.string.text_present_address), presentAddressCountry,
                presentAddressRegion, presentAddressProvince, presentAddressCity, presentAddressBarangay, presentAddressStreet,
                presentAddressZipCode, true);

    }

    /**
     * Reads the company keys and passes the company header, with the last argument set to false,
     * the only call here that does so.
     */
    private void openCompanyAddressPicker() {
        KeyboardUtils.hideKeyboard(hostActivity);
        companyAddressLayout.requestFocus();

        String companyAddressCountry = MwPreferenceUtil.getStringWithDefault(hostActivity, "company_business_address_country", "");
        String companyAddressRegion = MwPreferenceUtil.getStringWithDefault(hostActivity, "company_business_address_region", "");
        String companyAddressProvince = MwPreferenceUtil.getStringWithDefault(hostActivity, "company_business_address_province", "");
        String companyAddressCity = MwPreferenceUtil.getStringWithDefault(hostActivity, "company_business_address_city", "");
        String companyAddressBarangay = MwPreferenceUtil.getStringWithDefault(hostActivity, "company_business_address_barangay", "");
        String companyAddressStreet = MwPreferenceUtil.getStringWithDefault(hostActivity, "company_business_address_street", "");
        String companyAddressZipCode = MwPreferenceUtil.getStringWithDefault(hostActivity, "company_business_address_zip", "");
        AddressPickerActivity
                .startForResult(hostActivity, hostActivity.getString(R.string.text_company_business_address), companyAddressCountry,
                        companyAddressRegion, companyAddressProvince, companyAddressCity, companyAddressBarangay, companyAddressStreet,
                        companyAddressZipCode, false);
    }

    /**
     * Offers the employment labels in a list. Picking a status that needs a company shows the
     * company section and opens the keyboard on an empty company name. Picking a no-company status
     * hides the section, clears both company fields and the stored company display parts, and
     * moves the keyboard to an empty maiden-name field. The company code keys are cleared later in
     * isFormValid.
     */
    private void showEmploymentStatusDialog() {
        KeyboardUtils.hideKeyboard(hostActivity);

        employmentStatusLayout.requestFocus();

        if (employmentStatusDialog != null) {
            employmentStatusDialog.dismiss();
        }

        String[] employmentStatuses = getResources().getStringArray(R.array.employmentStatusLabels);

        AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
        builder.setTitle(R.string.message_employment_status);

        builder.setItems(employmentStatuses, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                employmentStatusInput.setText(employmentStatuses[which]);

                if (!Arrays.asList(getResources().getStringArray(R.array.noCompanyStatusLabels)).contains(employmentStatuses[which])) {
                    companySection.setVisibility(View.VISIBLE);

                    if (!Validator2.isNotEmpty(companyNameInput.getText().toString().trim())) {
                        KeyboardUtils.showKeyboard(hostActivity, companyNameInput);
                    }
                } else {
                    companySection.setVisibility(View.GONE);

                    companyNameInput.getText().clear();
                    companyAddressInput.getText().clear();
                    MwPreferenceUtil.saveString(hostActivity, "company_business_address_country", "");
                    MwPreferenceUtil.saveString(hostActivity, "company_business_address_region", "");
                    MwPreferenceUtil.saveString(hostActivity, "company_business_address_province", "");
                    MwPreferenceUtil.saveString(hostActivity, "company_business_address_city", "");
                    MwPreferenceUtil.saveString(hostActivity, "company_business_address_barangay", "");
                    MwPreferenceUtil.saveString(hostActivity, "company_business_address_street", "");
                    MwPreferenceUtil.saveString(hostActivity, "company_business_address_zip", "");

                    if (!Validator2.isNotEmpty(mothersMaidenNameInput.getText().toString().trim())) {
                        KeyboardUtils.showKeyboard(hostActivity, mothersMaidenNameInput);
                    }
                }
            }
        });

        employmentStatusDialog = builder.create();
        employmentStatusDialog.show();
    }

    /**
     * Shared list dialog for gender, civil status and the gender prompt after a date is picked: it
     * hides the keyboard, focuses the given view when it is not null, and writes the chosen label
     * into target. The dialog is not kept in a field.
     */
    private void showItemPicker(int arrayId, int titleId, EditText target, View requestFocusToView) {
        KeyboardUtils.hideKeyboard(hostActivity);

        if (requestFocusToView != null) {
            requestFocusToView.requestFocus();
        }

        String[] items = getResources().getStringArray(arrayId);

        AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
        builder.setTitle(titleId);

        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                target.setText(items[which]);
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Handles two results: address picks (1005 with 5006) and place of birth (1031 with 5005).
     * Each branch reads every extra from data without a null check, so it relies on the picker
     * always sending an Intent with that result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1005 && resultCode == 5006) {
            String header = data.getStringExtra("address_picker_header_key");
            String country = data.getStringExtra("country_key");
            String countryCode = data.getStringExtra("country_code_key");
            String region = data.getStringExtra("region_key");
            String regionCode = data.getStringExtra("region_code_key");
            String province = data.getStringExtra("province_key");
            String provinceCode = data.getStringExtra("province_code_key");
            String cityMunicipality = data.getStringExtra("city_municipality_key");
            String cityMunicipalityCode = data.getStringExtra("city_municipality_code_key");
            String barangay = data.getStringExtra("barangay_key");
            String barangayCode = data.getStringExtra("barangay_code_key");
            String street = data.getStringExtra("street_key");
            String zipCode = data.getStringExtra("zip_code_key");

            // Logs each received part through DebugLog, keyed by its name.
            DebugLog.logKeyValue("header", header);
            DebugLog.logKeyValue("country", country);
            DebugLog.logKeyValue("countryCode", countryCode);
            DebugLog.logKeyValue("region", region);
            DebugLog.logKeyValue("regionCode", regionCode);
            DebugLog.logKeyValue("province", province);
            DebugLog.logKeyValue("provinceCode", provinceCode);
            DebugLog.logKeyValue("cityMunicipality", cityMunicipality);
            DebugLog.logKeyValue("cityMunicipalityCode", cityMunicipalityCode);
            DebugLog.logKeyValue("barangay", barangay);
            DebugLog.logKeyValue("barangayCode", barangayCode);
            DebugLog.logKeyValue("street", street);
            DebugLog.logKeyValue("zipCode", zipCode);

            // Builds the display line in the order street, barangay, city/municipality, zip,
            // province, then country, adding ", " after each non-empty part. Example: street "1
            // Main St", no barangay, city "Town", zip "1000", no province, country "Philippines"
            // gives "1 Main St, Town, 1000, Philippines".
            String address = "";

            if (Validator2.isNotEmpty(street)) {
                address = address + street + ", ";
            }

            if (Validator2.isNotEmpty(barangay)) {
                address = address + barangay + ", ";
            }

            if (Validator2.isNotEmpty(cityMunicipality)) {
                address = address + cityMunicipality + ", ";
            }

            if (Validator2.isNotEmpty(zipCode)) {
                address = address + zipCode + ", ";
            }

            if (Validator2.isNotEmpty(province)) {
                address = address + province + ", ";

            }

            address = address + country;

            // The header is the title string this screen passed when it launched the picker, so
            // comparing it with the same resources decides which field and key group to update; a
            // header matching none of them is ignored.
            if (hostActivity.getString(R.string.text_present_address).equals(header)) {
                presentAddressInput.setText(address);

                // The street code value is the street, plus ", barangay" only when a street
                // exists. Example: street "" and barangay "B" gives "", so the barangay alone is
                // dropped.
                String currentAddress = "";
                if (Validator2.isNotEmpty(street)) {
                    currentAddress = currentAddress + street;

                    if (Validator2.isNotEmpty(barangay)) {
                        currentAddress = currentAddress + ", " + barangay;
                    }
                }

                // Code values ("_ws_value") are what isFormValid copies and what later submission
                // reads; the display parts below feed the next openPresentAddressPicker prefill.
                MwPreferenceUtil.saveString(hostActivity, "present_address_street_ws_value", currentAddress);
                MwPreferenceUtil.saveString(hostActivity, "present_address_city_ws_value", cityMunicipalityCode);
                MwPreferenceUtil.saveString(hostActivity, "present_address_province_ws_value", provinceCode);
                MwPreferenceUtil.saveString(hostActivity, "present_address_region_ws_value", regionCode);
                MwPreferenceUtil.saveString(hostActivity, "present_address_country_ws_value", countryCode);
                MwPreferenceUtil.saveString(hostActivity, "present_address_zip_ws_value", zipCode);

                MwPreferenceUtil.saveString(hostActivity, "present_address_country", country);
                MwPreferenceUtil.saveString(hostActivity, "present_address_region", region);
                MwPreferenceUtil.saveString(hostActivity, "present_address_province", province);
                MwPreferenceUtil.saveString(hostActivity, "present_address_city", cityMunicipality);
                MwPreferenceUtil.saveString(hostActivity, "present_address_barangay", barangay);
                MwPreferenceUtil.saveString(hostActivity, "present_address_street", street);
                MwPreferenceUtil.saveString(hostActivity, "present_address_zip", zipCode);
            } else if (hostActivity.getString(R.string.text_permanent_address).equals(header)) {
                // Same handling as the present address, written to the permanent keys; the
                // checkbox listener blanks these display parts when the box is checked.
                permanentAddressInput.setText(address);

                String permanentAddress = "";
                if (Validator2.isNotEmpty(street)) {
                    permanentAddress = permanentAddress + street;

                    if (Validator2.isNotEmpty(barangay)) {
                        permanentAddress = permanentAddress + ", " + barangay;
                    }
                }

                MwPreferenceUtil.saveString(hostActivity, "permanent_address_street_ws_value", permanentAddress);
                MwPreferenceUtil.saveString(hostActivity, "permanent_address_city_ws_value", cityMunicipalityCode);
                MwPreferenceUtil.saveString(hostActivity, "permanent_address_province_ws_value", provinceCode);
                MwPreferenceUtil.saveString(hostActivity, "permanent_address_region_ws_value", regionCode);
                MwPreferenceUtil.saveString(hostActivity, "permanent_address_country_ws_value", countryCode);
                MwPreferenceUtil.saveString(hostActivity, "permanent_address_zip_ws_value", zipCode);

                MwPreferenceUtil.saveString(hostActivity, "permanent_address_country", country);
                MwPreferenceUtil.saveString(hostActivity, "permanent_address_region", region);
                MwPreferenceUtil.saveString(hostActivity, "permanent_address_province", province);
                MwPreferenceUtil.saveString(hostActivity, "permanent_address_city", cityMunicipality);
                MwPreferenceUtil.saveString(hostActivity, "permanent_address_barangay", barangay);
                MwPreferenceUtil.saveString(hostActivity, "permanent_address_street", street);
                MwPreferenceUtil.saveString(hostActivity, "permanent_address_zip", zipCode);
            } else if (hostActivity.getString(R.string.text_company_business_address).equals(header)) {
                // Same handling again for the company address. Its display parts are also cleared
                // when a no-company status is picked.
                companyAddressInput.setText(address);

                String companyAddress = "";
                if (Validator2.isNotEmpty(street)) {
                    companyAddress = companyAddress + street;

                    if (Validator2.isNotEmpty(barangay)) {
                        companyAddress = companyAddress + ", " + barangay;
                    }
                }

                MwPreferenceUtil.saveString(hostActivity, "company_business_address_street_ws_value", companyAddress);
                MwPreferenceUtil.saveString(hostActivity, "company_business_address_city_ws_value", cityMunicipalityCode);
                MwPreferenceUtil.saveString(hostActivity, "company_business_address_province_ws_value", provinceCode);
                MwPreferenceUtil.saveString(hostActivity, "company_business_address_region_ws_value", regionCode);
                MwPreferenceUtil.saveString(hostActivity, "company_business_address_country_ws_value", countryCode);
                MwPreferenceUtil.saveString(hostActivity, "company_business_address_zip_ws_value", zipCode);

                MwPreferenceUtil.saveString(hostActivity, "company_business_address_country", country);
                MwPreferenceUtil.saveString(hostActivity, "company_business_address_region", region);
                MwPreferenceUtil.saveString(hostActivity, "company_business_address_province", province);
                MwPreferenceUtil.saveString(hostActivity, "company_business_address_city", cityMunicipality);
                MwPreferenceUtil.saveString(hostActivity, "company_business_address_barangay", barangay);
                MwPreferenceUtil.saveString(hostActivity, "company_business_address_street", street);
                MwPreferenceUtil.saveString(hostActivity, "company_business_address_zip", zipCode);
            }
        }

        if (requestCode == 1031 && resultCode == 5005) {
            // The picker returns a ready display string plus separate parts. The first four parts
            // are what openPlaceOfBirthPicker reads next time, and the code values are kept for
            // submission.
            String placeOfBirthCompleteAddress = data.getStringExtra("birthplace_complete_address_key");
            String placeOfBirthCountry = data.getStringExtra("birthplace_country_key");
            String placeOfBirthProvince = data.getStringExtra("birthplace_province_key");
            String placeOfBirthCityMunicipality = data.getStringExtra("birthplace_city_municipality_key");
            String placeOfBirthAddressOutsidePh = data.getStringExtra("birthplace_address_outside_ph_key");
            String placeOfBirthCountryWsValue = data.getStringExtra("birthplace_country_ws_key");
            String placeOfBirthRegionWsValue = data.getStringExtra("birthplace_region_ws_key");
            String placeOfBirthProvinceWsValue = data.getStringExtra("birthplace_province_ws_key");
            String placeOfBirthCityMunicipalityWsValue = data.getStringExtra("birthplace_city_municipality_ws_key");
            String placeOfBirthStreetWsValue = data.getStringExtra("birthplace_street_ws_key");
            String placeOfBirthZipCodeWsValue = data.getStringExtra("birthplace_zip_code_ws_key");

            placeOfBirthInput.setText(placeOfBirthCompleteAddress);

            MwPreferenceUtil.saveString(hostActivity, "place_of_birth_country", placeOfBirthCountry);
            MwPreferenceUtil.saveString(hostActivity, "place_of_birth_province", placeOfBirthProvince);
            MwPreferenceUtil.saveString(hostActivity, "place_of_birth_city_municipality", placeOfBirthCityMunicipality);
            MwPreferenceUtil.saveString(hostActivity, "place_of_birth_address_outside_ph", placeOfBirthAddressOutsidePh);

            // Stored under the same key that saveFormFields writes and onCreate reads, so the
            // field is restored even if the user leaves without pressing Back.
            MwPreferenceUtil.saveString(hostActivity, "place_of_birth_complete_address", placeOfBirthCompleteAddress);
            MwPreferenceUtil.saveString(hostActivity, "place_of_birth_country_ws_value", placeOfBirthCountryWsValue);
            MwPreferenceUtil.saveString(hostActivity, "place_of_birth_region_ws_value", placeOfBirthRegionWsValue);
            MwPreferenceUtil.saveString(hostActivity, "place_of_birth_province_ws_value", placeOfBirthProvinceWsValue);
            MwPreferenceUtil.saveString(hostActivity, "place_of_birth_city_municipality_ws_value", placeOfBirthCityMunicipalityWsValue);
            MwPreferenceUtil.saveString(hostActivity, "place_of_birth_street_ws_value", placeOfBirthStreetWsValue);
            MwPreferenceUtil.saveString(hostActivity, "place_of_birth_zip_code_ws_value", placeOfBirthZipCodeWsValue);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // ActivityInjector.inject runs before super.onCreate, so its work is done before the base
        // activity is set up.
        ActivityInjector.inject(this);
        super.onCreate(savedInstanceState);

        // hostActivity must be set before bindViews, whose click handlers and later code use it as
        // the Context.
        hostActivity = this;
        bindViews();

        overridePendingTransition(R.anim.slideInAnim, R.anim.holdAnim);

        // Starts loading nationalities at once; its non-cancellable progress dialog covers the
        // form until the list is ready.
        new InitialLoadTask(hostActivity).execute();

        Drawable navIcon = MediaUtils.getTintedDrawable(this, R.drawable.ic_navigation_arrow_back, R.color.navigationIconTint);
        toolbar.setNavigationIcon(navIcon);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Tints the end icons of the picker fields that have one; fields with no end drawable are
        // left as they are.
        tintEndIcon(birthdayInput);
        tintEndIcon(genderInput);
        tintEndIcon(nationalityInput);
        tintEndIcon(presentAddressInput);
        tintEndIcon(permanentAddressInput);
        tintEndIcon(employmentStatusInput);
        tintEndIcon(companyAddressInput);

        String birthday = MwPreferenceUtil.getStringWithDefault(hostActivity, "birthday", "");
        String gender = MwPreferenceUtil.getStringWithDefault(hostActivity, "gender", "");
        String civilStatus = MwPreferenceUtil.getStringWithDefault(hostActivity, "civil_status", "");
        String nationality = MwPreferenceUtil.getStringWithDefault(hostActivity, "nationality", "");
        String mothersMaidenName = MwPreferenceUtil.getStringWithDefault(hostActivity, "mothers_maiden_name_ws_value", "");
        String placeOfBirth = MwPreferenceUtil.getStringWithDefault(hostActivity, "place_of_birth_complete_address", "");
        String presentAddress = MwPreferenceUtil.getStringWithDefault(hostActivity, "present_address", "");
        boolean sameAddressChecked = MwPreferenceUtil.getBoolean(hostActivity, "present_address_same_as_permanent_address_checked", false);
        String permanentAddress = MwPreferenceUtil.getStringWithDefault(hostActivity, "permanent_address", "");
        String employmentStatus = MwPreferenceUtil.getStringWithDefault(hostActivity, "employment_status", "");
        String companyName = MwPreferenceUtil.getStringWithDefault(hostActivity, "name_of_company_business_ws_value", "");
        String companyAddress = MwPreferenceUtil.getStringWithDefault(hostActivity, "company_business_address", "");

        birthdayInput.setText(birthday);
        boolean step5PhilsysVerified = MwPreferenceUtil.getBoolean(hostActivity, "aub_card_step_5_philsys_verified", false);
        // With the verification flag set, a non-blank restored birthday, gender or civil status is
        // locked through setFieldEnabled; blank values stay editable so they can still be filled.
        if (step5PhilsysVerified && !TextFormatter.isBlankOrNull(birthday)) {
            setFieldEnabled(birthdayInput, false);
        }

        genderInput.setText(gender);
        if (step5PhilsysVerified && !TextFormatter.isBlankOrNull(gender)) {
            setFieldEnabled(genderInput, false);
        }

        civilStatusInput.setText(civilStatus);
        if (step5PhilsysVerified && !TextFormatter.isBlankOrNull(civilStatus)) {
            setFieldEnabled(civilStatusInput, false);
        }

        // The nationality is restored only when non-empty, and a few lines later it is replaced
        // with the Philippines text for Filipino users.
        if (Validator2.isNotEmpty(nationality)) {
            nationalityInput.setText(nationality);
        }

        mothersMaidenNameInput.setText(mothersMaidenName);
        placeOfBirthInput.setText(placeOfBirth);
        presentAddressInput.setText(presentAddress);
        // setChecked runs before the change listener is attached at the end of onCreate, so
        // restoring a checked box does not trigger the listener's clearing of the
        // permanent-address keys.
        sameAddressCheckBox.setChecked(sameAddressChecked);

        if (sameAddressChecked) {
            sameAddressCheckBox.setTextColor(ContextCompat.getColor(hostActivity, R.color.checkedTextColor));
            permanentAddressInputLayout.setVisibility(View.GONE);
        } else {
            sameAddressCheckBox.setTextColor(ContextCompat.getColor(hostActivity, R.color.uncheckedTextColor));
            permanentAddressInput.setText(permanentAddress);
        }

        employmentStatusInput.setText(employmentStatus);

        // The company section is shown, and its fields restored, only for a stored status that
        // needs a company; otherwise the stored company text is not put back.
        if (Validator2.isNotEmpty(employmentStatus) && !Arrays.asList(getResources().getStringArray(R.array.noCompanyStatusLabels))
                .contains(employmentStatus)) {
            companySection.setVisibility(View.VISIBLE);
            companyNameInput.setText(companyName);
            companyAddressInput.setText(companyAddress);
        }

        clearErrorOnTextChange(mothersMaidenNameInput);
        clearErrorOnTextChange(companyNameInput);

        // Read after the restore above, so for a Filipino user the nationality field always ends
        // up hidden and set to the Philippines text, whatever was stored.
        isFilipino = MwPreferenceUtil.getBoolean(hostActivity, "is_filipino_flag", true);

        if (isFilipino) {
            nationalityInput.setText(hostActivity.getString(R.string.text_philippines));
            nationalityInputLayout.setVisibility(View.GONE);
        } else {
            nationalityInputLayout.setVisibility(View.VISIBLE);
        }

        // Created here rather than in a field initializer; taps cannot reach showBirthdayPicker
        // before onCreate returns, so calendar is set before its first use.
        calendar = Calendar.getInstance();

        // Updates calendar so the next picker opens on this date, writes it as "MM/dd/yyyy" (the
        // format isFormValid parses), then moves on to the gender list if gender is still empty.
        birthdayDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                birthdayInput.setText(DateUtils.formatDate(calendar.getTime(), "MM/dd/yyyy"));

                if (!Validator2.isNotEmpty(genderInput.getText().toString().trim())) {
                    showItemPicker(R.array.genderLabels, R.string.message_gender, genderInput, birthdayLayout);
                }
            }
        };

        // Checking the box hides the permanent address, empties its text and blanks its display
        // parts; isFormValid later copies the present code values into the permanent code keys.
        // Unchecking shows the layout again with an empty field, so the permanent address has to
        // be picked again.
        sameAddressCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sameAddressCheckBox.setTextColor(ContextCompat.getColor(hostActivity, R.color.checkedTextColor));
                    permanentAddressInputLayout.setVisibility(View.GONE);
                    permanentAddressInput.getText().clear();

                    MwPreferenceUtil.saveString(hostActivity, "permanent_address_country", "");
                    MwPreferenceUtil.saveString(hostActivity, "permanent_address_region", "");
                    MwPreferenceUtil.saveString(hostActivity, "permanent_address_province", "");
                    MwPreferenceUtil.saveString(hostActivity, "permanent_address_city", "");
                    MwPreferenceUtil.saveString(hostActivity, "permanent_address_barangay", "");
                    MwPreferenceUtil.saveString(hostActivity, "permanent_address_street", "");
                    MwPreferenceUtil.saveString(hostActivity, "permanent_address_zip", "");
                } else {
                    sameAddressCheckBox.setTextColor(ContextCompat.getColor(hostActivity, R.color.uncheckedTextColor));
                    permanentAddressInputLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // The keyboard's Next action on the company name opens the company address picker directly
        // and consumes the event; other actions keep their default handling.
        companyNameInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    onCompanyAddressClicked();
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen event on each resume, so returning from a picker or a later step logs it
        // again.
        AnalyticsEvents.logEventFor(currentActivity, this, "Sign Up Step 3 - Enter Personal Information");
    }

    /**
     * Opens the address database off the main thread. onPreExecute shows a progress dialog that
     * cannot be cancelled, doInBackground fills dataHelper and itemList, and onPostExecute
     * dismisses the dialog. The result is always null and is unused.
     */
    private class InitialLoadTask extends AsyncTask<Void, Void, String> {
        private final ProgressDialog progressDialog;

        public InitialLoadTask(Context context) {
            // Built in the constructor with the given context; it is shown in onPreExecute, on the
            // main thread.
            progressDialog = new ProgressDialog(context, R.style.progressDialogTheme);
        }

        @Override
        protected String doInBackground(Void... params) {
            dataHelper = new AddressDatabase(hostActivity);
            // prepareDatabase is called before any query, on this background thread.
            dataHelper.prepareDatabase();
            itemList = dataHelper.getNationalities();
            // Removes the first entry of the returned list, which relies on the list holding at
            // least one item; this changes the list that itemList refers to.
            itemList.remove(0);

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setCancelable(false);
            progressDialog.setMessage(hostActivity.getString(R.string.status_preparing));
            progressDialog.show();
        }
    }
}
