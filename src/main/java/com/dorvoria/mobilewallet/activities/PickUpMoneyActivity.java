/*
 * Runs a cash pick-up transfer screen. The user enters an amount, chooses a pick-up center from a
 * server list fetched for that amount, and gives a purpose. Unless the same-as-sender box is
 * checked, the user also gives the beneficiary's names and contact number. When the amount field
 * loses focus, its listener sets hasAmount, validAmount and needsCenterFetch; handleAmountEntered
 * reads these to either fetch centers or reopen the cached list. Choosing a center sets
 * courierCode and courierFee and, when the code changes, loads earlier beneficiaries for that
 * center. Submitting runs validateForm, then openConfirmation fills the parallel fieldNames and
 * fieldValues lists for a confirmation screen on request code 3. A result of 13 from that screen
 * feeds submitTransaction, whose success adds the reference number and date to the same lists for
 * a result screen on request code 1012.
 */
package com.dorvoria.mobilewallet.activities;

import app.ui.binding.PickUpMoneyBinding;
import app.ui.binding.PreviousTransactionsBinding;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.dorvoria.mobilewallet.R;
import com.dorvoria.mobilewallet.network.models.BillerData;
import com.dorvoria.mobilewallet.network.models.PickUpMoneyBeneficiaryDetails;
import com.dorvoria.mobilewallet.network.models.PickUpMoneyCenterList;
import com.dorvoria.mobilewallet.network.models.PickUpMoneyCenterListDetails;
import com.dorvoria.mobilewallet.network.models.PickUpMoneyPreviousTransactionDetails;
import com.dorvoria.mobilewallet.network.models.PickUpMoneyPreviousTransactionResponse;
import com.dorvoria.mobilewallet.network.models.PickUpMoneyRequest;

import app.util.init.ActivityInjector;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.network.api.CashPickupApi;

import app.model.AccountInfo;

import app.util.InsetsUtils;
import app.util.KeyboardUtils;
import app.util.MediaUtils;
import app.util.NetworkClients;
import app.util.MwPreferenceUtil;
import app.util.AnalyticsEvents;
import app.util.TextFormatter;
import app.util.Validator2;
import app.util.DateUtils;
import app.util.DebugLog;
import app.util.DialogUtils;

import app.config.AppConstants;

import app.ui.TitledDatePickerDialog;
import app.ui.adapter.BillerAdapter;

/**
 * <h1>PickUpMoneyActivity</h1>
 * Activity that displays the pick up money screen.
 */
public class PickUpMoneyActivity extends IdleLogoutActivity {

    /**
     * Generated view binding, inflated in bindViews. The view fields below are copied from its
     * members, so bindViews must run before any of them is read.
     */
    private PickUpMoneyBinding binding;

    //region UI variables
    private Activity hostActivity;
    /**
     * Loaded from resources in onCreate and passed to both the confirmation screen and the result
     * screen.
     */
    private String toolbarTitle;
    /**
     * Balance text from the launching intent. It is shown as is and parsed by validateForm after
     * commas are removed, so it must hold a number once commas are stripped. It stays null when
     * the intent carries no extras.
     */
    private String availableBalance;
    private boolean isFromDrawer;
    /**
     * Text for the confirmation screen's button.
     */
    private final String confirmLabel = "Confirm";
    //endregion

    private final String lastnameLabel = "Beneficiary Last Name";
    /**
     * These labels serve twice: as confirmation row names in openConfirmation and as the labels of
     * every previous-transaction row. Changing one changes both places.
     */
    private final String firstnameLabel = "Beneficiary First Name";
    private final String contactLabel = "Beneficiary Contact No.";
    /**
     * Centers from the last successful fetch. The center dialog reads this list by position; it is
     * replaced only in fetchPickUpCenters, right before the dialog is rebuilt.
     */
    private ArrayList<PickUpMoneyCenterListDetails> pickUpCenters;
    /**
     * Raw rows from the last successful previous-transaction load. loadPreviousTransactions turns
     * them into the two BillerData lists below.
     */
    private ArrayList<PickUpMoneyPreviousTransactionDetails> previousTransactions;
    /**
     * Parallel lists: index i of fieldNames labels index i of fieldValues. openConfirmation clears
     * and refills them, and submitTransaction inserts two entries at the front of each on success.
     */
    private ArrayList<String> fieldNames;
    private ArrayList<String> fieldValues;

    //region Pick Up Money variables
    private boolean hasAmount;
    /**
     * Set together with hasAmount by the amount field's focus listener in onCreate. hasAmount
     * means the field was non-empty when it lost focus; validAmount means it also parsed to a
     * number above zero.
     */
    private boolean validAmount;
    /**
     * True when the amount differs from amountText, the amount the current center list was loaded
     * for. handleAmountEntered then fetches a new list instead of reusing pickUpCenters.
     */
    private boolean needsCenterFetch;
    /**
     * Mirrors the check box. While true, the beneficiary block is hidden, skipped by validation
     * and confirmation, and sent empty in the request.
     */
    private boolean sameAsSender;
    /**
     * Fee of the chosen center. It is zero when no center is chosen or when the center's fee is
     * blank or not positive. validateForm adds it to the amount when checking the balance.
     */
    private double courierFee;
    /**
     * Amount text at the time centers were last requested or reopened. The focus listener compares
     * each new valid amount against it to decide whether the center choice is stale.
     */
    private String amountText;
    private String addressStreet;
    private String addressCity;
    private String addressProvince;
    /**
     * Parallel to previousTransactionValues, with one entry per earlier transaction. Both lists
     * are rebuilt together in loadPreviousTransactions and handed to BillerAdapter.
     */
    private ArrayList<BillerData> previousTransactionLabels;
    private ArrayList<BillerData> previousTransactionValues;
    /**
     * True only after a load returned at least one row. It gates the touch handler on the last
     * name field's icon.
     */
    private boolean previousTransactionsAvailable;
    //endregion

    //region Dialogs
    private AlertDialog ageWarningDialog;
    /**
     * Starts 18 years before the moment the screen is created. The date picker opens at this
     * calendar's date, and onDateSet writes the chosen date back, so a reopened picker shows the
     * last choice.
     */
    private Calendar calendar;
    /**
     * Latest selectable birth date, fixed once in onCreate. It keeps every pickable date at least
     * 18 years before the screen's creation.
     */
    private long maxDateMillis;
    private DatePickerDialog.OnDateSetListener dateSetListener;
    private DatePickerDialog birthDatePickerDialog;
    /**
     * Each dialog reference is kept so that the next show call can dismiss the earlier instance
     * before replacing it.
     */
    private AlertDialog centerDialog;
    private AlertDialog previousTransactionsDialog;
    //endregion

    private String courierCode = "";
    /**
     * courierCode holds the chosen center's code and is what the request sends. lastCourierCode
     * holds the code previous transactions were last loaded for, so choosing the same center again
     * does not reload them.
     */
    private String lastCourierCode = "";

