/*
 * Runs the bill payment screen. The user picks a biller, fills up to five biller-defined fields
 * and an amount, confirms on a separate screen, and the payment is then posted to the server.
 * Biller lists come either from the session cache in DrawerSessionState or from a network fetch
 * that refills that cache. Choosing a biller resets the form, shows the fee, relabels the five
 * fields as plain text or dropdown (marked by a view tag) and loads previous transactions for
 * quick refill. The pay button runs validateForm, formatAmount and openConfirmation; the confirmed
 * result comes back through onActivityResult into sendPayment, whose last request
 * saveFavoriteBiller reuses. Dialogs and Retrofit callbacks, which Retrofit delivers on the main
 * thread, all read and write the same activity fields.
 */
package com.dorvoria.mobilewallet.activities;

import app.ui.adapter.BillerAdapter;
import app.ui.binding.BankPickerDialogBinding;
import binding.BillsPaymentBinding;
import app.ui.binding.PreviousTransactionsBinding;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.dorvoria.mobilewallet.network.models.AddFavoritesRequest;
import com.dorvoria.mobilewallet.network.models.Biller;
import com.dorvoria.mobilewallet.network.models.BillerData;
import com.dorvoria.mobilewallet.network.models.BillerDestination;
import com.dorvoria.mobilewallet.network.models.BillerDropdown;
import com.dorvoria.mobilewallet.network.models.BillerPreviousTransactionRequest;
import com.dorvoria.mobilewallet.network.models.BillerSendRequest;
import com.dorvoria.mobilewallet.network.models.Billers;
import com.dorvoria.mobilewallet.network.models.FavoriteBillers;
import com.dorvoria.mobilewallet.network.models.LabelDropdown;
import com.dorvoria.mobilewallet.network.models.Response;
import com.google.android.material.textfield.TextInputLayout;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;

import app.util.init.ActivityInjector;

import app.model.AccountInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.res.AppResourceIds;
import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.StyleIds;

import app.network.api.BillsPaymentApi;
import api.FavoritesApi;

import app.config.AppConstants;
import app.config.DrawerSessionState;

import app.util.AnalyticsEvents;
import app.util.DateUtils;
import app.util.DebugLog;
import app.util.DialogUtils;
import app.util.KeyboardUtils;
import app.util.MediaUtils;
import app.util.MwPreferenceUtil;
import app.util.NetworkClients;
import app.util.TextFormatter;
import app.util.Validator2;
import app.util.InsetsUtils;

/**
 * handleErrorCode, isRequestBlocked, isServerError, forceLogout and currentActivity are not
 * declared here; the network callbacks below use them from the IdleLogoutActivity hierarchy.
 */
public class BillsPaymentActivity extends IdleLogoutActivity implements Validator.ValidationListener {
    public Activity hostActivity;
    public BillsPaymentBinding binding;

    public static String TOOLBAR_CONFIRM_PAYMENT = "Confirm Payment";
    public static String TOOLBAR_PAY_BILLS = "Pay Bills";
    public static String BUTTON_CONFIRM         = "Confirm";
    public static String TRANSFER_METHOD_KEY  = "transfer_method_key";
    public static String transferMethodKey = TRANSFER_METHOD_KEY;
    public Validator validator;

    @NotEmpty(message = "Biller institution is required.")
    @Order(1)
    private EditText mBillerInstitutionEditText;
    @NotEmpty
    @Order(2)
    private EditText mEdittextOne;
    @NotEmpty
    @Order(3)
    private EditText mEdittextTwo;
    @NotEmpty
    @Order(4)
    private EditText mEdittextThree;
    @NotEmpty
    @Order(5)
    private EditText mEdittextFour;
    @NotEmpty
    @Order(6)
    private EditText mEdittextFive;
    @NotEmpty(message = "Amount is required.")
    @Order(7)
    private EditText mAmountEditText;
    public EditText remarksEditText;

    /**
     * These are the two tag values that setFieldEditable stores on each data field.
     * fillPreviousValue, sendPayment and resolveFieldValue compare a field's tag with
     * tagDropdown.equals(...) to decide whether the field holds a stored code or free text. An
     * untagged field counts as normal.
     */
    public final Integer tagNormal   = 1;
    public final Integer tagDropdown = 2;

    public TextView headerText;
    public TextInputLayout billerLayout;
    public TextInputLayout amountLayout;
    public TextInputLayout billerInstitutionLayout;
    public TextInputLayout label1Layout;
    public TextInputLayout label2Layout;
    public TextInputLayout label3Layout;
    public TextInputLayout label4Layout;
    public TextInputLayout label5Layout;
    public TextView feeText;

    public Button payButton;
    public ImageView previousTransactionButton;
    public Toolbar toolbar;

    /**
     * fieldNames and fieldValues are parallel lists: entry i of one labels entry i of the other.
     * openConfirmation rebuilds both from scratch, and a successful sendPayment inserts two more
     * pairs at the front before passing them to the result screen.
     */
    public ArrayList<String> fieldNames = new ArrayList<>();
    public ArrayList<String> fieldValues = new ArrayList<>();
    /**
     * billerNames.get(i) must stay the display name of billers.get(i). The picker maps a clicked
     * row position straight back into billers, so both lists have to be filled together and in the
     * same order.
     */
    public ArrayList<String> billerNames;
    public ArrayList<String> filteredNames = new ArrayList<>();
    public  ArrayList<Biller> billers;
    public  ArrayList<Biller> filteredBillers;
    /**
     * previousTransactions holds display copies, with dropdown codes replaced by descriptions.
     * labeledTransactions holds the raw server rows, with the current field labels attached. Both
     * are filled in the same loop, so index i in each refers to the same past payment.
     */
    public ArrayList<BillerData> previousTransactions = new ArrayList<>();
    public ArrayList<BillerData> labeledTransactions  = new ArrayList<>();
    public ArrayList<FavoriteBillers> favoriteBillers = new ArrayList<>();

    /**
     * inputType is sent unchanged as the last argument of every BillerSendRequest.
     */
    public String inputType 				       = "text_input";
    public String toolbarKey 					   = "";
    /**
     * amount holds the comma-free amount text that formatAmount last produced, and sendPayment
     * posts exactly this string. billerCode and billerType are set by selectBiller or
     * applyFavoriteBiller and are trimmed when sent as query options.
     */
    public String amount                   	   ="";
    public String billerCode                  	   ="";
    public String billerType                  	   ="";
    public String remarksValue;
    /**
     * Each labelNName is empty when the biller has no label for that slot or the label is
     * "Remarks"; otherwise it is the label text. They become the BillerDestination labels in
     * sendPayment.
     */
    public String label1Name;
    public String label2Name;
    public String label3Name;
    public String label4Name;
    public String label5Name;
    /**
     * dataNValue keeps the code behind a dropdown field's shown description. It is filled by
     * setFieldValue, fillPreviousValue or a favorite, and cleared by resetForm. sendPayment reads
     * it only for fields tagged as dropdowns.
     */
    public String data1Value;
    public String data2Value;
    public String data3Value;
    public String data4Value;
    public String data5Value;

    /**
     * availableBalance comes from the launch intent and may contain grouping commas. validateForm
     * strips them before parsing. convenienceFee and billerFee are numeric strings from the biller
     * list and the chosen biller.
     */
    public String availableBalance;
    public String convenienceFee;
    public String billerFee;
    /**
     * billersCached means the list came from DrawerSessionState in onCreate. billersFetched means
     * the network fetch succeeded. billerFetchRequested asks the fetch callback to open the picker
     * once the list arrives.
     */
    public boolean billersFetched;
    public boolean billersCached;
    public boolean billerFetchRequested;
    public boolean showFavoriteButton = false;

    /**
     * Both favorite flags are read from the launch intent and passed unchanged to ResultActivity
     * after a successful payment.
     */
    public int favoriteCountFlag = 0;
    public int favoriteMaxFlag = 0;

    public Biller selectedBiller;
    /**
     * lastSendRequest is the request built by the most recent sendPayment. saveFavoriteBiller
     * copies its biller and data fields, so a payment must have been sent before a favorite can be
     * saved. hasRemarksField is true when one of the five biller labels is "Remarks"; that field
     * then replaces the separate remarks box.
     */
    public BillerSendRequest lastSendRequest;
    public Boolean hasRemarksField =false;

