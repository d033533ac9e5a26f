/*
 * Collects the third step of a card application, from identity and addresses to income,
 * employment, existing cards and product choices, and opens the fourth step once it validates. On
 * load, loadSavedValues and restoreFields refill the inputs from preference keys that
 * saveFieldValues writes on back or next. On next, validateFields checks what is required.
 * validateAndSave then converts display labels to codes through parallel label/value arrays and
 * stores them under keys ending in "_ws" or "_ws_1" to "_ws_3". Listeners from initViews show,
 * hide and clear dependent sections, so the required set follows those choices. Branches arrive
 * through BranchViewModel into DrawerSessionState, and addresses return from AddressPickerActivity
 * via onActivityResult.
 */
package com.dorvoria.mobilewallet.activities.applyforaubcard;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.dorvoria.mobilewallet.activities.AddressPickerActivity;
import com.dorvoria.mobilewallet.activities.BaseActivity;
import com.dorvoria.mobilewallet.network.models.Branch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import databinding.ActivityApplyForAubCardSteps3Binding;
import databinding.DialogLandlineInfoBinding;
import app.ui.TitledDatePickerDialog;
import resources.Anims;
import resources.Colors;
import resources.Drawables;
import res.StringArrays;
import resources.Strings;
import resources.Styles;
import app.config.DrawerSessionState;
import app.util.init.ActivityInjector;
import app.util.DateUtils;
import app.util.DialogUtils;
import util.DrawableUtils;
import app.util.InsetsUtils;
import app.util.KeyboardUtils;
import app.util.MwPreferenceUtil;
import util.StringUtils;
import app.util.TextFormatter;
import app.util.Validator2;
import app.viewmodel.BranchViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

/**
 * The activity keeps its views, the last loaded or saved display strings and the comma-free amount
 * strings in fields. Its listeners, pickers and save methods share those fields rather than
 * passing the state between calls.
 */
public class ApplyForAUBCardSteps3Activity extends BaseActivity {
    public ActivityApplyForAubCardSteps3Binding binding;
    public BranchViewModel viewModel;
    public Activity activity;
    public Toolbar toolbar;

    /**
     * These containers are shown or hidden by listeners in initViews and by onCreate. Hiding one
     * goes together with clearing its inputs, so validateAndSave sees empty optional values
     * instead of stale ones.
     */
    public LinearLayout characterReferencesLayout;
    public LinearLayout workDetailsLayout;
    public LinearLayout employedDetailsLayout;
    public LinearLayout existingCardsLayout;
    public LinearLayout aubProductsLayout;
    public LinearLayout branchAccountLayout;

    /**
     * These inner layouts are toggled apart from their section. otherSourceLayout and
     * sourceCountryLayout follow their checkboxes, permanentAddressLayout follows the
     * same-as-present box, and the employment layouts follow the employment type text.
     */
    public TextInputLayout otherSourceLayout;
    public TextInputLayout sourceCountryLayout;
    public TextInputLayout permanentAddressLayout;
    public TextInputLayout employmentStatusLayout;
    public TextInputLayout additionalInfoLayout;
    public TextInputLayout positionLayout;
    public TextInputLayout rankLayout;

    public TextInputEditText cardNameInput;
    public TextInputEditText civilStatusInput;
    public TextInputEditText placeOfBirthInput;
    public TextInputEditText sssNoInput;
    public TextInputEditText tinNoInput;
    public TextInputEditText fatherLastNameInput;
    public TextInputEditText fatherFirstNameInput;
    public TextInputEditText fatherMiddleNameInput;
    public TextInputEditText homeOwnershipInput;
    public TextInputEditText presentAddressInput;
    public TextInputEditText permanentAddressInput;
    public TextInputEditText landlineCompanyInput;
    public TextInputEditText landlineInput;
    public TextInputEditText charRef1LastNameInput;
    public TextInputEditText charRef1FirstNameInput;
    public TextInputEditText charRef1MiddleNameInput;
    public TextInputEditText charRef1RelationshipInput;
    public TextInputEditText charRef1ContactInput;
    public TextInputEditText charRef2LastNameInput;
    public TextInputEditText charRef2FirstNameInput;
    public TextInputEditText charRef2MiddleNameInput;
    public TextInputEditText charRef2RelationshipInput;
    public TextInputEditText charRef2ContactInput;
    public TextInputEditText grossMonthlyIncomeInput;
    public TextInputEditText dependentsInput;
    public TextInputEditText employmentTypeInput;
    public TextInputEditText employmentStatusInput;
    public TextInputEditText companyNameInput;
    public TextInputEditText natureOfWorkInput;
    public TextInputEditText departmentInput;
    public TextInputEditText dateHiredInput;
    public TextInputEditText positionInput;
    public TextInputEditText rankInput;
    public TextInputEditText workAddressInput;
    public TextInputEditText workTelCoInput;
    public TextInputEditText workLandlineInput;
    public TextInputEditText workLandlineLocalInput;
    public TextInputEditText deliveryAddressInput;
    public TextInputEditText accountNoInput;
    public TextInputEditText branchInput;
    public TextInputEditText issuingBank1Input;
    public TextInputEditText cardNo1Input;
    public TextInputEditText creditLimit1Input;
    public TextInputEditText dateIssued1Input;
    public TextInputEditText issuingBank2Input;
    public TextInputEditText cardNo2Input;
    public TextInputEditText creditLimit2Input;
    public TextInputEditText dateIssued2Input;
    public TextInputEditText issuingBank3Input;
    public TextInputEditText cardNo3Input;
    public TextInputEditText creditLimit3Input;
    public TextInputEditText dateIssued3Input;
    public TextInputEditText otherSourceInput;
    public TextInputEditText sourceCountryInput;

    /**
     * Three yes/no pairs. validateFields fails when neither radio of a pair is checked.
     * restoreFields checks one radio of each pair from the stored "true"/"false" strings, so a
     * form with no stored values starts with the no radio of each pair checked.
     */
    public RadioButton aubClientYesRadio;
    public RadioButton aubClientNoRadio;
    public RadioButton breadwinnerYesRadio;
    public RadioButton breadwinnerNoRadio;
    public RadioButton existingCardYesRadio;
    public RadioButton existingCardNoRadio;

    /**
     * The eight fund boxes feed the source-fund flag string in checkbox order. The five product
     * boxes are unticked whenever aubClientYesRadio is unticked.
     */
    public CheckBox sameAsPresentAddressCheckBox;
    public CheckBox salaryCheckBox;
    public CheckBox businessCheckBox;
    public CheckBox pensionCheckBox;
    public CheckBox remittanceCheckBox;
    public CheckBox savingsCheckBox;
    public CheckBox investmentIncomeCheckBox;
    public CheckBox inheritanceCheckBox;
    public CheckBox otherSourceCheckBox;
    public CheckBox aubLoanCheckBox;
    public CheckBox aubTermDepositCheckBox;
    public CheckBox aubCreditCardCheckBox;
    public CheckBox aubInvestmentCheckBox;
    public CheckBox aubDepositAccountCheckBox;

    public Button nextButton;
    /**
     * Shared by showListPicker, showBranchPicker and showIssuingBankPicker. Each of them dismisses
     * the dialog held here before storing its own, so at most one list dialog from these pickers
     * is open.
     */
    public AlertDialog listDialog;

    /**
     * Hold the last date chosen in each picker. showDatePicker opens on the calendar's year, month
     * and day, so reopening starts where the user left off. onCreate starts them at the current
     * time.
     */
    public Calendar dateHiredCalendar;
    public Calendar dateIssued1Calendar;
    public Calendar dateIssued2Calendar;
    public Calendar dateIssued3Calendar;
    public DatePickerDialog dateIssued1Dialog;
    public DatePickerDialog dateIssued2Dialog;
    public DatePickerDialog dateIssued3Dialog;
    public DatePickerDialog dateHiredDialog;
    /**
     * Built in onCreate. Each writes its picked day into the matching calendar and sets the input
     * to MM/dd/yyyy through DateUtils.formatDate.
     */
    public DatePickerDialog.OnDateSetListener dateIssued1Listener;
    public DatePickerDialog.OnDateSetListener dateIssued2Listener;
    public DatePickerDialog.OnDateSetListener dateIssued3Listener;
    public DatePickerDialog.OnDateSetListener dateHiredListener;
    /**
     * Created in onCreate as non-cancelable. The loading observer in observeViewModel shows and
     * dismisses it while branches are fetched.
     */
    public ProgressDialog progressDialog;

    /**
     * Display-text mirror of the inputs. loadSavedValues fills these from the plain, non-"_ws"
     * keys, restoreFields copies them into views, and saveFieldValues rebuilds them from views and
     * writes them back. Text inputs keep labels as shown, radios and the same-as-present box keep
     * "true"/"false", and the fund and product boxes keep "1"/"0".
     */
    public String savedCardName;
    public String savedCivilStatus;
    public String savedPlaceOfBirth;
    public String savedSssNo;
    public String savedTinNo;
    public String savedLandlineNo;
    public String savedGrossMonthlyIncome;
    public String savedEmploymentType;
    public String savedEmploymentStatus;
    public String savedCompanyName;
    public String savedDepartment;
    public String savedPosition;
    public String savedRank;
    public String savedNatureOfWork;
    public String savedDateHired;
    public String savedWorkAddress;
    public String savedWorkTelCo;
    public String savedWorkLandlineNo;
    public String savedWorkLandlineLocal;
    public String savedDeliveryAddress;
    public String savedAccountNo;
    public String savedAubClientYes;
    public String savedExistingCardYes;
    public String savedIssuingBank1;
    public String savedCardNo1;
    public String savedCreditLimit1;
    public String savedDateIssued1;
    public String savedIssuingBank2;
    public String savedCardNo2;
    public String savedCreditLimit2;
    public String savedDateIssued2;
    public String savedIssuingBank3;
    public String savedCardNo3;
    public String savedCreditLimit3;
    public String savedDateIssued3;
    public String savedFatherLastName;
    public String savedFatherFirstName;
    public String savedFatherMiddleName;
    public String savedHomeOwnership;
    public String savedLandlineCompany;
    public String savedDependents;
    public String savedPresentAddress;
    public String savedPermanentAddress;
    public String savedSameAsPresentAddress;
    public String savedBreadwinnerYes;
    public String savedCharRef1LastName;
    public String savedCharRef1FirstName;
    public String savedCharRef1MiddleName;
    public String savedCharRef1Relationship;
    public String savedCharRef1ContactNo;
    public String savedCharRef2LastName;
    public String savedCharRef2FirstName;
    public String savedCharRef2MiddleName;
    public String savedCharRef2Relationship;
    public String savedCharRef2ContactNo;
    public String savedSalaryFund;
    public String savedBusinessFund;
    public String savedPensionFund;
    public String savedRemittanceFund;
    public String savedSavingsFund;
    public String savedInvestmentIncomeFund;
    public String savedInheritanceFund;
    public String savedOtherSourceFund;
    public String savedOtherSource;
    public String savedSourceCountry;
    public String savedAubLoan;
    public String savedAubTermDeposit;
    public String savedAubCreditCard;
    public String savedAubInvestment;
    public String savedAubDepositAccount;
    public String savedBranch;

    /**
     * Comma-free amount text from normalizeAmount, parsed by validateAndSave. They stay "" until
     * an amount is normalized. The credit limits fall back to 0 when empty, and validateAndSave
     * reads the income value only after validation has required its input.
     */
    public String grossMonthlyIncomeValue = "";
    public String creditLimit1Value = "";
    public String creditLimit2Value = "";
    public String creditLimit3Value = "";
    /**
     * Names shown by showBranchPicker, kept index-aligned with DrawerSessionState.branches with
     * the placeholder first, so a picked index selects the Branch at the same position. Filled in
     * onCreate from the session list and rebuilt by observeViewModel when new branches arrive.
     */
    public final List<String> branchNames = new ArrayList<>();
    public final boolean prefilled;
    public final boolean readOnly;
    /**
     * Position of the chosen branch in DrawerSessionState.branches. -1 means no choice, and
     * validateAndSave then falls back to the branch id already stored.
     */
    public int selectedBranchIndex;

    /**
     * Sets the two final flags to false and starts with no branch chosen.
     */
    public ApplyForAUBCardSteps3Activity() {
        prefilled = false;
        readOnly = false;
        selectedBranchIndex = -1;
    }