    /**
     * Viewbinding to access views
     */
    private LinearLayout beneficiaryDetailsLayout;
    private EditText amountInput;
    private TextView availableBalanceText;
    private EditText pickUpCenterInput;
    private TextView courierNotesView;
    private EditText purposeInput;
    private CheckBox sameAsSenderCheckBox;
    private EditText beneficiaryLastNameInput;
    private EditText beneficiaryFirstNameInput;
    private EditText addressSelectInput;
    private EditText addressDisplay;
    private EditText birthDateInput;
    private EditText birthDateText;
    private EditText beneficiaryContactInput;
    private Button submitButton;
    private View amountRow;
    private View pickUpCenterRow;
    private View purposeRow;
    private View beneficiaryLastNameRow;
    private View beneficiaryFirstNameRow;
    private View birthDateRow;
    private View addressRow;
    private View sameAsSenderRow;
    private View beneficiaryContactRow;
    private LinearLayout beneficiaryLastNameHint;
    private LinearLayout beneficiaryFirstNameHint;
    private LinearLayout addressHint;
    private Toolbar toolbar;

    /**
     * Launches the PickUpMoneyActivity. When called from the navigation drawer, the calling activity
     * is finished unless it is the MainActivity.
     *
     * @param context        Context of the activity
     * @param availableBal   string representation of current balance
     * @param isFromDrawer   boolean value which indicates if the activity is called from the navigation drawer
     */
    public static void launch(Context context, String availableBal, boolean isFromDrawer) {
        // Opening this screen from the drawer while it is already showing does nothing. Otherwise
        // the caller is finished after the launch, unless it is MainActivity. Both paths cast the
        // context to Activity, so it must be one.
        if (isFromDrawer) {
            if(!(context instanceof PickUpMoneyActivity)) {
                launchForResult(context, availableBal, isFromDrawer);
                if (!(context instanceof MainActivity)) {
                    ((Activity) context).finish();
                }
            }
        } else {
            launchForResult(context, availableBal, isFromDrawer);
        }
    }

    /**
     * Method to launch the next activity with result.
     *
     * @param context        Context of the activity
     * @param availableBal   string representation of current balance
     * @param isFromDrawer   boolean value which indicates if the activity is called from the navigation drawer
     */
    private static void launchForResult(Context context, String availableBal, boolean isFromDrawer) {
        // Uses request code 1012. After its own result screen returns 5013, this activity finishes
        // with result 5013, which is what a caller receives on this code.
        Intent intent = new Intent(context, PickUpMoneyActivity.class);
        intent.putExtra("AVAILABLE_BALANCE_KEY", availableBal);
        intent.putExtra("extra_is_from_drawer", isFromDrawer);
        ((Activity) context).startActivityForResult(intent, 1012);
    }

    /**
     * Launches the onboarding guide of this screen.
     */
    public void showOnboarding() {
        // Builds a one-page list for OnboardingActivity. It runs from the help button and, in
        // onCreate, on the first visit as recorded in preferences.
        List<AccountInfo> onboardingItems = new ArrayList<>();
        onboardingItems.add(new AccountInfo(hostActivity.getString(R.string.onboarding_press_withdraw_title),
                hostActivity.getString(R.string.onboarding_press_withdraw_text),
                "img_onboard_pera_padala",
                R.drawable.onboarding_text));

        OnboardingActivity.start(this, true, "DONE", onboardingItems);
    }