    /**
     * Inflates the layout, copies each view into its field and wires the biller field, pay button
     * and tutorial clicks. Everything else that touches these fields runs after this call, which
     * is why onCreate calls it before reading extras or configuring views.
     */
    private void bindViews() {
        // Initialize EditText fields with binding
        BillsPaymentBinding b = binding = BillsPaymentBinding.inflate(getLayoutInflater());

        setContentView(b.getRoot());
        mBillerInstitutionEditText = b.billerInstitutionEditText;
        billerLayout = b.billerLayout;
        amountLayout = b.amountLayout;

        mEdittextOne = b.edittextOne;
        mEdittextTwo = b.edittextTwo;
        mEdittextThree = b.edittextThree;
        mEdittextFour = b.edittextFour;
        mEdittextFive = b.edittextFive;
        mAmountEditText = b.amountEditText;
        feeText 								 = b.feeText;
        remarksEditText                          = b.remarksEditText;

        billerInstitutionLayout                  = b.billerInstitutionLayout;
        label1Layout                             = b.label1Layout;
        label2Layout                             = b.label2Layout;
        label3Layout                             = b.label3Layout;
        label4Layout                             = b.label4Layout;
        label5Layout                             = b.label5Layout;
        headerText                               = b.balanceText;
        payButton                                = b.payButton;
        previousTransactionButton                = b.previousTransactionButton;
        toolbar                                  = b.toolbar;

        InsetsUtils.setupStatusBarTop(this, b.contentLayout);
        InsetsUtils.setupStatusBarTopAndBottom(this, null, binding.payButton);

        b.billerInstitutionEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a cached list the picker opens at once. Otherwise a finished fetch also
                // opens it. If nothing has been fetched yet, a fetch starts and the flag asks its
                // callback to open the picker. The flag is set after fetchBillers returns, but
                // that is still before the callback, which only runs on a later main-thread turn.
                if (!billersCached) {
                    if (billersFetched) {
                        showBillerPicker();
                        billerFetchRequested = false;
                    } else {
                        fetchBillers();
                        billerFetchRequested = true;
                    }
                } else {
                    showBillerPicker();
                }
            }
        });

        b.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Order matters: formatAmount parses the amount, so it runs only after
                // validateForm has accepted it. openConfirmation then reads the reformatted amount
                // text.
                if (validateForm()) {
                    formatAmount();
                    openConfirmation();
                }
            }
        });
        // Set tutorial click handler
        b.tutorialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOnboarding();
            }
        });

        attachAmountWatchers();
    }
  
  
  
  // ==================== Dropdown Field Helpers ====================
    public final void setFieldValue(EditText field, String fieldValue, String displayValue) {
        // The field shows the description while the code goes into the matching dataNValue;
        // sendPayment later sends both. A field that is none of the five data fields only gets its
        // text set.
        field.setText(displayValue);
        if (field == mEdittextOne) {
            data1Value = fieldValue;
        } else if (field == mEdittextTwo) {
            data2Value = fieldValue;
        } else if (field == mEdittextThree) {
            data3Value = fieldValue;
        } else if (field == mEdittextFour) {
            data4Value = fieldValue;
        } else if (field == mEdittextFive) {
            data5Value = fieldValue;
        }
    }

    /**
     * Opens a list dialog titled "Select " plus the field label. The tapped row index is passed to
     * onDropdownItemSelected, so codes and values must be parallel and equal in length.
     */
    public final void showDropdownDialog(final EditText field, String hint, final ArrayList<String> codes, final ArrayList<String> values) {

        KeyboardUtils.hideKeyboard(hostActivity);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(hostActivity);
        dialogBuilder.setTitle("Select " + hint);
        dialogBuilder.setItems(values.toArray(new String[0]), (dialog, which) -> onDropdownItemSelected(codes, values, field, dialog, which));

        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }

    /**
     * A dropdown field gets the arrow icon and is made non-focusable, so a tap fires its click
     * listener instead of raising the keyboard. Switching back to normal restores typing and
     * removes the click listener, so a field reused by a new biller stops opening the old biller's
     * dropdown.
     */
    public final void setFieldEditable(EditText field, boolean isDropdown) {
        if (isDropdown) {
            field.setTag(tagDropdown);
            field.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    MediaUtils.getTintedDrawable(this, DrawableIds.ic_dropdown_arrow, ColorIds.icon_tint),
                    null
            );
            field.setFocusable(false);
            field.setLongClickable(false);
        } else {
            field.setTag(tagNormal);
            field.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            field.setFocusableInTouchMode(true);
            field.setLongClickable(true);
            field.setOnClickListener(null);
        }
    }

    /**
     * An empty label hides the whole layout. A non-empty label shows the layout with the label as
     * its hint. The field becomes a dropdown only when at least one option has both a code and a
     * description; otherwise it is a normal text field.
     */
    public final void configureField(TextInputLayout layout, EditText field, String fieldLabel, LabelDropdown dropdownData) {
        // Set visibility and hint for the field label
        if (Validator2.isNotEmpty(fieldLabel)) {
            layout.setVisibility(View.VISIBLE);
            layout.setHint(fieldLabel);

            // Hide the remarks EditText if the field is labeled "Remarks"
            if ("Remarks".equalsIgnoreCase(fieldLabel)) {
                // The remarks box is hidden here because this biller field collects remarks
                // instead. hasRemarksField tells sendPayment to read remarks from this field.
                remarksEditText.setVisibility(View.GONE);
                hasRemarksField = true;
            }

            // Build dropdown options for the field
            if (hasDropdownOptions(dropdownData)) {
                ArrayList<String> dropdownCodes = new ArrayList<>();
                ArrayList<String> dropdownValues = new ArrayList<>();

                // Options missing a code or a description are skipped together, which keeps the
                // two lists aligned index by index.
                for (BillerDropdown option : dropdownData.getBillerDropDown()) {
                    if (Validator2.isNotEmpty(option.getCode()) && Validator2.isNotEmpty(option.getDescription())) {
                        dropdownCodes.add(option.getCode());
                        dropdownValues.add(option.getDescription());
                    }
                }

                // Example: options [(A,"Monthly"), ("", "Other")] give codes [A] and values
                // [Monthly], so the field becomes a dropdown with one choice. All options
                // incomplete leaves both lists empty and the field stays typed.
                if (dropdownCodes.size() > 0 && dropdownValues.size() > 0 && dropdownCodes.size() == dropdownValues.size()) {
                    setFieldEditable(field, true);
                    field.setOnClickListener(v -> openDropdown(field, fieldLabel, dropdownCodes, dropdownValues, v));
                } else {
                    setFieldEditable(field, false);
                }
            } else {
                setFieldEditable(field, false);
            }
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the biller's five labels and dropdowns to the five layouts in slot order and records
     * the label names sent with the payment.
     */
    public final void configureFields(Biller biller) {

        String label = null;

        // Configure field 1
        label = biller.getLabel1();
        configureField(label1Layout, mEdittextOne, label, biller.getLabel1Dropdown());
        // "Remarks" is matched without regard to case, so a label of "REMARKS" also yields an
        // empty label1Name.
        if (Validator2.isNotEmpty(label) && !biller.getLabel1().equalsIgnoreCase("remarks"))
            label1Name=biller.getLabel1();
        else
            label1Name = "";

        // Configure field 2
        label = biller.getLabel2();
        configureField(label2Layout, mEdittextTwo, label, biller.getLabel2Dropdown());
        if (Validator2.isNotEmpty(label) && !biller.getLabel2().equalsIgnoreCase("remarks"))
            label2Name=biller.getLabel2();
        else
            label2Name = "";

        // Configure field 3
        label = biller.getLabel3();
        configureField(label3Layout, mEdittextThree, label, biller.getLabel3Dropdown());
        if (Validator2.isNotEmpty(label) && !biller.getLabel3().equalsIgnoreCase("remarks"))
            label3Name=biller.getLabel3();
        else
            label3Name = "";

        // Configure field 4
        label = biller.getLabel4();
        configureField(label4Layout, mEdittextFour, label, biller.getLabel4Dropdown());
        if (Validator2.isNotEmpty(label) && !biller.getLabel4().equalsIgnoreCase("remarks"))
            label4Name=biller.getLabel4();
        else
            label4Name = "";

        // Configure field 5
        label = biller.getLabel5();
        configureField(label5Layout, mEdittextFive, label, biller.getLabel5Dropdown());
        if (Validator2.isNotEmpty(label) && !biller.getLabel5().equalsIgnoreCase("remarks"))
            label5Name=biller.getLabel5();
        else
            label5Name = "";
    }

    /**
     * Returns true only when the dropdown object exists and its option list is present and
     * non-empty. Whether those options are usable is checked separately by the callers.
     */
    public final boolean hasDropdownOptions(LabelDropdown dropdownData) {
        return dropdownData != null
                && dropdownData.getBillerDropDown() != null
                && dropdownData.getBillerDropDown().size() > 0;
    }

    public final void openDropdown(final EditText field, String hint, final ArrayList<String> codes, final ArrayList<String> values, View view) {
        showDropdownDialog(field, hint, codes, values);
    }

    /**
     * The same index picks the code and the description, relying on the parallel lists built in
     * configureField. Only the logged description is passed through sanitizeText; the field gets
     * the raw text.
     */
    public final void onDropdownItemSelected(ArrayList<String> codes, ArrayList<String> values, EditText field, DialogInterface dialog, int which) {
        DebugLog.logKeyValue("code", codes.get(which));
        DebugLog.logKeyValue("description", sanitizeText(values.get(which)));
        setFieldValue(field, codes.get(which), values.get(which));
    }

    /**
     * Shows the full biller list in a dialog with a search box. A tap calls selectBiller with the
     * matching Biller and closes the dialog. billerNames and billers must already be filled and
     * aligned.
     */
    public void showBillerPicker() {

        // Create a dialog builder

        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        // Inflate the custom layout

        BankPickerDialogBinding pickerBinding = BankPickerDialogBinding.inflate(getLayoutInflater());
        dialogBuilder.setView(pickerBinding.getRoot());
        final AlertDialog dialog = dialogBuilder.create();
        DialogUtils.toggleDialog(dialog);
        final ListView lvBanks = pickerBinding.billerInstitutionsListview;
        if (lvBanks != null) {
            // Create the ArrayAdapter for the list of biller institution

            final ArrayAdapter<String> bankAdapter = new ArrayAdapter<>(
                    hostActivity, LayoutIds.item_biller_name, billerNames);
            // Set up the ListView to use the adapter
            lvBanks.setAdapter(bankAdapter);
            // Set up item click listener to dismiss dialog and select the chosen biller
            lvBanks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Until the user types in the search box, rows map one to one onto billers.
                    selectBiller(billers.get(position));
                    dialog.dismiss();
                }
            });

            pickerBinding.searchEdittext.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each keystroke rebuilds the filter from the full list with a
                    // case-insensitive substring match. For example, "wat" keeps "City Water" and
                    // drops "Power Co". filteredNames and filteredBillers are filled in the same
                    // pass, so they stay aligned for the replacement click listener.
                    filteredBillers.clear();
                    filteredNames.clear();
                    for (int i = 0; i <= billerNames.size() - 1; i++) {

                        if (billerNames.get(i).toLowerCase(Locale.US).contains(s.toString().toLowerCase(Locale.US))) {
                            filteredNames.add(billerNames.get(i));
                            filteredBillers.add(billers.get(i));
                        }
                    }

                    // Create the ArrayAdapter for the filtered list of biller institution

                    final ArrayAdapter<String> bankAdapter = new ArrayAdapter<>(
                            hostActivity, LayoutIds.item_biller_name, filteredNames);

                    // Set up the ListView to use the adapter
                    lvBanks.setAdapter(bankAdapter);
                    // Set up item click listener to dismiss dialog and select the chosen biller
                    lvBanks.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            selectBiller(filteredBillers.get(position));
                            dialog.dismiss();

                        }
                    });

                }

                @Override
                public void afterTextChanged(Editable s) {


                }
            });

        }
    }

    /**
     * Shows past payments for the chosen biller in a BillerAdapter. The adapter gets the display
     * rows and the labeled raw rows, and a tap refills the form through
     * onPreviousTransactionSelected.
     */
    public void showPreviousTransactionPicker(final ArrayList<BillerData> prevTrans) {

        // Create a dialog builder

        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(BillsPaymentActivity.this);

        // Inflate the custom layout

        PreviousTransactionsBinding pb = PreviousTransactionsBinding.inflate(getLayoutInflater());

        dialogBuilder.setView(pb.getRoot());

        final AlertDialog dialog = dialogBuilder.create();

        DialogUtils.toggleDialog(dialog);

        final ListView prevTransListView = pb.listView;

        TextView titleText = pb.titleView;

        if (prevTransListView != null) {

            titleText.setText("Select Previous Transaction");

            // Create the adapter for the list of previous transactions

            final BillerAdapter prevTransAdapter = new BillerAdapter(hostActivity, LayoutIds.item_previous_transaction,
                    prevTrans, labeledTransactions);

            // Set up the ListView to use our custom adapter

            prevTransListView.setAdapter(prevTransAdapter);

            // Set up item click listener to dismiss dialog and fill in the selected transaction

            prevTransListView.setOnItemClickListener((parent, view, position, id) -> onPreviousTransactionSelected(dialog, prevTrans, parent, view, position, id));

        }
    }

    /**
     * The dialog closes first, then each visible field is refilled from the same position in both
     * parallel lists. The raw row supplies the stored value and the display row supplies the shown
     * text. Only data 1 and 2 text passes through sanitizeText.
     */
    public final void onPreviousTransactionSelected(AlertDialog dialog, ArrayList<BillerData> prevTrans, AdapterView<?> parent, View view, int position, long id) {

        dialog.dismiss();

        // Hidden slots are skipped, so their dataNValue and text keep whatever they held before.
        if (label1Layout.isShown() || label1Layout.getVisibility()==View.VISIBLE)
            data1Value =fillPreviousValue(mEdittextOne,labeledTransactions.get(position).getData1(),sanitizeText(prevTrans.get(position).getData1()));
        if (label2Layout.isShown() || label2Layout.getVisibility()==View.VISIBLE)
            data2Value =fillPreviousValue(mEdittextTwo,labeledTransactions.get(position).getData2(),sanitizeText(prevTrans.get(position).getData2()));
        if (label3Layout.isShown() || label3Layout.getVisibility()==View.VISIBLE)
            data3Value =fillPreviousValue(mEdittextThree,labeledTransactions.get(position).getData3(),prevTrans.get(position).getData3());
        if (label4Layout.isShown() || label4Layout.getVisibility()==View.VISIBLE)
            data4Value =fillPreviousValue(mEdittextFour,labeledTransactions.get(position).getData4(),prevTrans.get(position).getData4());
        if (label5Layout.isShown() || label5Layout.getVisibility()==View.VISIBLE)
            data5Value =fillPreviousValue(mEdittextFive,labeledTransactions.get(position).getData5(),prevTrans.get(position).getData5());

    }

    /**
     * Clears the field, then fills it only when both values are non-empty. The return value
     * becomes the field's dataNValue: the raw value for a dropdown field, "" for a text field.
     * sendPayment reads a text field's text, not its dataNValue. Example: dropdown row with raw
     * "A1" and shown "Monthly" gives text "Monthly" and returns "A1".
     */
    public final String fillPreviousValue(EditText field, String fieldValue, String suggestedValue) {

        String value = "";

        field.getText().clear();

        if (Validator2.isNotEmpty(fieldValue) && Validator2.isNotEmpty(suggestedValue)) {

            if (tagDropdown.equals(field.getTag())) {
                value = fieldValue;
            }

            field.setText(suggestedValue);
        }

        return value;

    }


    /**
     * Keeps the amount box grouped with commas while typing and formats it fully when focus
     * leaves.
     */
    public void attachAmountWatchers() {
        mAmountEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                try{
                    // The watcher removes itself before calling setText, which would otherwise
                    // fire afterTextChanged again and loop. Every exit path adds it back,
                    // including the catch block.
                    mAmountEditText.removeTextChangedListener(this);

                    String value = mAmountEditText.getText().toString();

                    if (TextFormatter.isBlankOrNull(value)==false) {
                        // A leading "." is replaced with "0.".
                        if (value.startsWith("."))
                            mAmountEditText.setText("0.");
                        // A leading zero that is not followed by "." clears the field; for example
                        // "05" becomes empty.
                        if (value.startsWith("0") && !value.startsWith("0."))
                            mAmountEditText.setText("");

                        // plainAmount is read back from the field after the corrections above,
                        // with commas removed, and then regrouped by
                        // TextFormatter.formatGroupedAmount. The cursor is moved to the end
                        // because setText resets it.
                        String plainAmount = mAmountEditText.getText().toString().replaceAll(",", "");
                        if (!value.equals("")) {
                            String formattedAmount = TextFormatter.formatGroupedAmount(plainAmount);
                            mAmountEditText.setText(formattedAmount);
                            mAmountEditText.setSelection(mAmountEditText.getText().toString().length());
                        }

                    }

                    mAmountEditText.addTextChangedListener(this);

                } catch (Exception ex) {
                    ex.printStackTrace();

                    mAmountEditText.addTextChangedListener(this);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

        });

        // A view holds one focus listener, so the listener set in onCreate replaces this one. Both
        // call formatAmount when focus leaves a non-blank amount.
        mAmountEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                } else {
                    String amountText = mAmountEditText.getText().toString();
                    if (!TextFormatter.isBlankOrNull(amountText)) {
                        formatAmount();
                    }
                }
            }
        });
    }



    /**
     * Returns true only when every visible field is filled, the amount is positive and amount plus
     * fee fits the balance. Each failing check marks its field, but only the first failure takes
     * focus and shows a dialog; flag turns false after it. Checks run in this order: fields 1–5,
     * then amount, then balance.
     */
    public boolean validateForm()
    {
        boolean flag = true;

        // Removes commas present in the amount
        String stringAmount = mAmountEditText.getText().toString().replace(",", "");
        // availableBalance and convenienceFee must hold parseable numbers here, because
        // Double.parseDouble throws on null or non-numeric text. A blank billerFee counts as 0.
        String stringAvailableBalance = availableBalance.replace(",", "");
        double dblAvailableBalance = Double.parseDouble(stringAvailableBalance);
        double dblBillerFee = 0.00;
        if (!TextFormatter.isBlankOrNull(billerFee))
            dblBillerFee = Double.parseDouble(billerFee);
        double dblConvenienceFee = Double.parseDouble(convenienceFee);
        double dblAmount;

        try {
            // Unparseable amount text becomes 0, so it fails the positive-amount check below
            // instead of throwing.
            dblAmount = Double.valueOf(stringAmount);
        } catch (Exception e) {
            dblAmount = 0;
        }

        // check balance
        double totalAmount; //Amount + Fee

        // A positive biller fee takes the place of the convenience fee; the two are never added
        // together. Example: balance "1,000.00", amount 950, billerFee 60 gives total 1010 > 1000,
        // which is insufficient. With billerFee 0 and convenienceFee 10, total 960 passes.
        if (dblBillerFee > 0)
            totalAmount = dblAmount + dblBillerFee;
        else
            totalAmount = dblAmount + dblConvenienceFee;

        boolean isAvailable = (totalAmount > dblAvailableBalance) ? false : true;

        // isShown is false for a hidden layout, so fields the biller did not label are not
        // required.
        if(label1Layout.isShown()) {
            if(mEdittextOne.getText().toString().trim().equals("")) {
                mEdittextOne.setError(hostActivity.getString(AppResourceIds.error_field_required));
                if(flag) {
                    mEdittextOne.requestFocus();
                    AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
                    builder.setMessage(label1Layout.getHint().toString() + " is required")
                            .setPositiveButton(android.R.string.ok, null)
                            .create()
                            .show();
                }
                flag = false;
            }

        }
        if(label2Layout.isShown()) {
            if(mEdittextTwo.getText().toString().trim().equals("")) {
                mEdittextTwo.setError(hostActivity.getString(AppResourceIds.error_field_required));
                if(flag) {
                    mEdittextTwo.requestFocus();
                    AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
                    builder.setMessage(label2Layout.getHint().toString() + " is required")
                            .setPositiveButton(android.R.string.ok, null)
                            .create()
                            .show();
                }
                flag = false;
            }
        }
        if(label3Layout.isShown()) {
            if(mEdittextThree.getText().toString().trim().equals("")) {
                mEdittextThree.setError(hostActivity.getString(AppResourceIds.error_field_required));
                if(flag) {
                    mEdittextThree.requestFocus();
                    AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
                    builder.setMessage(label3Layout.getHint().toString() + " is required")
                            .setPositiveButton(android.R.string.ok, null)
                            .create()
                            .show();
                }
                flag = false;
            }
        }
        if(label4Layout.isShown()) {
            if(mEdittextFour.getText().toString().trim().equals("")) {
                mEdittextFour.setError(hostActivity.getString(AppResourceIds.error_field_required));
                if(flag) {
                    mEdittextFour.requestFocus();
                    AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
                    builder.setMessage(label4Layout.getHint().toString() + " is required")
                            .setPositiveButton(android.R.string.ok, null)
                            .create()
                            .show();
                }
                flag = false;
            }
        }
        if(label5Layout.isShown()) {
            if(mEdittextFive.getText().toString().trim().equals("")) {
                mEdittextFive.setError(hostActivity.getString(AppResourceIds.error_field_required));
                if(flag) {
                    mEdittextFive.requestFocus();
                    AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
                    builder.setMessage(label5Layout.getHint().toString() + " is required")
                            .setPositiveButton(android.R.string.ok, null)
                            .create()
                            .show();
                }
                flag = false;
            }
        }


        // An empty amount and a non-positive amount are exclusive branches, so at most one amount
        // message appears.
        if(!Validator2.isNotEmpty(stringAmount))
        {
            mAmountEditText.setError(hostActivity.getString(AppResourceIds.error_field_required));
            if(flag) {
                mAmountEditText.requestFocus();
                AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
                builder.setMessage("Amount is required")
                        .setPositiveButton(android.R.string.ok, null)
                        .create()
                        .show();
            }
            flag = false;

        }
        else
            if(dblAmount <= 0)
            {
                mAmountEditText.setError("Please enter a valid amount");
                if(flag) {
                    mAmountEditText.requestFocus();
                    AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
                    builder.setMessage("Amount is invalid")
                            .setPositiveButton(android.R.string.ok, null)
                            .create()
                            .show();
                }
                flag = false;
            }

        // The balance dialog only appears when every earlier check passed, because it is guarded
        // by flag.
        if (isAvailable ==false){
            if(flag) {
                DialogUtils.showErrorDialog(
                        hostActivity,
                        "Insufficient Balance.");
            }
            flag = false;
        }

        return flag;

    }

    /**
     * Reformats the amount box through TextFormatter.formatAmount and stores the comma-free result
     * in amount for sendPayment. The box must hold a number once commas are stripped, or
     * Double.valueOf throws. Callers only reach this after validateForm passes or when focus
     * leaves a non-blank box.
     */
    public void formatAmount()
    {

        String strAmount = TextFormatter.AmountTextWatcher.stripCommas(mAmountEditText.getText().toString());

        Double dblAmount = Double.valueOf(strAmount);

        //Set EditText to formatted strAmount
        mAmountEditText.setText(TextFormatter.formatAmount(dblAmount));

        // amount is taken from the reformatted text, not from the parsed double, so it carries
        // whatever decimals formatAmount produced.
        amount =  TextFormatter.AmountTextWatcher.stripCommas(mAmountEditText.getText().toString());

        DebugLog.logMessage(""+amount);

    }


    /**
     * Clears every input and error and redraws the fee line for the current fees, then wipes the
     * stored dropdown codes. It leaves labels, tags and dropdown listeners alone; configureFields
     * resets those.
     */
    public void resetForm()
    {
        billerLayout.setVisibility(View.VISIBLE);
        amountLayout.setVisibility(View.VISIBLE);
        mAmountEditText.setText("");
        remarksEditText.setText("");
        mBillerInstitutionEditText.setText("");
        mEdittextOne.setText("");
        mEdittextTwo.setText("");
        mEdittextThree.setText("");
        mEdittextFour.setText("");
        mEdittextFive.setText("");
        mBillerInstitutionEditText.setError(null);
        mEdittextOne.setError(null);
        mEdittextTwo.setError(null);
        mEdittextThree.setError(null);
        mEdittextFour.setError(null);
        mEdittextFive.setError(null);
        mAmountEditText.setError(null);

        // A positive biller fee is shown through biller_fee_format. Otherwise a positive
        // convenience fee is shown after its label, and if neither is positive the line is hidden.
        // Example: billerFee "15" shows "15.00"; billerFee "0" with convenienceFee "10" shows the
        // label then "10.00". convenienceFee must parse here as well.
        if (!TextFormatter.isBlankOrNull(billerFee) && Double.parseDouble(billerFee) > 0) {
            feeText.setText(hostActivity.getString(AppResourceIds.biller_fee_format, String.format("%.2f", Double.parseDouble(billerFee))));
            feeText.setVisibility(View.VISIBLE);
        } else {
            if (Double.parseDouble(convenienceFee) > 0) {
                feeText.setText(hostActivity.getString(AppResourceIds.convenience_fee_label) +" "+ String.format("%.2f", Double.parseDouble(convenienceFee)));
                feeText.setVisibility(View.VISIBLE);
            }else {
                feeText.setVisibility(View.GONE);
            }
        }

        // Cleared so codes from a previous biller or transaction cannot leak into the next
        // request.
        data1Value = "";
        data2Value = "";
        data3Value = "";
        data4Value = "";
        data5Value = "";

    }

    /**
     * Index 2 of getCompoundDrawables is the end-side (right) drawable, which is where
     * setFieldEditable places the dropdown arrow. Fields with no drawable there are left as they
     * are.
     */
    public final void tintDrawable(EditText field){
        Drawable myIcon = field.getCompoundDrawables()[2];
        if(myIcon != null)
        {
            myIcon.setColorFilter(new PorterDuffColorFilter(hostActivity.getResources().
                    getColor(ColorIds.icon_tint), PorterDuff.Mode.SRC_ATOP));
        }
    }



    /**
     * Removes a field's error as soon as it holds any text; emptying the field does not restore
     * the error.
     */
    public final void clearErrorOnType(final EditText field) {
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().isEmpty()) {
                    field.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    /**
     * Sets up views, reads the launch extras, then either loads billers from the session cache or
     * starts a fetch. When the list is cached it also applies an incoming service or favorite
     * biller. The first visit also shows the tutorial.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The injector runs before super.onCreate, and hostActivity is set before bindViews, whose
        // listeners and dialogs all use it as their context.
        ActivityInjector.inject(this);
                super.onCreate(savedInstanceState);
                hostActivity = this;
                bindViews();
                AnalyticsEvents.logPayBillStart(hostActivity);

                setSupportActionBar(toolbar);

        // Without extras, availableBalance stays null and favoriteBillers stays empty, so
        // validateForm cannot parse the balance and no favorite is applied.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            toolbarKey = bundle.getString("toolbar_key");
            availableBalance = bundle.getString(DrawerSessionState.balanceKey);
            showFavoriteButton = bundle.getBoolean("show_favorite_biller_button_key", false);
            favoriteBillers = bundle.getParcelableArrayList("fave_billers_key");
            favoriteCountFlag = bundle.getInt("favorite_count_flag_key", 0);
            favoriteMaxFlag = bundle.getInt("favorite_max_flag_key", 0);
        }

        androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(null);
            supportActionBar.setDisplayHomeAsUpEnabled(true);

            Drawable upArrow = MediaUtils.getTintedDrawable(this, DrawableIds.ic_back_arrow, ColorIds.toolbar_icon_tint);

            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        }

        // Only the biller field and field one are tinted here; dropdown fields configured later
        // get an already-tinted icon from setFieldEditable.
        tintDrawable(mBillerInstitutionEditText);
        tintDrawable(mEdittextOne);

        validator = new Validator(this);
        validator.setValidationListener(this);


        headerText.setText(String.valueOf(availableBalance));

        // This replaces the focus listener attached in bindViews through attachAmountWatchers.
        mAmountEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                } else {
                    String amountText = mAmountEditText.getText().toString();
                    if (!TextFormatter.isBlankOrNull(amountText)) {
                        formatAmount();
                    }
                }
            }
        });

        // Clear errors when user types
        clearErrorOnType(mEdittextOne);
        clearErrorOnType(mEdittextTwo);
        clearErrorOnType(mEdittextThree);
        clearErrorOnType(mEdittextFour);
        clearErrorOnType(mEdittextFive);
        clearErrorOnType(mAmountEditText);

        // These lists are created empty before either branch below fills them. The fetch callback
        // appends names to billerNames, so it must already exist.
        billers = new ArrayList<>();
        billerNames = new ArrayList<>();
        filteredBillers = new ArrayList<>();

        // The cache path reads four session slots: billers, recentRecipients (names, in the same
        // order as billers), cachedFullName (convenience fee) and cachedAccountNo (biller fee).
        // fetchBillers writes all of them except cachedAccountNo, which selectBiller writes.
        if (DrawerSessionState.billers ==null || DrawerSessionState.billers.size() == 0){
            fetchBillers();
            billersCached = false;
        } else {
            billers.addAll(DrawerSessionState.billers);
            billerNames.addAll(DrawerSessionState.recentRecipients);
            convenienceFee = DrawerSessionState.cachedFullName;
            billerFee = DrawerSessionState.cachedAccountNo;
            billersCached = true;
            // Check if opened for a Pag-IBIG service
            if (bundle != null && bundle.getBoolean("from_pagibig_services")) {
                // On the cached path the service biller is picked here. On the fetch path the
                // fetch callback does it once the list arrives.
                selectPagibigBillerFromIntent();
            }
            applyFavoriteBiller();
        }



        // The preference defaults to true, so the tutorial shows on first use and is switched off
        // right after.
        if (MwPreferenceUtil.getBoolean(this, "pref_show_pay_tutorial", true)) {
            showOnboarding();
            MwPreferenceUtil.saveBoolean( this, "pref_show_pay_tutorial", false);
        }

    }

    /**
     * Only the first favorite in the list is used. Its biller code is matched against the session
     * list after trimming and ignoring case, and the match goes through selectBiller. The saved
     * codes and texts are then laid over the fresh form, and any layout with saved text is forced
     * visible.
     */
    public final void applyFavoriteBiller(){
        if (favoriteBillers != null && !favoriteBillers.isEmpty()) {
            FavoriteBillers faveBiller = favoriteBillers.get(0);

            billerCode = faveBiller.getBillerCode().trim();

            for (Biller dynamicBiller : DrawerSessionState.billers) {
                if (dynamicBiller.getBillerCode().trim().equalsIgnoreCase(billerCode)) {
                    // selectBiller calls resetForm, which clears all dataNValue fields, so the
                    // favorite's values must be assigned after this call.
                    selectBiller(dynamicBiller);
                    break;
                }
            }

            billerType = faveBiller.getBillerType().trim();

            data1Value = faveBiller.getData1();
            data2Value = faveBiller.getData2();
            data3Value = faveBiller.getData3();
            data4Value = faveBiller.getData4();
            data5Value = faveBiller.getData5();

            // Blank saved texts are skipped, leaving those fields as selectBiller configured them.
            fillField(faveBiller.getBillerName(), mBillerInstitutionEditText, billerInstitutionLayout);
            fillField(faveBiller.getData1Text(), mEdittextOne, label1Layout);
            fillField(faveBiller.getData2Text(), mEdittextTwo, label2Layout);
            fillField(faveBiller.getData3Text(), mEdittextThree, label3Layout);
            fillField(faveBiller.getData4Text(), mEdittextFour, label4Layout);
            fillField(faveBiller.getData5Text(), mEdittextFive, label5Layout);

            billerLayout.setVisibility(View.VISIBLE);
            mAmountEditText.setVisibility(View.VISIBLE);
            amountLayout.setVisibility(View.VISIBLE);
            remarksEditText.setVisibility(View.VISIBLE);
            payButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the field and its layout only when data is not blank; otherwise nothing changes.
     */
    public final void fillField(String data, EditText editText, TextInputLayout layout) {
        if (!TextFormatter.isBlankOrNull(data)) {
            editText.setText(data);
            editText.setVisibility(View.VISIBLE);
            layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts a fresh payment for the chosen biller. It resets the form, records the biller's code,
     * type and fee, shows the fee line, then loads previous transactions and relabels the five
     * fields. hasRemarksField is cleared before configureFields, which sets it again if a label is
     * "Remarks".
     */
    public final void selectBiller(Biller matchingBiller) {
        headerText.requestFocus();

        payButton.setVisibility(View.VISIBLE);
        remarksEditText.setVisibility(View.VISIBLE);
        hasRemarksField = false;
        // resetForm redraws the fee line from the old billerFee; the block below redraws it with
        // the new fee.
        resetForm();

        mBillerInstitutionEditText.setText(matchingBiller.getBillerName());

        billerCode = matchingBiller.getBillerCode();
        billerType = matchingBiller.getBillerType();
        billerFee = matchingBiller.getFee();
        // The chosen biller's fee is written back to the session slot that onCreate reads as
        // billerFee on the cached path.
        DrawerSessionState.cachedAccountNo = billerFee;
        selectedBiller = matchingBiller;

        if (!TextFormatter.isBlankOrNull(billerFee) && Double.parseDouble(billerFee) > 0) {
            feeText.setText(hostActivity.getString(AppResourceIds.biller_fee_format, String.format("%.2f", Double.parseDouble(billerFee))));
            feeText.setVisibility(View.VISIBLE);
        } else {
            if (Double.parseDouble(convenienceFee) > 0) {
                feeText.setText(hostActivity.getString(AppResourceIds.convenience_fee_label) +" "+ String.format("%.2f", Double.parseDouble(convenienceFee)));
                feeText.setVisibility(View.VISIBLE);
            }else {
                feeText.setVisibility(View.GONE);
            }
        }

        // fetchPreviousTransactions only enqueues a request, and its callback runs after this
        // method returns. By then configureFields has set the hints and tags that the callback and
        // resolveFieldValue read.
        fetchPreviousTransactions();
        configureFields(matchingBiller);
    }

    /**
     * Selects the biller whose code exactly equals the intent's pagibig_service_biller_code, then
     * locks the biller field so it cannot be changed. Both the extra and a matching biller must be
     * present. When the code is "356", field one is also filled from the payment-type extra and
     * locked.
     */
    public final void selectPagibigBillerFromIntent() {
        Intent intent = getIntent();
        String pagibigBillerCode = intent.getStringExtra(
                "pagibig_service_biller_code");
        Biller pagibigBiller = billers.stream()
                .filter(b -> matchesBillerCode(pagibigBillerCode, b))
                .findFirst()
                .orElse(null);
        selectBiller(pagibigBiller);

        if (pagibigBillerCode.equals("356")) {
            mEdittextOne.setText(getIntent().getStringExtra(
                    "pagibig_service_payment_type"));
            mEdittextOne.setEnabled(false);
            mEdittextOne.setClickable(false);
            mEdittextOne.setCompoundDrawables(null, null, null, null);
        }

        mBillerInstitutionEditText.setEnabled(false);
        mBillerInstitutionEditText.setClickable(false);
        mBillerInstitutionEditText.setCompoundDrawables(null, null, null, null);
    }

    /**
     * The match is exact and case-sensitive, unlike applyFavoriteBiller, which trims and ignores
     * case.
     */
    public static boolean matchesBillerCode(String billerCode, Biller b) {
        return billerCode.equals(b.getBillerCode());
    }


    /**
     * Builds the name/value pairs shown on the confirmation screen and starts ConfirmationActivity
     * with request code 3. That request's result arrives in onActivityResult.
     */
    public void openConfirmation()
    {
        fieldNames.clear();
        fieldValues.clear();

        fieldNames.add("Biller");
        fieldValues.add(mBillerInstitutionEditText.getText().toString());
        // Fields one and two are always listed, using their layout hints, while fields three to
        // five are listed only when shown.
        fieldNames.add(label1Layout.getHint().toString());
        fieldValues.add(mEdittextOne.getText().toString());
        fieldNames.add(label2Layout.getHint().toString());
        fieldValues.add(mEdittextTwo.getText().toString());

        if(label3Layout.isShown()) {

            fieldNames.add(label3Layout.getHint().toString());
            fieldValues.add(mEdittextThree.getText().toString());
        }
        if(label4Layout.isShown()) {
            fieldNames.add(label4Layout.getHint().toString());
            fieldValues.add(mEdittextFour.getText().toString());
        }
        if(label5Layout.isShown()) {
            fieldNames.add(label5Layout.getHint().toString());
            fieldValues.add(mEdittextFive.getText().toString());
        }

        fieldNames.add("Amount");
        fieldValues.add(mAmountEditText.getText().toString());

        // The fee row uses the same rule as validateForm: a positive biller fee, else a positive
        // convenience fee, else no row.
        if (!TextFormatter.isBlankOrNull(billerFee) && Double.parseDouble(billerFee) > 0) {
            fieldNames.add("Fee");
            fieldValues.add(String.format("%.2f", Double.parseDouble(billerFee)));
        } else {
            if (Double.parseDouble(convenienceFee) > 0) {
                fieldNames.add("Convenience Fee");
                fieldValues.add(String.format("%.2f", Double.parseDouble(convenienceFee)));
            }
        }


        // The remarks row appears only while the separate remarks box is visible; it is hidden
        // when a biller field collects remarks.
        if(remarksEditText.isShown()) {
            fieldNames.add("Remarks");
            fieldValues.add(remarksEditText.getText().toString());
        }
int i =0;
for( String field : fieldNames){
    DebugLog.logKeyValue("name-value",field +"-"+ fieldValues.get(i));
    i++;
}

        Intent intent = new Intent(BillsPaymentActivity.this, ConfirmationActivity.class);
        intent.putExtra("toolbar_name_key", TOOLBAR_CONFIRM_PAYMENT);
        intent.putExtra("button_name_key", BUTTON_CONFIRM);
        intent.putStringArrayListExtra("field_names_key", fieldNames);
        intent.putStringArrayListExtra("field_values_key", fieldValues);

        AnalyticsEvents.logPayBillConfirm(hostActivity);
        // The field lists stay in the activity after this call, and sendPayment prepends the
        // reference and date to them on success.
        startActivityForResult(intent, 3);

    }

    /**
     * Downloads the biller list, fills the activity lists and the session cache, then continues
     * with the pending action: the service biller, the picker if the user tapped while loading,
     * and the favorite. Every failure path sets billersFetched to false, so the next tap retries.
     */
    public void fetchBillers()
    {
        // A blocked request or a missing client returns before the progress dialog appears, so
        // nothing needs dismissing.
        if (isRequestBlocked())
            return;

        Retrofit apiClient = NetworkClients.createBearerClientWithDefaults(hostActivity);

        if (apiClient == null) {
            return;
        } else {

            ProgressDialog progressDialog = new ProgressDialog(hostActivity, StyleIds.progress_dialog);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(hostActivity.getString(AppResourceIds.loading_message));
            progressDialog.show();

            final BillsPaymentApi api = apiClient.create(BillsPaymentApi.class);
            Call<Billers> call = api.getBillers();

            call.enqueue(new Callback<Billers>() {
                @Override
                public void onResponse(Call<Billers> call, retrofit2.Response<Billers> response) {
                    progressDialog.dismiss();

                    // When response.isSuccessful() is false, the failure is logged as server or network
                    // according to isServerError on response.code(), then passed to handleErrorCode.
                    if (!response.isSuccessful()) {
                        billersFetched = false;
                        DebugLog.logContext(hostActivity, "Error " + response.code() + " - " + response.message());
                        if (isServerError(response.code())) {
                            AnalyticsEvents.logGetBillersError(currentActivity,
                                    hostActivity.getString(AppResourceIds.error_server_title) + " " + hostActivity.getString(AppResourceIds.error_server_message),
                                    response.code() + " " + response.message(),
                                    "server");
                        } else {
                            AnalyticsEvents.logGetBillersError(currentActivity,
                                    hostActivity.getString(AppResourceIds.error_network),
                                    response.code() + " " + response.message(),
                                    "network");
                        }
                        handleErrorCode(response.code(), hostActivity);
                        return;
                    }
                        Billers body = response.body();

                        if (body == null) {
                            billersFetched = false;
                            AnalyticsEvents.logGetBillersError(currentActivity, hostActivity.getString(AppResourceIds.error_no_response),
                                    "<no message returned in web service>",
                                    "web_service");
                            DialogUtils.showErrorDialog(hostActivity, hostActivity.getString(AppResourceIds.error_no_response));
                            return;
                        }
                        // A body code of 0 means success; any other code is shown to the user
                        // using the body's message.
                        if (body.getCode() ==0) {

                            // handle the case where the API request succeeded
                            convenienceFee = body.getConvenienceFee();
                            DrawerSessionState.cachedFullName = body.getConvenienceFee();
                            // The billers list is replaced by the server's list, but names are
                            // appended to billerNames and to the session's recentRecipients.
                            // Alignment between names and billers holds as long as billerNames was
                            // empty before this point.
                            billers = body.getBillers();
                            DrawerSessionState.billers =body.getBillers();

                            DebugLog.logMessage(""+body.getMessage());
                            DebugLog.logMessage(""+body.getCode());

                            for (int i = 0; i<billers.size(); i++) {

                                DebugLog.logMessage(""+billers.get(i).getBillerName());
                                billerNames.add(billers.get(i).getBillerName());

                            }
                            DrawerSessionState.recentRecipients.addAll(billerNames);

                            billersFetched = true;
                            Intent intent = getIntent();
                            // The service biller takes priority over a pending picker request, and
                            // applyFavoriteBiller runs after either one.
                            if (intent.getBooleanExtra("from_pagibig_services", false)) {
                                selectPagibigBillerFromIntent();
                            } else if (billerFetchRequested) {
                                showBillerPicker();
                            }

                            applyFavoriteBiller();

                        } else {

                            billersFetched = false;
                            AnalyticsEvents.logGetBillersError(currentActivity, body.getMessage(),
                                    body.getCode() + " " + body.getMessage(),
                                    "web_service");
                            DialogUtils.showErrorDialog(hostActivity, body.getMessage());

                        }

                }


                @Override
                public void onFailure(Call<Billers> call, Throwable t) {

                    // A network failure leaves the lists as they were and shows a generic
                    // request-failed dialog.
                    billersFetched = false;

                    progressDialog.dismiss();

                    AnalyticsEvents.logGetBillersError(currentActivity, t.getLocalizedMessage(),
                            t.getLocalizedMessage(),
                            "network");
                    DialogUtils.showErrorDialog(hostActivity, hostActivity.getString(AppResourceIds.error_request_failed));
                }
            });
        }

    }

    /**
     * Loads this biller's past payments and shows the history button only when at least one
     * exists. Every error path instead removes the end icon from field one and logs the error.
     */
    public void fetchPreviousTransactions()
    {
        // The button is hidden first so a previous biller's history cannot be opened while the new
        // request is in flight or after it fails.
        previousTransactionButton.setVisibility(View.GONE);

        if (isRequestBlocked())
            return;

        Retrofit apiClient = NetworkClients.createBearerClientWithDefaults(hostActivity);

        if (apiClient == null) return;
        else {

            final BillsPaymentApi apiService = apiClient.create(BillsPaymentApi.class);

            Map<String, String> options = new HashMap<>();

            // billerCode and billerType must be non-null here because they are trimmed.
            options.put("billerCode", billerCode.trim());
            options.put("billerType", billerType.trim());

            Call<BillerPreviousTransactionRequest> call = apiService.getBillerPreviousTransaction(options);

            call.enqueue(new Callback<BillerPreviousTransactionRequest>() {
                @Override
                public void onResponse(Call<BillerPreviousTransactionRequest> call, retrofit2.Response<BillerPreviousTransactionRequest> response) {

                    if (!response.isSuccessful()) {

                        AnalyticsEvents.logBillsPreviousTransactionError(hostActivity, hostActivity.getString(AppResourceIds.error_no_response),
                                "<no message returned in web service>",
                                "web_service");
                        mEdittextOne.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0);
                        handleErrorCode(response.code(), hostActivity);
                        return;
                    }
                        BillerPreviousTransactionRequest body = response.body();

                        if (body == null) {

                            AnalyticsEvents.logBillsPreviousTransactionError(currentActivity, hostActivity.getString(AppResourceIds.error_no_response),
                                    "<no message returned in web service>",
                                    "web_service");
                            mEdittextOne.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0);
                            return;
                        }
                        if (body.getCode() ==0) {

                            // Both lists are cleared together and refilled in one loop, keeping
                            // index i aligned across them.
                            labeledTransactions.clear();
                            previousTransactions.clear();

                            DebugLog.logMessage("SIZE" + body.getBillerData().size());

                            if (body.getBillerData().size() > 0){
                                for (int i = 0; i <= body.getBillerData().size() - 1; i++) {

                                    // buildBillerData turns dropdown codes into descriptions for
                                    // display using selectedBiller's options and current field
                                    // tags, so selectBiller must have set selectedBiller first.
                                    previousTransactions.add(buildBillerData(body.getBillerData().get(i)));

                                    labeledTransactions.add(body.getBillerData().get(i));

                                    // Each raw row is given the five current layout hints as
                                    // labels, so the adapter can show which field each value
                                    // belongs to.
                                    labeledTransactions.get(i).setLabel1(label1Layout.getHint().toString());
                                    labeledTransactions.get(i).setLabel2(label2Layout.getHint().toString());
                                    labeledTransactions.get(i).setLabel3(label3Layout.getHint().toString());
                                    labeledTransactions.get(i).setLabel4(label4Layout.getHint().toString());
                                    labeledTransactions.get(i).setLabel5(label5Layout.getHint().toString());

                                }

                                for (BillerData billerData : previousTransactions) {

                                    DebugLog.logKeyValue("Biller Desc", "data1 <<" + billerData.getData1() + ">>");
                                    DebugLog.logKeyValue("Biller Desc", "data2 <<" + billerData.getData2() + ">>");
                                    DebugLog.logKeyValue("Biller Desc", "data3 <<" + billerData.getData3() + ">>");
                                    DebugLog.logKeyValue("Biller Desc", "data4 <<" + billerData.getData4() + ">>");
                                    DebugLog.logKeyValue("Biller Desc", "data5 <<" + billerData.getData5() + ">>");
                                    DebugLog.logKeyValue("Biller Desc", "END");
                                }

                                for (BillerData billerData : labeledTransactions) {

                                    DebugLog.logKeyValue("Biller Data", "data1 <<" + billerData.getData1() + ">>");
                                    DebugLog.logKeyValue("Biller Data", "data2 <<" + billerData.getData2() + ">>");
                                    DebugLog.logKeyValue("Biller Data", "data3 <<" + billerData.getData3() + ">>");
                                    DebugLog.logKeyValue("Biller Data", "data4 <<" + billerData.getData4() + ">>");
                                    DebugLog.logKeyValue("Biller Data", "data5 <<" + billerData.getData5() + ">>");
                                    DebugLog.logKeyValue("Biller Data", "END");
                                }

                                // Show the drop down for previous transactions
                                previousTransactionButton.setVisibility(View.VISIBLE);
                                previousTransactionButton.setOnClickListener(view -> showPicker(view));
                            }
                        } else {

                            AnalyticsEvents.logBillsPreviousTransactionError(currentActivity, body.getMessage(),
                                    body.getCode() + " " + body.getMessage(),
                                    "web_service");
                            mEdittextOne.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0);

                        }

                }

                // This helper sits on the anonymous callback and reads previousTransactions when
                // the button is clicked, so it always shows the latest list.
                public final void showPicker(View view) {
                    showPreviousTransactionPicker(previousTransactions);
                }

                @Override
                public void onFailure(Call<BillerPreviousTransactionRequest> call, Throwable t) {

                    AnalyticsEvents.logBillsPreviousTransactionError(currentActivity, t.getLocalizedMessage(),
                            t.getLocalizedMessage(),
                            "network");
                    mEdittextOne.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0);

                }
            });

        }
    }

    /**
     * Logs a "Pay Bill" screen event each time the screen returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        AnalyticsEvents.logEventFor(hostActivity, this, "Pay Bill");
    }

    /**
     * Posts the payment with the token and auth flag returned by the confirmation screen. It
     * builds the destination from the biller and label names and the data from the five fields,
     * and picks remarks from either the remarks box or a biller field. On success it opens
     * ResultActivity; on a coded failure it may force logout or update
     * DrawerSessionState.pageIndex.
     */
    public void sendPayment(String token, String authTypeFlag)
    {
        if (isRequestBlocked())
            return;

        Retrofit apiClient = NetworkClients.createBearerClientWithDefaults(hostActivity);

        if (apiClient == null) return;

        final ProgressDialog progressDialog = new ProgressDialog(hostActivity, StyleIds.progress_dialog);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(hostActivity.getString(AppResourceIds.loading_message));
        progressDialog.show();


        final BillsPaymentApi api = apiClient.create(BillsPaymentApi.class);

        // The label names are those set by configureFields; a blank or "Remarks" label is sent as
        // "".
        BillerDestination billerDestination = new BillerDestination(billerCode, billerType, label1Name, label2Name, label3Name, label4Name, label5Name);

        // For each slot, a dropdown field sends its stored code as data and its shown description
        // as text. A text field sends its typed text as both, and a field labeled "Remarks" sends
        // "" for both because its text goes into remarksValue instead.
        String data1   = tagDropdown.equals(mEdittextOne.getTag()) ? data1Value : (label1Layout.getHint().toString().equalsIgnoreCase("remarks") ? "" : mEdittextOne.getText().toString());
        String data1Text = tagDropdown.equals(mEdittextOne.getTag()) ? mEdittextOne.getText().toString() : (label1Layout.getHint().toString().equalsIgnoreCase("remarks") ? "" : mEdittextOne.getText().toString());
        String data2   = tagDropdown.equals(mEdittextTwo.getTag()) ? data2Value : (label2Layout.getHint().toString().equalsIgnoreCase("remarks") ? "" : mEdittextTwo.getText().toString());
        String data2Text = tagDropdown.equals(mEdittextTwo.getTag()) ? mEdittextTwo.getText().toString() : (label2Layout.getHint().toString().equalsIgnoreCase("remarks") ? "" : mEdittextTwo.getText().toString());
        String data3   = tagDropdown.equals(mEdittextThree.getTag()) ? data3Value : (label3Layout.getHint().toString().equalsIgnoreCase("remarks") ? "" : mEdittextThree.getText().toString());
        String data3Text = tagDropdown.equals(mEdittextThree.getTag()) ? mEdittextThree.getText().toString() : (label3Layout.getHint().toString().equalsIgnoreCase("remarks") ? "" : mEdittextThree.getText().toString());
        String data4   = tagDropdown.equals(mEdittextFour.getTag()) ? data4Value : (label4Layout.getHint().toString().equalsIgnoreCase("remarks") ? "" : mEdittextFour.getText().toString());
        String data4Text = tagDropdown.equals(mEdittextFour.getTag()) ? mEdittextFour.getText().toString() : (label4Layout.getHint().toString().equalsIgnoreCase("remarks") ? "" : mEdittextFour.getText().toString());
        String data5   = tagDropdown.equals(mEdittextFive.getTag()) ? data5Value : (label5Layout.getHint().toString().equalsIgnoreCase("remarks") ? "" : mEdittextFive.getText().toString());
        String data5Text = tagDropdown.equals(mEdittextFive.getTag()) ? mEdittextFive.getText().toString() : (label5Layout.getHint().toString().equalsIgnoreCase("remarks") ? "" : mEdittextFive.getText().toString());

        BillerData billerData = new BillerData(data1, data2, data3, data4, data5, data1Text,data2Text, data3Text,data4Text,data5Text);

        // When several biller labels say "Remarks", the last matching slot wins because each check
        // overwrites remarksValue.
        if (hasRemarksField == false){
            remarksValue = remarksEditText.getText().toString();
        } else{
            if (label1Layout.getHint().toString().equalsIgnoreCase("remarks")){
                remarksValue = mEdittextOne.getText().toString();
            }
            if (label2Layout.getHint().toString().equalsIgnoreCase("remarks")){
                remarksValue = mEdittextTwo.getText().toString();
            }
            if (label3Layout.getHint().toString().equalsIgnoreCase("remarks")){
                remarksValue = mEdittextThree.getText().toString();
            }
            if (label4Layout.getHint().toString().equalsIgnoreCase("remarks")){
                remarksValue = mEdittextFour.getText().toString();
            }
            if (label5Layout.getHint().toString().equalsIgnoreCase("remarks")){
                remarksValue = mEdittextFive.getText().toString();
            }
        }


        final BillerSendRequest sendRequest = new BillerSendRequest(token, billerDestination, billerData, amount, remarksValue, authTypeFlag, inputType);

        // Kept even if the call later fails, so saveFavoriteBiller always uses the most recently
        // attempted request.
        lastSendRequest = sendRequest;

        Call<BillerSendRequest> call = api.submitBillerTransaction(sendRequest);

        call.enqueue(new Callback<BillerSendRequest>() {
            @Override
            public void onResponse(Call<BillerSendRequest> call, retrofit2.Response<BillerSendRequest> response) {

                progressDialog.dismiss();
                DebugLog.logMessage(sendRequest.toString());
                if (!response.isSuccessful()) {
                    // HTTP errors and network failures reset pageIndex to 0; only the
                    // attempt-error message below increments it.
                    DrawerSessionState.pageIndex = 0;

                    DebugLog.logContext(hostActivity, "Error " + response.code() + " - " + response.message());
                    if (isServerError(response.code())) {
                        AnalyticsEvents.logSubmitBillError(currentActivity,
                                hostActivity.getString(AppResourceIds.error_server_title) + " " + hostActivity.getString(AppResourceIds.error_server_message),
                                response.code() + " " + response.message(),
                                "server");
                    } else {
                        AnalyticsEvents.logSubmitBillError(currentActivity,
                                hostActivity.getString(AppResourceIds.error_network),
                                response.code() + " " + response.message(),
                                "network");
                    }
                    handleErrorCode(response.code(), hostActivity);
                    return;
                }
                    BillerSendRequest threeRetriveRequest = response.body();


                    if (threeRetriveRequest == null) {
                        AnalyticsEvents.logSubmitBillError(currentActivity, hostActivity.getString(AppResourceIds.error_no_response),
                                "<no message returned in web service>",
                                "web_service");
                        DialogUtils.showErrorDialog(hostActivity, hostActivity.getString(AppResourceIds.error_no_response));
                        return;
                    }

                    // On success the reference number and date are inserted at positions 0 and 1
                    // ahead of the confirmation rows. ResultActivity is started with request code
                    // 1024.
                    if (threeRetriveRequest.getCode() ==0) {

                        AnalyticsEvents.logPayBillSuccess(currentActivity);

                        Intent intent = new Intent(hostActivity, ResultActivity.class);
                        intent.putExtra("toolbar_name_key", TOOLBAR_PAY_BILLS);
                        intent.putExtra("show_favorite_biller_button_key", showFavoriteButton);
                        intent.putExtra("status_name_key", threeRetriveRequest.getMessage());
                        intent.putExtra("favorite_count_flag_key", favoriteCountFlag);
                        intent.putExtra("favorite_max_flag_key", favoriteMaxFlag);
                        fieldNames.add(0, "Reference No.");
                        fieldValues.add(0, threeRetriveRequest.getTransactionNo());

                        fieldNames.add(1, "Date");
                        fieldValues.add(1, DateUtils.reformatDateTime(threeRetriveRequest.getTransactionDate()));

                        intent.putStringArrayListExtra("field_names_key", fieldNames);
                        intent.putStringArrayListExtra("field_values_key", fieldValues);
                        BillsPaymentActivity.this.startActivityForResult(intent, 1024);

                    } else {

                        // Code -114 ends the session through forceLogout with the server's message
                        // and skips the error dialog.
                        if (threeRetriveRequest.getCode() == -114 && hostActivity instanceof IdleLogoutActivity) {
                            ((IdleLogoutActivity) hostActivity).forceLogout(threeRetriveRequest.getMessage());
                            return;
                        }

                        if (threeRetriveRequest.getMessage() == null) {
                            DialogUtils.showErrorDialog(hostActivity, hostActivity.getString(AppResourceIds.error_transaction_failed));

                        } else {
                            DebugLog.logMessage("" + threeRetriveRequest.getCode());
                            DebugLog.logMessage("" + threeRetriveRequest.getMessage());

                            // Repeated AppConstants.ATTEMPT_ERROR_MESSAGE replies keep increasing
                            // pageIndex; any other message resets it to 0.
                            if (threeRetriveRequest.getMessage().equals(AppConstants.ATTEMPT_ERROR_MESSAGE)) {
                                DrawerSessionState.pageIndex++;
                            } else {
                                DrawerSessionState.pageIndex = 0;
                            }

                            AnalyticsEvents.logSubmitBillError(currentActivity, threeRetriveRequest.getMessage(),
                                    threeRetriveRequest.getCode() + " " + threeRetriveRequest.getMessage(),
                                    "web_service");

                            DialogUtils.showAlertDialog(hostActivity, "", threeRetriveRequest.getMessage());

                        }

                    }
                }


            @Override
            public void onFailure(Call<BillerSendRequest> call, Throwable t) {
                DrawerSessionState.pageIndex = 0;

                progressDialog.dismiss();

                AnalyticsEvents.logSubmitBillError(currentActivity, t.getLocalizedMessage(),
                        t.getLocalizedMessage(),
                        "network");

                // A timeout gets its own "try again" message; every other failure shows the
                // generic request-failed message.
                if (t instanceof SocketTimeoutException) {
                    DialogUtils.showErrorDialog(hostActivity, hostActivity.getString(AppResourceIds.request_timed_out_please_try_again));
                } else {

                    DialogUtils.showErrorDialog(hostActivity, hostActivity.getString(AppResourceIds.error_request_failed));
                }
            }
        });
    }

    /**
     * Removes every character outside letters, digits, space, period, comma, ampersand, slash, at
     * sign, hyphen, apostrophes and backtick. For example, "Acct #12 (main)" becomes "Acct 12
     * main". text must not be null.
     */
    public String sanitizeText(String text){
        String regex = "[^A-Za-z0-9.,&/@\\-'‘’`\\u0020]"; // matches any character that is not alphanumeric, space, or bracket-included characters
        String newString = text.replaceAll(regex, ""); // replace matching characters with an empty string

        DebugLog.logKeyValue("newString", newString);

        return newString;
    }

    /**
     * Builds a display copy of a past payment, with each slot passed through resolveFieldValue
     * against the selected biller's dropdown for that slot. Only the five data values are set on
     * the copy.
     */
    public final BillerData buildBillerData(BillerData response) {
        String data1 = resolveFieldValue(mEdittextOne, selectedBiller.getLabel1Dropdown(), response.getData1());

        String data2 = resolveFieldValue(mEdittextTwo, selectedBiller.getLabel2Dropdown(), response.getData2());

        String data3 = resolveFieldValue(mEdittextThree, selectedBiller.getLabel3Dropdown(), response.getData3());

        String data4 = resolveFieldValue(mEdittextFour, selectedBiller.getLabel4Dropdown(), response.getData4());

        String data5 = resolveFieldValue(mEdittextFive, selectedBiller.getLabel5Dropdown(), response.getData5());

        return new BillerData(data1, data2, data3, data4, data5);
    }

    /**
     * An empty value gives "". A text field, or a field whose biller has no options, gives the
     * value unchanged. A dropdown field gives the description of the first complete option whose
     * code matches case-insensitively, or "" when none matches. Example: options [(A1,"Monthly")]
     * with "a1" gives "Monthly".
     */
    public final String resolveFieldValue(EditText targetField, LabelDropdown dropdown, String providedValue) {
        if (!Validator2.isNotEmpty(providedValue)) {
            return "";
        }
        if (!tagDropdown.equals(targetField.getTag()) || !hasDropdownOptions(dropdown)) {
            return providedValue;
        }

        for (BillerDropdown option : dropdown.getBillerDropDown()) {
            if (Validator2.isNotEmpty(option.getCode())
                    && Validator2.isNotEmpty(option.getDescription())
                    && option.getCode().equalsIgnoreCase(providedValue)) {
                return option.getDescription();
            }
        }
        return "";
    }

    /**
     * This method is invoked if there is no input validation error
     */
    @Override
    public void onValidationSucceeded()
    {
    }

    /**
     * This method is invoked when there is an input validation error.
     */
    @Override
    public void onValidationFailed(List<ValidationError> errors)
    {

    }

    /**
     * Opens OnboardingActivity with a single pay-bills page; it runs on the first visit and
     * whenever the tutorial button is tapped.
     */
    public void showOnboarding() {
        List<AccountInfo> list = new ArrayList<>();
        list.add(new AccountInfo(this.hostActivity.getString(AppResourceIds.onboarding_pay_bills_title), this.hostActivity.getString(AppResourceIds.onboarding_pay_bills_description), "img_onboard_pay_bills", DrawableIds.img_onboard_pay_bills));
        OnboardingActivity.start(this, true, "DONE", list);
    }

    /**
     * Saves the last payment as a named favorite through FavoritesApi. lastSendRequest must be
     * set, so this only works after sendPayment has run in this activity. On success a message
     * dialog is shown, and confirming it finishes this screen with result code 18.
     */
    public final void saveFavoriteBiller(String favoriteName) {
        Retrofit apiClient = NetworkClients.createBearerClientWithDefaults(hostActivity);

        if (apiClient == null) {
            return;
        }

        ProgressDialog progressDialog = new ProgressDialog(hostActivity, StyleIds.progress_dialog);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(hostActivity.getString(AppResourceIds.loading_message));
        progressDialog.show();

        FavoritesApi billerApi = apiClient.create(FavoritesApi.class);

        // Biller type, code and all ten data values come from the sent request rather than the
        // current form. The biller name is read from the form's biller field.
        AddFavoritesRequest sentRequest = new AddFavoritesRequest(favoriteName,
                lastSendRequest.getBiller().getBillerType(),
                lastSendRequest.getBiller().getBillerCode(),
                mBillerInstitutionEditText.getText().toString().trim(),
                lastSendRequest.getBillerData().getData1(),
                lastSendRequest.getBillerData().getData2(),
                lastSendRequest.getBillerData().getData3(),
                lastSendRequest.getBillerData().getData4(),
                lastSendRequest.getBillerData().getData5(),
                lastSendRequest.getBillerData().getData1text(),
                lastSendRequest.getBillerData().getData2text(),
                lastSendRequest.getBillerData().getData3text(),
                lastSendRequest.getBillerData().getData4text(),
                lastSendRequest.getBillerData().getData5text());
        Call<Response> call = billerApi.addFavorite(sentRequest);

        call.enqueue(new Callback<Response>() {
            @Override
            public void onResponse(Call<Response> call,
                                   retrofit2.Response<Response> response) {

                progressDialog.dismiss();

                DebugLog.logMessage(sentRequest.toString());
                if (!response.isSuccessful()) {

                    if (isServerError(response.code())) {
                        AnalyticsEvents.logReceivingBanksError(hostActivity,
                                hostActivity.getString(AppResourceIds.error_server_title) + " " + hostActivity.getString(AppResourceIds.error_server_message),
                                response.code() + " " + response.message(),
                                "server");
                    } else {
                        AnalyticsEvents.logReceivingBanksError(hostActivity, hostActivity.getString(AppResourceIds.error_network),
                                response.code() + " " + response.message(),
                                "network");
                    }
                    handleErrorCode(response.code(), hostActivity);
                    return;
                }
                    Response getSendBanksResponse = response.body();

                    if (getSendBanksResponse == null) {
                            AnalyticsEvents.logReceivingBanksError(hostActivity, hostActivity.getString(AppResourceIds.error_no_response),
                                    "<no message returned in web service>",
                                    "web_service");
                        Context context = BillsPaymentActivity.this.hostActivity;
                        DialogUtils.showErrorDialog(context, context.getString(AppResourceIds.error_no_response));
                        return;
                    }

                    // Only a body code of 0 counts as saved; any other code shows the server
                    // message.
                    if (getSendBanksResponse.getCode().intValue() == 0) {

                        DialogUtils.showMessageDialog(
                                hostActivity,
                                getString(AppResourceIds.favorite_biller_saved),
                                false,
                                new DialogUtils.DialogCallback() {
                                    @Override
                                    public void onNegative() {

                                    }

                                    @Override
                                    public void onPositive() {
                                        Intent mIntent = new Intent();
                                        // The same result code 18 that triggered this save is
                                        // passed on to this activity's own caller.
                                        setResult(18, mIntent);
                                        finish();
                                    }
                                });
                    } else {
                        DialogUtils.showErrorDialog(hostActivity, getSendBanksResponse.getMessage());
                    }
                }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                progressDialog.dismiss();


                AnalyticsEvents.logReceivingBanksError(hostActivity, t.getLocalizedMessage(),
                        t.getLocalizedMessage(),
                        "network");

                DialogUtils.showErrorDialog(hostActivity, hostActivity.getString(AppResourceIds.error_request_failed));
            }
        });

    }

    /**
     * Request 3 with result 13 means the confirmation screen approved the payment, and its extras
     * carry the token and auth flag for sendPayment. Result 18 from any request carries a favorite
     * name to save. Other results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The payment is sent only when a network connection is available; otherwise an offline
        // error is shown and nothing is posted.
        if (requestCode == 3 && resultCode == 13) {
            data.getStringExtra("token_key");
            if (NetworkClients.isNetworkAvailable(this)) {
                sendPayment(
                        data.getStringExtra(AppConstants.AUTH_TOKEN_KEY),
                        data.getStringExtra("auth_type_flag_key"));
            } else {
                DialogUtils.showErrorDialog(this, hostActivity.getString(AppResourceIds.error_no_internet));
            }
        } else if (resultCode == 18) {
            // Without extras the favorite is not saved; a present bundle lacking the name key
            // saves under "".
            Bundle extras = data.getExtras();

            if (extras != null) {
                String favoriteName = extras.getString("favorite_biller_template_name_key", "");
                saveFavoriteBiller(favoriteName);
            }

        }
    }

    /**
     * Any options item, including the up arrow, closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }

}