    /**
     * Opens this step from another activity. FLAG_ACTIVITY_SINGLE_TOP reuses an instance already
     * at the top of the task instead of stacking a second one.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ApplyForAUBCardSteps3Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * Builds the list of required inputs, paired index by index with their error messages, then
     * runs validateFields. Only when it passes are the inputs converted and written under the
     * "_ws" keys. On failure no key is written and false is returned. The two lists must keep the
     * same length and order, because validateFields looks up the message for field i at position
     * i.
     */
    private boolean validateAndSave() {
        Integer[] requiredMessages = {Strings.errorCardName, Strings.errorCivilStatus, Strings.errorPlaceOfBirth,
                Strings.errorFatherLastName, Strings.errorFatherMiddleName, Strings.errorFatherFirstName,
                Strings.errorHomeOwnership, Strings.errorPresentAddress, Strings.errorPermanentAddress,
                Strings.errorDependents, Strings.errorGrossMonthlyIncome, Strings.errorEmploymentType,
                Strings.errorDeliveryAddress};
        EditText[] requiredFields = {cardNameInput, civilStatusInput, placeOfBirthInput, fatherLastNameInput,
                fatherMiddleNameInput, fatherFirstNameInput, homeOwnershipInput, presentAddressInput,
                permanentAddressInput, dependentsInput, grossMonthlyIncomeInput, employmentTypeInput,
                deliveryAddressInput};
        // The value stored under the step-2 question key decides whether the ten
        // character-reference inputs are required. The default passed here equals the constant
        // compared below, so an absent value counts as a match and the references stay required,
        // just as onCreate keeps that section visible.
        String questionAnswer = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_2_question_1_ws", "5151035000");
        ArrayList<Integer> messages = new ArrayList<>(Arrays.asList(requiredMessages));
        ArrayList<EditText> fields = new ArrayList<>(Arrays.asList(requiredFields));
        Integer[] referenceMessages = {Strings.errorCharRef1LastName, Strings.errorCharRef1MiddleName,
                Strings.errorCharRef1FirstName, Strings.errorCharRef1Relationship, Strings.errorCharRef1ContactNo,
                Strings.errorCharRef2LastName, Strings.errorCharRef2MiddleName, Strings.errorCharRef2FirstName,
                Strings.errorCharRef2Relationship, Strings.errorCharRef2ContactNo};
        EditText[] referenceFields = {charRef1LastNameInput, charRef1MiddleNameInput, charRef1FirstNameInput,
                charRef1RelationshipInput, charRef1ContactInput, charRef2LastNameInput, charRef2MiddleNameInput,
                charRef2FirstNameInput, charRef2RelationshipInput, charRef2ContactInput};
        if (questionAnswer.equals("5151035000")) {
            messages.addAll(new ArrayList<>(Arrays.asList(referenceMessages)));
            fields.addAll(new ArrayList<>(Arrays.asList(referenceFields)));
        }
        Integer[] workMessages = {Strings.errorCompanyName, Strings.errorNatureOfWork, Strings.errorWorkAddress,
                Strings.errorWorkTelCo, Strings.errorWorkLandlineNo, Strings.errorWorkLandlineLocal};
        EditText[] workFields = {companyNameInput, natureOfWorkInput, workAddressInput, workTelCoInput,
                workLandlineInput, workLandlineLocalInput};
        // Compared case-insensitively against the displayed label, so the employment type labels
        // must read "EMPLOYED" or "SELF-EMPLOYED" for the work groups to be required. The watcher
        // in initViews uses the same test to show those sections. Example: an employed applicant
        // with references and the remittance box ticked is checked on 13 + 10 + 6 + 5 + 1 = 35
        // inputs.
        String employmentType = employmentTypeInput.getText().toString();
        if (employmentType.equalsIgnoreCase("EMPLOYED") || employmentType.equalsIgnoreCase("SELF-EMPLOYED")) {
            messages.addAll(new ArrayList<>(Arrays.asList(workMessages)));
            fields.addAll(new ArrayList<>(Arrays.asList(workFields)));
        }
        Integer[] employedMessages = {Strings.errorEmploymentStatus, Strings.errorDepartment, Strings.errorDateHired,
                Strings.errorPosition, Strings.errorRank};
        EditText[] employedFields = {employmentStatusInput, departmentInput, dateHiredInput, positionInput, rankInput};
        if (employmentType.equalsIgnoreCase("EMPLOYED")) {
            messages.addAll(new ArrayList<>(Arrays.asList(employedMessages)));
            fields.addAll(new ArrayList<>(Arrays.asList(employedFields)));
        }
        // Remittance is the one funding source that demands a country. The checkbox listener hides
        // and empties that input when the box is unticked, so it stops being required here.
        if (remittanceCheckBox.isChecked()) {
            messages.add(Integer.valueOf(Strings.errorSourceCountry));
            fields.add(sourceCountryInput);
        }
        // Only the first element, the combined result, is used here. The completeness flag in the
        // second element is not read by this caller.
        boolean valid = validateFields(messages, fields)[0];
        if (valid) {
            String cardName = cardNameInput.getText().toString().trim();
            // Maps a label to its code. The label's position in the labels array picks the entry
            // at the same position in the values array, so both arrays must be parallel. Example:
            // a civil status shown at position 2 of the labels stores the value at position 2. The
            // text must be one of the labels, because indexOf returns -1 otherwise and -1 is not a
            // valid array index.
            String civilStatus = getResources().getStringArray(StringArrays.civilStatusValues)[Arrays.asList(
                    getResources().getStringArray(StringArrays.civilStatusLabels))
                    .indexOf(civilStatusInput.getText().toString())];
            String placeOfBirth = placeOfBirthInput.getText().toString().trim();
            // SSS and TIN are optional one by one, but validateFields demands at least one of
            // them. The empty one is stored as null.
            String sssNo = trimOrNull(sssNoInput.getText().toString());
            String tinNo = trimOrNull(tinNoInput.getText().toString());
            String fatherLastName = fatherLastNameInput.getText().toString().trim();
            String fatherFirstName = fatherFirstNameInput.getText().toString().trim();
            String fatherMiddleName = fatherMiddleNameInput.getText().toString().trim();
            String homeOwnership;
            // Optional lookups like this one store null when the input is empty, instead of
            // indexing the values array with -1.
            if (!StringUtils.isEmpty(homeOwnershipInput.getText().toString())) {
                homeOwnership = getResources().getStringArray(StringArrays.homeOwnershipValues)[Arrays.asList(
                        getResources().getStringArray(StringArrays.homeOwnershipLabels))
                        .indexOf(homeOwnershipInput.getText().toString())];
            } else {
                homeOwnership = null;
            }
            String landlineCompany;
            if (!StringUtils.isEmpty(landlineCompanyInput.getText().toString())) {
                landlineCompany = getResources().getStringArray(StringArrays.landlineCompanyValues)[Arrays.asList(
                        getResources().getStringArray(StringArrays.landlineCompanyLabels))
                        .indexOf(landlineCompanyInput.getText().toString())];
            } else {
                landlineCompany = null;
            }
            String landlineAreaCode;
            String landlineNo;
            // Strips the punctuation added by formatLandline, keeps characters 3–4 as the area
            // code and the rest as the number. The first two digits are not stored. Example:
            // "(02)81-2345678" gives "02812345678", area code "81" and number "2345678".
            // validateFields has already rejected non-empty text shorter than 14 characters.
            if (!StringUtils.isEmpty(landlineInput.getText().toString())) {
                String digits = landlineInput.getText().toString().trim().replaceAll("\\(", "").replaceAll("\\)", "")
                        .replaceAll("-", "");
                landlineAreaCode = digits.substring(2, 4);
                landlineNo = digits.substring(4);
            } else {
                landlineAreaCode = null;
                landlineNo = null;
            }
            // Parses the comma-free income and truncates toward zero before multiplying by 12.
            // Example: "75500.90" gives 75500 monthly and 906000 annual. The next button refreshes
            // grossMonthlyIncomeValue just before this call, so the value matches the current
            // input.
            long monthlyIncome = Double.valueOf(Double.parseDouble(grossMonthlyIncomeValue)).longValue();
            long annualIncome = monthlyIncome * 12L;
            String dependents = trimOrNull(dependentsInput.getText().toString());
            boolean breadwinner = breadwinnerYesRadio.isChecked();
            // Starts as "Y" and becomes "N" further down when the deposit account box is unticked.
            String depositAccountFlag = "Y";
            String breadwinnerFlag = breadwinner ? "Y" : "N";
            // Employment type is required, so its label is mapped without an emptiness check. The
            // optional employment lookups below store null when their input is empty, such as rank
            // once the watcher has cleared it for a type other than EMPLOYED.
            String employmentTypeValue = getResources().getStringArray(StringArrays.employmentTypeValues)[Arrays
                    .asList(getResources().getStringArray(StringArrays.employmentTypeLabels))
                    .indexOf(employmentTypeInput.getText().toString())];
            String employmentStatus;
            if (!StringUtils.isEmpty(employmentStatusInput.getText().toString())) {
                employmentStatus = getResources().getStringArray(StringArrays.employmentStatusValues)[Arrays.asList(
                        getResources().getStringArray(StringArrays.employmentStatusLabels))
                        .indexOf(employmentStatusInput.getText().toString())];
            } else {
                employmentStatus = null;
            }
            String companyName = trimOrNull(companyNameInput.getText().toString());
            String department = trimOrNull(departmentInput.getText().toString());
            String position = trimOrNull(positionInput.getText().toString());
            String rank;
            if (!StringUtils.isEmpty(rankInput.getText().toString())) {
                rank = getResources().getStringArray(StringArrays.rankValues)[Arrays.asList(
                        getResources().getStringArray(StringArrays.rankLabels))
                        .indexOf(rankInput.getText().toString())];
            } else {
                rank = null;
            }
            String natureOfWork;
            if (!StringUtils.isEmpty(natureOfWorkInput.getText().toString())) {
                natureOfWork = getResources().getStringArray(StringArrays.natureOfWorkValues)[Arrays.asList(
                        getResources().getStringArray(StringArrays.natureOfWorkLabels))
                        .indexOf(natureOfWorkInput.getText().toString())];
            } else {
                natureOfWork = null;
            }
            String dateHired = trimOrNull(dateHiredInput.getText().toString());
            String workAddress = trimOrNull(workAddressInput.getText().toString());
            String workTelCo;
            if (!StringUtils.isEmpty(workTelCoInput.getText().toString())) {
                workTelCo = getResources().getStringArray(StringArrays.landlineCompanyValues)[Arrays.asList(
                        getResources().getStringArray(StringArrays.landlineCompanyLabels))
                        .indexOf(workTelCoInput.getText().toString())];
            } else {
                workTelCo = null;
            }
            String workAreaCode;
            String workLandlineNo;
            // Same split as the home landline: "(02)81-2345678" yields area code "81" and number
            // "2345678".
            if (!StringUtils.isEmpty(workLandlineInput.getText().toString())) {
                String digits = workLandlineInput.getText().toString().trim().replaceAll("\\(", "")
                        .replaceAll("\\)", "").replaceAll("-", "");
                workLandlineNo = digits.substring(4);
                workAreaCode = digits.substring(2, 4);
            } else {
                workAreaCode = null;
                workLandlineNo = null;
            }
            String workLandlineLocal = trimOrNull(workLandlineLocalInput.getText().toString());
            // Delivery address is required, so its label is mapped directly to the code stored
            // under the delivery key.
            String deliveryAddress = getResources().getStringArray(StringArrays.deliveryAddressValues)[Arrays.asList(
                    getResources().getStringArray(StringArrays.deliveryAddressLabels))
                    .indexOf(deliveryAddressInput.getText().toString())];
            // "Y" only when the yes radio is checked. validateFields has already required one
            // radio of this pair.
            String existingCardFlag;
            if (existingCardYesRadio.isChecked()) {
                existingCardFlag = "Y";
            } else {
                existingCardFlag = "N";
            }
            String issuingBank1;
            if (!StringUtils.isEmpty(issuingBank1Input.getText().toString())) {
                issuingBank1 = getResources().getStringArray(StringArrays.issuingBankValues)[Arrays.asList(
                        getResources().getStringArray(StringArrays.issuingBankLabels))
                        .indexOf(issuingBank1Input.getText().toString())];
            } else {
                issuingBank1 = null;
            }
            String cardNo1 = trimOrNull(cardNo1Input.getText().toString());
            String dateIssued1 = trimOrNull(dateIssued1Input.getText().toString());
            // A boxed Long set to 0 when no amount was normalized, so an unused card slot stores 0
            // rather than null. Example: creditLimit1Value "150000.00" stores 150000, and ""
            // stores 0. The existing-card radio's listener resets these values to "" when its
            // section is hidden.
            Long creditLimit1 = 0L;
            if (!StringUtils.isEmpty(creditLimit1Value)) {
                creditLimit1 = Double.valueOf(Double.parseDouble(creditLimit1Value)).longValue();
            }
            String issuingBank2;
            if (!StringUtils.isEmpty(issuingBank2Input.getText().toString())) {
                issuingBank2 = getResources().getStringArray(StringArrays.issuingBankValues)[Arrays.asList(
                        getResources().getStringArray(StringArrays.issuingBankLabels))
                        .indexOf(issuingBank2Input.getText().toString())];
            } else {
                issuingBank2 = null;
            }
            String cardNo2 = trimOrNull(cardNo2Input.getText().toString());
            String dateIssued2 = trimOrNull(dateIssued2Input.getText().toString());
            Long creditLimit2 = 0L;
            if (!StringUtils.isEmpty(creditLimit2Value)) {
                creditLimit2 = Double.valueOf(Double.parseDouble(creditLimit2Value)).longValue();
            }
            String issuingBank3;
            if (!StringUtils.isEmpty(issuingBank3Input.getText().toString())) {
                issuingBank3 = getResources().getStringArray(StringArrays.issuingBankValues)[Arrays.asList(
                        getResources().getStringArray(StringArrays.issuingBankLabels))
                        .indexOf(issuingBank3Input.getText().toString())];
            } else {
                issuingBank3 = null;
            }
            String cardNo3 = trimOrNull(cardNo3Input.getText().toString());
            String dateIssued3 = trimOrNull(dateIssued3Input.getText().toString());
            Long creditLimit3 = 0L;
            if (!StringUtils.isEmpty(creditLimit3Value)) {
                creditLimit3 = Double.valueOf(Double.parseDouble(creditLimit3Value)).longValue();
            }
            // hideCharacterReferences empties these inputs when onCreate hides their section, so
            // applicants without that section store null for all ten.
            String charRef1LastName = trimOrNull(charRef1LastNameInput.getText().toString());
            String charRef1FirstName = trimOrNull(charRef1FirstNameInput.getText().toString());
            String charRef1MiddleName = trimOrNull(charRef1MiddleNameInput.getText().toString());
            String charRef1Relationship = trimOrNull(charRef1RelationshipInput.getText().toString());
            String charRef1Contact = trimOrNull(charRef1ContactInput.getText().toString());
            String charRef2LastName = trimOrNull(charRef2LastNameInput.getText().toString());
            String charRef2FirstName = trimOrNull(charRef2FirstNameInput.getText().toString());
            String charRef2MiddleName = trimOrNull(charRef2MiddleNameInput.getText().toString());
            String charRef2Relationship = trimOrNull(charRef2RelationshipInput.getText().toString());
            String charRef2Contact = trimOrNull(charRef2ContactInput.getText().toString());
            // One "1"/"0" flag per source-of-funds checkbox, in display order
            String sourceFund = toFlag(salaryCheckBox.isChecked()) + toFlag(businessCheckBox.isChecked())
                    + toFlag(pensionCheckBox.isChecked()) + toFlag(remittanceCheckBox.isChecked())
                    + toFlag(savingsCheckBox.isChecked()) + toFlag(investmentIncomeCheckBox.isChecked())
                    + toFlag(inheritanceCheckBox.isChecked()) + toFlag(otherSourceCheckBox.isChecked());
            String otherSource = trimOrNull(otherSourceInput.getText().toString());
            String sourceCountry = !StringUtils.isEmpty(sourceCountryInput.getText().toString())
                    ? getResources().getStringArray(StringArrays.countryValues)[Arrays.asList(
                    getResources().getStringArray(StringArrays.countryLabels))
                    .indexOf(sourceCountryInput.getText().toString())] : null;
            // Products are stored here as "Y"/"N", while saveFieldValues keeps the same boxes as
            // "1"/"0" under the plain keys. The two key families use different encodings.
            String aubClientFlag = aubClientYesRadio.isChecked() ? "Y" : "N";
            String aubLoanFlag = aubLoanCheckBox.isChecked() ? "Y" : "N";
            String aubTermDepositFlag = aubTermDepositCheckBox.isChecked() ? "Y" : "N";
            String aubCreditCardFlag = aubCreditCardCheckBox.isChecked() ? "Y" : "N";
            String aubInvestmentFlag;
            if (aubInvestmentCheckBox.isChecked()) {
                aubInvestmentFlag = "Y";
            } else {
                aubInvestmentFlag = "N";
            }
            if (!aubDepositAccountCheckBox.isChecked()) {
                depositAccountFlag = "N";
            }
            String branchId;
            if (!StringUtils.isEmpty(branchInput.getText().toString())) {
                // selectedBranchIndex indexes DrawerSessionState.branches, which holds the placeholder at 0.
                // It is set by the branch picker or taken from AppState in onCreate. When it is not a
                // valid index, such as a restored branch with no list loaded, the stored id is used.
                if (selectedBranchIndex >= 0 && selectedBranchIndex < DrawerSessionState.branches.size()) {
                    branchId = DrawerSessionState.branches.get(selectedBranchIndex).getBranchId();
                } else {
                    branchId = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_aub_branch_ws", null);
                }
            } else {
                branchId = null;
            }
            String accountNo = trimOrNull(accountNoInput.getText().toString());
            // From here on, converted values go under keys ending in "_ws", with the card slots
            // using "_ws_1" to "_ws_3". These keys are separate from the plain keys that
            // saveFieldValues writes to restore the screen, so most inputs have two stored forms.
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_card_name_ws", cardName);
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_civil_status_ws", civilStatus);
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_place_of_birth_ws", placeOfBirth);
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_s_s_s_g_s_i_s_no_ws", sssNo);
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_t_i_n_no_ws", tinNo);
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_landline_no_ws", landlineNo);
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_landline_ac_ws", landlineAreaCode);
            // Income and credit limits are stored as longs. Every other value here is a string,
            // possibly null.
            MwPreferenceUtil.saveLong(activity, "aub_card_step_3_gross_monthly_income_ws", monthlyIncome);
            MwPreferenceUtil.saveLong(activity, "aub_card_step_3_gross_annual_income_ws", annualIncome);
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_employment_type_ws", employmentTypeValue);
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_employment_status_ws", employmentStatus);
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_company_work_name_ws", companyName);
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_department_ws", department);
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_position_ws", position);
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_rank_ws", rank);
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_nature_work_ws", natureOfWork);
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_date_hired_ws", dateHired);
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_work_address_ws", workAddress);
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_tel_co_ws", workTelCo);
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_work_landline_no_ws", workLandlineNo);
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_work_landline_local_ws", workLandlineLocal);
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_work_phone_no_ac_ws", workAreaCode);
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_preferred_card_delivery_address_ws", deliveryAddress);
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_existing_card_yes_ws", existingCardFlag);
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_issuing_bank_ws_1", issuingBank1);
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_card_no_ws_1", cardNo1);
            MwPreferenceUtil.saveLong(activity, "aub_card_step_3_credit_limit_ws_1", creditLimit1);
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_date_issued_ws_1", dateIssued1);
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_issuing_bank_ws_2", issuingBank2);
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_card_no_ws_2", cardNo2);
            MwPreferenceUtil.saveLong(activity, "aub_card_step_3_credit_limit_ws_2", creditLimit2);
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_date_issued_ws_2", dateIssued2);
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_issuing_bank_ws_3", issuingBank3);
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_card_no_ws_3", cardNo3);
            MwPreferenceUtil.saveLong(activity, "aub_card_step_3_credit_limit_ws_3", creditLimit3);
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_date_issued_ws_3", dateIssued3);
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_father_last_name_ws", fatherLastName);
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_father_first_name_ws", fatherFirstName);
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_father_middle_name_ws", fatherMiddleName);
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_home_ownership_ws", homeOwnership);
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_landline_company_ws", landlineCompany);
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_no_of_dependents_ws", dependents);
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_breadwinner_yes_ws", breadwinnerFlag);
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_char_ref1_last_name_ws", charRef1LastName);
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_char_ref1_first_name_ws", charRef1FirstName);
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_char_ref1_middle_name_ws", charRef1MiddleName);
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_char_ref1_relationship_ws", charRef1Relationship);
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_char_ref1_contact_no_ws", charRef1Contact);
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_char_ref2_last_name_ws", charRef2LastName);
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_char_ref2_first_name_ws", charRef2FirstName);
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_char_ref2_middle_name_ws", charRef2MiddleName);
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_char_ref2_relationship_ws", charRef2Relationship);
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_char_ref2_contact_no_ws", charRef2Contact);
            // The eight-character string keeps one "1"/"0" per source in checkbox order. Example:
            // salary and savings ticked gives "10001000".
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_source_fund_ws", sourceFund);
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_source_fund_others_ws", otherSource);
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_source_fund_country_ws", sourceCountry);
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_a_u_b_client_yes_ws", aubClientFlag);
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_aub_loan_ws", aubLoanFlag);
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_aub_term_deposit_ws", aubTermDepositFlag);
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_aub_credit_card_ws", aubCreditCardFlag);
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_aub_investment_ws", aubInvestmentFlag);
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_aub_deposit_acct_ws", depositAccountFlag);
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_account_no_ws", accountNo);
            // The branch id is stored, not its display name. It is null when the branch input is
            // empty.
            MwPreferenceUtil.saveString(activity, "aub_card_step_3_aub_branch_ws", branchId);
        }
        return valid;
    }