    //region Binding Views
    /**
     * Inflate the main view and bind initialize the views
     */
    private void bindViews() {
        // Sets the content view and copies binding members into fields. onCreate calls this before
        // any listener or value touches the views.
        binding = PickUpMoneyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        beneficiaryDetailsLayout = binding.beneficiaryDetailsLayout;

        amountInput = binding.amountInput;
        availableBalanceText = binding.availableBalanceText;
        pickUpCenterInput = binding.pickUpCenterInput;
        courierNotesView = binding.courierNotesView;
        purposeInput = binding.purposeInput;

        sameAsSenderCheckBox = binding.sameAsSenderCheckBox;
        beneficiaryLastNameInput = binding.beneficiaryLastNameInput;
        beneficiaryFirstNameInput = binding.beneficiaryFirstNameInput;

        addressSelectInput = binding.addressSelectInput;
        addressDisplay = binding.addressDisplay;
        birthDateInput = binding.birthDateInput;
        birthDateText = binding.birthDateText;
        beneficiaryContactInput = binding.beneficiaryContactInput;
        submitButton = binding.submitButton;

        amountRow = binding.amountRow;
        pickUpCenterRow = binding.pickUpCenterRow;
        purposeRow = binding.purposeRow;
        beneficiaryLastNameRow = binding.beneficiaryLastNameRow;
        beneficiaryFirstNameRow = binding.beneficiaryFirstNameRow;
        birthDateRow = binding.birthDateRow;
        addressRow = binding.addressRow;
        sameAsSenderRow = binding.sameAsSenderRow;
        beneficiaryContactRow = binding.beneficiaryContactRow;

        beneficiaryLastNameHint = binding.beneficiaryLastNameHint;
        beneficiaryFirstNameHint = binding.beneficiaryFirstNameHint;
        addressHint = binding.addressHint;

        toolbar = binding.toolbar;

        //noinspection ConstantConditions
        InsetsUtils.setupStatusBarTop(this, binding.statusBar);
        InsetsUtils.setupStatusBarTopAndBottom(this, null, binding.submitButton);

        // attach click listeners
        binding.pickUpCenterInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing focus first makes the amount field's focus listener recompute
                // hasAmount, validAmount and needsCenterFetch. handleAmountEntered reads those
                // flags on the next line.
                binding.amountInput.clearFocus();
                handleAmountEntered();
            }
        });

        binding.addressDisplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddressPicker();
            }
        });

        binding.birthDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBirthDatePicker();
            }
        });

        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirmation opens only when every field check passes and the balance covers the
                // amount plus the fee.
                if (validateForm()) {
                    openConfirmation();
                }
            }
        });

        binding.helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOnboarding();
            }
        });

        // A view keeps only one focus listener, so the one set here is replaced by the listener
        // onCreate attaches later. The grouping text watcher added here stays in place.
        setUpAmountListeners();
    }
    //endregion

    //region Launching the next activity / Other methods with intents
    /**
     * Launches the next activity: Confirmation screen.
     */
    public void openConfirmation() {
        // Clearing first keeps rows from piling up across repeated confirmations. This matters
        // because submitTransaction later inserts into these same lists.
        fieldNames.clear();
        fieldValues.clear();

        String amount = amountInput.getText().toString();
        String pickUpCenter = pickUpCenterInput.getText().toString();
        String purpose = purposeInput.getText().toString().trim();
        // Two decimals followed by a trailing space; for example, a fee of 25 becomes "25.00 ".
        String courierFeeString = String.format("%.2f ", courierFee);
        String lastName = beneficiaryLastNameInput.getText().toString().trim();
        String firstName = beneficiaryFirstNameInput.getText().toString().trim();
        String address = addressSelectInput.getText().toString().trim();
        String addressDetail = addressDisplay.getText().toString();
        String middleName = birthDateInput.getText().toString().trim();
        String streetHouseLot = birthDateText.getText().toString();
        String mobileNumber = beneficiaryContactInput.getText().toString().trim();

        fieldNames.add("Amount");
        fieldValues.add(amount);

        // The fee row appears only for a positive fee. showPickUpCenterDialog leaves courierFee at
        // zero in every other case.
        if(courierFee > 0){
            fieldNames.add("Courier Fee");
            fieldValues.add(courierFeeString);
        }

        fieldNames.add("Pick Up Center");
        fieldValues.add(pickUpCenter);

        fieldNames.add("Purpose");
        fieldValues.add(purpose);

        // Beneficiary rows appear only when the recipient is not the sender, which matches what
        // submitTransaction sends.
        if (!(sameAsSender)) {
            fieldNames.add(lastnameLabel);
            fieldValues.add(lastName);
            fieldNames.add(firstnameLabel);
            fieldValues.add(firstName);
            fieldNames.add(contactLabel);
            fieldValues.add(mobileNumber);
        }

        // Request code 3. onActivityResult submits the transaction when this screen returns result
        // code 13.
        Intent confirmIntent = new Intent(hostActivity, ConfirmationActivity.class);
        confirmIntent.putExtra("toolbar_name_key", toolbarTitle);
        confirmIntent.putExtra("button_name_key", confirmLabel);
        confirmIntent.putStringArrayListExtra("field_names_key", fieldNames);
        confirmIntent.putStringArrayListExtra("field_values_key", fieldValues);

        AnalyticsEvents.logPickUpMoneyConfirm(activity);
        startActivityForResult(confirmIntent, 3);
    }
    //endregion

    //region Dialogs
    /**
     * Shows date picker for birth date.
     */
    public void showBirthDatePicker() {
        KeyboardUtils.hideKeyboard(hostActivity);

        // The earlier dialog is dismissed before its reference is replaced, so it does not stay on
        // screen with nothing pointing at it.
        if (birthDatePickerDialog != null) {
            birthDatePickerDialog.dismiss();
        }

        // Opens at the calendar's date: 18 years back until a date is chosen, then the last chosen
        // date.
        birthDatePickerDialog = new TitledDatePickerDialog(
                hostActivity,
                android.R.style.Theme_Holo_Light_Dialog,
                dateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );

        // Shows only the date spinners, not the calendar grid.
        birthDatePickerDialog.getDatePicker().setCalendarViewShown(false);
        ((TitledDatePickerDialog)birthDatePickerDialog).setTitleText(hostActivity.getString(R.string.select_birth_date));
        // The window background is made transparent so only the dialog's own layout is drawn. The
        // window is checked for null before use.
        if(birthDatePickerDialog.getWindow() != null){
            birthDatePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Dates after maxDateMillis cannot be picked, which enforces the age limit in the picker
        // itself.
        birthDatePickerDialog.getDatePicker().setMaxDate(maxDateMillis);
        birthDatePickerDialog.show();
    }

    /**
     * Shows the age warning dialog.
     */
    private void showAgeWarningDialog() {
        // Called on every creation of the screen from onCreate. A previous instance is dismissed
        // before a new one is built.
        if (ageWarningDialog != null) {
            ageWarningDialog.dismiss();
        }

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(hostActivity);
        alertBuilder.setTitle(hostActivity.getString(R.string.invalid_age_title));
        alertBuilder.setMessage(hostActivity.getString(R.string.invalid_age_msg));
        alertBuilder.setPositiveButton(android.R.string.ok, null);
        ageWarningDialog = alertBuilder.create();
        ageWarningDialog.show();
    }

    /**
     * Called after amount is entered. Calls the API to fetch pick up centers, then displays them.
     */
    public void handleAmountEntered() {
        // Reads flags that the amount field's focus listener sets, so callers clear that field's
        // focus first. Both the center field click and the keyboard's next action do so. An empty
        // field and an invalid value get different messages.
        if(hasAmount) {
            if (validAmount) {
                // Remembers which amount the center list belongs to. The focus listener compares
                // later amounts against this value.
                amountText = amountInput.getText().toString();

                // For example, changing 500 to 750 sets needsCenterFetch, so a new list is loaded
                // for 750. Leaving the amount unchanged reopens the cached list without a request.
                if (needsCenterFetch) {
                    fetchPickUpCenters();
                } else {
                    showPickUpCenterDialog();
                }

                KeyboardUtils.hideKeyboard(hostActivity);
            } else {
                DialogUtils.showErrorDialog(hostActivity, "Please enter a valid amount.");
            }
        } else {
            DialogUtils.showErrorDialog(hostActivity, "Please enter an amount.");
        }
    }

    /**
     * Shows a dialog for the pick up centers to choose from.
     */
    public void showPickUpCenterDialog() {
        // As with the other dialogs, the earlier instance is dismissed before being replaced.
        if (centerDialog != null) {
            centerDialog.dismiss();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
        builder.setTitle("Select Pick Up Center");

        // Rows read the pickUpCenters field by position. That field is replaced only just before
        // this dialog is rebuilt, so the adapter's list and the field stay the same.
        ArrayAdapter<PickUpMoneyCenterListDetails> adapter = new ArrayAdapter<PickUpMoneyCenterListDetails> (hostActivity, R.layout.courier_list_dialog_item, pickUpCenters) {
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row view when one is given and inflates only when none is.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.courier_list_dialog_item, parent, false);
                }

                TextView title = (TextView) convertView.findViewById(R.id.txt_courier_item_name);
                TextView subtitle = (TextView) convertView.findViewById(R.id.txt_courier_item_fee);

                title.setText(pickUpCenters.get(position).getCourierName());
                // The fee string may contain grouping commas, which are stripped before parsing.
                // For example, "1,250.00" parses to 1250.0 and is then formatted for display.
                subtitle.setText("PHP " + TextFormatter.formatAmount(Double.valueOf(TextFormatter.AmountTextWatcher.stripCommas(pickUpCenters.get(position).getCourierFee())).doubleValue()) + " Courier Fee");

                return convertView;
            }
        };

        builder.setAdapter(adapter,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String courierFeeString = pickUpCenters.get(which).getCourierFee();
                        String courierNote = pickUpCenters.get(which).getCourierNotes();

                        // Set before loadPreviousTransactions runs, because that method reads this
                        // field for its request parameter.
                        courierCode = pickUpCenters.get(which).getCourierCode();

                        // Previous transactions reload only when the chosen code differs from the
                        // last one loaded. lastCourierCode is updated after the load has started.
                        if(!(courierCode.equals(lastCourierCode))){
                            loadPreviousTransactions();
                            lastCourierCode = courierCode;
                        }

                        // A missing, blank or non-positive fee sets courierFee to zero and hides
                        // the notes. A positive fee shows the notes only when note text exists.
                        if(courierFeeString != null && courierFeeString.trim().length() != 0){
                            courierFee = Double.parseDouble(TextFormatter.AmountTextWatcher.stripCommas(courierFeeString));

                            if(courierFee > 0) {
                                courierNotesView.setText(courierNote);

                                if(courierNote == null || courierNote.isEmpty()) {
                                    courierNotesView.setVisibility(View.GONE);
                                }
                                else{
                                    courierNotesView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                courierFee = 0;
                                courierNotesView.setVisibility(View.GONE);
                            }
                        } else {
                            courierFee = 0;
                            courierNotesView.setVisibility(View.GONE);
                        }

                        // Moves on to the purpose field only while it is still empty.
                        if (purposeInput.getText().toString().length() == 0) {
                            KeyboardUtils.showKeyboard(hostActivity, purposeInput);
                        }

                        // The field shows the center's name, while courierCode keeps the value the
                        // request sends.
                        pickUpCenterInput.setText(pickUpCenters.get(which).getCourierName());
                    }
                });

        centerDialog = builder.create();
        centerDialog.show();
    }

    public void openAddressPicker() {
        // Started on hostActivity, which is this activity, so the result arrives in
        // onActivityResult with request code 1009.
        Intent addressIntent =  new Intent(hostActivity, PickUpMoneyAddressActivity.class);
        hostActivity.startActivityForResult(addressIntent, 1009);
    }

    /**
     * Shows a dialog listing the beneficiaries of previous transactions.
     */
    private void showPreviousTransactions() {
        // An open earlier dialog is dismissed before the reference is replaced.
        if (previousTransactionsDialog != null) {
            previousTransactionsDialog.dismiss();
        }

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(hostActivity);
        hostActivity.getLayoutInflater();
        PreviousTransactionsBinding previousBinding = PreviousTransactionsBinding.inflate(getLayoutInflater());
        alertBuilder.setView(previousBinding.getRoot());
        previousTransactionsDialog = alertBuilder.create();
        // The dialog is shown before the list is filled. The title and list views come from the
        // binding inflated above, so they can be set after show.
        previousTransactionsDialog.show();

        TextView titleLabel = previousBinding.titleView;
        ListView listview = previousBinding.listView;

        titleLabel.setText("Previous Transactions");

        // BillerAdapter receives both values and labels. List positions match
        // previousTransactionValues, which the click handler reads by the same index.
        BillerAdapter adapter = new BillerAdapter(hostActivity, R.layout.billers_custom_list, previousTransactionValues, previousTransactionLabels);
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getData1, getData2 and getData3 hold last name, first name and contact number,
                // in the order loadPreviousTransactions built them.
                beneficiaryLastNameInput.setText(previousTransactionValues.get(position).getData1());
                beneficiaryFirstNameInput.setText(previousTransactionValues.get(position).getData2());
                beneficiaryContactInput.setText(previousTransactionValues.get(position).getData3());
                previousTransactionsDialog.dismiss();
            }
        });
    }
    //endregion

    //region Input and configuration methods
    /**
     * Sets up the formatting listeners of the amount input field.
     */
    public void setUpAmountListeners() {
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // The watcher removes itself before calling setText; otherwise each setText
                    // would call this method again without end. Every path, including the catch
                    // block, adds it back.
                    amountInput.removeTextChangedListener(this);

                    String enteredAmount = amountInput.getText().toString();
                    String ungroupedAmount = "";

                    if (!TextFormatter.isBlankOrNull(enteredAmount)) {
                        // A leading point becomes "0."; for example, typing "." leaves "0." in the
                        // field.
                        if (enteredAmount.startsWith("." )) {
                            amountInput.setText("0.");
                        }

                        // A leading zero not followed by a point clears the field, so "05" becomes
                        // empty. These checks test the text as typed, not the text just replaced
                        // above.
                        if (enteredAmount.startsWith("0") && !enteredAmount.startsWith("0.")) {
                            amountInput.setText("");
                        }

                        // Commas are stripped from the current text and grouping is applied again
                        // by formatGroupedAmount. setSelection then puts the cursor back at the
                        // end after the text is replaced.
                        ungroupedAmount = amountInput.getText().toString().replaceAll(",", "");

                        if (!enteredAmount.equals("" )) {
                            amountInput.setText(TextFormatter.formatGroupedAmount(ungroupedAmount));
                            amountInput.setSelection(amountInput.getText().toString().length());
                        }
                    }
                    amountInput.addTextChangedListener(this);
                } catch (Exception nfe) {
                    nfe.printStackTrace();
                    amountInput.addTextChangedListener(this);
                }
            }
        });

        amountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String enteredAmount = amountInput.getText().toString();
                    if (!TextFormatter.isBlankOrNull(enteredAmount)) {
                        formatAmount();
                    }
                }
            }
        });
    }
    //endregion

    //region Activity lifecycle
    @Override
    public void onBackPressed() {
        // Back goes through exitScreen, so the keyboard is hidden before the screen finishes.
        exitScreen();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, and bindViews runs next. This order ensures every
        // view field is set before the listeners below are attached.
        ActivityInjector.inject(this);
        super.onCreate(savedInstanceState);
        hostActivity = this;

        // set the screen content from a layout resource
        bindViews();
        AnalyticsEvents.logPickUpMoneyStart(activity);

        // initialize components
        hasAmount = false;
        // Starting with all flags false makes the first tap on the center field ask for an amount
        // instead of fetching.
        validAmount = false;
        needsCenterFetch = false;
        sameAsSender = false;
        courierFee = 0;

        // An empty amountText means no center list has been loaded for any amount yet.
        amountText = "";
        toolbarTitle = hostActivity.getString(R.string.pick_up_money_title);
        previousTransactions = new ArrayList<PickUpMoneyPreviousTransactionDetails>();
        pickUpCenters = new ArrayList<PickUpMoneyCenterListDetails>();
        fieldNames = new ArrayList<String>();
        fieldValues = new ArrayList<String>();

        // get passed in intent extras
        Bundle extras = getIntent().getExtras();
        // Without extras, isFromDrawer stays false and availableBalance stays null.
        if (extras != null) {
            isFromDrawer = extras.getBoolean("extra_is_from_drawer");
            availableBalance = extras.getString("AVAILABLE_BALANCE_KEY");
        }

        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            // The title is cleared so the bar shows only the tinted back arrow as its home
            // indicator.
            ab.setTitle(null);
            ab.setDisplayHomeAsUpEnabled(true);
            Drawable appbarIcon = MediaUtils.getTintedDrawable(this, R.drawable.ic_action_arrow_back, R.color.md_g100);
            ab.setHomeAsUpIndicator(appbarIcon);
        }

        availableBalanceText.setText(availableBalance);

        // Replaces the focus listener from setUpAmountListeners. On focus loss it sets hasAmount,
        // validAmount and needsCenterFetch. On focus gain it removes commas so the number is
        // edited ungrouped.
        amountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String enteredAmount;
                enteredAmount = amountInput.getText().toString();

                if (!hasFocus) {
                    // when the input field loses focus
                    try {
                        // Non-empty text sets hasAmount even when the value later proves invalid.
                        // This lets handleAmountEntered tell "no amount" apart from "invalid
                        // amount".
                        if (enteredAmount.length() != 0) {
                            hasAmount = true;
                            // For example, "1,500" parses to 1500.0 and becomes valid, while "0"
                            // or "-5" leave validAmount false. Text that does not parse throws and
                            // is caught below, which also leaves validAmount false.
                            double amountval = Double.parseDouble(TextFormatter.AmountTextWatcher.stripCommas(enteredAmount));
                            if (amountval > 0) {
                                Double transactionAmount = Double.valueOf(TextFormatter.AmountTextWatcher.stripCommas(amountInput.getText().toString()));
                                amountInput.setText(TextFormatter.formatAmount(transactionAmount.doubleValue()));

                                validAmount = true;

                                // A changed amount makes the chosen center stale, so the center
                                // field and the courier notes are cleared and the next center tap
                                // fetches again.
                                if (!(amountText.equals(TextFormatter.formatAmount(transactionAmount)))) {
                                    needsCenterFetch = true;
                                    pickUpCenterInput.setText("");
                                    courierNotesView.setVisibility(View.GONE);
                                } else {
                                    needsCenterFetch = false;
                                }
                            } else {
                                validAmount = false;
                            }
                        } else {
                            hasAmount = false;
                        }
                    } catch (NumberFormatException e) {
                        validAmount = false;
                    }
                } else {
                    // when the input field gets focus
                    if (validAmount && hasAmount) {
                        // Only an amount already accepted as valid is stripped of commas for
                        // editing.
                        enteredAmount = enteredAmount.replace(",", "");
                        amountInput.setText(enteredAmount);
                    }
                }
            }
        });

        amountInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's next action behaves like tapping the center field. Focus is
                // cleared first so the flags are current before handleAmountEntered reads them.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    binding.amountInput.clearFocus();
                    handleAmountEntered();
                    return true;
                }
                return false;
            }
        });

        purposeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    // With the beneficiary block hidden there is no next field, so the keyboard is
                    // closed instead.
                    if (!sameAsSender) {
                        beneficiaryLastNameInput.requestFocus();
                    } else {
                        KeyboardUtils.hideKeyboard(hostActivity);
                    }
                    return true;
                }
                return false;
            }
        });

        beneficiaryLastNameInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true for the next action even when sameAsSender blocks the move, so the
                // keyboard's default focus change does not run.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (!sameAsSender) {
                        beneficiaryFirstNameInput.requestFocus();
                    }
                    return true;
                }
                return false;
            }
        });

        beneficiaryFirstNameInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (!sameAsSender) {
                        beneficiaryContactInput.requestFocus();
                    }
                    return true;
                }
                return false;
            }
        });

        addressSelectInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The next action opens the address picker after hiding the keyboard, but only
                // while the beneficiary block is shown.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (!sameAsSender) {
                        KeyboardUtils.hideKeyboard(hostActivity);
                        openAddressPicker();
                    }
                    return true;
                }
                return false;
            }
        });

        birthDateInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The next action opens the birth date picker, but only while the beneficiary
                // block is shown.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (!sameAsSender) {
                        showBirthDatePicker();
                    }
                    return true;
                }
                return false;
            }
        });

        sameAsSenderCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box hides the whole beneficiary block. Values already typed stay in
                // the fields but are neither validated nor sent while the box is checked.
                if (isChecked) {
                    sameAsSender = true;
                    beneficiaryDetailsLayout.setVisibility(View.GONE);
                } else {
                    sameAsSender = false;
                    beneficiaryDetailsLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // The latest selectable birth date is the same calendar day, 18 years before the screen
        // was created.
        calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -18);
        maxDateMillis = calendar.getTimeInMillis();
        dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Writing into the calendar keeps the chosen date for the next time the picker
                // opens.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                birthDateText.setText(DateUtils.formatDate(calendar.getTime(), "MM/dd/yyyy"));

                // Moves on to the contact field only while it is still empty.
                if (beneficiaryContactInput.getText().toString().length() == 0) {
                    KeyboardUtils.showKeyboard(hostActivity, beneficiaryContactInput);
                }
            }
        };

        // add error clearing watchers to input fields that require so
        addErrorClearingWatcher(purposeInput);
        addErrorClearingWatcher(beneficiaryLastNameInput);
        addErrorClearingWatcher(beneficiaryFirstNameInput);
        addErrorClearingWatcher(birthDateInput);
        addErrorClearingWatcher(beneficiaryContactInput);

        // Each of these three fields has no other focus listener, so the hint listener set here is
        // the only one on each.
        bindFocusHint(beneficiaryLastNameInput, beneficiaryLastNameHint);
        bindFocusHint(beneficiaryFirstNameInput, beneficiaryFirstNameHint);
        bindFocusHint(addressSelectInput, addressHint);

        // The default of true makes onboarding show on the first visit. The flag is saved as false
        // right after, so onboarding shows once per stored preference.
        boolean isFirstTime = MwPreferenceUtil.getBoolean(this, "pref_show_send_tutorial", true);

        if(isFirstTime){
            showOnboarding();
            MwPreferenceUtil.saveBoolean(this, "pref_show_send_tutorial", false);
        }

        // The age warning appears every time the screen is created, before any input.
        showAgeWarningDialog();
        KeyboardUtils.hideKeyboardFromView(this, beneficiaryLastNameInput);
        KeyboardUtils.hideKeyboardFromView(this, pickUpCenterInput);

        beneficiaryLastNameInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The icon is the right-side compound drawable set by showLastNameIcon. The flag
                // is checked first because that drawable slot is empty while no icon is shown. A
                // release whose x position falls within the icon's width from the field's right
                // edge opens the list and consumes the touch; any other touch reaches the field
                // normally.
                if (previousTransactionsAvailable) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // index 2 is the right compound drawable
                        if (event.getRawX() >= (beneficiaryLastNameInput.getRight() - beneficiaryLastNameInput.getCompoundDrawables()[2].getBounds().width())) {
                            showPreviousTransactions();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the toolbar's back arrow, closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Three request and result pairs are handled here; any other combination is ignored.
        if (requestCode == 1009 && resultCode == 5009) {
            String province = data.getStringExtra("pick_up_money_province");
            String city = data.getStringExtra("pick_up_money_city");
            String street = data.getStringExtra("pick_up_money_street");

            addressStreet = street;
            addressCity = city;
            addressProvince = province;

            // A blank street is left out. For example, street " ", city "A" and province "B"
            // display as "A, B".
            if("".equalsIgnoreCase(street.trim())) {
                addressDisplay.setText(city + ", " + province);
            }
            else{
                addressDisplay.setText(street + ", " + city + ", " + province);
            }

            // Moves on to the next empty field after an address is chosen.
            if(birthDateInput.getText().toString().length() == 0) {
                KeyboardUtils.showKeyboard(hostActivity, birthDateInput);
            }
        } else if (requestCode == 3 && resultCode == 13) {
            // Submission needs a network connection. The value under AppConstants.passwordPrefKey
            // and the auth flag are read from the result intent and passed on.
            if (NetworkClients.isNetworkAvailable(hostActivity)) {
                String mPin = data.getStringExtra(AppConstants.passwordPrefKey);
                String requiredAuth = data.getStringExtra("auth_type_flag_key");

                submitTransaction(mPin, requiredAuth);
            } else {
                DialogUtils.showErrorDialog(this, hostActivity.getString(R.string.msg_no_available_network));
            }
        } else if (requestCode == 1012 && resultCode == 5013) {
            // The result screen of a successful transfer returned 5013. This screen passes the
            // same code to its own caller and closes.
            setResult(5013, new Intent());
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsEvents.logEventFor(activity, this, "Pick Up Money");
    }

    /**
     * Hides the keyboard and closes the screen.
     */
    private void exitScreen() {
        KeyboardUtils.hideKeyboard(hostActivity);
        finish();
    }
    //endregion

    //region Input validation getters and setters
    /**
     * Validates the input fields and the available balance. Only the first invalid field gets
     * focus and a message dialog.
     *
     * @return true if the transaction can proceed to confirmation
     */
    public boolean validateForm() {
        // Every check runs, so each invalid field can get its error mark. noErrorShown lets only
        // the first failing check request focus and show a dialog.
        String amount = amountInput.getText().toString().replace(",", "");
        // availableBalance must be a number once commas are removed; otherwise this line throws.
        double balance = Double.parseDouble(availableBalance.replace(",", ""));
        double amountValue = 0.0;
        try {
            // A value that cannot be parsed leaves amountValue at 0.0, which the positive-amount
            // check below rejects.
            amountValue = Double.valueOf(amount);
        } catch (Exception e) {
            // an unparsable amount stays zero
        }
        // The fee counts against the balance: an amount of 1,000 with a fee of 50 needs a balance
        // of at least 1,050.
        double totalAmount = courierFee + amountValue;
        boolean result = false;
        boolean noErrorShown = true;
        // A total equal to the balance passes: a balance of 1,050 covers 1,000 plus 50.
        boolean hasEnoughBalance = !(totalAmount > balance);
        String purpose = purposeInput.getText().toString();
        String lastName = beneficiaryLastNameInput.getText().toString();
        String firstName = beneficiaryFirstNameInput.getText().toString();
        birthDateInput.getText().toString();
        String contactNo = beneficiaryContactInput.getText().toString();
        boolean isValid;

        // isValid is assigned on every branch of this first check. Each later check can only set
        // it to false.
        if (!Validator2.isValidInput(amount)) {
            amountInput.setError(hostActivity.getString(R.string.msg_required_field));
            amountInput.requestFocus();
            new AlertDialog.Builder(hostActivity).setMessage("Amount is required")
                    .setPositiveButton(android.R.string.ok, null).create().show();
            isValid = false;
            noErrorShown = false;
        } else if (!(amountValue <= 0.0)) {
            isValid = true;
        } else {
            amountInput.setError("Please enter a valid amount");
            amountInput.requestFocus();
            new AlertDialog.Builder(hostActivity).setMessage("Amount is invalid")
                    .setPositiveButton(android.R.string.ok, null).create().show();
            isValid = false;
            noErrorShown = false;
        }

        // For the center, the row gets focus rather than the field, and no error mark is set.
        if (!Validator2.isValidInput(pickUpCenterInput.getText().toString())) {
            if (noErrorShown) {
                pickUpCenterRow.requestFocus();
                new AlertDialog.Builder(hostActivity).setMessage(R.string.msg_select_pick_up_center)
                        .setPositiveButton(android.R.string.ok, null).create().show();
                isValid = false;
                noErrorShown = false;
            } else {
                isValid = false;
            }
        }

        // A purpose made only of spaces counts as empty.
        if (purpose.replace(" ", "").length() == 0 || !Validator2.isValidInput(purpose)) {
            purposeInput.setError(hostActivity.getString(R.string.msg_required_field));
            if (noErrorShown) {
                purposeRow.requestFocus();
                new AlertDialog.Builder(hostActivity).setMessage(R.string.msg_enter_purpose)
                        .setPositiveButton(android.R.string.ok, null).create().show();
                isValid = false;
                noErrorShown = false;
            } else {
                isValid = false;
            }
        }

        // This check and the two below it apply only while sameAsSender is false.
        if ((lastName.replace(" ", "").length() == 0 || !Validator2.isValidInput(lastName)) && !sameAsSender) {
            beneficiaryLastNameInput.setError(hostActivity.getString(R.string.msg_required_field));
            if (noErrorShown) {
                beneficiaryLastNameRow.requestFocus();
                new AlertDialog.Builder(hostActivity).setMessage(R.string.msg_enter_beneficiary_last_name)
                        .setPositiveButton(android.R.string.ok, null).create().show();
                isValid = false;
                noErrorShown = false;
            } else {
                isValid = false;
            }
        }

        if ((!Validator2.isValidInput(firstName) || firstName.replace(" ", "").length() == 0) && !sameAsSender) {
            beneficiaryFirstNameInput.setError(hostActivity.getString(R.string.msg_required_field));
            if (noErrorShown) {
                beneficiaryFirstNameRow.requestFocus();
                new AlertDialog.Builder(hostActivity).setMessage(R.string.msg_enter_beneficiary_first_name)
                        .setPositiveButton(android.R.string.ok, null).create().show();
                isValid = false;
                noErrorShown = false;
            } else {
                isValid = false;
            }
        }

        if ((!Validator2.isValidInput(contactNo) || contactNo.replace(" ", "").length() == 0) && !sameAsSender) {
            beneficiaryContactInput.setError(hostActivity.getString(R.string.msg_required_field));
            if (noErrorShown) {
                beneficiaryContactRow.requestFocus();
                new AlertDialog.Builder(hostActivity).setMessage(R.string.msg_enter_beneficiary_contact)
                        .setPositiveButton(android.R.string.ok, null).create().show();
                isValid = false;
                noErrorShown = false;
            } else {
                isValid = false;
            }
        }

        // An insufficient balance makes the result false even when every field is valid. Its
        // dialog shows only when no other dialog was shown, so a field error is always reported
        // first.
        if (!hasEnoughBalance) {
            if (noErrorShown) {
                DialogUtils.showErrorDialog(hostActivity, "Insufficient Balance.");
            }
        } else {
            // result stays false unless the balance is enough and isValid survived every check.
            result = isValid;
        }
        return result;
    }

    /**
     * Adds a text watcher that clears the field's error once text is entered.
     * @param targetField field to watch
     */
    private void addErrorClearingWatcher(final EditText targetField) {
        // Clears the error as soon as the field holds any text. Deleting all the text later does
        // not restore the error.
        targetField.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().isEmpty()) {
                    targetField.setError(null);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}

            @Override
            public void afterTextChanged(Editable arg0) {}
        });
    }
    //endregion

    //region Networking methods
    private void fetchPickUpCenters() {
        if (isDeviceCompromised()) {
            // ignore click, as there is already an ongoing network request
            return;
        }

        // A null client means no request is made and no message is shown.
        Retrofit pickupClient = NetworkClients.createBearerClientWithDefaults(hostActivity);

        if (pickupClient != null) {
            // The progress dialog cannot be cancelled, so it blocks input until a response or
            // failure. Both callbacks dismiss it first.
            final ProgressDialog progress = new ProgressDialog(this, R.style.MwDialog);
            progress.setCancelable(false);
            progress.setMessage(hostActivity.getString(R.string.msg_please_wait));
            progress.show();

            CashPickupApi api = pickupClient.create(CashPickupApi.class);

            Map<String, String> params = new HashMap<>();
            // The amount is sent without grouping commas; for example, "1,500.00" is sent as
            // "1500.00".
            params.put("transactionAmt", amountInput.getText().toString().replace(",", ""));

            Call<PickUpMoneyCenterList> call = api.getPickupCenters(params);
            call.enqueue(new Callback<PickUpMoneyCenterList>() {
                @Override
                public void onResponse(Call<PickUpMoneyCenterList> call, Response<PickUpMoneyCenterList> response) {
                    progress.dismiss();
                    if (response.isSuccessful()) {
                        PickUpMoneyCenterList responseMessage = response.body();
                        if (responseMessage != null) {
                            // Code 0 means success: the list is replaced, the fetch flag is
                            // cleared so the dialog can reuse the list, and the dialog is shown.
                            // Any other code shows the server's message.
                            if (responseMessage.getCode() == 0) {
                                pickUpCenters = responseMessage.getPickupCenterDetailsList();
                                needsCenterFetch = false;
                                showPickUpCenterDialog();
                            } else {
                                AnalyticsEvents.logGetPickupCentersError(activity,
                                        responseMessage.getMessage(),
                                        responseMessage.getCode() + " " + responseMessage.getMessage(),
                                        "web_service");
                                DialogUtils.showErrorDialog(hostActivity, responseMessage.getMessage());
                            }
                        } else {
                            AnalyticsEvents.logGetPickupCentersError(activity,
                                    hostActivity.getString(R.string.msg_no_response),
                                    "<no message returned in web service>",
                                    "web_service");
                            DialogUtils.showErrorDialog(hostActivity, hostActivity.getString(R.string.msg_no_response));
                        }
                    } else {
                        // handle http error
                        DebugLog.logContext(hostActivity, "Error " + response.code() + " - " + response.message());
                        // HTTP errors are logged as either server or network errors using
                        // isServerError, then passed to handleHttpError.
                        if (isServerError(response.code())) {
                            AnalyticsEvents.logGetPickupCentersError(activity,
                                    hostActivity.getString(R.string.server_error) + " " + hostActivity.getString(R.string.msg_server_error_details),
                                    response.code() + " " + response.message(),
                                    "server");
                        } else {
                            AnalyticsEvents.logGetPickupCentersError(activity,
                                    hostActivity.getString(R.string.network_error),
                                    response.code() + " " + response.message(),
                                    "network");
                        }
                        handleHttpError(response.code(), hostActivity);
                    }
                }

                @Override
                public void onFailure(Call<PickUpMoneyCenterList> call, Throwable t) {
                    progress.dismiss();
                    AnalyticsEvents.logGetPickupCentersError(activity,
                            t.getLocalizedMessage(),
                            t.getLocalizedMessage(),
                            "network");
                    DialogUtils.showErrorDialog(hostActivity, hostActivity.getString(R.string.msg_request_failed));
                }
            });
        }
    }

    /**
     * Submits the transaction after the user has confirmed his/her details.
     * @param mPin User's mPIN
     * @param requiredAuth Required form of authentication
     */
    private void submitTransaction(String mPin, String requiredAuth) {
        if (isDeviceCompromised()) {
            // ignore click, as there is already an ongoing network request
            return;
        }

        Retrofit pickupClient = NetworkClients.createBearerClientWithDefaults(hostActivity);

        if (pickupClient != null) {
            final ProgressDialog progress = new ProgressDialog(this, R.style.MwDialog);
            progress.setCancelable(false);
            progress.setMessage(hostActivity.getString(R.string.msg_please_wait));
            progress.show();

            CashPickupApi api = pickupClient.create(CashPickupApi.class);

            String sender= "";
            String lastname = "";
            String firstname = "";
            String contactno = "";
            String amount;
            String pickupCenter;
            String purpose;

            PickUpMoneyRequest mRequest;
            PickUpMoneyBeneficiaryDetails beneficiaryDetails;

            // The sender flag is "R" when the same-as-sender box is checked. Otherwise it is "B",
            // and the beneficiary's last name, first name and contact number are read from the
            // fields.
            if(sameAsSender){
                sender = "R";
            } else {
                sender = "B";
                lastname = beneficiaryLastNameInput.getText().toString();
                firstname = beneficiaryFirstNameInput.getText().toString();
                contactno = beneficiaryContactInput.getText().toString();
            }

            amount = amountInput.getText().toString().replace(",", "");
            // The request carries the center's code, not the name shown in the field.
            pickupCenter = courierCode;
            purpose = purposeInput.getText().toString();

            // Six empty strings fill the beneficiary fields between first name and contact number.
            beneficiaryDetails = new PickUpMoneyBeneficiaryDetails(lastname, firstname, "", "", "", "", "", "", contactno);
            mRequest = new PickUpMoneyRequest(amount, pickupCenter, purpose, sender, mPin, beneficiaryDetails, requiredAuth);

            Call<PickUpMoneyRequest> call = api.transmitTransaction(mRequest);
            call.enqueue(new Callback<PickUpMoneyRequest>() {
                @Override
                public void onResponse(Call<PickUpMoneyRequest> call, Response<PickUpMoneyRequest> response) {
                    progress.dismiss();
                    if (response.isSuccessful()) {
                        PickUpMoneyRequest responseMessage = response.body();
                        if (responseMessage != null) {
                            // The reference number and date are inserted at indexes 0 and 1, ahead
                            // of the rows openConfirmation built, so the result screen lists them
                            // first.
                            if (responseMessage.getCode() == 0) {
                                Intent resultIntent = new Intent(hostActivity, ResultActivity.class);

                                // put intent extras
                                resultIntent.putExtra("toolbar_name_key", toolbarTitle);
                                fieldNames.add(0, "Reference No.");
                                fieldValues.add(0, responseMessage.getTransactionNo());
                                fieldNames.add(1, "Date");
                                fieldValues.add(1, DateUtils.reformatDateTime(responseMessage.getTransactionDate()));
                                resultIntent.putExtra("status_name_key", responseMessage.getMessage());
                                resultIntent.putStringArrayListExtra("field_names_key", fieldNames);
                                resultIntent.putStringArrayListExtra("field_values_key", fieldValues);

                                AnalyticsEvents.logPickUpMoneySuccess(activity);
                                resultIntent.putExtra("result_code_key", 5013);
                                // Started with request code 1012. When it returns 5013,
                                // onActivityResult finishes this screen with the same code.
                                startActivityForResult(resultIntent, 1012);
                            } else {
                                // Code -114 forces a logout with the server's message and skips
                                // both logging and the error dialog. hostActivity is this
                                // activity, which extends IdleLogoutActivity, so the instanceof
                                // check holds.
                                if (responseMessage.getCode() == -114) {
                                    if (hostActivity instanceof IdleLogoutActivity) {
                                        ((IdleLogoutActivity) hostActivity).forceLogout(responseMessage.getMessage());
                                        return;
                                    }
                                }
                                AnalyticsEvents.logPickUpMoneyTransmitError(activity,
                                        responseMessage.getMessage(),
                                        responseMessage.getCode() + " " + responseMessage.getMessage(),
                                        "web_service");
                                DialogUtils.showErrorDialog(hostActivity, responseMessage.getMessage());
                            }
                        } else {
                            AnalyticsEvents.logPickUpMoneyTransmitError(activity,
                                    hostActivity.getString(R.string.msg_no_response),
                                    "<no message returned in web service>",
                                    "web_service");
                            DialogUtils.showErrorDialog(hostActivity, hostActivity.getString(R.string.msg_no_response));
                        }
                    } else {
                        // handle http error
                        DebugLog.logContext(hostActivity, "Error " + response.code() + " - " + response.message());
                        if (isServerError(response.code())) {
                            AnalyticsEvents.logPickUpMoneyTransmitError(activity,
                                    hostActivity.getString(R.string.server_error) + " " + hostActivity.getString(R.string.msg_server_error_details),
                                    response.code() + " " + response.message(),
                                    "server");
                        } else {
                            AnalyticsEvents.logPickUpMoneyTransmitError(activity,
                                    hostActivity.getString(R.string.network_error),
                                    response.code() + " " + response.message(),
                                    "network");
                        }
                        handleHttpError(response.code(), hostActivity);
                    }
                }

                @Override
                public void onFailure(Call<PickUpMoneyRequest> call, Throwable t) {
                    progress.dismiss();
                    AnalyticsEvents.logPickUpMoneyTransmitError(activity,
                            t.getLocalizedMessage(),
                            t.getLocalizedMessage(),
                            "network");
                    DialogUtils.showErrorDialog(hostActivity, hostActivity.getString(R.string.msg_request_failed));
                }
            });
        }
    }
    //endregion

    //region Formatting methods
    /**
     * Formats the amount entered into the amount field to give decimal values.
     */
    public void formatAmount() {
        String enteredAmount = amountInput.getText().toString();
        amountInput.setText(TextFormatter.formatCurrencyNoSymbol(enteredAmount));
    }

    /**
     * Removes the previous transactions icon from the beneficiary last name field.
     */
    private void clearLastNameIconState() {
        // Passing 0 for every side removes all compound drawables, including the
        // previous-transaction icon on the right.
        beneficiaryLastNameInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    /**
     * Called after courier code has changed. Retrieves previous transactions for the selected pick up center.
     */
    private void loadPreviousTransactions() {
        // The icon and flag are cleared before the request. This way, the previous center's list
        // cannot be opened while the new one loads or after a failed load.
        clearLastNameIconState();
        previousTransactionsAvailable = false;

        if(isDeviceCompromised()){
            //ignore the click, as there is already an ongoing network request
            return;
        }

        Retrofit pickupClient = NetworkClients.createBearerClientWithDefaults(hostActivity);

        if(pickupClient != null) {
            CashPickupApi api = pickupClient.create(CashPickupApi.class);

            Map<String, String> params = new HashMap<>();
            // Uses the courierCode field, which the center dialog sets just before calling this
            // method.
            params.put("pickupCenter", courierCode);

            Call<PickUpMoneyPreviousTransactionResponse> call = api.getPreviousTransaction(params);
            call.enqueue(new Callback<PickUpMoneyPreviousTransactionResponse>() {
                @Override
                public void onResponse(Call<PickUpMoneyPreviousTransactionResponse> call, Response<PickUpMoneyPreviousTransactionResponse> response) {
                    if (response.isSuccessful()) {
                        PickUpMoneyPreviousTransactionResponse responseMessage = response.body();
                        if(responseMessage != null) {
                            // Only code 0 replaces the lists. Any other code, an empty body or a
                            // failure leaves the icon hidden and the flag false.
                            if (responseMessage.getCode() == 0) {
                                previousTransactions = responseMessage.getPickUpMoneyPreviousTransactionDetailsArrayList();
                                previousTransactionLabels = new ArrayList<BillerData>();
                                previousTransactionValues = new ArrayList<BillerData>();
                                if (previousTransactions.size() > 0) {
                                    for(int i = 0; i < previousTransactions.size(); i++) {
                                        String last_name = previousTransactions.get(i).getBene_lastname();
                                        String first_name = previousTransactions.get(i).getBene_firstname();
                                        String contact_no = previousTransactions.get(i).getBene_contactno();

                                        // Every row gets the same labels: "fieldNames" first, then
                                        // the three beneficiary labels. The matching values entry
                                        // carries last name, first name and contact number in that
                                        // order.
                                        previousTransactionLabels.add(new BillerData(
                                                "fieldNames",
                                                lastnameLabel,
                                                firstnameLabel,
                                                contactLabel,
                                                "",
                                                ""
                                        ));

                                        previousTransactionValues.add(new BillerData(
                                                last_name,
                                                first_name,
                                                contact_no,
                                                "",
                                                ""
                                        ));
                                    }

                                    // The icon and the flag are set only when at least one
                                    // transaction came back.
                                    showLastNameIcon();
                                    previousTransactionsAvailable = true;
                                }
                            }
                        }
                    } else {
                        handleHttpError(response.code(), hostActivity);
                    }
                }

                // Network failures are silent; the previous-transactions feature just stays off.
                @Override
                public void onFailure(Call<PickUpMoneyPreviousTransactionResponse> call, Throwable t) {}
            });
        }
    }

    /**
     * Replaces the beneficiary last name edittext's drawable to the lastname icon.
     */
    private void showLastNameIcon() {
        // Puts the icon in the right-side slot, index 2 of getCompoundDrawables, which the touch
        // handler in onCreate measures.
        beneficiaryLastNameInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_last_name, 0);
    }

    /**
     * Binds focus hint to an input field.
     *
     * @param targetField      target EditText
     * @param targetHint       LinearLayout to show and hide upon focus
     */
    private void bindFocusHint(final EditText targetField, final LinearLayout targetHint) {
        targetField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The hint layout is visible only while its field has focus and is removed from
                // layout otherwise.
                if(hasFocus) {
                    targetHint.setVisibility(View.VISIBLE);
                } else {
                    targetHint.setVisibility(View.GONE);
                }
            }
        });
    }
    //endregion
}