    /**
     * Registers a watcher that removes the inline error as soon as the input holds any text. Each
     * call adds another watcher, and earlier ones stay attached.
     */
    private void clearErrorOnInput(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {}

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // Clearing the text to empty leaves the error in place. Only non-empty text
                // removes it.
                if (!sequence.toString().isEmpty()) {
                    editText.setError(null);
                }
            }
        });
    }

    /**
     * Returns the trimmed text, or null when StringUtils.isEmpty reports the input empty. Example:
     * " abc " gives "abc", and "" gives null. Callers store that null directly in preferences.
     */
    private String trimOrNull(String value) {
        return !StringUtils.isEmpty(value) ? value.trim() : null;
    }

    // Returns {valid, complete}; only the first problem found is shown in a dialog
    private Boolean[] validateFields(ArrayList<Integer> messages, ArrayList<EditText> fields) {
        // Walks the paired lists, then runs these checks in order: radio pairs answered, at least
        // one source of funds, SSS or TIN, landline length, products for a client, branch or
        // account for deposit products, and complete existing-card rows. A failing check sets an
        // inline error where it has one, but only the first failure in this order gets a dialog.
        // Example: with card name and civil status both empty, the dialog shows the card-name
        // message and both inputs show errors.
        boolean result = false;
        boolean valid = true;
        boolean complete = true;
        // Works as a flag: 0 until the first dialog is shown, then 1, which suppresses later
        // dialogs.
        int alertShown = 0;
        int index = 0;
        // index advances with each field, so messages.get(index) is the message paired with this
        // input.
        for (EditText field : fields) {
            if (StringUtils.isEmpty(field.getText().toString())) {
                if (alertShown == 0) {
                    new AlertDialog.Builder(activity).setMessage(messages.get(index).intValue())
                            .setPositiveButton(android.R.string.ok, null).create().show();
                    alertShown = 1;
                }
                field.setError(activity.getString(messages.get(index).intValue()));
                valid = false;
                complete = false;
            }
            index++;
        }
        // setError on the yes radio marks the whole pair. The no radio gets no error.
        if (!aubClientYesRadio.isChecked() && !aubClientNoRadio.isChecked()) {
            if (alertShown == 0) {
                new AlertDialog.Builder(activity).setMessage(Strings.errorAubClient)
                        .setPositiveButton(android.R.string.ok, null).create().show();
                alertShown = 1;
            }
            aubClientYesRadio.setError(activity.getString(Strings.errorAubClient));
            valid = false;
            complete = false;
        }
        if (!breadwinnerYesRadio.isChecked() && !breadwinnerNoRadio.isChecked()) {
            if (alertShown == 0) {
                new AlertDialog.Builder(activity).setMessage(Strings.errorBreadwinner)
                        .setPositiveButton(android.R.string.ok, null).create().show();
                alertShown = 1;
            }
            breadwinnerYesRadio.setError(activity.getString(Strings.errorBreadwinner));
            valid = false;
            complete = false;
        }
        if (!existingCardYesRadio.isChecked() && !existingCardNoRadio.isChecked()) {
            if (alertShown == 0) {
                new AlertDialog.Builder(activity).setMessage(Strings.errorExistingCard)
                        .setPositiveButton(android.R.string.ok, null).create().show();
                alertShown = 1;
            }
            existingCardYesRadio.setError(activity.getString(Strings.errorExistingCard));
            valid = false;
            complete = false;
        }
        // This failure spans eight checkboxes, so it has no inline error, and the dialog is its
        // one report.
        if (!salaryCheckBox.isChecked() && !businessCheckBox.isChecked() && !pensionCheckBox.isChecked()
                && !remittanceCheckBox.isChecked() && !savingsCheckBox.isChecked()
                && !investmentIncomeCheckBox.isChecked() && !inheritanceCheckBox.isChecked()
                && !otherSourceCheckBox.isChecked()) {
            if (alertShown == 0) {
                new AlertDialog.Builder(activity).setMessage(Strings.errorSourceOfFunds)
                        .setPositiveButton(android.R.string.ok, null).create().show();
                alertShown = 1;
            }
            valid = false;
            complete = false;
        }
        // SSS and TIN are each optional, but one of the two must be filled.
        if (StringUtils.isEmpty(sssNoInput.getText().toString()) && StringUtils.isEmpty(tinNoInput.getText().toString())) {
            if (alertShown == 0) {
                new AlertDialog.Builder(activity).setMessage(Strings.errorSssOrTin)
                        .setPositiveButton(android.R.string.ok, null).create().show();
                alertShown = 1;
            }
            valid = false;
            complete = false;
        }
        // formatLandline turns ten digits into 13 characters, such as "(02)81-234567", so a
        // formatted number needs at least eleven digits to reach 14. Raw digits typed without
        // leaving the input are measured as they stand.
        if (!StringUtils.isEmpty(landlineInput.getText().toString()) && landlineInput.getText().toString().length() < 14) {
            if (alertShown == 0) {
                new AlertDialog.Builder(activity).setMessage(Strings.errorLandlineIncomplete)
                        .setPositiveButton(android.R.string.ok, null).create().show();
                alertShown = 1;
            }
            valid = false;
            complete = false;
        }
        // A client must pick at least one of the five products. Non-clients pass this check
        // because the client listener unticks the products.
        if (aubClientYesRadio.isChecked() && !aubLoanCheckBox.isChecked() && !aubTermDepositCheckBox.isChecked()
                && !aubCreditCardCheckBox.isChecked() && !aubInvestmentCheckBox.isChecked()
                && !aubDepositAccountCheckBox.isChecked()) {
            if (alertShown == 0) {
                new AlertDialog.Builder(activity).setMessage(Strings.errorAubProducts)
                        .setPositiveButton(android.R.string.ok, null).create().show();
                alertShown = 1;
            }
            valid = false;
            complete = false;
        }
        // Deposit account and term deposit need a branch or an account number, and either one
        // alone satisfies this check.
        if ((aubDepositAccountCheckBox.isChecked() || aubTermDepositCheckBox.isChecked())
                && StringUtils.isEmpty(branchInput.getText().toString())
                && StringUtils.isEmpty(accountNoInput.getText().toString())) {
            if (alertShown == 0) {
                new AlertDialog.Builder(activity).setMessage(Strings.errorBranchOrAccount)
                        .setPositiveButton(android.R.string.ok, null).create().show();
                alertShown = 1;
            }
            valid = false;
            complete = false;
        }
        // Counts how many of the four inputs of card row 1 are filled. Rows 2 and 3 are counted
        // the same way.
        int card1Count = !StringUtils.isEmpty(issuingBank1Input.getText().toString()) ? 1 : 0;
        if (!StringUtils.isEmpty(cardNo1Input.getText().toString())) {
            card1Count++;
        }
        if (!StringUtils.isEmpty(creditLimit1Input.getText().toString())) {
            card1Count++;
        }
        if (!StringUtils.isEmpty(dateIssued1Input.getText().toString())) {
            card1Count++;
        }
        int card2Count = !StringUtils.isEmpty(issuingBank2Input.getText().toString()) ? 1 : 0;
        if (!StringUtils.isEmpty(cardNo2Input.getText().toString())) {
            card2Count++;
        }
        if (!StringUtils.isEmpty(creditLimit2Input.getText().toString())) {
            card2Count++;
        }
        if (!StringUtils.isEmpty(dateIssued2Input.getText().toString())) {
            card2Count++;
        }
        int card3Count = !StringUtils.isEmpty(issuingBank3Input.getText().toString()) ? 1 : 0;
        if (!StringUtils.isEmpty(cardNo3Input.getText().toString())) {
            card3Count++;
        }
        if (!StringUtils.isEmpty(creditLimit3Input.getText().toString())) {
            card3Count++;
        }
        if (!StringUtils.isEmpty(dateIssued3Input.getText().toString())) {
            card3Count++;
        }
        // A row passes when it is fully empty (0) or fully filled (4). Example: bank and card
        // number only gives 2, which fails with the row-1 message.
        if (card1Count > 0 && card1Count <= 3) {
            if (alertShown == 0) {
                new AlertDialog.Builder(activity).setMessage(Strings.errorCard1Incomplete)
                        .setPositiveButton(android.R.string.ok, null).create().show();
                alertShown = 1;
            }
            valid = false;
            complete = false;
        }
        if (card2Count > 0 && card2Count <= 3) {
            if (alertShown == 0) {
                new AlertDialog.Builder(activity).setMessage(Strings.errorCard2Incomplete)
                        .setPositiveButton(android.R.string.ok, null).create().show();
                alertShown = 1;
            }
            valid = false;
            complete = false;
        }
        if (card3Count > 0 && card3Count <= 3) {
            if (alertShown == 0) {
                new AlertDialog.Builder(activity).setMessage(Strings.errorCard3Incomplete)
                        .setPositiveButton(android.R.string.ok, null).create().show();
                alertShown = 1;
            }
            valid = false;
            complete = false;
        }
        // Unlike the checks above, this one leaves result false without touching valid or
        // alertShown. Otherwise result takes the accumulated valid. A non-empty landline under 7
        // characters has already failed the 14-character check above, whose dialog comes first.
        if (!StringUtils.isEmpty(landlineInput.getText().toString()) && landlineInput.length() < 7) {
            if (alertShown == 0) {
                new AlertDialog.Builder(activity).setMessage(Strings.errorLandlineTooShort)
                        .setPositiveButton(android.R.string.ok, null).create().show();
            }
            complete = false;
        } else {
            result = valid;
        }
        return new Boolean[]{result, complete};
    }

    /**
     * Puts an empty string in every saved field, so none is null before loadSavedValues. The
     * present and permanent address strings are not read there, so they keep this empty value and
     * restoreFields empties both inputs.
     */
    private void resetSavedValues() {
        savedCardName = "";
        savedCivilStatus = "";
        savedPlaceOfBirth = "";
        savedSssNo = "";
        savedTinNo = "";
        savedLandlineNo = "";
        savedGrossMonthlyIncome = "";
        savedEmploymentType = "";
        savedEmploymentStatus = "";
        savedCompanyName = "";
        savedDepartment = "";
        savedPosition = "";
        savedRank = "";
        savedNatureOfWork = "";
        savedDateHired = "";
        savedWorkAddress = "";
        savedWorkTelCo = "";
        savedWorkLandlineNo = "";
        savedWorkLandlineLocal = "";
        savedDeliveryAddress = "";
        savedExistingCardYes = "";
        savedIssuingBank1 = "";
        savedCardNo1 = "";
        savedCreditLimit1 = "";
        savedDateIssued1 = "";
        savedIssuingBank2 = "";
        savedCardNo2 = "";
        savedCreditLimit2 = "";
        savedDateIssued2 = "";
        savedIssuingBank3 = "";
        savedCardNo3 = "";
        savedCreditLimit3 = "";
        savedDateIssued3 = "";
        savedFatherLastName = "";
        savedFatherFirstName = "";
        savedFatherMiddleName = "";
        savedHomeOwnership = "";
        savedPresentAddress = "";
        savedPermanentAddress = "";
        savedLandlineCompany = "";
        savedDependents = "";
        savedBreadwinnerYes = "";
        savedCharRef1LastName = "";
        savedCharRef1FirstName = "";
        savedCharRef1MiddleName = "";
        savedCharRef1Relationship = "";
        savedCharRef1ContactNo = "";
        savedCharRef2LastName = "";
        savedCharRef2FirstName = "";
        savedCharRef2MiddleName = "";
        savedCharRef2Relationship = "";
        savedCharRef2ContactNo = "";
        savedSameAsPresentAddress = "";
        savedSalaryFund = "";
        savedBusinessFund = "";
        savedPensionFund = "";
        savedRemittanceFund = "";
        savedSavingsFund = "";
        savedInvestmentIncomeFund = "";
        savedInheritanceFund = "";
        savedOtherSourceFund = "";
        savedOtherSource = "";
        savedSourceCountry = "";
        savedAubClientYes = "";
        savedAubLoan = "";
        savedAubTermDeposit = "";
        savedAubCreditCard = "";
        savedAubInvestment = "";
        savedAubDepositAccount = "";
        savedBranch = "";
        savedAccountNo = "";
    }

    /**
     * Copies the saved strings into the views. Listeners from initViews are already attached, so
     * setting a value can trigger them. Employment type is set before the work inputs, the
     * existing-card radios before the card inputs, the remittance and other-source boxes before
     * their inputs, and the client yes radio before its products, branch and account. Each
     * listener that clears dependent inputs therefore runs before those inputs are restored.
     */
    private void restoreFields() {
        cardNameInput.setText(savedCardName);
        civilStatusInput.setText(savedCivilStatus);
        placeOfBirthInput.setText(savedPlaceOfBirth);
        sssNoInput.setText(savedSssNo);
        tinNoInput.setText(savedTinNo);
        landlineInput.setText(savedLandlineNo);
        grossMonthlyIncomeInput.setText(savedGrossMonthlyIncome);
        employmentTypeInput.setText(savedEmploymentType);
        employmentStatusInput.setText(savedEmploymentStatus);
        companyNameInput.setText(savedCompanyName);
        departmentInput.setText(savedDepartment);
        positionInput.setText(savedPosition);
        rankInput.setText(savedRank);
        natureOfWorkInput.setText(savedNatureOfWork);
        dateHiredInput.setText(savedDateHired);
        workAddressInput.setText(savedWorkAddress);
        workTelCoInput.setText(savedWorkTelCo);
        workLandlineInput.setText(savedWorkLandlineNo);
        workLandlineLocalInput.setText(savedWorkLandlineLocal);
        deliveryAddressInput.setText(savedDeliveryAddress);
        // The no radio takes the negated flag here and the yes radio takes the flag itself further
        // down, so exactly one of the pair ends up checked.
        aubClientNoRadio.setChecked(!Boolean.parseBoolean(savedAubClientYes));
        existingCardYesRadio.setChecked(Boolean.parseBoolean(savedExistingCardYes));
        existingCardNoRadio.setChecked(!Boolean.parseBoolean(savedExistingCardYes));
        issuingBank1Input.setText(savedIssuingBank1);
        cardNo1Input.setText(savedCardNo1);
        creditLimit1Input.setText(savedCreditLimit1);
        dateIssued1Input.setText(savedDateIssued1);
        issuingBank2Input.setText(savedIssuingBank2);
        cardNo2Input.setText(savedCardNo2);
        creditLimit2Input.setText(savedCreditLimit2);
        dateIssued2Input.setText(savedDateIssued2);
        issuingBank3Input.setText(savedIssuingBank3);
        cardNo3Input.setText(savedCardNo3);
        creditLimit3Input.setText(savedCreditLimit3);
        dateIssued3Input.setText(savedDateIssued3);
        fatherLastNameInput.setText(savedFatherLastName);
        fatherFirstNameInput.setText(savedFatherFirstName);
        fatherMiddleNameInput.setText(savedFatherMiddleName);
        homeOwnershipInput.setText(savedHomeOwnership);
        presentAddressInput.setText(savedPresentAddress);
        permanentAddressInput.setText(savedPermanentAddress);
        landlineCompanyInput.setText(savedLandlineCompany);
        dependentsInput.setText(savedDependents);
        breadwinnerYesRadio.setChecked(Boolean.parseBoolean(savedBreadwinnerYes));
        breadwinnerNoRadio.setChecked(!Boolean.parseBoolean(savedBreadwinnerYes));
        charRef1LastNameInput.setText(savedCharRef1LastName);
        charRef1FirstNameInput.setText(savedCharRef1FirstName);
        charRef1MiddleNameInput.setText(savedCharRef1MiddleName);
        charRef1RelationshipInput.setText(savedCharRef1Relationship);
        charRef1ContactInput.setText(savedCharRef1ContactNo);
        charRef2LastNameInput.setText(savedCharRef2LastName);
        charRef2FirstNameInput.setText(savedCharRef2FirstName);
        charRef2MiddleNameInput.setText(savedCharRef2MiddleName);
        charRef2RelationshipInput.setText(savedCharRef2Relationship);
        charRef2ContactInput.setText(savedCharRef2ContactNo);
        // Ticking this box makes its listener copy the present address into the permanent one, but
        // only when the present address text is non-empty.
        sameAsPresentAddressCheckBox.setChecked(Boolean.parseBoolean(savedSameAsPresentAddress));
        salaryCheckBox.setChecked(isFlagSet(savedSalaryFund));
        businessCheckBox.setChecked(isFlagSet(savedBusinessFund));
        pensionCheckBox.setChecked(isFlagSet(savedPensionFund));
        remittanceCheckBox.setChecked(isFlagSet(savedRemittanceFund));
        savingsCheckBox.setChecked(isFlagSet(savedSavingsFund));
        investmentIncomeCheckBox.setChecked(isFlagSet(savedInvestmentIncomeFund));
        inheritanceCheckBox.setChecked(isFlagSet(savedInheritanceFund));
        otherSourceCheckBox.setChecked(isFlagSet(savedOtherSourceFund));
        // Set after otherSourceCheckBox, because that box's listener empties this input whenever
        // the box changes.
        otherSourceInput.setText(savedOtherSource);
        sourceCountryInput.setText(savedSourceCountry);
        aubClientYesRadio.setChecked(Boolean.parseBoolean(savedAubClientYes));
        aubLoanCheckBox.setChecked(isFlagSet(savedAubLoan));
        aubTermDepositCheckBox.setChecked(isFlagSet(savedAubTermDeposit));
        aubCreditCardCheckBox.setChecked(isFlagSet(savedAubCreditCard));
        aubInvestmentCheckBox.setChecked(isFlagSet(savedAubInvestment));
        aubDepositAccountCheckBox.setChecked(isFlagSet(savedAubDepositAccount));
        branchInput.setText(savedBranch);
        accountNoInput.setText(savedAccountNo);
    }

    /**
     * Reads the plain keys written by saveFieldValues. Absent keys give "" for text and "false"
     * for the radio, same-as-present and product flags, and isFlagSet reads "false" as unticked.
     */
    private void loadSavedValues() {
        savedCardName = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_card_name", "");
        savedCivilStatus = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_civil_status", "");
        savedPlaceOfBirth = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_place_of_birth", "");
        savedSssNo = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_s_s_s_g_s_i_s_no", "");
        savedTinNo = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_t_i_n_no", "");
        savedLandlineNo = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_landline_no", "");
        savedGrossMonthlyIncome = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_gross_monthly_income", "");
        savedEmploymentType = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_employment_type", "");
        savedEmploymentStatus = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_employment_status", "");
        savedCompanyName = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_company_work_name", "");
        savedDepartment = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_department", "");
        savedPosition = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_position", "");
        savedRank = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_rank", "");
        savedNatureOfWork = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_nature_work", "");
        savedDateHired = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_date_hired", "");
        savedWorkAddress = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_work_address", "");
        savedWorkTelCo = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_work_tel_co", "");
        savedWorkLandlineNo = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_work_landline_no", "");
        savedWorkLandlineLocal = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_work_landline_local", "");
        savedDeliveryAddress = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_preferred_card_delivery_address", "");
        savedExistingCardYes = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_existing_card_yes", "false");
        savedIssuingBank1 = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_issuing_bank_1", "");
        savedCardNo1 = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_card_no_1", "");
        savedCreditLimit1 = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_credit_limit_1", "");
        savedDateIssued1 = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_date_issued_1", "");
        savedIssuingBank2 = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_issuing_bank_2", "");
        savedCardNo2 = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_card_no_2", "");
        savedCreditLimit2 = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_credit_limit_2", "");
        savedDateIssued2 = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_date_issued_2", "");
        savedIssuingBank3 = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_issuing_bank_3", "");
        savedCardNo3 = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_card_no_3", "");
        savedCreditLimit3 = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_credit_limit_3", "");
        savedDateIssued3 = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_date_issued_3", "");
        savedFatherLastName = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_father_last_name", "");
        savedFatherFirstName = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_father_first_name", "");
        savedFatherMiddleName = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_father_middle_name", "");
        savedHomeOwnership = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_home_ownership", "");
        savedLandlineCompany = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_landline_company", "");
        savedDependents = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_no_of_dependents", "");
        savedBreadwinnerYes = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_breadwinner_yes", "false");
        savedCharRef1LastName = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_char_ref1_last_name", "");
        savedCharRef1FirstName = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_char_ref1_first_name", "");
        savedCharRef1MiddleName = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_char_ref1_middle_name", "");
        savedCharRef1Relationship = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_char_ref1_relationship", "");
        savedCharRef1ContactNo = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_char_ref1_contact_no", "");
        savedCharRef2LastName = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_char_ref2_last_name", "");
        savedCharRef2FirstName = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_char_ref2_first_name", "");
        savedCharRef2MiddleName = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_char_ref2_middle_name", "");
        savedCharRef2Relationship = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_char_ref2_relationship", "");
        savedCharRef2ContactNo = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_char_ref2_contact_no", "");
        // The default "00000000" means no source ticked. charAt(0) to charAt(7) need at least
        // eight characters, and saveFieldValues provides them by joining eight one-character
        // flags.
        String sourceFund = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_source_fund", "00000000");
        savedSameAsPresentAddress = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_same_as_present_address", "false");
        savedSalaryFund = String.valueOf(sourceFund.charAt(0));
        savedBusinessFund = String.valueOf(sourceFund.charAt(1));
        savedPensionFund = String.valueOf(sourceFund.charAt(2));
        savedRemittanceFund = String.valueOf(sourceFund.charAt(3));
        savedSavingsFund = String.valueOf(sourceFund.charAt(4));
        savedInvestmentIncomeFund = String.valueOf(sourceFund.charAt(5));
        savedInheritanceFund = String.valueOf(sourceFund.charAt(6));
        savedOtherSourceFund = String.valueOf(sourceFund.charAt(7));
        savedOtherSource = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_source_fund_others", "");
        savedSourceCountry = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_source_fund_country", "");
        savedAubClientYes = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_a_u_b_client_yes", "false");
        savedAubLoan = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_aub_loan", "false");
        savedAubTermDeposit = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_aub_term_deposit", "false");
        savedAubCreditCard = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_aub_credit_card", "false");
        savedAubInvestment = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_aub_investment", "false");
        savedAubDepositAccount = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_aub_deposit_acct", "false");
        savedBranch = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_aub_branch", "");
        savedAccountNo = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_account_no", "");
    }

    /**
     * Closes the screen and writes the current inputs to the plain keys, so the next instance
     * restores them. The views can still be read after finish() because the activity is destroyed
     * later. Back and toolbar-up both land here, with the reverse transition animation.
     */
    private void goBack() {
        finish();
        saveFieldValues();
        overridePendingTransition(Anims.backEnter, Anims.backExit);
    }

    /**
     * Inflates the layout, binds each view field and attaches the view listeners. It must run
     * before restoreFields, so restored values reach real views and trigger the listeners that
     * keep sections consistent.
     */
    private void initViews() {
        // The binding must be inflated and set as content before any view field below is read from
        // it.
        binding = ActivityApplyForAubCardSteps3Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ActivityApplyForAubCardSteps3Binding views = binding;
        toolbar = views.toolbar;
        characterReferencesLayout = views.characterReferencesLayout;
        workDetailsLayout = views.workDetailsLayout;
        employedDetailsLayout = views.employedDetailsLayout;
        existingCardsLayout = views.existingCardsLayout;
        aubProductsLayout = views.aubProductsLayout;
        branchAccountLayout = views.branchAccountLayout;
        permanentAddressLayout = views.permanentAddressLayout;
        sourceCountryLayout = views.sourceCountryLayout;
        otherSourceLayout = views.otherSourceLayout;
        employmentStatusLayout = views.employmentStatusLayout;
        additionalInfoLayout = views.additionalInfoLayout;
        positionLayout = views.positionLayout;
        rankLayout = views.rankLayout;
        cardNameInput = views.cardNameInput;
        civilStatusInput = views.civilStatusInput;
        placeOfBirthInput = views.placeOfBirthInput;
        sssNoInput = views.sssNoInput;
        tinNoInput = views.tinNoInput;
        fatherLastNameInput = views.fatherLastNameInput;
        fatherFirstNameInput = views.fatherFirstNameInput;
        fatherMiddleNameInput = views.fatherMiddleNameInput;
        homeOwnershipInput = views.homeOwnershipInput;
        presentAddressInput = views.presentAddressInput;
        permanentAddressInput = views.permanentAddressInput;
        landlineCompanyInput = views.landlineCompanyInput;
        dependentsInput = views.dependentsInput;
        landlineInput = views.landlineInput;
        grossMonthlyIncomeInput = views.grossMonthlyIncomeInput;
        employmentTypeInput = views.employmentTypeInput;
        employmentStatusInput = views.employmentStatusInput;
        companyNameInput = views.companyNameInput;
        departmentInput = views.departmentInput;
        positionInput = views.positionInput;
        rankInput = views.rankInput;
        natureOfWorkInput = views.natureOfWorkInput;
        dateHiredInput = views.dateHiredInput;
        workAddressInput = views.workAddressInput;
        workTelCoInput = views.workTelCoInput;
        workLandlineInput = views.workLandlineInput;
        workLandlineLocalInput = views.workLandlineLocalInput;
        charRef1LastNameInput = views.charRef1LastNameInput;
        charRef1FirstNameInput = views.charRef1FirstNameInput;
        charRef1MiddleNameInput = views.charRef1MiddleNameInput;
        charRef1RelationshipInput = views.charRef1RelationshipInput;
        charRef1ContactInput = views.charRef1ContactInput;
        charRef2LastNameInput = views.charRef2LastNameInput;
        charRef2FirstNameInput = views.charRef2FirstNameInput;
        charRef2MiddleNameInput = views.charRef2MiddleNameInput;
        charRef2RelationshipInput = views.charRef2RelationshipInput;
        charRef2ContactInput = views.charRef2ContactInput;
        deliveryAddressInput = views.deliveryAddressInput;
        existingCardYesRadio = views.existingCardYesRadio;
        existingCardNoRadio = views.existingCardNoRadio;
        issuingBank1Input = views.issuingBank1Input;
        cardNo1Input = views.cardNo1Input;
        creditLimit1Input = views.creditLimit1Input;
        dateIssued1Input = views.dateIssued1Input;
        issuingBank2Input = views.issuingBank2Input;
        cardNo2Input = views.cardNo2Input;
        creditLimit2Input = views.creditLimit2Input;
        dateIssued2Input = views.dateIssued2Input;
        issuingBank3Input = views.issuingBank3Input;
        cardNo3Input = views.cardNo3Input;
        creditLimit3Input = views.creditLimit3Input;
        dateIssued3Input = views.dateIssued3Input;
        breadwinnerYesRadio = views.breadwinnerYesRadio;
        breadwinnerNoRadio = views.breadwinnerNoRadio;
        sameAsPresentAddressCheckBox = views.sameAsPresentAddressCheckBox;
        salaryCheckBox = views.salaryCheckBox;
        businessCheckBox = views.businessCheckBox;
        pensionCheckBox = views.pensionCheckBox;
        remittanceCheckBox = views.remittanceCheckBox;
        savingsCheckBox = views.savingsCheckBox;
        investmentIncomeCheckBox = views.investmentIncomeCheckBox;
        inheritanceCheckBox = views.inheritanceCheckBox;
        otherSourceCheckBox = views.otherSourceCheckBox;
        otherSourceInput = views.otherSourceInput;
        sourceCountryInput = views.sourceCountryInput;
        aubClientYesRadio = views.aubClientYesRadio;
        aubClientNoRadio = views.aubClientNoRadio;
        aubLoanCheckBox = views.aubLoanCheckBox;
        aubTermDepositCheckBox = views.aubTermDepositCheckBox;
        aubCreditCardCheckBox = views.aubCreditCardCheckBox;
        aubInvestmentCheckBox = views.aubInvestmentCheckBox;
        aubDepositAccountCheckBox = views.aubDepositAccountCheckBox;
        branchInput = views.branchInput;
        accountNoInput = views.accountNoInput;
        nextButton = views.nextButton;
        // The two landline inputs carry the trailing drawable that the touch listeners below
        // hit-test.
        tintEndDrawable(landlineInput);
        tintEndDrawable(workLandlineInput);
        ActivityApplyForAubCardSteps3Binding insetsViews = binding;
        InsetsUtils.setupStatusBarTopAndBottom(this, insetsViews.contentContainer, insetsViews.nextButton);
        // Inputs backed by a list open a picker on click. The label written into the input is what
        // validateAndSave later maps to a code.
        civilStatusInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showListPicker(StringArrays.civilStatusLabels, Strings.titleCivilStatus, civilStatusInput);
            }
        });
        // onActivityResult fills the address inputs after AddressPickerActivity returns. The click
        // also attaches the error-clearing watcher.
        presentAddressInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPresentAddressPicker();
                clearErrorOnInput(presentAddressInput);
            }
        });
        permanentAddressInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPermanentAddressPicker();
                clearErrorOnInput(permanentAddressInput);
            }
        });
        // Ticking hides the permanent address. If a present address exists, it copies its text and
        // its sixteen stored parts, eight display names and eight "_ws" values, into the permanent
        // keys. Unticking shows the input again, empties it and nulls those sixteen keys.
        sameAsPresentAddressCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                if (checked) {
                    permanentAddressLayout.setVisibility(View.GONE);
                    // Copying needs a present address. With none, ticking only hides the permanent
                    // input, which keeps its text.
                    if (!StringUtils.isEmpty(presentAddressInput.getText().toString())) {
                        permanentAddressInput.setText(presentAddressInput.getText().toString());
                        String buildingNo = MwPreferenceUtil.getStringWithDefault(activity,
                                "aub_card_step_3_present_address_building_no", null);
                        String street = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_present_address_street", null);
                        String city = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_present_address_city", null);
                        String barangay = MwPreferenceUtil.getStringWithDefault(activity,
                                "aub_card_step_3_present_address_barangay", null);
                        String province = MwPreferenceUtil.getStringWithDefault(activity,
                                "aub_card_step_3_present_address_province", null);
                        String region = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_present_address_region", null);
                        String country = MwPreferenceUtil.getStringWithDefault(activity,
                                "aub_card_step_3_present_address_country", null);
                        String zip = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_present_address_zip", null);
                        // Display names go to the plain permanent keys that
                        // openPermanentAddressPicker reads back. The codes below go to the
                        // matching "_ws" keys.
                        MwPreferenceUtil.saveString(activity, "aub_card_step_3_permanent_address_country", country);
                        MwPreferenceUtil.saveString(activity, "aub_card_step_3_permanent_address_region", region);
                        MwPreferenceUtil.saveString(activity, "aub_card_step_3_permanent_address_province", province);
                        MwPreferenceUtil.saveString(activity, "aub_card_step_3_permanent_address_city", city);
                        MwPreferenceUtil.saveString(activity, "aub_card_step_3_permanent_address_barangay", barangay);
                        MwPreferenceUtil.saveString(activity, "aub_card_step_3_permanent_address_street", street);
                        MwPreferenceUtil.saveString(activity, "aub_card_step_3_permanent_address_building_no", buildingNo);
                        MwPreferenceUtil.saveString(activity, "aub_card_step_3_permanent_address_zip", zip);
                        String buildingNoValue = MwPreferenceUtil.getStringWithDefault(activity,
                                "aub_card_step_3_present_address_building_no_ws", null);
                        String streetValue = MwPreferenceUtil.getStringWithDefault(activity,
                                "aub_card_step_3_present_address_street_ws_value", null);
                        String cityValue = MwPreferenceUtil.getStringWithDefault(activity,
                                "aub_card_step_3_present_address_city_ws_value", null);
                        String barangayValue = MwPreferenceUtil.getStringWithDefault(activity,
                                "aub_card_step_3_present_address_barangay_ws_value", null);
                        String provinceValue = MwPreferenceUtil.getStringWithDefault(activity,
                                "aub_card_step_3_present_address_province_ws_value", null);
                        String regionValue = MwPreferenceUtil.getStringWithDefault(activity,
                                "aub_card_step_3_present_address_region_ws_value", null);
                        String countryValue = MwPreferenceUtil.getStringWithDefault(activity,
                                "aub_card_step_3_present_address_country_ws_value", null);
                        String zipValue = MwPreferenceUtil.getStringWithDefault(activity,
                                "aub_card_step_3_present_address_zip_ws_value", null);
                        MwPreferenceUtil.saveString(activity, "aub_card_step_3_permanent_address_building_no_ws",
                                buildingNoValue);
                        MwPreferenceUtil.saveString(activity, "aub_card_step_3_permanent_address_street_ws_value",
                                streetValue);
                        MwPreferenceUtil.saveString(activity, "aub_card_step_3_permanent_address_city_ws_value", cityValue);
                        MwPreferenceUtil.saveString(activity, "aub_card_step_3_permanent_address_barangay_ws_value",
                                barangayValue);
                        MwPreferenceUtil.saveString(activity, "aub_card_step_3_permanent_address_province_ws_value",
                                provinceValue);
                        MwPreferenceUtil.saveString(activity, "aub_card_step_3_permanent_address_region_ws_value",
                                regionValue);
                        MwPreferenceUtil.saveString(activity, "aub_card_step_3_permanent_address_country_ws_value",
                                countryValue);
                        MwPreferenceUtil.saveString(activity, "aub_card_step_3_permanent_address_zip_ws_value", zipValue);
                    }
                } else {
                    permanentAddressLayout.setVisibility(View.VISIBLE);
                    Objects.requireNonNull(permanentAddressInput.getText()).clear();
                    MwPreferenceUtil.saveString(activity, "aub_card_step_3_permanent_address_country", null);
                    MwPreferenceUtil.saveString(activity, "aub_card_step_3_permanent_address_region", null);
                    MwPreferenceUtil.saveString(activity, "aub_card_step_3_permanent_address_province", null);
                    MwPreferenceUtil.saveString(activity, "aub_card_step_3_permanent_address_city", null);
                    MwPreferenceUtil.saveString(activity, "aub_card_step_3_permanent_address_barangay", null);
                    MwPreferenceUtil.saveString(activity, "aub_card_step_3_permanent_address_street", null);
                    MwPreferenceUtil.saveString(activity, "aub_card_step_3_permanent_address_building_no", null);
                    MwPreferenceUtil.saveString(activity, "aub_card_step_3_permanent_address_zip", null);
                    MwPreferenceUtil.saveString(activity, "aub_card_step_3_permanent_address_building_no_ws", null);
                    MwPreferenceUtil.saveString(activity, "aub_card_step_3_permanent_address_street_ws_value", null);
                    MwPreferenceUtil.saveString(activity, "aub_card_step_3_permanent_address_city_ws_value", null);
                    MwPreferenceUtil.saveString(activity, "aub_card_step_3_permanent_address_barangay_ws_value", null);
                    MwPreferenceUtil.saveString(activity, "aub_card_step_3_permanent_address_province_ws_value", null);
                    MwPreferenceUtil.saveString(activity, "aub_card_step_3_permanent_address_region_ws_value", null);
                    MwPreferenceUtil.saveString(activity, "aub_card_step_3_permanent_address_country_ws_value", null);
                    MwPreferenceUtil.saveString(activity, "aub_card_step_3_permanent_address_zip_ws_value", null);
                }
            }
        });
        // On losing focus the text is shown in the bracketed form. On gaining focus the
        // punctuation is removed, so the user edits bare digits.
        landlineInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    // formatLandline throws when fewer than four digits remain after stripping.
                    // The catch then leaves the text as typed.
                    try {
                        String value = landlineInput.getText().toString();
                        if (!StringUtils.isEmpty(value)) {
                            landlineInput.setText(formatLandline(value.trim()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (!StringUtils.isEmpty(landlineInput.getText().toString())) {
                    String value = landlineInput.getText().toString().replaceAll("\\(", "").replaceAll("\\)", "")
                            .replaceAll("-", "");
                    landlineInput.setText(value);
                }
            }
        });
        // Index 2 of getCompoundDrawables is the right-hand drawable.
        // Returning true consumes the tap so it does not also move the caret.
        landlineInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Tap on the trailing drawable opens the landline info dialog
                if (event.getAction() == MotionEvent.ACTION_UP && event.getRawX() >= landlineInput.getRight()
                        - landlineInput.getCompoundDrawables()[2].getBounds().width()) {
                    showLandlineInfoDialog();
                    return true;
                }
                return false;
            }
        });
        employmentTypeInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showListPicker(StringArrays.employmentTypeLabels, Strings.titleEmploymentType, employmentTypeInput);
            }
        });
        employmentStatusInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showListPicker(StringArrays.employmentStatusLabels, Strings.titleEmploymentStatus,
                        employmentStatusInput);
            }
        });
        // Shows and clears sections from the employment type label on every change, including the
        // setText from restoreFields. EMPLOYED shows everything. SELF-EMPLOYED keeps company, work
        // address and work phone, but hides and clears department, date hired, position and rank.
        // Other text hides all of them and also nulls six display and six "_ws" work-address keys.
        employmentTypeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String employmentType = employmentTypeInput.getText().toString();
                if (employmentType.equalsIgnoreCase("EMPLOYED")) {
                    employmentStatusLayout.setVisibility(View.VISIBLE);
                    employedDetailsLayout.setVisibility(View.VISIBLE);
                    positionLayout.setVisibility(View.VISIBLE);
                    rankLayout.setVisibility(View.VISIBLE);
                    workDetailsLayout.setVisibility(View.VISIBLE);
                } else if (employmentType.equalsIgnoreCase("SELF-EMPLOYED")) {
                    workDetailsLayout.setVisibility(View.VISIBLE);
                    employmentStatusLayout.setVisibility(View.GONE);
                    employedDetailsLayout.setVisibility(View.GONE);
                    positionLayout.setVisibility(View.GONE);
                    rankLayout.setVisibility(View.GONE);
                    EditText[] employedFields = {departmentInput, dateHiredInput, positionInput, rankInput};
                    clearFields(new ArrayList<>(Arrays.asList(employedFields)));
                } else {
                    workDetailsLayout.setVisibility(View.GONE);
                    employmentStatusLayout.setVisibility(View.GONE);
                    employedDetailsLayout.setVisibility(View.GONE);
                    positionLayout.setVisibility(View.GONE);
                    rankLayout.setVisibility(View.GONE);
                    EditText[] workFields = {companyNameInput, departmentInput, positionInput, rankInput,
                            natureOfWorkInput, dateHiredInput, workAddressInput, workTelCoInput,
                            workLandlineLocalInput, workLandlineInput};
                    clearFields(new ArrayList<>(Arrays.asList(workFields)));
                    MwPreferenceUtil.saveString(activity, "aub_card_step_3_work_address_building_no", null);
                    MwPreferenceUtil.saveString(activity, "aub_card_step_3_work_address_street", null);
                    MwPreferenceUtil.saveString(activity, "aub_card_step_3_work_address_province", null);
                    MwPreferenceUtil.saveString(activity, "aub_card_step_3_work_address_region", null);
                    MwPreferenceUtil.saveString(activity, "aub_card_step_3_work_address_city", null);
                    MwPreferenceUtil.saveString(activity, "aub_card_step_3_work_address_zip", null);
                    MwPreferenceUtil.saveString(activity, "aub_card_step_3_work_address_building_no_ws", null);
                    MwPreferenceUtil.saveString(activity, "aub_card_step_3_work_address_street_ws_value", null);
                    MwPreferenceUtil.saveString(activity, "aub_card_step_3_work_address_province_ws_value", null);
                    MwPreferenceUtil.saveString(activity, "aub_card_step_3_work_address_region_ws_value", null);
                    MwPreferenceUtil.saveString(activity, "aub_card_step_3_work_address_city_ws_value", null);
                    MwPreferenceUtil.saveString(activity, "aub_card_step_3_work_address_zip_ws_value", null);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {}
        });
        natureOfWorkInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showListPicker(StringArrays.natureOfWorkLabels, Strings.titleNatureOfWork, natureOfWorkInput);
            }
        });
        rankInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showListPicker(StringArrays.rankLabels, Strings.titleRank, rankInput);
            }
        });
        dateHiredInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker(dateHiredDialog, dateHiredListener, dateHiredInput, dateHiredCalendar);
                clearErrorOnInput(dateHiredInput);
            }
        });
        workAddressInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWorkAddressPicker();
                clearErrorOnInput(workAddressInput);
            }
        });
        // Same format-on-blur and strip-on-focus behaviour as the home landline, applied to the
        // work landline input.
        workLandlineInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    try {
                        String value = workLandlineInput.getText().toString();
                        if (!StringUtils.isEmpty(value)) {
                            workLandlineInput.setText(formatLandline(value.trim()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (!StringUtils.isEmpty(workLandlineInput.getText().toString())) {
                    String value = workLandlineInput.getText().toString().replaceAll("\\(", "").replaceAll("\\)", "")
                            .replaceAll("-", "");
                    workLandlineInput.setText(value);
                }
            }
        });
        // Same right-edge hit test as the home landline input, opening the same info dialog.
        workLandlineInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && event.getRawX() >= workLandlineInput.getRight()
                        - workLandlineInput.getCompoundDrawables()[2].getBounds().width()) {
                    showLandlineInfoDialog();
                    return true;
                }
                return false;
            }
        });
        deliveryAddressInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showListPicker(StringArrays.deliveryAddressLabels, Strings.titleDeliveryAddress, deliveryAddressInput);
            }
        });
        // Unticking yes hides the product list, unticks all five products and empties branch and
        // account, so a non-client stores "N" flags and a null branch and account.
        aubClientYesRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                if (checked) {
                    aubProductsLayout.setVisibility(View.VISIBLE);
                } else {
                    aubProductsLayout.setVisibility(View.GONE);
                    // Unticking the two deposit boxes here also runs their own listeners, which
                    // hide and empty the branch/account block once both are unticked.
                    aubLoanCheckBox.setChecked(false);
                    aubTermDepositCheckBox.setChecked(false);
                    aubCreditCardCheckBox.setChecked(false);
                    aubInvestmentCheckBox.setChecked(false);
                    aubDepositAccountCheckBox.setChecked(false);
                    accountNoInput.setText("");
                    branchInput.setText("");
                }
            }
        });
        // The branch/account block stays visible while either deposit product is ticked. It is
        // hidden and emptied only when the other box is also unticked. validateFields uses the
        // same pair to require a branch or an account.
        aubDepositAccountCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                if (checked) {
                    branchAccountLayout.setVisibility(View.VISIBLE);
                } else if (!aubTermDepositCheckBox.isChecked()) {
                    branchAccountLayout.setVisibility(View.GONE);
                    accountNoInput.setText("");
                    branchInput.setText("");
                }
            }
        });
        aubTermDepositCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Counterpart of the deposit-account listener above, with the roles of the two boxes
            // swapped.
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                if (checked) {
                    branchAccountLayout.setVisibility(View.VISIBLE);
                } else if (!aubDepositAccountCheckBox.isChecked()) {
                    branchAccountLayout.setVisibility(View.GONE);
                    accountNoInput.setText("");
                    branchInput.setText("");
                }
            }
        });
        // Unticking yes empties the twelve card inputs and resets the three normalized limits, so
        // validateAndSave stores null banks and numbers and 0 limits.
        existingCardYesRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                if (checked) {
                    existingCardsLayout.setVisibility(View.VISIBLE);
                } else {
                    existingCardsLayout.setVisibility(View.GONE);
                    EditText[] cardFields = {issuingBank1Input, cardNo1Input, creditLimit1Input, dateIssued1Input,
                            issuingBank2Input, cardNo2Input, creditLimit2Input, dateIssued2Input, issuingBank3Input,
                            cardNo3Input, creditLimit3Input, dateIssued3Input};
                    clearFields(new ArrayList<>(Arrays.asList(cardFields)));
                    creditLimit1Value = "";
                    creditLimit2Value = "";
                    creditLimit3Value = "";
                }
            }
        });
        // The three issuing-bank inputs open the same list. The input passed in decides which card
        // row a "none" choice empties.
        issuingBank1Input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showIssuingBankPicker(StringArrays.issuingBankLabels, Strings.titleIssuingBank, issuingBank1Input);
            }
        });
        issuingBank2Input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showIssuingBankPicker(StringArrays.issuingBankLabels, Strings.titleIssuingBank, issuingBank2Input);
            }
        });
        issuingBank3Input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showIssuingBankPicker(StringArrays.issuingBankLabels, Strings.titleIssuingBank, issuingBank3Input);
            }
        });
        // Reformats the income as the user types. A leading "." becomes "0.", and a leading 0 not
        // followed by "." empties the input. Otherwise the comma-free text goes through
        // formatWithCommas and the caret moves to the end.
        grossMonthlyIncomeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // The watcher detaches itself before calling setText, which would otherwise
                    // re-enter afterTextChanged. It reattaches on both the normal and the
                    // exception path.
                    grossMonthlyIncomeInput.removeTextChangedListener(this);
                    String value = grossMonthlyIncomeInput.getText().toString();
                    if (!StringUtils.isEmpty(value)) {
                        if (value.startsWith(".")) {
                            grossMonthlyIncomeInput.setText("0.");
                        }
                        // Example: "05" empties the input, while "0.5" is kept and formatted.
                        if (value.startsWith("0") && !value.startsWith("0.")) {
                            grossMonthlyIncomeInput.setText("");
                        }
                        String plain = grossMonthlyIncomeInput.getText().toString().replaceAll(",", "");
                        if (!value.equals("")) {
                            grossMonthlyIncomeInput.setText(TextFormatter.AmountTextWatcher.formatWithCommas(plain));
                            grossMonthlyIncomeInput.setSelection(grossMonthlyIncomeInput.getText().toString().length());
                        }
                    }
                    grossMonthlyIncomeInput.addTextChangedListener(this);
                } catch (Exception e) {
                    e.printStackTrace();
                    grossMonthlyIncomeInput.addTextChangedListener(this);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {}
        });
        // On leaving the income input, the comma-free value is stored. Anything under 50000 after
        // truncation is erased and a message is shown.
        grossMonthlyIncomeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus && !StringUtils.isEmpty(grossMonthlyIncomeInput.getText().toString())) {
                    grossMonthlyIncomeValue = normalizeAmount(grossMonthlyIncomeInput);
                    // Truncation happens before the comparison. Example: 49999.99 becomes 49999
                    // and is erased, while 50000 stays.
                    if (Double.valueOf(Double.parseDouble(grossMonthlyIncomeValue)).longValue() < 50000L) {
                        grossMonthlyIncomeInput.setText("");
                        DialogUtils.showMessage(activity, activity.getString(Strings.messageMinimumIncome));
                    }
                }
            }
        });
        creditLimit1Input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus && !StringUtils.isEmpty(creditLimit1Input.getText().toString())) {
                    creditLimit1Value = normalizeAmount(creditLimit1Input);
                }
            }
        });
        // Each date-issued input opens the picker with its own dialog, listener and calendar, so
        // the three rows keep separate dates.
        dateIssued1Input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker(dateIssued1Dialog, dateIssued1Listener, dateIssued1Input, dateIssued1Calendar);
                clearErrorOnInput(dateIssued1Input);
            }
        });
        creditLimit2Input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus && !StringUtils.isEmpty(creditLimit2Input.getText().toString())) {
                    creditLimit2Value = normalizeAmount(creditLimit2Input);
                }
            }
        });
        dateIssued2Input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker(dateIssued2Dialog, dateIssued2Listener, dateIssued2Input, dateIssued2Calendar);
                clearErrorOnInput(dateIssued2Input);
            }
        });
        creditLimit3Input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus && !StringUtils.isEmpty(creditLimit3Input.getText().toString())) {
                    creditLimit3Value = normalizeAmount(creditLimit3Input);
                }
            }
        });
        dateIssued3Input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker(dateIssued3Dialog, dateIssued3Listener, dateIssued3Input, dateIssued3Calendar);
                clearErrorOnInput(dateIssued3Input);
            }
        });
        homeOwnershipInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showListPicker(StringArrays.homeOwnershipLabels, Strings.titleHomeOwnership, homeOwnershipInput);
            }
        });
        landlineCompanyInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showListPicker(StringArrays.landlineCompanyLabels, Strings.titleLandlineCompany, landlineCompanyInput);
            }
        });
        workTelCoInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showListPicker(StringArrays.workTelCoLabels, Strings.titleWorkTelCo, workTelCoInput);
            }
        });
        // The other-source text is emptied on both ticking and unticking, so a re-ticked box
        // starts blank.
        otherSourceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                if (checked) {
                    otherSourceLayout.setVisibility(View.VISIBLE);
                } else {
                    otherSourceLayout.setVisibility(View.GONE);
                }
                Objects.requireNonNull(otherSourceInput.getText()).clear();
            }
        });
        // Unticking remittance hides and empties the source country, so validateAndSave stores
        // null and stops requiring it.
        remittanceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                if (checked) {
                    sourceCountryLayout.setVisibility(View.VISIBLE);
                } else {
                    sourceCountryLayout.setVisibility(View.GONE);
                    Objects.requireNonNull(sourceCountryInput.getText()).clear();
                }
            }
        });
        sourceCountryInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showListPicker(StringArrays.countryLabels, Strings.titleCountry, sourceCountryInput);
                clearErrorOnInput(sourceCountryInput);
            }
        });
        // DrawerSessionState.branches holds the placeholder at index 0, so a size over one means
        // real branches are loaded and the picker can open at once. Otherwise a fetch starts, and
        // the observer opens the picker when the list arrives.
        branchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DrawerSessionState.branches.size() > 1) {
                    showBranchPicker();
                } else {
                    loadBranches();
                }
            }
        });
        // Normalizes each non-empty amount first, so validateAndSave parses current comma-free
        // values. A failed validation leaves the screen as it is, and this handler then writes no
        // preference keys.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!StringUtils.isEmpty(grossMonthlyIncomeInput.getText().toString())) {
                    grossMonthlyIncomeValue = normalizeAmount(grossMonthlyIncomeInput);
                }
                if (!StringUtils.isEmpty(creditLimit1Input.getText().toString())) {
                    creditLimit1Value = normalizeAmount(creditLimit1Input);
                }
                if (!StringUtils.isEmpty(creditLimit2Input.getText().toString())) {
                    creditLimit2Value = normalizeAmount(creditLimit2Input);
                }
                if (!StringUtils.isEmpty(creditLimit3Input.getText().toString())) {
                    creditLimit3Value = normalizeAmount(creditLimit3Input);
                }
                // On success, validateAndSave has written the "_ws" codes. saveFieldValues then
                // writes the plain display keys before step 4 launches.
                if (validateAndSave()) {
                    saveFieldValues();
                    ApplyForAUBCardSteps4Activity.launch(activity);
                }
            }
        });
        // These attach the formatting watcher and a focus listener to the credit-limit inputs. A
        // view holds one OnFocusChangeListener, so these replace the listeners set above, and a
        // blur only reformats the text. The matching creditLimit values are then updated by the
        // next button handler.
        setupAmountInput(creditLimit1Input);
        setupAmountInput(creditLimit2Input);
        setupAmountInput(creditLimit3Input);
        TextInputEditText[] errorClearingFields = {cardNameInput, placeOfBirthInput, sssNoInput, tinNoInput,
                workLandlineLocalInput, fatherLastNameInput, fatherFirstNameInput, fatherMiddleNameInput, landlineInput,
                charRef1LastNameInput, charRef1FirstNameInput, charRef1MiddleNameInput, charRef1RelationshipInput,
                charRef1ContactInput, charRef2LastNameInput, charRef2FirstNameInput, charRef2MiddleNameInput,
                charRef2RelationshipInput, charRef2ContactInput, grossMonthlyIncomeInput, dependentsInput,
                positionInput, companyNameInput, workLandlineInput, cardNo1Input, creditLimit1Input, cardNo2Input,
                creditLimit2Input, cardNo3Input, creditLimit3Input, departmentInput};
        // Clicking one of these inputs attaches a watcher that clears its inline error once text
        // is entered. The picker-backed inputs get the same through their own click handlers.
        for (TextInputEditText field : new ArrayList<>(Arrays.asList(errorClearingFields))) {
            field.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clearErrorOnInput(field);
                }
            });
        }
    }

    /**
     * Subscribes to the branch list and the loading flag, with this activity as lifecycle owner.
     * loadBranches calls it only while the branch LiveData has no observer, so the two observers
     * are added once per instance.
     */
    private void observeViewModel() {
        viewModel.getBranches().observe(this, new Observer<List<Branch>>() {
            @Override
            public void onChanged(List<Branch> list) {
                // An empty list is ignored: the session state is left as it was and no picker
                // opens.
                if (!list.isEmpty()) {
                    DrawerSessionState.branches = list;
                    branchNames.clear();
                    Branch placeholder = new Branch("-1", "--EXAMPLE BANK BRANCH--");
                    // Puts a placeholder with id "-1" at index 0 of the received list. This keeps
                    // branchNames and DrawerSessionState.branches index-aligned for the picker and for
                    // validateAndSave.
                    DrawerSessionState.branches.add(0, placeholder);
                    // Rebuilt from the session list after the placeholder insert, so names and
                    // branches share indices and picking index k uses branches.get(k).
                    for (Branch branch : DrawerSessionState.branches) {
                        branchNames.add(branch.getBranchName());
                    }
                    showBranchPicker();
                }
            }
        });
        // Shows the blocking progress dialog while the fetch runs and dismisses it when the flag
        // turns false.
        viewModel.getLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loading) {
                if (loading) {
                    progressDialog.show();
                } else {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Captures the inputs as displayed, meaning labels, formatted amounts and landline text, and
     * writes them under the plain keys that loadSavedValues reads. Unlike validateAndSave it
     * stores no codes and runs without validation, so back navigation keeps partly filled forms.
     * Empty inputs are written as null.
     */
    private void saveFieldValues() {
        savedCardName = trimOrNull(cardNameInput.getText().toString());
        savedCivilStatus = trimOrNull(civilStatusInput.getText().toString());
        savedPlaceOfBirth = trimOrNull(placeOfBirthInput.getText().toString());
        savedSssNo = trimOrNull(sssNoInput.getText().toString());
        savedTinNo = trimOrNull(tinNoInput.getText().toString());
        savedLandlineNo = trimOrNull(landlineInput.getText().toString());
        savedGrossMonthlyIncome = trimOrNull(grossMonthlyIncomeInput.getText().toString());
        savedEmploymentType = trimOrNull(employmentTypeInput.getText().toString());
        savedEmploymentStatus = trimOrNull(employmentStatusInput.getText().toString());
        savedCompanyName = trimOrNull(companyNameInput.getText().toString());
        savedDepartment = trimOrNull(departmentInput.getText().toString());
        savedPosition = trimOrNull(positionInput.getText().toString());
        savedRank = trimOrNull(rankInput.getText().toString());
        savedNatureOfWork = trimOrNull(natureOfWorkInput.getText().toString());
        savedDateHired = trimOrNull(dateHiredInput.getText().toString());
        savedWorkAddress = trimOrNull(workAddressInput.getText().toString());
        savedWorkTelCo = trimOrNull(workTelCoInput.getText().toString());
        savedWorkLandlineNo = trimOrNull(workLandlineInput.getText().toString());
        savedWorkLandlineLocal = trimOrNull(workLandlineLocalInput.getText().toString());
        savedDeliveryAddress = trimOrNull(deliveryAddressInput.getText().toString());
        // Radios and the same-as-present box are stored as "true"/"false" text, matching
        // Boolean.parseBoolean in restoreFields.
        savedExistingCardYes = trimOrNull(String.valueOf(existingCardYesRadio.isChecked()));
        savedIssuingBank1 = trimOrNull(issuingBank1Input.getText().toString());
        savedCardNo1 = trimOrNull(cardNo1Input.getText().toString());
        savedCreditLimit1 = trimOrNull(creditLimit1Input.getText().toString());
        savedDateIssued1 = trimOrNull(dateIssued1Input.getText().toString());
        savedIssuingBank2 = trimOrNull(issuingBank2Input.getText().toString());
        savedCardNo2 = trimOrNull(cardNo2Input.getText().toString());
        savedCreditLimit2 = trimOrNull(creditLimit2Input.getText().toString());
        savedDateIssued2 = trimOrNull(dateIssued2Input.getText().toString());
        savedIssuingBank3 = trimOrNull(issuingBank3Input.getText().toString());
        savedCardNo3 = trimOrNull(cardNo3Input.getText().toString());
        savedCreditLimit3 = trimOrNull(creditLimit3Input.getText().toString());
        savedDateIssued3 = trimOrNull(dateIssued3Input.getText().toString());
        savedFatherLastName = trimOrNull(fatherLastNameInput.getText().toString());
        savedFatherFirstName = trimOrNull(fatherFirstNameInput.getText().toString());
        savedFatherMiddleName = trimOrNull(fatherMiddleNameInput.getText().toString());
        savedPresentAddress = trimOrNull(presentAddressInput.getText().toString());
        savedPermanentAddress = trimOrNull(permanentAddressInput.getText().toString());
        savedHomeOwnership = trimOrNull(homeOwnershipInput.getText().toString());
        savedLandlineCompany = trimOrNull(landlineCompanyInput.getText().toString());
        savedDependents = trimOrNull(dependentsInput.getText().toString());
        savedBreadwinnerYes = trimOrNull(String.valueOf(breadwinnerYesRadio.isChecked()));
        savedCharRef1LastName = trimOrNull(charRef1LastNameInput.getText().toString());
        savedCharRef1FirstName = trimOrNull(charRef1FirstNameInput.getText().toString());
        savedCharRef1MiddleName = trimOrNull(charRef1MiddleNameInput.getText().toString());
        savedCharRef1Relationship = trimOrNull(charRef1RelationshipInput.getText().toString());
        savedCharRef1ContactNo = trimOrNull(charRef1ContactInput.getText().toString());
        savedCharRef2LastName = trimOrNull(charRef2LastNameInput.getText().toString());
        savedCharRef2FirstName = trimOrNull(charRef2FirstNameInput.getText().toString());
        savedCharRef2MiddleName = trimOrNull(charRef2MiddleNameInput.getText().toString());
        savedCharRef2Relationship = trimOrNull(charRef2RelationshipInput.getText().toString());
        savedCharRef2ContactNo = trimOrNull(charRef2ContactInput.getText().toString());
        savedSameAsPresentAddress = trimOrNull(String.valueOf(sameAsPresentAddressCheckBox.isChecked()));
        // Fund and product boxes use "1"/"0" from toFlag, which isFlagSet reads back.
        savedSalaryFund = toFlag(salaryCheckBox.isChecked());
        savedBusinessFund = toFlag(businessCheckBox.isChecked());
        savedPensionFund = toFlag(pensionCheckBox.isChecked());
        savedRemittanceFund = toFlag(remittanceCheckBox.isChecked());
        savedSavingsFund = toFlag(savingsCheckBox.isChecked());
        savedInvestmentIncomeFund = toFlag(investmentIncomeCheckBox.isChecked());
        savedInheritanceFund = toFlag(inheritanceCheckBox.isChecked());
        savedOtherSourceFund = toFlag(otherSourceCheckBox.isChecked());
        savedOtherSource = trimOrNull(otherSourceInput.getText().toString());
        savedSourceCountry = trimOrNull(sourceCountryInput.getText().toString());
        savedAubClientYes = trimOrNull(String.valueOf(aubClientYesRadio.isChecked()));
        savedAubLoan = toFlag(aubLoanCheckBox.isChecked());
        savedAubTermDeposit = toFlag(aubTermDepositCheckBox.isChecked());
        savedAubCreditCard = toFlag(aubCreditCardCheckBox.isChecked());
        savedAubInvestment = toFlag(aubInvestmentCheckBox.isChecked());
        savedAubDepositAccount = toFlag(aubDepositAccountCheckBox.isChecked());
        savedBranch = trimOrNull(branchInput.getText().toString());
        savedAccountNo = trimOrNull(accountNoInput.getText().toString());
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_card_name", savedCardName);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_civil_status", savedCivilStatus);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_place_of_birth", savedPlaceOfBirth);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_s_s_s_g_s_i_s_no", savedSssNo);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_t_i_n_no", savedTinNo);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_landline_no", savedLandlineNo);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_gross_monthly_income", savedGrossMonthlyIncome);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_employment_type", savedEmploymentType);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_employment_status", savedEmploymentStatus);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_company_work_name", savedCompanyName);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_department", savedDepartment);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_position", savedPosition);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_rank", savedRank);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_nature_work", savedNatureOfWork);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_date_hired", savedDateHired);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_work_address", savedWorkAddress);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_work_tel_co", savedWorkTelCo);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_work_landline_no", savedWorkLandlineNo);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_work_landline_local", savedWorkLandlineLocal);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_preferred_card_delivery_address", savedDeliveryAddress);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_existing_card_yes", savedExistingCardYes);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_issuing_bank_1", savedIssuingBank1);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_card_no_1", savedCardNo1);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_credit_limit_1", savedCreditLimit1);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_date_issued_1", savedDateIssued1);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_issuing_bank_2", savedIssuingBank2);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_card_no_2", savedCardNo2);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_credit_limit_2", savedCreditLimit2);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_date_issued_2", savedDateIssued2);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_issuing_bank_3", savedIssuingBank3);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_card_no_3", savedCardNo3);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_credit_limit_3", savedCreditLimit3);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_date_issued_3", savedDateIssued3);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_father_last_name", savedFatherLastName);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_father_first_name", savedFatherFirstName);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_father_middle_name", savedFatherMiddleName);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_home_ownership", savedHomeOwnership);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_present_address", savedPresentAddress);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_permanent_address", savedPermanentAddress);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_landline_company", savedLandlineCompany);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_no_of_dependents", savedDependents);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_breadwinner_yes", savedBreadwinnerYes);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_char_ref1_last_name", savedCharRef1LastName);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_char_ref1_first_name", savedCharRef1FirstName);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_char_ref1_middle_name", savedCharRef1MiddleName);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_char_ref1_relationship", savedCharRef1Relationship);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_char_ref1_contact_no", savedCharRef1ContactNo);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_char_ref2_last_name", savedCharRef2LastName);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_char_ref2_first_name", savedCharRef2FirstName);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_char_ref2_middle_name", savedCharRef2MiddleName);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_char_ref2_relationship", savedCharRef2Relationship);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_char_ref2_contact_no", savedCharRef2ContactNo);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_same_as_present_address", savedSameAsPresentAddress);
        // Joined in checkbox order into the eight-character string that loadSavedValues splits by
        // position. Example: business and other source ticked gives "01000001".
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_source_fund", savedSalaryFund + savedBusinessFund
                + savedPensionFund + savedRemittanceFund + savedSavingsFund + savedInvestmentIncomeFund
                + savedInheritanceFund + savedOtherSourceFund);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_source_fund_others", savedOtherSource);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_source_fund_country", savedSourceCountry);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_a_u_b_client_yes", savedAubClientYes);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_aub_loan", savedAubLoan);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_aub_term_deposit", savedAubTermDeposit);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_aub_credit_card", savedAubCreditCard);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_aub_investment", savedAubInvestment);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_aub_deposit_acct", savedAubDepositAccount);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_aub_branch", savedBranch);
        MwPreferenceUtil.saveString(activity, "aub_card_step_3_account_no", savedAccountNo);
    }

    /**
     * Opens a themed date picker for one input, starting on that input's calendar. The picked date
     * goes through the given listener into the calendar and the input.
     */
    public final void showDatePicker(DatePickerDialog dialog, DatePickerDialog.OnDateSetListener listener,
            EditText field, Calendar calendar) {
        KeyboardUtils.hideKeyboard(activity);
        if (dialog != null) {
            dialog.dismiss();
        }
        // The picker's month, like Calendar.MONTH, is zero-based.
        TitledDatePickerDialog picker = new TitledDatePickerDialog(activity, Styles.datePickerTheme, listener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Hides the picker's calendar view.
        picker.getDatePicker().setCalendarViewShown(false);
        String title = activity.getString(Strings.titleDateIssued);
        // The title is chosen by comparing inputs. The date-hired input gets its own title, and
        // the three date-issued inputs share one.
        picker.setTitleText(field.equals(dateHiredInput) ? activity.getString(Strings.titleDateHired) : title);
        if (picker.getWindow() != null) {
            // Color 0 is fully transparent, so no default window background shows behind the
            // themed picker.
            picker.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        // "Remove Date" empties the input but leaves the calendar as it was, so the next opening
        // still starts on the removed date.
        picker.setButton(DialogInterface.BUTTON_NEGATIVE, "Remove Date", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                Objects.requireNonNull(field.getText()).clear();
            }
        });
        // Date hired must be at least a year back; other dates at least a day back
        long daysInYear = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_YEAR);
        // DAY_OF_YEAR's maximum is 365 or 366 for the current year. Example: 86,400,000
        // ms x 365 = 31,536,000,000 ms back for date hired; other dates go one day back.
        long offset = field.equals(dateHiredInput) ? 86400000L * daysInYear : 86400000L;
        picker.getDatePicker().setMaxDate(System.currentTimeMillis() - offset);
        picker.show();
    }

    /**
     * Shows one list dialog at a time by dismissing the previous one. Picking the placeholder label,
     * or the first entry in the landline company and work telco lists, empties the input instead
     * of writing that entry.
     */
    public final void showListPicker(int arrayRes, int titleRes, EditText field) {
        // The error-clearing watcher is attached before the dialog opens, so picking a label
        // removes the inline error set by validateFields.
        clearErrorOnInput(field);
        KeyboardUtils.hideKeyboard(activity);
        if (listDialog != null) {
            listDialog.dismiss();
        }
        String[] items = getResources().getStringArray(arrayRes);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(titleRes);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                String selected = items[which];
                // Example: picking index 0 of the landline-company list empties that input even if
                // its text differs from the placeholder label. In other lists, only the
                // placeholder label itself empties the input.
                if (!selected.equalsIgnoreCase(activity.getString(Strings.labelSelectPlaceholder))
                        && (!field.equals(landlineCompanyInput) || which != 0)
                        && (!field.equals(workTelCoInput) || which != 0)) {
                    field.setText(selected);
                } else {
                    field.getText().clear();
                }
            }
        });
        (listDialog = builder.create()).show();
    }

    /**
     * Items come from branchNames, so which indexes DrawerSessionState.branches directly. The choice is
     * stored in AppState too, so a new instance of this screen picks it up in onCreate. Picking
     * the "-1" placeholder empties the input.
     */
    public final void showBranchPicker() {
        clearErrorOnInput(branchInput);
        KeyboardUtils.hideKeyboard(activity);
        if (listDialog != null) {
            listDialog.dismiss();
        }
        // Items are taken from branchNames at call time, so the index in the click handler matches
        // DrawerSessionState.branches as rebuilt by observeViewModel.
        String[] items = branchNames.toArray(new String[0]);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(Strings.titleBranch));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // The index is kept both in the shared session state and in this instance.
                // onCreate of a later instance reads the shared copy back.
                DrawerSessionState.selectedBranchIndex = which;
                selectedBranchIndex = which;
                String selected = items[which];
                // The placeholder is recognised by the "-1" id that observeViewModel gives it, not
                // by its name.
                if (DrawerSessionState.branches.get(which).getBranchId().equals("-1")) {
                    branchInput.getText().clear();
                } else {
                    branchInput.setText(selected);
                }
            }
        });
        (listDialog = builder.create()).show();
    }

    /**
     * Works like showListPicker, except that the first entry of the bank list acts as "none" for
     * that card row.
     */
    public final void showIssuingBankPicker(int arrayRes, int titleRes, EditText field) {
        clearErrorOnInput(field);
        KeyboardUtils.hideKeyboard(activity);
        if (listDialog != null) {
            listDialog.dismiss();
        }
        String[] items = getResources().getStringArray(arrayRes);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(titleRes);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                String selected = items[which];
                if (which == 0) {
                    // The first entry clears the bank and the rest of that card's details
                    field.getText().clear();
                    // Example: choosing the first entry for bank 2 empties bank 2, card number 2,
                    // date issued 2 and credit limit 2, so validateFields counts that row as 0.
                    if (field.equals(issuingBank1Input)) {
                        Objects.requireNonNull(cardNo1Input.getText()).clear();
                        Objects.requireNonNull(dateIssued1Input.getText()).clear();
                        Objects.requireNonNull(creditLimit1Input.getText()).clear();
                    } else if (field.equals(issuingBank2Input)) {
                        Objects.requireNonNull(cardNo2Input.getText()).clear();
                        Objects.requireNonNull(dateIssued2Input.getText()).clear();
                        Objects.requireNonNull(creditLimit2Input.getText()).clear();
                    } else if (field.equals(issuingBank3Input)) {
                        Objects.requireNonNull(cardNo3Input.getText()).clear();
                        Objects.requireNonNull(dateIssued3Input.getText()).clear();
                        Objects.requireNonNull(creditLimit3Input.getText()).clear();
                    }
                } else {
                    field.setText(selected);
                }
            }
        });
        (listDialog = builder.create()).show();
    }

    /**
     * Shows the landline information layout in a cancelable dialog, and its close button dismisses
     * that same dialog. A new dialog is built on each tap.
     */
    public final void showLandlineInfoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        DialogLandlineInfoBinding infoBinding = DialogLandlineInfoBinding.inflate(getLayoutInflater());
        builder.setView(infoBinding.getRoot());
        AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
        infoBinding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Reopens the address picker with the permanent address parts stored under the display keys,
     * so it starts from the previous choice. The result comes back through onActivityResult, which
     * tells the three pickers apart by the header string passed here.
     */
    public final void openPermanentAddressPicker() {
        KeyboardUtils.hideKeyboard(activity);
        // Moving focus to the work address input takes focus from whichever input had it. That
        // input's focus listener, such as landline formatting or the income check, then runs
        // before the picker opens.
        workAddressInput.requestFocus();
        String country = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_permanent_address_country", "");
        String region = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_permanent_address_region", "");
        String province = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_permanent_address_province", "");
        String city = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_permanent_address_city", "");
        String barangay = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_permanent_address_barangay", "");
        String street = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_permanent_address_street", "");
        String buildingNo = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_permanent_address_building_no", "");
        String zip = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_permanent_address_zip", "");
        Activity context = activity;
        AddressPickerActivity.startForResultWithBuilding(context, context.getString(Strings.headerPermanentAddress), country, region,
                province, city, barangay, street, buildingNo, zip, true, true);
    }

    /**
     * Same as the permanent picker, but with the present address parts and header.
     * onActivityResult writes both the display keys read here and the "_ws" values that the
     * same-as-present box copies.
     */
    public final void openPresentAddressPicker() {
        KeyboardUtils.hideKeyboard(activity);
        workAddressInput.requestFocus();
        String country = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_present_address_country", "");
        String region = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_present_address_region", "");
        String province = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_present_address_province", "");
        String city = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_present_address_city", "");
        String barangay = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_present_address_barangay", "");
        String street = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_present_address_street", "");
        String buildingNo = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_present_address_building_no", "");
        String zip = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_present_address_zip", "");
        Activity context = activity;
        AddressPickerActivity.startForResultWithBuilding(context, context.getString(Strings.headerPresentAddress), country, region,
                province, city, barangay, street, buildingNo, zip, true, true);
    }

    /**
     * Same pattern for the work address. The employment-type watcher nulls its parts when the type
     * is neither EMPLOYED nor SELF-EMPLOYED.
     */
    public final void openWorkAddressPicker() {
        KeyboardUtils.hideKeyboard(activity);
        workAddressInput.requestFocus();
        String country = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_work_address_country", "");
        String region = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_work_address_region", "");
        String province = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_work_address_province", "");
        String city = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_work_address_city", "");
        String barangay = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_work_address_barangay", "");
        String street = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_work_address_street", "");
        String buildingNo = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_work_address_building_no", "");
        String zip = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_3_work_address_zip", "");
        Activity context = activity;
        AddressPickerActivity.startForResultWithBuilding(context, context.getString(Strings.headerWorkAddress), country, region,
                province, city, barangay, street, buildingNo, zip, true, true);
    }

    /**
     * Gives an amount input the same as-you-type formatting as the income input and reformats it
     * on blur. This blur handler stores nothing, so the matching credit-limit value is set by the
     * next button handler.
     */
    public void setupAmountInput(EditText field) {
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // Detaching first keeps the setText calls below from re-entering this method.
                    field.removeTextChangedListener(this);
                    String value = field.getText().toString();
                    if (!StringUtils.isEmpty(value)) {
                        if (value.startsWith(".")) {
                            field.setText("0.");
                        }
                        if (value.startsWith("0") && !value.startsWith("0.")) {
                            field.setText("");
                        }
                        String plain = field.getText().toString().replaceAll(",", "");
                        if (!value.equals("")) {
                            field.setText(TextFormatter.AmountTextWatcher.formatWithCommas(plain));
                            field.setSelection(field.getText().toString().length());
                        }
                    }
                    field.addTextChangedListener(this);
                } catch (Exception e) {
                    e.printStackTrace();
                    field.addTextChangedListener(this);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {}
        });
        // Blur reformats through normalizeAmount and discards its return value.
        field.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus && !StringUtils.isEmpty(field.getText().toString())) {
                    ApplyForAUBCardSteps3Activity.this.normalizeAmount(field);
                }
            }
        });
    }

    /**
     * Example: true gives "1" and false gives "0", the digits used by isFlagSet and the
     * source-fund string.
     */
    public final String toFlag(Boolean checked) {
        return checked.booleanValue() ? "1" : "0";
    }

    /**
     * Empties each input in place. Watchers on those inputs, such as the amount formatter on
     * credit limits, run as well.
     */
    public final void clearFields(ArrayList<EditText> fields) {
        for (EditText field : fields) {
            Objects.requireNonNull(field.getText()).clear();
        }
    }

    /**
     * Handles the address picker's result. The returned header tells which of the work, present
     * and permanent addresses to update. Any other request/result pair or header is ignored. For
     * the chosen address it sets the input text, stores the display names under plain keys and
     * stores the codes under "_ws" keys.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1005 && resultCode == 5006) {
            String header = intent.getStringExtra("address_picker_header_key");
            String country = intent.getStringExtra("country_key");
            String countryCode = intent.getStringExtra("country_code_key");
            String region = intent.getStringExtra("region_key");
            String regionCode = intent.getStringExtra("region_code_key");
            String province = intent.getStringExtra("province_key");
            String provinceCode = intent.getStringExtra("province_code_key");
            String city = intent.getStringExtra("city_municipality_key");
            String cityCode = intent.getStringExtra("city_municipality_code_key");
            String barangay = intent.getStringExtra("barangay_key");
            String barangayCode = intent.getStringExtra("barangay_code_key");
            String street = intent.getStringExtra("street_key");
            String building = intent.getStringExtra("building_key");
            String zip = intent.getStringExtra("zip_code_key");
            String streetValue = "";
            String address;
            // The display text lists building, street, barangay, city, zip and province, each
            // followed by ", " when non-empty, and ends with the country. Example: building "12",
            // street "Main", empty barangay, city "Alpha", zip "1000", province "Beta" and country
            // "Gamma" give "12, Main, Alpha, 1000, Beta, Gamma".
            if (Validator2.isNotEmpty(building)) {
                address = building + ", ";
            } else {
                address = "";
            }
            if (Validator2.isNotEmpty(street)) {
                address = address + street + ", ";
            }
            if (Validator2.isNotEmpty(barangay)) {
                address = address + barangay + ", ";
            }
            if (Validator2.isNotEmpty(city)) {
                address = address + city + ", ";
            }
            if (Validator2.isNotEmpty(zip)) {
                address = address + zip + ", ";
            }
            // The country is appended last without a trailing separator, and the province, when
            // present, comes just before it.
            String fullAddress = (Validator2.isNotEmpty(province) ? address + province + ", " : address) + country;
            // The work header is matched ignoring case, the other two exactly.
            if (activity.getString(Strings.headerWorkAddress).equalsIgnoreCase(header)) {
                workAddressInput.setText(fullAddress);
                // streetValue joins street and barangay, such as "Main, Zeta". With no street it
                // stays "" even when a barangay exists.
                if (Validator2.isNotEmpty(street)) {
                    streetValue = "" + street;
                    if (Validator2.isNotEmpty(barangay)) {
                        streetValue = streetValue + ", " + barangay;
                    }
                }
                // Codes returned by the picker go under "_ws" keys, and display names go under the
                // plain keys that openWorkAddressPicker reads back.
                MwPreferenceUtil.saveString(activity, "aub_card_step_3_work_address_building_no_ws", building);
                MwPreferenceUtil.saveString(activity, "aub_card_step_3_work_address_street_ws_value", streetValue);
                MwPreferenceUtil.saveString(activity, "aub_card_step_3_work_address_city_ws_value", cityCode);
                MwPreferenceUtil.saveString(activity, "aub_card_step_3_work_address_barangay_code", barangayCode);
                MwPreferenceUtil.saveString(activity, "aub_card_step_3_work_address_province_ws_value", provinceCode);
                MwPreferenceUtil.saveString(activity, "aub_card_step_3_work_address_region_ws_value", regionCode);
                MwPreferenceUtil.saveString(activity, "aub_card_step_3_work_address_country_ws_value", countryCode);
                MwPreferenceUtil.saveString(activity, "aub_card_step_3_work_address_zip_ws_value", zip);
                MwPreferenceUtil.saveString(activity, "aub_card_step_3_work_address_country", country);
                MwPreferenceUtil.saveString(activity, "aub_card_step_3_work_address_region", region);
                MwPreferenceUtil.saveString(activity, "aub_card_step_3_work_address_province", province);
                MwPreferenceUtil.saveString(activity, "aub_card_step_3_work_address_city", city);
                MwPreferenceUtil.saveString(activity, "aub_card_step_3_work_address_barangay", barangay);
                MwPreferenceUtil.saveString(activity, "aub_card_step_3_work_address_street", street);
                MwPreferenceUtil.saveString(activity, "aub_card_step_3_work_address_building_no", building);
                MwPreferenceUtil.saveString(activity, "aub_card_step_3_work_address_zip", zip);
            } else if (activity.getString(Strings.headerPresentAddress).equals(header)) {
                presentAddressInput.setText(fullAddress);
                if (Validator2.isNotEmpty(street)) {
                    streetValue = "" + street;
                    if (Validator2.isNotEmpty(barangay)) {
                        streetValue = streetValue + ", " + barangay;
                    }
                }
                MwPreferenceUtil.saveString(activity, "aub_card_step_3_present_address_building_no_ws", building);
                MwPreferenceUtil.saveString(activity, "aub_card_step_3_present_address_street_ws_value", streetValue);
                MwPreferenceUtil.saveString(activity, "aub_card_step_3_present_address_city_ws_value", cityCode);
                MwPreferenceUtil.saveString(activity, "aub_card_step_3_present_address_barangay_ws_value", barangayCode);
                MwPreferenceUtil.saveString(activity, "aub_card_step_3_present_address_province_ws_value", provinceCode);
                MwPreferenceUtil.saveString(activity, "aub_card_step_3_present_address_region_ws_value", regionCode);
                MwPreferenceUtil.saveString(activity, "aub_card_step_3_present_address_country_ws_value", countryCode);
                MwPreferenceUtil.saveString(activity, "aub_card_step_3_present_address_zip_ws_value", zip);
                MwPreferenceUtil.saveString(activity, "aub_card_step_3_present_address_country", country);
                MwPreferenceUtil.saveString(activity, "aub_card_step_3_present_address_region", region);
                MwPreferenceUtil.saveString(activity, "aub_card_step_3_present_address_province", province);
                MwPreferenceUtil.saveString(activity, "aub_card_step_3_present_address_city", city);
                MwPreferenceUtil.saveString(activity, "aub_card_step_3_present_address_barangay", barangay);
                MwPreferenceUtil.saveString(activity, "aub_card_step_3_present_address_street", street);
                MwPreferenceUtil.saveString(activity, "aub_card_step_3_present_address_building_no", building);
                MwPreferenceUtil.saveString(activity, "aub_card_step_3_present_address_zip", zip);
            } else if (activity.getString(Strings.headerPermanentAddress).equals(header)) {
                permanentAddressInput.setText(fullAddress);
                if (Validator2.isNotEmpty(street)) {
                    streetValue = "" + street;
                    if (Validator2.isNotEmpty(barangay)) {
                        streetValue = streetValue + ", " + barangay;
                    }
                }
                MwPreferenceUtil.saveString(activity, "aub_card_step_3_permanent_address_building_no_ws", building);
                MwPreferenceUtil.saveString(activity, "aub_card_step_3_permanent_address_street_ws_value", streetValue);
                MwPreferenceUtil.saveString(activity, "aub_card_step_3_permanent_address_city_ws_value", cityCode);
                MwPreferenceUtil.saveString(activity, "aub_card_step_3_permanent_address_barangay_ws_value", barangayCode);
                MwPreferenceUtil.saveString(activity, "aub_card_step_3_permanent_address_province_ws_value", provinceCode);
                MwPreferenceUtil.saveString(activity, "aub_card_step_3_permanent_address_region_ws_value", regionCode);
                MwPreferenceUtil.saveString(activity, "aub_card_step_3_permanent_address_country_ws_value", countryCode);
                MwPreferenceUtil.saveString(activity, "aub_card_step_3_permanent_address_zip_ws_value", zip);
                MwPreferenceUtil.saveString(activity, "aub_card_step_3_permanent_address_country", country);
                MwPreferenceUtil.saveString(activity, "aub_card_step_3_permanent_address_region", region);
                MwPreferenceUtil.saveString(activity, "aub_card_step_3_permanent_address_province", province);
                MwPreferenceUtil.saveString(activity, "aub_card_step_3_permanent_address_city", city);
                MwPreferenceUtil.saveString(activity, "aub_card_step_3_permanent_address_barangay", barangay);
                MwPreferenceUtil.saveString(activity, "aub_card_step_3_permanent_address_street", street);
                MwPreferenceUtil.saveString(activity, "aub_card_step_3_permanent_address_building_no", building);
                MwPreferenceUtil.saveString(activity, "aub_card_step_3_permanent_address_zip", zip);
            }
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Views and listeners exist before the saved values are restored, and the view model and
     * progress dialog are created afterwards. Branch names and the chosen index are then taken
     * from the shared session list when it is non-empty.
     */
    @Override
    public void onCreate(Bundle bundle) {
        ActivityInjector.inject(this);
        super.onCreate(bundle);
        activity = this;
        // initViews attaches the listeners before restoreFields sets values, so restoring also
        // shows or hides the dependent sections.
        initViews();
        // Reset makes every saved string non-null, load overwrites all but the two address
        // strings, and restore pushes them into the views.
        resetSavedValues();
        loadSavedValues();
        restoreFields();
        viewModel = new ViewModelProvider(this).get(BranchViewModel.class);
        (progressDialog = new ProgressDialog(activity)).setCancelable(false);
        progressDialog.setMessage(activity.getString(Strings.messageLoading));
        // When the session list is already filled, the picker can open without a fetch, and
        // selectedBranchIndex resumes the shared choice so validateAndSave can map it to a branch
        // id.
        if (!DrawerSessionState.branches.isEmpty()) {
            for (Branch branch : DrawerSessionState.branches) {
                branchNames.add(branch.getBranchName());
            }
            selectedBranchIndex = DrawerSessionState.selectedBranchIndex;
        }
        Drawable drawable = DrawableUtils.getTintedDrawable(this, Drawables.icBack, Colors.navigationIconTint);
        toolbar.setNavigationIcon(drawable);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Same test as validateAndSave: a matching or absent step-2 value shows the references.
        // Any other value hides them and empties the reference values restored above.
        if (MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_2_question_1_ws", "5151035000").equals("5151035000")) {
            characterReferencesLayout.setVisibility(View.VISIBLE);
        } else {
            hideCharacterReferences();
        }
        // The four calendars start at the current time. The date listeners below update them as
        // dates are picked, and showDatePicker reads them when an input is clicked.
        dateHiredCalendar = Calendar.getInstance();
        dateIssued1Calendar = Calendar.getInstance();
        dateIssued2Calendar = Calendar.getInstance();
        dateIssued3Calendar = Calendar.getInstance();
        // Calendar months are zero-based like the picker's, so month passes through unchanged.
        dateIssued1Listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int month, int day) {
                dateIssued1Calendar.set(Calendar.YEAR, year);
                dateIssued1Calendar.set(Calendar.MONTH, month);
                dateIssued1Calendar.set(Calendar.DAY_OF_MONTH, day);
                dateIssued1Input.setText(DateUtils.formatDate(dateIssued1Calendar.getTime(), "MM/dd/yyyy"));
            }
        };
        dateIssued2Listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int month, int day) {
                dateIssued2Calendar.set(Calendar.YEAR, year);
                dateIssued2Calendar.set(Calendar.MONTH, month);
                dateIssued2Calendar.set(Calendar.DAY_OF_MONTH, day);
                dateIssued2Input.setText(DateUtils.formatDate(dateIssued2Calendar.getTime(), "MM/dd/yyyy"));
            }
        };
        dateIssued3Listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int month, int day) {
                dateIssued3Calendar.set(Calendar.YEAR, year);
                dateIssued3Calendar.set(Calendar.MONTH, month);
                dateIssued3Calendar.set(Calendar.DAY_OF_MONTH, day);
                dateIssued3Input.setText(DateUtils.formatDate(dateIssued3Calendar.getTime(), "MM/dd/yyyy"));
            }
        };
        dateHiredListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int month, int day) {
                dateHiredCalendar.set(Calendar.YEAR, year);
                dateHiredCalendar.set(Calendar.MONTH, month);
                dateHiredCalendar.set(Calendar.DAY_OF_MONTH, day);
                dateHiredInput.setText(DateUtils.formatDate(dateHiredCalendar.getTime(), "MM/dd/yyyy"));
            }
        };
    }

    /**
     * Toolbar up behaves like the back button and returns true to mark the event handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        goBack();
        return true;
    }

    // Formats plain digits as (XX)XX-XXXX...
    public final String formatLandline(String value) {
        // Inputs shorter than five characters are returned unchanged. Example: "0281234567"
        // becomes "(02)81-234567". Text that is already formatted is stripped first, so formatting
        // twice gives the same result.
        if (value.length() >= 5) {
            String digits = value.replaceAll("\\(", "").replaceAll("\\)", "").replaceAll("-", "");
            // Digits 0–1 go inside the parentheses, digits 2–3 follow, then a dash and the
            // remaining digits.
            value = "(" + digits.substring(0, 2) + ")" + digits.substring(2, 4) + "-" + digits.substring(4);
        }
        return value;
    }

    /**
     * Rewrites the input through TextFormatter.formatAmount and returns the stripCommas form of
     * the new text. validateAndSave passes that string to Double.parseDouble. The input must parse
     * as a number once stripped, or Double.valueOf throws.
     */
    public String normalizeAmount(EditText field) {
        field.setText(TextFormatter.formatAmount(
                Double.valueOf(TextFormatter.AmountTextWatcher.stripCommas(field.getText().toString())).doubleValue()));
        return TextFormatter.AmountTextWatcher.stripCommas(field.getText().toString());
    }

    /**
     * Attaches the observers the first time only, then asks the view model for branches.
     */
    public final void loadBranches() {
        if (!viewModel.getBranches().hasObservers()) {
            observeViewModel();
        }
        // When isNetworkUnavailable() reports true, no fetch starts and no picker opens.
        if (!isNetworkUnavailable()) {
            viewModel.fetchBranches(activity);
        }
    }

    /**
     * Hides the references and empties their ten inputs, so validateAndSave stores null for them.
     */
    public final void hideCharacterReferences() {
        characterReferencesLayout.setVisibility(View.GONE);
        EditText[] referenceFields = {charRef1LastNameInput, charRef1FirstNameInput, charRef1MiddleNameInput,
                charRef1RelationshipInput, charRef1ContactInput, charRef2LastNameInput, charRef2FirstNameInput,
                charRef2MiddleNameInput, charRef2RelationshipInput, charRef2ContactInput};
        clearFields(new ArrayList<>(Arrays.asList(referenceFields)));
    }

    /**
     * Only "1" counts as set. "true", "" and other text read as unticked, which is how the "false"
     * defaults in loadSavedValues behave.
     */
    public final Boolean isFlagSet(String flag) {
        return flag.equals("1");
    }
}
