/*
 * Runs the funds-transfer form: collecting the destination, amount and optional P2P details,
 * checking them, and sending the transfer. onCreate takes one of two paths: P2P extras (a fixed
 * payment-type code) fill and lock the fields, or a plain transfer loads the bank list from
 * DrawerSessionState or through loadBankList. Picking a bank in showBankPicker sets receivingBank,
 * the fee line and the account-number dash watcher, then setupDestinationField fetches previous
 * recipients for that bank. Proceed runs validateForm, formatAmount and openConfirmation; the
 * confirmation result (request 3, result 13) leads to sendQuickTransfer or sendFundTransfer. On
 * success each sender rebuilds the parallel fieldNames/fieldValues lists for ResultActivity.
 */
package com.dorvoria.mobilewallet.activities;

import app.ui.binding.FormScreenBinding;
import app.ui.binding.BankPickerDialogBinding;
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
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.dorvoria.mobilewallet.network.models.BillerData;
import com.dorvoria.mobilewallet.network.models.DeviceInfo;
import com.dorvoria.mobilewallet.network.models.FundTransferPreviousTransactionResponse;
import com.dorvoria.mobilewallet.network.models.FundTransferResponse;
import com.dorvoria.mobilewallet.network.models.FundsTransferDestinationBank;
import com.dorvoria.mobilewallet.network.models.FundsTransferReceivingAcct;
import com.dorvoria.mobilewallet.network.models.FundsTransferReceivingBankDetails;
import com.dorvoria.mobilewallet.network.models.FundsTransferSendRequest;
import com.dorvoria.mobilewallet.network.models.LoginRequest;
import com.dorvoria.mobilewallet.network.models.PaymentDetails;
import com.dorvoria.mobilewallet.network.models.QuickTransferReceivingAcct;
import com.dorvoria.mobilewallet.network.models.QuickTransferRequest;
import com.dorvoria.mobilewallet.network.models.QuickTransferResponse;
import com.dorvoria.mobilewallet.network.models.QuickTransferSendRequest;
import com.dorvoria.mobilewallet.network.models.ReceivingAccount;
import com.dorvoria.mobilewallet.network.models.WalletAccountsResponse;
import com.google.android.material.textfield.TextInputLayout;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.Response;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import app.config.AppConstants;
import app.config.DrawerSessionState;
import app.model.AccountInfo;
import app.network.api.FundTransferApi;
import app.res.ArrayIds;
import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.StringIds;
import app.res.StyleIds;
import app.ui.adapter.BillerAdapter;
import app.util.init.ActivityInjector;
import app.util.AnalyticsEvents;
import app.util.DateUtils;
import app.util.DebugLog;
import app.util.DeviceUtils;
import app.util.DialogUtils;
import app.util.InsetsUtils;
import app.util.KeyboardUtils;
import app.util.MediaUtils;
import app.util.MwPreferenceUtil;
import app.util.NetworkClients;
import app.util.Strings;
import app.util.TextFormatter;
import app.util.Validator2;

/**
 * Acts as the Saripaar ValidationListener for the annotated fields below, and as the TextWatcher
 * that setAccountNoWatcher attaches to the destination account field to insert dashes.
 */
public class FundsTransferActivity extends IdleLogoutActivity implements Validator.ValidationListener, TextWatcher {
    /**
     * appContext, activityContext and accountInfo are all set to this same activity in onCreate,
     * before any view code runs.
     */
    public Context appContext;
    public Activity activityContext;
    /**
     * Declared as Activity but holds this activity; it is the first argument of every
     * AnalyticsEvents call here.
     */
    public Activity accountInfo;
    public static String confirmTransferTitle = "Confirm Transfer";
    public static String transferFundsTitle = "Transfer Funds";
    public static String instapayTitle = "Transfer Funds (InstaPay)";
    public String bankCode;
    public static String confirmButtonText = "Confirm";
    public String paymentType;
    /**
     * Set true when the bank field is tapped before any list has loaded, so loadBankList's success
     * handler opens the picker itself; set false when the picker opens from an already loaded
     * list.
     */
    public boolean bankDialogOpen;

    public LinearLayout transferDetailsLayout;
    public LinearLayout nonAubFeeLayout;
    public TextInputLayout destinationLayout;
    public TextInputLayout purposeLayout;
    /**
     * bankNames and bankDetails are parallel lists: the name at index i labels bankDetails.get(i),
     * and the picker's click handler reads the code at the tapped position from bankDetails, so
     * both must keep the same order and length.
     */
    public ArrayList<String> bankNames;
    public ArrayList<FundsTransferReceivingBankDetails> bankDetails;
    /**
     * Parallel filtered copies, rebuilt on each keystroke in the picker's search box; while the
     * search adapter is shown, list positions index these lists instead of the full ones.
     */
    public ArrayList<FundsTransferReceivingBankDetails> filteredBankDetails = new ArrayList<>();
    public ArrayList<String> filteredBankNames = new ArrayList<>();
    /**
     * Cleared whenever the previous-transactions call succeeds with code 0.
     */
    public List<ReceivingAccount> receivingAccounts = new ArrayList<>();
    public ArrayList<WalletAccountsResponse> walletAccounts = new ArrayList<>();
    /**
     * The filter arrays are built only on the non-P2P path of onCreate; setDestinationType and
     * setupDestinationField apply them to the destination account field.
     */
    public InputFilter[] cardNoFilters;
    public InputFilter[] mobileNoFilters;
    public InputFilter[] accountNoFilters;
    public InputFilter[] emailFilters;
    public InputFilter[] loyaltyFilters;
    /**
     * True when the session cache supplied the bank list at startup; the bank field's click
     * handler then opens the picker at once.
     */
    public boolean hasBankList;
    /**
     * Set true only after loadBankList succeeds, and false on every failure path, so a tap after a
     * failed load triggers another fetch.
     */
    public boolean bankListLoaded;
    /**
     * Only the P2P setup clears this, when no purpose extra arrives; validateForm checks it only
     * while the purpose layout's hint equals the purpose label.
     */
    public boolean purposeRequired = true;
    public boolean isP2pPayment = false;
    /**
     * The account number that came in the extras, and the notification id; sendFundTransfer
     * compares against them for same-bank transfers.
     */
    public String prefilledAccount;
    public String notificationId;
    public final String aubBankName = "AUB";
    public final String aubBankCode = "AUB";
    public boolean isQuickTransfer = false;
    /**
     * Overwritten from the "toolbar_key" extra (default "quick") and forwarded to the scan screen,
     * so the scan result can send it back.
     */
    public String toolbarKey = " ";
    public final Integer defaultSelection = 0;
    public final String p2pChannelCode = "p2pqrpay";

    /**
     * P2P values copied from the extras, either in onCreate or from a scan result (5024); the
     * senders place the merchant fields in the receiving-account object and the label fields in
     * PaymentDetails.
     */
    public String destinationBankName;
    public String destinationBankCode;
    public String destinationName;
    public String destinationAccountName;
    public String amountExtra;
    public String amountValue;
    public String purposeText;
    public String merchantCelNo;
    public String merchantId;
    /**
     * Fees are kept as strings and parsed with Double.parseDouble wherever shown; validateForm
     * replaces null or blank ones with "0" before the confirmation screen parses them.
     */
    public String convenienceFeeAub;
    public String convenienceFeeNonAub;
    public String originatingMobileNo;
    public String channelCode;
    public String merchantCategoryCode;
    public String merchantCity;
    public String postalCode;
    public String proxyNotifyFlag;
    public String loyaltyNo;
    public String referenceLabel;
    public String terminalLabel;
    public String acquirerInfo;
    public String bic;
    public String creditCardTag;
    public String billNo;
    public String customerLabel;


    public TextInputLayout remarksLayout;
    public TextInputLayout loyaltyNoLayout;
    public TextInputLayout customerLabelLayout;
    public TextInputLayout mobileNoLayout;

    public EditText customerLabelField;
    public EditText loyaltyNoField;
    public EditText remarksField;
    public EditText purposeField;
    public EditText mobileNoField;
    /**
     * The bank code sent to the server and used to pick same-bank behaviour; the "AUB" tests on it
     * are case-insensitive, while the tests on the bank field's text are exact.
     */
    public String receivingBank = "";
    /**
     * Kept so that showDestinationTypeDialog and showActionDialog can dismiss the previous
     * instance before building a new one.
     */
    public AlertDialog typeDialog;
    public AlertDialog actionDialog;
    /**
     * Written only by formatAmount, as the displayed amount without commas; both senders parse it,
     * so formatAmount must have run on a non-blank amount first, as the save handler does after
     * validateForm.
     */
    public String amountFormatted;

    /**
     * Filled from the quick-transfer response and then read back when building the result rows.
     */
    public String transactionDate;
    public String refNo;
    public String traceNo;
    @NotEmpty(message = "Destination bank is required.") @Order(2)
    private EditText mDestinationBankEditText;
    @NotEmpty(message = "Destination account number is required.") @Order(3)
    private EditText mDestinationAccountNoACTextview;
    @NotEmpty(message = "Destination account number is required.") @Order(4)
    private EditText mDestinationaccountNameEditText;
    @NotEmpty(message = "Amount is required.") @Order(5)
    private EditText mAmountEditText;
    public TextView footerText;
    /**
     * Intent key and value for the transfer method; the value defaults to "text_input" and is
     * passed unchanged into FundsTransferSendRequest.
     */
    public static String transferMethodKey = "transfer_method_key";
    public String transferMethodType = "text_input";

    public static String quickTransferKey = "quick_transfer_key";
    public Validator validator;
    /**
     * Read from a string resource in onCreate and appended to emailLabel and mobileLabel, and used
     * in several validation messages.
     */
    public String currencyLabel;
    public final String accountNoLabel = "Account No.";
    /**
     * Not final because onCreate appends the currency suffix once; the dialog options, the mode
     * switches and validateForm all compare against the suffixed forms, so appending twice would
     * break those matches.
     */
    public String emailLabel = "Email";
    public String mobileLabel = "Mobile No.";
    public final String destinationAccountLabel = "Destination Account";
    public final String destinationAccountNoLabel = "Destination Account No.";
    /**
     * Length caps for the destination account field's input filters; the 19-character card limit
     * is the default that setupDestinationField applies whenever the bank changes.
     */
    public final int mobileMaxLength = 12;
    public final int accountMaxLength = 16;
    public final int emailMaxLength = 50;
    public final int cardMaxLength = 19;
    public final int bankMaxLength = 12;

    /**
     * Static accessors take the activity explicitly; the anonymous listeners call them with
     * FundsTransferActivity.this rather than touching fields directly. The setters return the
     * value they assign.
     */
    public static LinearLayout getMainLayout(FundsTransferActivity activity) {
        return activity.mainLayout;
    }

    public static String setConvenienceFeeAub(FundsTransferActivity activity, String convenienceFeeAub) {
        return activity.convenienceFeeAub = convenienceFeeAub;
    }

    public static String getConvenienceFeeAub(FundsTransferActivity activity) {
        return activity.convenienceFeeAub;
    }

    public static String setConvenienceFeeNonAub(FundsTransferActivity activity, String convenienceFeeNonAub) {
        return activity.convenienceFeeNonAub = convenienceFeeNonAub;
    }

    public static String getConvenienceFeeNonAub(FundsTransferActivity activity) {
        return activity.convenienceFeeNonAub;
    }

    public static TextView getFeeTextView(FundsTransferActivity activity) {
        return activity.feeTextView;
    }

    public static EditText getDestinationBankField(FundsTransferActivity activity) {
        return activity.mDestinationBankEditText;
    }

    public static FormScreenBinding getBinding(FundsTransferActivity activity) {
        return activity.binding;
    }

    public static EditText getDestinationAccountNoField(FundsTransferActivity activity) {
        return activity.mDestinationAccountNoACTextview;
    }

    public static String getTransactionDate(FundsTransferActivity activity) {
        return activity.transactionDate;
    }

    public static String setTransactionDate(FundsTransferActivity activity, String transactionDate) {
        return activity.transactionDate = transactionDate;
    }

    public static String getRefNo(FundsTransferActivity activity) {
        return activity.refNo;
    }

    public static String setRefNo(FundsTransferActivity activity, String refNo) {
        return activity.refNo = refNo;
    }

    public static String setTraceNo(FundsTransferActivity activity, String traceNo) {
        return activity.traceNo = traceNo;
    }

    public static TextInputLayout getDestinationLayout(FundsTransferActivity activity) {
        return activity.destinationLayout;
    }

    public static EditText getDestinationAccountNameField(FundsTransferActivity activity) {
        return activity.mDestinationaccountNameEditText;
    }

    public static TextInputLayout getRemarksLayout(FundsTransferActivity activity) {
        return activity.remarksLayout;
    }

    /**
     * The trigger methods let listeners call the instance dialog and mode-switch methods through
     * the same static style.
     */
    public static void triggerDestinationTypeDialog(FundsTransferActivity activity) {
        activity.showDestinationTypeDialog();
    }

    public static TextView getInfoTextView(FundsTransferActivity activity) {
        return activity.infoTextView;
    }

    public static EditText getMobileNoField(FundsTransferActivity activity) {
        return activity.mobileNoField;
    }

    public static TextInputLayout getPurposeLayout(FundsTransferActivity activity) {
        return activity.purposeLayout;
    }

    public static EditText getPurposeField(FundsTransferActivity activity) {
        return activity.purposeField;
    }

    public static EditText getLoyaltyNoField(FundsTransferActivity activity) {
        return activity.loyaltyNoField;
    }

    public static EditText getCustomerLabelField(FundsTransferActivity activity) {
        return activity.customerLabelField;
    }

    public static EditText getRemarksField(FundsTransferActivity activity) {
        return activity.remarksField;
    }

    public static EditText getAmountField(FundsTransferActivity activity) {
        return activity.mAmountEditText;
    }

    public static String getReceivingBank(FundsTransferActivity activity) {
        return activity.receivingBank;
    }

    public static String setReceivingBank(FundsTransferActivity activity, String receivingBank) {
        return activity.receivingBank = receivingBank;
    }

    public static void triggerAccountNoMode(FundsTransferActivity activity) {
        activity.switchToAccountNoMode();
    }

    public static String getEmailLabel(FundsTransferActivity activity) {
        return activity.emailLabel;
    }

    public static void triggerEmailMode(FundsTransferActivity activity) {
        activity.switchToEmailMode();
    }

    public static String getMobileLabel(FundsTransferActivity activity) {
        return activity.mobileLabel;
    }

    public static void triggerMobileMode(FundsTransferActivity activity) {
        activity.switchToMobileMode();
    }

    /**
     * hasBankList, bankListLoaded and bankDialogOpen together decide whether a bank-field tap
     * opens the picker, starts a fetch, or both.
     */
    public static boolean isBankListAvailable(FundsTransferActivity activity) {
        return activity.hasBankList;
    }

    public static boolean isBankListLoaded(FundsTransferActivity activity) {
        return activity.bankListLoaded;
    }

    public static boolean isBankDialogOpen(FundsTransferActivity activity) {
        return activity.bankDialogOpen;
    }

    /**
     * Assigns and returns the new flag value.
     */
    public static boolean setBankDialogOpen(FundsTransferActivity activity, boolean openDialog) {
        return activity.bankDialogOpen = openDialog;
    }

    public static boolean setBankListLoaded(FundsTransferActivity activity, boolean bankLoad) {
        return activity.bankListLoaded = bankLoad;
    }

    public static boolean isQuickTransfer(FundsTransferActivity activity) {
        return activity.isQuickTransfer;
    }

    public static String getAmountValue(FundsTransferActivity activity) {
        return activity.amountValue;
    }

    public static String getToolbarKey(FundsTransferActivity activity) {
        return activity.toolbarKey;
    }

    public static boolean isP2pPayment(FundsTransferActivity activity) {
        return activity.isP2pPayment;
    }

    public Toolbar toolbar;
    public Button proceedButton;
    public LinearLayout mainLayout;
    public TextView infoTextView;
    public TextView feeTextView;
    public TextView amountTextView;

    /**
     * View binding inflated in initViews; every view field below is taken from it, so it must
     * exist before onCreate touches any view.
     */
    public FormScreenBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, and the order is kept.
        ActivityInjector.inject(this);
        super.onCreate(savedInstanceState);

        activityContext = this;
        appContext = this;
        accountInfo = this;

        // Inflates the layout and assigns all view fields and listeners; everything below reads
        // those fields, including setSupportActionBar(toolbar).
        initViews();

        AnalyticsEvents.logTransferMoneyStart(accountInfo);

        setSupportActionBar(toolbar);

        Bundle extras = getIntent().getExtras();
        // With a currency label C, the two labels become "Email (C Only)" and "Mobile No. (C
        // Only)"; the destination hints later prefix these with "Destination ".
        currencyLabel = activityContext.getString(StringIds.peso_sign_label);
        emailLabel += " (" + currencyLabel + " Only)";
        mobileLabel += " (" + currencyLabel + " Only)";

        // Starts empty so that without extras the P2P test below fails and the plain-transfer path
        // runs.
        paymentType = "";

        if (extras != null) {
            isQuickTransfer = extras.getBoolean(quickTransferKey, false);
            toolbarKey = extras.getString("toolbar_key", "quick");
            // The available balance, defaulting to "0.00" and shown in amountTextView;
            // validateForm parses it with its commas removed as the funds limit.
            amountValue = TextFormatter.formatCurrencyNoSymbol(extras.getString(DrawerSessionState.balanceKey, "0.00"));
            paymentType = extras.getString("payment_type_key", "");
            transferMethodType = extras.getString(transferMethodKey, "text_input");
            amountTextView.setText(amountValue);

            // The up arrow and its tinted icon are set only when extras exist; onActivityResult
            // repeats this for a scan result.
            if(getSupportActionBar() != null){
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowTitleEnabled(false);

                Drawable back = MediaUtils.getTintedDrawable(this, DrawableIds.ic_back_arrow, ColorIds.toolbar_icon_tint);
                getSupportActionBar().setHomeAsUpIndicator(back);
            }
        }

        // Pads the app bar for the status bar, and the save button for the top and bottom insets.
        InsetsUtils.setupStatusBarTop(this, binding.appBar);
        InsetsUtils.setupStatusBarTopAndBottom(this, null, binding.saveButton);

        // Reset to empty so that non-P2P transfers send blank channel and merchant values; the P2P
        // branch then overwrites them.
        channelCode = "";
        merchantCelNo = "";
        merchantId = "";

        // A payment type equal to this fixed code selects the P2P path, which fills and locks
        // fields from the extras; any other value, the empty default included, takes the plain
        // transfer path.
        if ("99964403".equals(paymentType)) {
            isP2pPayment = true;

            // isP2pPayment is set just above so that setFieldEditable drops the copy icon from the
            // purpose field.
            setFieldEditable(purposeField, true);

            if (extras != null) {
                //  set the incoming data
                destinationBankName = extras.getString("destination_bank_name_key", "");
                destinationBankCode = extras.getString("destination_bank_code_key", "");
                // The destination account loses its outer whitespace and every inner space, so "
                // 1234 5678 " becomes "12345678".
                destinationName = extras.getString("destination_name_key", "").trim().replaceAll(" ","");
                destinationAccountName = extras.getString("destination_account_name_key", "");
                amountExtra = extras.getString("amount_name_key", "");
                purposeText = extras.getString("purpose_key", "");
                loyaltyNo = extras.getString("loyalty_no_key", "");
                merchantCelNo = extras.getString("merchant_cel_no_key", "");
                merchantId = extras.getString("merchant_id_key", "");
                // Fee defaults of "0.00" keep the parseDouble calls below from failing when the
                // extras omit them.
                convenienceFeeAub = extras.getString("convenience_fee_aub_key", "0.00");
                convenienceFeeNonAub = extras.getString("convenience_fee_non_aub_key", "0.00");
                channelCode = "p2pqrpay";
                originatingMobileNo = extras.getString("originating_mobile_no_key", "");
                merchantCategoryCode = extras.getString("merchant_category_code_key", "");
                merchantCity = extras.getString("merchant_city_key", "");
                postalCode = extras.getString("postal_code_key", "");
                proxyNotifyFlag = extras.getString("proxy_notify_flag_key", "");
                referenceLabel = extras.getString("reference_label_key", "");
                terminalLabel = extras.getString("terminal_label_key", "");
                acquirerInfo = extras.getString("acquirer_required_information_key", "");
                bic = extras.getString("bic_key", "");
                creditCardTag = extras.getString("credit_card_tag_key", "");
                billNo = extras.getString("bill_no_key", "");
                customerLabel = extras.getString("customer_label_key", "");

                // Writes the incoming P2P values to the debug log in one message.
                DebugLog.logMessage("DESTINATION_BANK_NAME "+destinationBankName+"\n"+
                        "DESTINATION_BANK_CODE "+ destinationBankCode + "\n"+
                        "DESTINATION_ACCOUNT "+ destinationName + "\n"+
                        "DESTINATION_ACCOUNT_NAME "+ destinationAccountName + "\n"+
                        "AMOUNT "+amountExtra + "\n"+
                        "PURPOSE "+ purposeText + "\n"+
                        "LOYALTY_NO "+ loyaltyNo + "\n"+
                        "MERCHANT_CEL_NO "+ merchantCelNo +"\n"+
                        "MERCHANT_ID "+ merchantId +"\n"+
                        "CONVENIENCE_FEE_AUB "+ convenienceFeeAub +"\n"+
                        "CONVENIENCE_FEE_NON_AUB "+ convenienceFeeNonAub
                );

                // In P2P mode the bank code from the extras is used directly as the receiving
                // bank.
                receivingBank = destinationBankCode;

                // Same-bank when either the name or the code is exactly "AUB"; this decides the
                // fee, the dash watcher and the info text below.
                boolean isAub = "AUB".equals(destinationBankName) || "AUB".equals(destinationBankCode);

                // The bank cannot be changed here: the field is locked and its picker icon
                // removed.
                disableEditing(mDestinationBankEditText);
                mDestinationBankEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mDestinationBankEditText.setText(destinationBankName);

                // Only one fee line is shown, and only when that fee is above zero. For example, a
                // non-AUB fee of "15" shows the non-AUB fee label followed by " 15.00"; a zero fee
                // leaves the line as it was.
                if(isAub){
                    if(Double.parseDouble(convenienceFeeAub) > 0){
                        feeTextView.setVisibility(View.VISIBLE);
                        feeTextView.setText(activityContext.getString(StringIds.transfer_fee_aub_label) +
                                " " + String.format("%.2f", Double.parseDouble(convenienceFeeAub)));
                    }
                } else if(Double.parseDouble(convenienceFeeNonAub) > 0){
                    feeTextView.setVisibility(View.VISIBLE);
                    feeTextView.setText(activityContext.getString(StringIds.transfer_fee_nonaub_label) +
                            " " + String.format("%.2f", Double.parseDouble(convenienceFeeNonAub)));
                }

                // The destination hint is forced to the account-number label, so the confirmation
                // and result rows use that caption.
                destinationLayout.setHint(destinationAccountNoLabel);
                disableEditing(mDestinationAccountNoACTextview);

                // The dash watcher is attached before the setText below, so a same-bank, non-email
                // account is dashed as it is written; for example "12345678901" shows as
                // "123-45-678901".
                if(isAub){
                    if(!Validator2.isValidEmail(destinationName)){
                        setAccountNoWatcher(true);
                    }
                }

                mDestinationAccountNoACTextview.setText(destinationName);

                disableEditing(mDestinationaccountNameEditText);
                mDestinationaccountNameEditText.setText(destinationAccountName);
                // An amount from the extras locks the field, and formatAmount then sets
                // amountFormatted; with no amount the field is left empty for the user.
                if (Validator2.isNotEmpty(amountExtra)) {
                    disableEditing(mAmountEditText);
                    // Leading zeros are stripped first, so "00150" becomes "150" before
                    // formatting.
                    amountExtra = stripLeadingZeros(amountExtra);
                    mAmountEditText.setText(amountExtra);
                    formatAmount();
                } else {
                    // Clears the field, makes it editable, and removes its error as soon as the
                    // user types.
                    mAmountEditText.getText().clear();
                    enableEditing(mAmountEditText);
                    clearErrorOnTextChange(mAmountEditText);
                }

                // The info text appears only for transfers to another bank.
                if(!isAub) {
                    infoTextView.setVisibility(View.VISIBLE);
                }

                // A value of "***" means the field is shown empty for the user to type; any other
                // value is shown. enableEditing runs in both cases, so the field ends up editable
                // either way.
                if (Validator2.isNotEmpty(customerLabel)) {
                    if (!"***".equals(customerLabel)) {
                        disableEditing(customerLabelField);
                        customerLabelField.setText(customerLabel);
                    }

                    enableEditing(customerLabelField);

                    customerLabelField.setVisibility(View.VISIBLE);
                    customerLabelLayout.setVisibility(View.VISIBLE);
                } else {
                    customerLabelField.setVisibility(View.GONE);
                    customerLabelLayout.setVisibility(View.GONE);
                }

                // Same handling as the customer label: "***" asks for input, any other value
                // prefills the field, and an empty value hides the field.
                if (Validator2.isNotEmpty(loyaltyNo)) {
                    if (!"***".equals(loyaltyNo)) {
                        disableEditing(loyaltyNoField);
                        loyaltyNoField.setText(loyaltyNo);
                    }

                    enableEditing(loyaltyNoField);

                    loyaltyNoField.setVisibility(View.VISIBLE);
                    loyaltyNoLayout.setVisibility(View.VISIBLE);
                } else {
                    loyaltyNoField.setVisibility(View.GONE);
                    loyaltyNoLayout.setVisibility(View.GONE);
                }

                // A non-empty purpose makes the field required; "***" leaves it for the user, any
                // other value is shown locked, and then the amount field becomes the last input
                // and gets the Done IME action.
                if(Validator2.isNotEmpty(purposeText)) {
                    purposeRequired = true;

                    purposeLayout.setHint(activityContext.getString(StringIds.purpose_label));

                    if ("***".equals(purposeText)) {
                        purposeField.setImeOptions(EditorInfo.IME_ACTION_DONE);
                        clearErrorOnTextChange(purposeField);
                    } else {
                        mAmountEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                        disableEditing(purposeField);
                        purposeField.setText(purposeText);
                    }
                } else {
                    // With no purpose the field is hidden and not required, so the amount field
                    // takes the Done IME action.
                    purposeRequired = false;
                    mAmountEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    purposeLayout.setVisibility(View.GONE);
                }

                // The saved account mobile number, used only when the extras ask for input with
                // "***" and this is not a quick transfer.
                String mobileNoDefault = MwPreferenceUtil.getStringWithDefault(
                        activityContext,
                        "account_mobile_number",
                        "");

                // Any character other than a digit or a dot is removed, so "+63 917-123" becomes
                // "63917123". With "***" and no usable saved number, the field stays empty for the
                // user.
                if (Validator2.isNotEmpty(originatingMobileNo)) {
                    enableEditing(mobileNoField);

                    if(!"***".equals(originatingMobileNo)) {
                        originatingMobileNo = originatingMobileNo.replaceAll("[^\\d.]", "");

                        mobileNoField.setText(originatingMobileNo);
                    } else if ((!isQuickTransfer) && (!TextFormatter.isBlankOrNull(mobileNoDefault))) {
                        mobileNoDefault = mobileNoDefault.replaceAll("[^\\d.]", "");

                        mobileNoField.setText(mobileNoDefault);
                    }

                    mobileNoField.setVisibility(View.VISIBLE);
                    mobileNoLayout.setVisibility(View.VISIBLE);
                } else {
                    mobileNoField.setVisibility(View.GONE);
                    mobileNoLayout.setVisibility(View.GONE);
                }

                // P2P transfers never show remarks, so neither openConfirmation nor the success
                // rows list them.
                remarksLayout.setVisibility(View.GONE);
            }
        } else {
            //  set the incoming data
            if (extras != null) {
                // Plain transfer: the bank code, account, name and amount come from the extras,
                // and each defaults to an empty string.
                bankCode = extras.getString("destination_bank_code_key", "");
                String destinationAccountNo = extras.getString("destination_name_key", "");
                String destinationAccountName = extras.getString("destination_account_name_key", "");
                String amounts = extras.getString("amount_name_key", "");

                // resolveBankName maps any unknown code, the empty default included, to "AUB", so
                // the dash watcher attaches for any non-email account here. The
                // setAccountNoWatcher(false) call further down removes it again, so the dashes
                // apply only to this prefilled value.
                if (resolveBankName(bankCode).equalsIgnoreCase("aub")){
                    if(!Validator2.isValidEmail(destinationAccountNo)) {
                        setAccountNoWatcher(true);
                    }
                }

                // Account and name are written as given; the amount is formatted as currency
                // without a symbol.
                mDestinationAccountNoACTextview.setText(destinationAccountNo);
                mDestinationaccountNameEditText.setText(destinationAccountName);
                mAmountEditText.setText(TextFormatter.formatCurrencyNoSymbol(amounts));

                // Kept for sendFundTransfer's same-bank comparison; an empty notificationId is
                // what lets that comparison run.
                prefilledAccount = destinationAccountNo;
                notificationId = extras.getString("notification_id_key", "");

                // Remarks from a notification prefill the remarks field only when non-blank.
                String remarksFromNotif = extras.getString("remarks_extra", "");
                if (!TextFormatter.isBlankOrNull(remarksFromNotif)) {
                    remarksField.setText(remarksFromNotif);
                }
            }

            // Each destination mode gets its own length filter; the loyalty array uses the
            // 12-character cap.
            cardNoFilters = new InputFilter[] {new InputFilter.LengthFilter(cardMaxLength)};
            loyaltyFilters = new InputFilter[] {new InputFilter.LengthFilter(bankMaxLength)};
            accountNoFilters = new InputFilter[] {new InputFilter.LengthFilter(accountMaxLength)};
            // For email, the length cap runs first. The second filter then keeps only the inserted
            // characters found in the email_valid_characters string, and its returned subset
            // replaces the insertion, so pasted text loses every other character.
            emailFilters = new InputFilter[] {
                new InputFilter.LengthFilter(emailMaxLength),
                new InputFilter() {
                    @Override
                    public CharSequence filter(
                            CharSequence src,
                            int start,
                            int end,
                            Spanned dst,
                            int dstart,
                            int dend) {
                        String validChars = activityContext.getString(StringIds.email_valid_characters);

                        StringBuilder result = new StringBuilder();

                        for (int i = start; i < end; i++) {
                            if (validChars.contains(String.valueOf(src.charAt(i)))) {
                                result.append(src.charAt(i));
                            }
                        }

                        return result.toString();
                    }
                }
            };
            mobileNoFilters = new InputFilter[] {new InputFilter.LengthFilter(mobileMaxLength)};

            // The Saripaar validator exists only on this path; onValidationFailed shows its
            // messages.
            validator = new Validator(this);
            validator.setValidationListener(this);
            // The bank field and receivingBank start empty, so the setupDestinationField call next
            // asks for previous transactions with an empty receiving_bank.
            mDestinationBankEditText.setText("");
            receivingBank = "";

            // Puts the account field into account-number mode with the 19-character card filter
            // before any bank is chosen.
            setupDestinationField(true);

            // Fresh lists for this screen; the cached branch fills them, and otherwise
            // loadBankList appends to them once the response arrives.
            bankNames = new ArrayList<>();
            bankDetails = new ArrayList<>();
            // Use the cached bank list when available, otherwise load it
            if (DrawerSessionState.bankDetails != null && DrawerSessionState.bankDetails.size() != 0) {
                hasBankList = true;

                // The names come from the session list that loadBankList filled in the same order
                // as bankDetails, which keeps the two lists parallel.
                bankDetails.addAll(DrawerSessionState.bankDetails);
                bankNames.addAll(DrawerSessionState.savedBeneficiaries);

                // loadBankList stores the AUB and non-AUB fees in these two session fields, so
                // reading them back restores both fees without a network call.
                convenienceFeeAub = DrawerSessionState.cachedBranchName;
                convenienceFeeNonAub = DrawerSessionState.cachedTransferName;

                // Only the AUB fee is shown at startup; the non-AUB fee appears once another bank
                // is picked.
                if(Double.parseDouble(convenienceFeeAub) > 0){
                    feeTextView.setVisibility(View.VISIBLE);
                    feeTextView.setText(activityContext.getString(StringIds.transfer_fee_aub_label) +
                        " " + String.format("%.2f", Double.parseDouble(convenienceFeeAub)));
                }
            } else {
                // Asynchronous; hasBankList stays false, so until the response arrives a tap falls
                // back to bankListLoaded and bankDialogOpen.
                loadBankList();
                hasBankList = false;
            }

            // Removes the dash watcher that may have been attached for the prefilled account; the
            // watcher returns only when a same-bank option is picked.
            setAccountNoWatcher(false);

            // A non-blank code prefills the bank field, and receivingBank here holds the resolved
            // name rather than the raw code.
            if (bankCode != null && !"".equals(bankCode.trim())) {
                mDestinationBankEditText.setText(resolveBankName(bankCode));
                receivingBank = resolveBankName(bankCode);
            }

            // clear error
            clearErrorOnTextChange(mDestinationAccountNoACTextview);
            // Each field's error clears as soon as it holds text again.
            clearErrorOnTextChange(mDestinationaccountNameEditText);
            clearErrorOnTextChange(mAmountEditText);

            // The tutorial shows once: the preference defaults to true and is saved as false right
            // after the first showing.
            if (MwPreferenceUtil.getBoolean(
                    this,
                    "pref_show_transfer_tutorial",
                    true)) {
                showTutorial();
                MwPreferenceUtil.saveBoolean(this, "pref_show_transfer_tutorial", false);
            }
        }

        // Tints each field's end icon, if it has one, with the primary colour.
        applyIconTint(mDestinationBankEditText);
        applyIconTint(mDestinationAccountNoACTextview);

        // Quick transfer hides the transfer-details (scan) row and the non-AUB fee notice.
        transferDetailsLayout.setVisibility(isQuickTransfer ? View.GONE : View.VISIBLE);
        nonAubFeeLayout.setVisibility(isQuickTransfer ? View.GONE : View.VISIBLE);
        // The footer text is set on both paths.
        footerText.setText(activityContext.getString(StringIds.bsp_footer_label));
    }

    /**
     * Inflates the binding, assigns the view fields and wires the click and focus listeners;
     * onCreate calls it before any view is touched.
     */
    private void initViews() {
        binding = FormScreenBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        toolbar = binding.toolbar;
        mainLayout = binding.mainLayout;
        infoTextView = binding.infoText;
        feeTextView = binding.feeText;
        amountTextView = binding.amountText;
        mDestinationBankEditText = binding.destinationBankInput;
        mDestinationAccountNoACTextview = binding.destinationAccountNoInput;
        mDestinationaccountNameEditText = binding.destinationAccountNameInput;
        mAmountEditText = binding.amountInput;
        remarksField = binding.remarksInput;
        destinationLayout = binding.destinationLayout;
        remarksLayout = binding.remarksLayout;
        purposeLayout = binding.purposeLayout;
        loyaltyNoLayout = binding.loyaltyNoLayout;
        loyaltyNoField = binding.loyaltyNoInput;
        purposeField = binding.purposeInput;
        customerLabelLayout = binding.customerLabelLayout;
        customerLabelField = binding.customerLabelInput;
        transferDetailsLayout = binding.transferDetailsLayout;
        nonAubFeeLayout = binding.nonAubFeeLayout;
        footerText = binding.footerText;
        mobileNoLayout = binding.mobileNoLayout;
        mobileNoField = binding.mobileNoInput;
        proceedButton = binding.saveButton;

        // The bank field behaves as a button. With a cached list it opens the picker. With a
        // loaded list it opens the picker and clears the pending flag. Otherwise it starts a load
        // and sets the flag, so the picker opens when the load succeeds.
        mDestinationBankEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus moves to the main layout first, so the keyboard and any focus listener on
                // another field are released.
                getMainLayout(FundsTransferActivity.this).requestFocus();

                if (!isBankListAvailable(FundsTransferActivity.this)) {
                    if (isBankListLoaded(FundsTransferActivity.this)) {
                        showBankPicker();
                        setBankDialogOpen(FundsTransferActivity.this, false);
                    } else {
                        loadBankList();
                        setBankDialogOpen(FundsTransferActivity.this, true);
                    }
                } else {
                    showBankPicker();
                }
            }
        });

        // validateForm shows the first error itself. On success, formatAmount fixes
        // amountFormatted before openConfirmation disables the button and starts the confirmation
        // screen.
        binding.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateForm()) {
                    formatAmount();
                    openConfirmation();
                }
            }
        });

        // Opens the scanner in scan-only mode with request code 1028; a scan that returns result
        // 5024 is handled in onActivityResult by the P2P setup.
        binding.transferDetailsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent scanActivity = new Intent(FundsTransferActivity.this, ScanBarcodeActivity.class);
                scanActivity.putExtra("FT_SCAN_ONLY", true);
                scanActivity.putExtra("toolbar_key", getToolbarKey(FundsTransferActivity.this));
                scanActivity.putExtra(DrawerSessionState.balanceKey, getAmountValue(FundsTransferActivity.this));
                FundsTransferActivity.this.startActivityForResult(scanActivity, 1028);
            }
        });

        // backButton from the binding replays the tutorial.
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTutorial();
            }
        });

        // Outside P2P mode, tapping the purpose field opens the list of purpose choices instead of
        // the keyboard.
        binding.purposeInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isP2pPayment(FundsTransferActivity.this)) {
                    triggerActionDialog(FundsTransferActivity.this);
                }
            }
        });

        // When the amount field loses focus with text in it, the amount is reformatted and
        // amountFormatted updated; setupAmountWatcher, called next, installs a listener that does
        // the same.
        mAmountEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    if(!getAmountField(FundsTransferActivity.this).getText().toString().equals("")){
                        formatAmount();
                    }
                }
            }
        });

        setupAmountWatcher();
    }

    /**
     * Static entry that opens the purpose choices, used from the purpose field's click listener.
     */
    public static void triggerActionDialog(FundsTransferActivity activity) {
        activity.showActionDialog();
    }

    /**
     * Index 2 of getCompoundDrawables is the right-hand icon; it is tinted with SRC_ATOP in the
     * primary colour, and a field without one is left unchanged.
     */
    private void applyIconTint(EditText editText) {
        Drawable drawable = editText.getCompoundDrawables()[2];

        if(drawable != null){
            drawable.setColorFilter(
                    new PorterDuffColorFilter(
                            activityContext.getResources().getColor(ColorIds.color_primary),
                            PorterDuff.Mode.SRC_ATOP
                    )
            );
        }
    }

    /**
     * Starts the funds transfer screen with the given transfer details.
     */
    public static void launchFundsTransfer(Activity activity, boolean quickTransfer, String transferMethod, String toolbarTitle,
            String balance, String paymentType, String destinationBankName, String destinationBankCode,
            String destinationName, String destinationAccountName, String amount, String purpose, String loyaltyNo,
            String merchantCelNo, String merchantId, String convenienceFeeAub, String convenienceFeeNonAub,
            String originatingMobileNo, String merchantCategoryCode, String merchantCity, String postalCode,
            String proxyNotifyFlag, String referenceLabel, String terminalLabel, String acquirerInfo, String bic,
            String creditCardTag, String billNo, String customerLabel) {
        // Each extra key must match what onCreate reads. CLEAR_TOP reuses an existing instance in
        // the task, and the caller gets the result under request code 1024.
        Intent intent = new Intent(activity, FundsTransferActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(quickTransferKey, quickTransfer);
        intent.putExtra(transferMethodKey, transferMethod);
        intent.putExtra("toolbar_key", toolbarTitle);
        intent.putExtra(DrawerSessionState.balanceKey, balance);
        intent.putExtra("payment_type_key", paymentType);
        intent.putExtra("destination_bank_name_key", destinationBankName);
        intent.putExtra("destination_bank_code_key", destinationBankCode);
        intent.putExtra("destination_name_key", destinationName);
        intent.putExtra("destination_account_name_key", destinationAccountName);
        intent.putExtra("amount_name_key", amount);
        intent.putExtra("purpose_key", purpose);
        intent.putExtra("loyalty_no_key", loyaltyNo);
        intent.putExtra("merchant_cel_no_key", merchantCelNo);
        intent.putExtra("merchant_id_key", merchantId);
        intent.putExtra("convenience_fee_aub_key", convenienceFeeAub);
        intent.putExtra("convenience_fee_non_aub_key", convenienceFeeNonAub);
        intent.putExtra("originating_mobile_no_key", originatingMobileNo);
        intent.putExtra("merchant_category_code_key", merchantCategoryCode);
        intent.putExtra("merchant_city_key", merchantCity);
        intent.putExtra("postal_code_key", postalCode);
        intent.putExtra("proxy_notify_flag_key", proxyNotifyFlag);
        intent.putExtra("reference_label_key", referenceLabel);
        intent.putExtra("terminal_label_key", terminalLabel);
        intent.putExtra("acquirer_required_information_key", acquirerInfo);
        intent.putExtra("bic_key", bic);
        intent.putExtra("credit_card_tag_key", creditCardTag);
        intent.putExtra("bill_no_key", billNo);
        intent.putExtra("customer_label_key", customerLabel);
        activity.startActivityForResult(intent, 1024);
    }

    /**
     * Two fixed codes, plus Strings.aubCode, map to short bank names; any other code, null
     * included, falls back to "AUB".
     */
    public final String resolveBankName(String bankCode) {
        if (Strings.aubCode.equals(bankCode)) {
            return "AUB";
        } else if ("0053".equals(bankCode)) {
            return "BDO";
        } else if ("0026".equals(bankCode)) {
            return "BPI";
        } else {
            return "AUB";
        }
    }

    /**
     * The account field is cleared only when leaving a different mode, so picking account-number
     * mode again keeps the typed number.
     */
    public final void switchToAccountNoMode() {
        if (destinationLayout.getHint() != null && !destinationLayout.getHint().toString().equalsIgnoreCase("Destination Account No.")) {
            mDestinationAccountNoACTextview.getText().clear();
        }

        setDestinationType(accountNoLabel);
    }

    /**
     * Email mode compares against "Destination " plus the suffixed emailLabel, the same hint that
     * setDestinationType sets.
     */
    public final void switchToEmailMode() {
        if (destinationLayout.getHint() != null && !destinationLayout.getHint().toString().equalsIgnoreCase("Destination " + emailLabel)) {
            mDestinationAccountNoACTextview.getText().clear();
        }

        setDestinationType(emailLabel);
    }

    /**
     * Mobile mode clears the field and applies the 12-character number filter through
     * setDestinationType.
     */
    public final void switchToMobileMode() {
        if (destinationLayout.getHint() != null && !destinationLayout.getHint().toString().equalsIgnoreCase("Destination " + mobileLabel)) {
            mDestinationAccountNoACTextview.getText().clear();
        }

        setDestinationType(mobileLabel);
    }

    /**
     * Builds a one-page onboarding list with the transfer image and note, and opens
     * OnboardingActivity with a "DONE" button.
     */
    public void showTutorial() {
        List<AccountInfo> tutorialOne = new ArrayList<>();

        tutorialOne.add(
                new AccountInfo(
                    activityContext.getString(StringIds.transfer_funds_account_label),
                    activityContext.getString(StringIds.bsp_transfer_funds_tutorial_note_label),
                    "img_onboard_transfer_funds",
                    Integer.valueOf(DrawableIds.img_onboard_transfer_funds)));

        OnboardingActivity.start(this, true, "DONE", tutorialOne);
    }

    /**
     * Parallel label and value lists: index i of fieldNames labels fieldValues.get(i).
     * openConfirmation and both success handlers clear and refill them.
     */
    public ArrayList<String> fieldNames = new ArrayList<>();
    public ArrayList<String> fieldValues = new ArrayList<>();

    /**
     * The comma-stripped text is parsed and rewritten through TextFormatter.formatAmount, and
     * amountFormatted then keeps the rewritten text without commas. For example, "1,234.5" is
     * parsed as 1234.5 before reformatting. Blank text leaves both unchanged.
     */
    public void formatAmount() {
        if(!TextFormatter.isBlankOrNull(mAmountEditText.getText().toString())){
            Double amountToConvert = Double.valueOf(TextFormatter.AmountTextWatcher.stripCommas(
                    mAmountEditText.getText().toString()));
            mAmountEditText.setText(TextFormatter.formatAmount(amountToConvert.doubleValue()));

            amountFormatted = TextFormatter.AmountTextWatcher.stripCommas(mAmountEditText.getText().toString());
            DebugLog.logMessage(""+amountFormatted);
        }
    }

    /**
     * The negative lookahead keeps one zero when the string is all zeros: "00120" gives "120" and
     * "000" gives "0". A decimal such as "0.50" gives ".50", which formatAmount still parses as
     * 0.5.
     */
    public final String stripLeadingZeros(String value) {
        return value.replaceAll("^0+(?!$)", "");
    }

    /**
     * The save button is disabled here and enabled again in onResume after the confirmation screen
     * returns, so a second tap cannot open two confirmations.
     */
    public void openConfirmation() {
        binding.saveButton.setEnabled(false);

        // The lists are rebuilt from scratch so that a second confirmation shows no rows left over
        // from the first.
        fieldValues.clear();
        fieldNames.clear();

        fieldNames.add("Destination Bank");
        fieldValues.add(mDestinationBankEditText.getText().toString());

        // The destination row uses the current hint as its label, so it reads "Destination Account
        // No.", or the email or mobile variant, to match the chosen mode.
        CharSequence hint = destinationLayout.getHint();

        if (hint != null && Validator2.isNotEmpty(hint.toString())) {
            fieldNames.add(hint.toString());
            fieldValues.add(mDestinationAccountNoACTextview.getText().toString());
        }

        fieldNames.add("Destination Account Name");
        fieldValues.add(mDestinationaccountNameEditText.getText().toString());

        // Mobile, loyalty and customer rows appear only when the field has non-blank text; purpose
        // and remarks appear only while their layouts are visible.
        String mobileText = mobileNoField.getText().toString();

        if (!TextFormatter.isBlankOrNull(mobileText)) {
            fieldNames.add("Mobile No.");
            fieldValues.add(mobileText);
        }

        String loyaltyNoText = loyaltyNoField.getText().toString();

        if (!TextFormatter.isBlankOrNull(loyaltyNoText)) {
            fieldNames.add("Loyalty No.");
            fieldValues.add(loyaltyNoText);
        }

        String customerLabelText = customerLabelField.getText().toString();

        if (!TextFormatter.isBlankOrNull(customerLabelText)) {
            fieldNames.add("Customer Label");
            fieldValues.add(customerLabelText);
        }

        if(purposeLayout.getVisibility() == View.VISIBLE){
            fieldNames.add(activityContext.getString(StringIds.purpose_label));
            fieldValues.add(purposeField.getText().toString());
        }

        if(remarksLayout.getVisibility() == View.VISIBLE){
            fieldNames.add("Remarks");
            fieldValues.add(remarksField.getText().toString());
        }

        fieldNames.add("Amount");
        fieldValues.add(mAmountEditText.getText().toString());

        // The fee row follows the bank field's exact text "AUB". validateForm, run first by the
        // save handler, has already replaced a null or blank fee with "0", so both parses get a
        // number.
        if(mDestinationBankEditText.getText().toString().equals("AUB") && Double.parseDouble(convenienceFeeAub) > 0){
            fieldNames.add("Convenience Fee");
            fieldValues.add(String.format("%.2f", Double.parseDouble(convenienceFeeAub)));
        } else if(!mDestinationBankEditText.getText().toString().equals("AUB") && Double.parseDouble(convenienceFeeNonAub) > 0){
            fieldNames.add("Convenience Fee");
            fieldValues.add(String.format("%.2f", Double.parseDouble(convenienceFeeNonAub)));
        }

        //  Log transfer summary
        int index = 0;
        // Logs each label with the value at the same index, relying on the two lists staying
        // parallel.
        for (String key : fieldNames) {
            DebugLog.logKeyValue("Name:Value", key + ":" + fieldValues.get(index));
            index++;
        }

        // Request code 3; onActivityResult treats result 13 from this screen as approval to send.
        Intent confirmationActivity = new Intent(this, ConfirmationActivity.class);
        confirmationActivity.putExtra("toolbar_name_key", confirmTransferTitle);
        confirmationActivity.putExtra("button_name_key", confirmButtonText);
        confirmationActivity.putExtra("quick_transfer_key", isQuickTransfer);
        confirmationActivity.putStringArrayListExtra("field_names_key", fieldNames);
        confirmationActivity.putStringArrayListExtra("field_values_key", fieldValues);

        AnalyticsEvents.logTransferMoneyConfirm(accountInfo);

        startActivityForResult(confirmationActivity, 3);
    }

    /**
     * The right-hand copy icon is shown only outside P2P mode. The flag sets focus, touch focus
     * and long-click together, and leaves clickability as it was.
     */
    public final void setFieldEditable(EditText field, boolean editable) {
        field.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                (isP2pPayment) ? 0 : DrawableIds.ic_copy_context,
                0
        );

        field.setFocusable(editable);
        field.setLongClickable(editable);
        field.setFocusableInTouchMode(editable);
    }

    /**
     * Three modes: account number (numeric, 16 characters, dash watcher on), email (text with
     * character filter, watcher off), and anything else treated as mobile (numeric, 12 characters,
     * watcher off). The hint set here is what validateForm and the mode switches compare against.
     */
    public final void setDestinationType(String destinationType) {
        InputFilter[] filters;
        int inputType;
        String newLabel;

        if (destinationType.equals(accountNoLabel)) {
            filters = accountNoFilters;
            inputType = InputType.TYPE_CLASS_NUMBER;
            newLabel = destinationAccountNoLabel;

            setAccountNoWatcher(true);
        } else if (destinationType.equals(emailLabel)) {
            filters = emailFilters;
            inputType = InputType.TYPE_CLASS_TEXT;
            newLabel = "Destination " + emailLabel;

            setAccountNoWatcher(false);
        } else {
            filters = mobileNoFilters;
            inputType = InputType.TYPE_CLASS_NUMBER;
            newLabel = "Destination " + mobileLabel;

            setAccountNoWatcher(false);
        }

        // setFilters replaces any earlier filters on the field, so the previous mode's limits do
        // not carry over.
        mDestinationAccountNoACTextview.setFilters(filters);
        mDestinationAccountNoACTextview.setInputType(inputType);

        destinationLayout.setHint(newLabel);
    }

    /**
     * The tag records whether this activity's watcher is attached ("1") or not ("0"), so
     * addTextChangedListener is never called twice and the text is not dashed twice per change.
     */
    public void setAccountNoWatcher(boolean setWatcher) {
        if (setWatcher) {
            if (!"1".equals(mDestinationAccountNoACTextview.getTag())) {
                mDestinationAccountNoACTextview.addTextChangedListener(this);
                mDestinationAccountNoACTextview.setTag("1");
            }
        } else {
            // Removal always resets the tag, even if the watcher was not attached.
            mDestinationAccountNoACTextview.setTag("0");
            mDestinationAccountNoACTextview.removeTextChangedListener(this);
        }
    }

    /**
     * Builds a bank dialog with a searchable list over bankNames. A tap records the bank code,
     * shows the matching fee and info text, switches the dash watcher, clears the form and reloads
     * previous transactions for that bank.
     */
    public void showBankPicker() {
        KeyboardUtils.hideKeyboard(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        BankPickerDialogBinding binding = BankPickerDialogBinding.inflate(getLayoutInflater());

        builder.setView(binding.getRoot());

        // The dialog is final so the click handlers below can dismiss it.
        final AlertDialog bankDialog = builder.create();

        // DialogUtils.toggleDialog is what shows the dialog here; show is never called on it
        // directly.
        DialogUtils.toggleDialog(bankDialog);

        final ListView list = binding.billerInstitutionsListview;
        final TextView title = binding.dialogTitleTextview;

        final EditText input = binding.searchEdittext;

        // The title, list and search box come from the dialog binding; everything below runs only
        // if the list view exists.
        if (list != null) {
            title.setText("Select a destination bank");

            list.setAdapter(new ArrayAdapter<>(
                    FundsTransferActivity.this,
                    LayoutIds.spinner_item_dark,
                    bankNames));

            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Non-AUB choice: receivingBank takes the code at the same position in
                    // bankDetails, the info text appears, and the non-AUB fee shows only if above
                    // zero (for example "15" shows " 15.00"); otherwise it is hidden.
                    if(!bankNames.get(position).equalsIgnoreCase("AUB")){
                        receivingBank = bankDetails.get(position).getCode();
                        getInfoTextView(FundsTransferActivity.this).setVisibility(View.VISIBLE);

                        if(Double.parseDouble(getConvenienceFeeNonAub(FundsTransferActivity.this)) > 0){
                            getFeeTextView(FundsTransferActivity.this).setVisibility(View.VISIBLE);
                            getFeeTextView(FundsTransferActivity.this).setText(activityContext.getString(StringIds.transfer_fee_nonaub_label) +
                                    " " + String.format("%.2f", Double.parseDouble(getConvenienceFeeNonAub(FundsTransferActivity.this))));
                        } else {
                            getFeeTextView(FundsTransferActivity.this).setVisibility(View.GONE);
                        }

                        //  Other bank
                        setAccountNoWatcher(false);
                    } else {
                        // AUB choice: the info text is hidden, the AUB fee line is shown or
                        // hidden, and the dash watcher is attached for account numbers.
                        receivingBank = bankDetails.get(position).getCode();
                        getInfoTextView(FundsTransferActivity.this).setVisibility(View.GONE);

                        if(Double.parseDouble(getConvenienceFeeAub(FundsTransferActivity.this)) > 0){
                            getFeeTextView(FundsTransferActivity.this).setVisibility(View.VISIBLE);
                            getFeeTextView(FundsTransferActivity.this).setText(activityContext.getString(StringIds.transfer_fee_aub_label) +
                                    " " + String.format("%.2f", Double.parseDouble(getConvenienceFeeAub(FundsTransferActivity.this))));
                        } else {
                            getFeeTextView(FundsTransferActivity.this).setVisibility(View.GONE);
                        }

                        //  Aub Bank
                        setAccountNoWatcher(true);
                    }

                    // The bank name is written before clearForm, which empties only the account,
                    // name, amount, purpose and remarks fields.
                    getDestinationBankField(FundsTransferActivity.this).setText(FundsTransferActivity.this.bankNames.get(position));

                    clearForm();

                    bankDialog.dismiss();

                    // Resets the account field to account-number mode and fetches previous
                    // recipients for the newly chosen receivingBank.
                    setupDestinationField(false);
                }
            });

            // Each keystroke rebuilds the filtered lists with a case-insensitive substring match
            // and swaps in a new adapter and click handler, so tapped positions index the filtered
            // lists; typing "ban" keeps every name containing "ban" in any case.
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    //  Keep only the banks whose name contains the typed text
                    filteredBankNames.clear();
                    // Both filtered lists are cleared together so they stay parallel.
                    filteredBankDetails.clear();

                    String query = s.toString().toLowerCase();

                    // The loop runs over bankDetails.size() but reads bankNames at the same index,
                    // so both lists must have the same length.
                    for (int index = 0; index <= bankDetails.size() - 1; index++) {
                        if(bankNames.get(index).toLowerCase().contains(query)){
                            filteredBankDetails.add(bankDetails.get(index));
                            filteredBankNames.add(bankNames.get(index));
                        }
                    }

                    ArrayAdapter<String> bankAdapter = new ArrayAdapter<>(
                            activityContext,
                            LayoutIds.spinner_item_dark,
                            filteredBankNames);

                    // An empty query matches every name, which restores the full list in filtered
                    // form.
                    list.setAdapter(bankAdapter);

                    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The same selection logic as the unfiltered handler, but reading the
                            // filtered lists; clearForm runs before the bank name is written,
                            // which has the same effect because clearForm does not touch the bank
                            // field.
                            if(!filteredBankNames.get(position).equalsIgnoreCase("AUB")){
                                receivingBank = filteredBankDetails.get(position).getCode();
                                getInfoTextView(FundsTransferActivity.this).setVisibility(View.VISIBLE);

                                if(Double.parseDouble(getConvenienceFeeNonAub(FundsTransferActivity.this)) > 0){
                                    getFeeTextView(FundsTransferActivity.this).setVisibility(View.VISIBLE);
                                    getFeeTextView(FundsTransferActivity.this).setText(activityContext.getString(StringIds.transfer_fee_nonaub_label) +
                                            " " + String.format("%.2f", Double.parseDouble(getConvenienceFeeNonAub(FundsTransferActivity.this))));
                                } else {
                                    getFeeTextView(FundsTransferActivity.this).setVisibility(View.GONE);
                                }

                                //  Other bank
                                setAccountNoWatcher(false);
                            } else {
                                receivingBank = filteredBankDetails.get(position).getCode();
                                getInfoTextView(FundsTransferActivity.this).setVisibility(View.GONE);

                                if(Double.parseDouble(getConvenienceFeeAub(FundsTransferActivity.this)) > 0){
                                    getFeeTextView(FundsTransferActivity.this).setVisibility(View.VISIBLE);
                                    getFeeTextView(FundsTransferActivity.this).setText(activityContext.getString(StringIds.transfer_fee_aub_label) +
                                            " " + String.format("%.2f", Double.parseDouble(getConvenienceFeeAub(FundsTransferActivity.this))));
                                } else {
                                    getFeeTextView(FundsTransferActivity.this).setVisibility(View.GONE);
                                }

                                //  Aub Bank
                                setAccountNoWatcher(true);
                            }

                            clearForm();

                            getDestinationBankField(FundsTransferActivity.this).setText(filteredBankNames.get(position));

                            bankDialog.dismiss();

                            setupDestinationField(false);
                        }
                    });
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
        }
    }

    /**
     * Lists earlier recipients through BillerAdapter, pairing each data row with a label row. A
     * tap copies the account number (data1) and account name (data2) into the form.
     */
    public void showPreviousTransactions(final ArrayList<BillerData> billerDataList, ArrayList<BillerData> billerDataLabelList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        PreviousTransactionsBinding binding = PreviousTransactionsBinding.inflate(getLayoutInflater());

        builder.setView(binding.getRoot());

        // As in the bank picker, toggleDialog shows the dialog and the final reference lets the
        // click handler dismiss it.
        final AlertDialog previousTransactionDialog = builder.create();

        DialogUtils.toggleDialog(previousTransactionDialog);

        final ListView list = binding.listView;
        final TextView title = binding.titleView;
        BillerAdapter previousTransactionsAdapter;

        if (list != null) {
            title.setText("Previous Transactions");

            previousTransactionsAdapter = new BillerAdapter(
                    FundsTransferActivity.this,
                    LayoutIds.item_previous_transaction,
                    billerDataList,
                    billerDataLabelList);

            list.setAdapter(previousTransactionsAdapter);

            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    previousTransactionDialog.dismiss();

                    // For the same bank, the hint is set to the account-number label before
                    // switching modes. The mode switch then sees a matching hint and does not
                    // clear the field, and it reapplies the 16-character filter and dash watcher
                    // before the account text is written.
                    if("AUB".equalsIgnoreCase(getReceivingBank(FundsTransferActivity.this))) {
                        getDestinationLayout(FundsTransferActivity.this).setHint(destinationAccountNoLabel);
                        triggerAccountNoMode(FundsTransferActivity.this);
                    }

                    // With the dash watcher attached, a stored 11-digit number is shown dashed,
                    // for example "123-45-678901".
                    getDestinationAccountNoField(FundsTransferActivity.this).setText(billerDataList.get(position).getData1());
                    getDestinationAccountNameField(FundsTransferActivity.this).setText(billerDataList.get(position).getData2());
                }
            });
        }
    }

    /**
     * Dialog for choosing the destination type
     */
    public final void showDestinationTypeDialog() {
        // Opens whenever the destination field gains focus during a same-bank transfer. Any
        // earlier instance is dismissed. The options are the currency-suffixed labels
        // built in onCreate, so the comparisons in the click handler match them.
        KeyboardUtils.hideKeyboard(activityContext);
        // Dismisses any dialog still open from an earlier focus, so that only one type dialog
        // shows at a time.
        if (typeDialog != null) {
            typeDialog.dismiss();
        }

        // The options are the suffixed labels built in onCreate, so each tap matches exactly one
        // of the first three branches.
        final String[] options = {
            accountNoLabel,
            emailLabel,
            mobileLabel
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(activityContext);
        builder.setTitle("Select Destination Type");
        builder.setItems(
            options,
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                if (accountNoLabel.equals(options[which])) {
                    triggerAccountNoMode(FundsTransferActivity.this);
                } else if (getEmailLabel(FundsTransferActivity.this).equals(options[which])) {
                    triggerEmailMode(FundsTransferActivity.this);
                } else if (getMobileLabel(FundsTransferActivity.this).equals(options[which])) {
                    triggerMobileMode(FundsTransferActivity.this);
                } else {
                    // The error branch is reached only if an option matches none of the three
                    // labels.
                    DialogUtils.showErrorDialog(activityContext, "Invalid Destination Account");
                }
            }
        });

        // Not cancelable, so the user must choose a type before going on.
        builder.setCancelable(false);

        typeDialog = builder.create();

        typeDialog.show();
    }

    /**
     * Dialog for choosing a purpose
     */
    public final void showActionDialog() {
        // Hides the keyboard and dismisses any earlier purpose dialog before building a new one.
        KeyboardUtils.hideKeyboard(activityContext);

        if (actionDialog != null) {
            actionDialog.dismiss();
        }

        // The choices come from a string-array resource. The entry equal to the
        // transfer_funds_scan_label string clears the purpose field; any other entry is copied
        // into the field as text.
        final String[] options = getResources().getStringArray(ArrayIds.preference_destination_bank_actions);

        AlertDialog.Builder builder = new AlertDialog.Builder(activityContext);
        builder.setTitle(StringIds.transfer_funds_destination_bank_title_label);
        builder.setItems(
            options,
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                String selectedItem = options[which];

                if (selectedItem.equals(activityContext.getString(StringIds.transfer_funds_scan_label))) {
                    getPurposeField(FundsTransferActivity.this).getText().clear();
                } else {
                    getPurposeField(FundsTransferActivity.this).setText(selectedItem);
                }
            }
        });

        actionDialog = builder.create();

        actionDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen without setting a result.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every options item, the home-up arrow included, closes the screen as back does.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-enables the save button that openConfirmation disabled, for example when the user
        // returns from the confirmation screen without sending.
        binding.saveButton.setEnabled(true);

        AnalyticsEvents.logEventFor(accountInfo, this, "Transfer Funds");
    }

    /**
     * Amount Edit Text watcher
     */
    public void setupAmountWatcher() {
        // Keeps the amount grouped with commas while typing. The watcher removes itself before
        // editing the text and re-adds itself afterwards, so its own setText calls do not call it
        // again.
        mAmountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // Removing the watcher first is required: each setText below would otherwise
                    // call afterTextChanged again and loop.
                    getAmountField(FundsTransferActivity.this).removeTextChangedListener(this);
                    // The comma in the format is specifically for the Input Edit Text
                    String amount = getAmountField(FundsTransferActivity.this).getText().toString();

                    if (!TextFormatter.isBlankOrNull(amount)) {
                        // A leading dot gets a zero, so ".5" becomes "0.5".
                        if (amount.startsWith(".")) {
                            getAmountField(FundsTransferActivity.this).setText("0" + amount);
                        }

                        // cant start with zero
                        if (amount.matches("0\\d.*")) {
                            // A zero followed by another digit, such as "05", clears the field, so
                            // amounts cannot start with a zero before their first non-zero digit.
                            getAmountField(FundsTransferActivity.this).setText("");
                        }

                        // The text is re-read after the fixes above and stripped of commas before
                        // TextFormatter.formatGroupedAmount groups it again.
                        String groupedAmount = getAmountField(FundsTransferActivity.this).getText().toString().replaceAll(",", "");

                        if (!amount.equals("")) {
                            getAmountField(FundsTransferActivity.this).setText(TextFormatter.formatGroupedAmount(groupedAmount));
                            // The cursor moves to the end, because grouping changes the length and
                            // would otherwise leave it in the middle.
                            getAmountField(FundsTransferActivity.this).setSelection(getAmountField(FundsTransferActivity.this).getText().toString().length());
                        }
                    }

                    getAmountField(FundsTransferActivity.this).addTextChangedListener(this);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The catch also re-adds the watcher, so an exception during formatting does
                    // not leave the field unformatted from then on.
                    getAmountField(FundsTransferActivity.this).addTextChangedListener(this);
                }
            }
        });

        // A view holds a single focus listener, so this one replaces the listener set in
        // initViews; both reformat a non-blank amount when focus leaves.
        mAmountEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (TextFormatter.isBlankOrNull(getAmountField(FundsTransferActivity.this).getText().toString()) == false) {
                        formatAmount();
                    }
                }
            }
        });
    }

    /**
     * Empties the fields that depend on the chosen bank; the bank field itself is kept.
     */
    public void clearForm() {
        mDestinationAccountNoACTextview.setText("");
        mDestinationaccountNameEditText.setText("");
        mAmountEditText.setText("");
        purposeField.setText("");
        remarksField.setText("");
    }

    /**
     * Check to make sure all fields are valid
     */
    public boolean validateForm() {
        // Errors from any earlier run are cleared first, so only this run's failures show.
        mDestinationBankEditText.setError(null);
        mDestinationaccountNameEditText.setError(null);
        mAmountEditText.setError(null);
        mobileNoField.setError(null);
        customerLabelField.setError(null);
        loyaltyNoField.setError(null);
        purposeField.setError(null);

        // Commas are removed before parsing; for example "1,500.00" becomes 1500.0. Text that
        // cannot be parsed leaves amount at 0, which the checks below report as an invalid amount.
        String strAmount = mAmountEditText.getText().toString().replace(",", "");

        String destinationBankName = mDestinationBankEditText.getText().toString();
        String destinationAccountName = mDestinationaccountNameEditText.getText().toString().trim();

        // The available balance from the extras, with commas removed; it is compared with the
        // amount plus the fee.
        double amountAvailable = Double.parseDouble(amountValue.replace(",", ""));

        // Blank fees become "0" here, and openConfirmation relies on this when it parses them.
        if (convenienceFeeAub == null || convenienceFeeAub.trim().isEmpty()) {
            convenienceFeeAub = "0";
        }

        if (convenienceFeeNonAub == null || convenienceFeeNonAub.trim().isEmpty()) {
            convenienceFeeNonAub = "0";
        }

        // Each check below sets its own error, but only the first failure takes focus and opens an
        // alert; dismissing any alert re-enables the save button.
        boolean isValid = true;
        boolean isFirstFocusView = true; // Helps keep track of which view to put focus on first
        String message;
        boolean showAlert = false;

        // The parse is wrapped in try/catch because the text may be empty or not numeric.
        double amount = 0;
        try {
            amount = Double.valueOf(strAmount);
        } catch (Exception Ex) {

        }

        boolean isAubBank;
        double convenienceFee = 0;

        // Same-bank is decided by the bank field's exact text "AUB" and selects the AUB fee; any
        // other text uses the non-AUB fee.
        if (destinationBankName.equals("AUB")) {
            convenienceFee = Double.parseDouble(convenienceFeeAub);
            isAubBank = true;
        } else {
            isAubBank = false;

            convenienceFee = (destinationBankName.equals("AUB")) ? 0 : Double.parseDouble(convenienceFeeNonAub);
        }

        // For example, a balance of 1,000.00 with an amount of 990 and a fee of 15 gives 1005 >
        // 1000, so the funds are insufficient.
        boolean hasInsufficientFunds = ((amount + convenienceFee) > amountAvailable);

        // Only the first invalid field gets focus and an alert
        if (TextUtils.isEmpty(destinationBankName.trim())) {
            // A missing bank is always the first failure, so its alert is shown without checking
            // isFirstFocusView.
            String error = activityContext.getString(StringIds.field_required_label);

            mDestinationBankEditText.setError(error);
            mDestinationBankEditText.requestFocus();
            message = "Destination bank is required";

            AlertDialog.Builder bankError = new AlertDialog.Builder(activityContext)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, null)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            getBinding(FundsTransferActivity.this).saveButton.setEnabled(true);
                        }
                    });


            // Shown at once; its dismiss listener re-enables the save button.
            bankError.create().show();

            isValid = false;
            isFirstFocusView = false;
        }

        // The empty-destination message follows the mode: for the same bank, the hint picks the
        // email, mobile or account wording; other banks always get the account wording.
        if (mDestinationAccountNoACTextview.getText().toString().isEmpty()) {
            if (isAubBank) {
                CharSequence destAccountLayoutHint = destinationLayout.getHint();

                if (destAccountLayoutHint != null && destAccountLayoutHint.toString().equalsIgnoreCase("Destination " + emailLabel)) {
                    message = "Destination " + currencyLabel + " email is required";
                } else if (destAccountLayoutHint != null && destAccountLayoutHint.toString().equalsIgnoreCase("Destination " + mobileLabel)) {
                    message = "Destination " + currencyLabel + " mobile number is required";
                } else {
                    message = "Destination account no. is required";
                }
            } else {
                message = "Destination account no. is required";
            }

            mDestinationAccountNoACTextview.setError(activityContext.getString(StringIds.field_required_label));

            // Only the first failing field takes focus and opens an alert; later failures just set
            // their field errors.
            if (isFirstFocusView) {
                mDestinationAccountNoACTextview.requestFocus();
                isFirstFocusView = false;

                AlertDialog.Builder destAccNoErr = new AlertDialog.Builder(activityContext)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, null)
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                getBinding(FundsTransferActivity.this).saveButton.setEnabled(true);
                            }
                        });

                destAccNoErr.create().show();
            }

            isValid = false;
        } else if (isAubBank &&
                (destinationLayout.getHint() != null) &&
                (destinationLayout.getHint().toString().equalsIgnoreCase("Destination " + emailLabel)) &&
                (!Validator2.isValidEmail(mDestinationAccountNoACTextview.getText().toString()))) {
            // In same-bank email mode, a filled value must pass Validator2.isValidEmail.
            message = "Destination " + currencyLabel + " email is invalid";
            mDestinationAccountNoACTextview.setError(activityContext.getString(StringIds.field_required_label));

            if (isFirstFocusView) {
                mDestinationAccountNoACTextview.requestFocus();
                isFirstFocusView = false;

                AlertDialog.Builder destAccEmailErr = new AlertDialog.Builder(activityContext)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, null)
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                getBinding(FundsTransferActivity.this).saveButton.setEnabled(true);
                            }
                        });

                destAccEmailErr.create().show();
            }

            isValid = false;
        } else {
            // In same-bank mobile mode, fewer than 11 characters fails; the 12-character input
            // filter limits the other end.
            if(isAubBank &&
                    destinationLayout.getHint() != null &&
                    destinationLayout.getHint().toString().equalsIgnoreCase("Destination " + mobileLabel) &&
                    mDestinationAccountNoACTextview.getText().toString().length() < 11){
                message = "Destination " + currencyLabel + " mobile number is invalid";

                mDestinationAccountNoACTextview.setError(activityContext.getString(StringIds.field_required_label));

                if (isFirstFocusView) {
                    mDestinationAccountNoACTextview.requestFocus();
                    isFirstFocusView = false;

                    AlertDialog.Builder destAccMobileErr = new AlertDialog.Builder(activityContext)
                            .setMessage(message)
                            .setPositiveButton(android.R.string.ok, null)
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    getBinding(FundsTransferActivity.this).saveButton.setEnabled(true);
                                }
                            });

                    destAccMobileErr.create().show();
                }

                isValid = false;
            }
        }

        // The account name is required only while its field is on screen.
        if (mDestinationaccountNameEditText.isShown()) {
            if (TextUtils.isEmpty(destinationAccountName)) {
                String error = activityContext.getString(StringIds.field_required_label);

                mDestinationaccountNameEditText.setError(error);

                if (isFirstFocusView) {
                    mDestinationaccountNameEditText.requestFocus();
                    isFirstFocusView = false;

                    message = "Destination account name is required";

                    AlertDialog.Builder destAccNameErr = new AlertDialog.Builder(activityContext)
                            .setMessage(message)
                            .setPositiveButton(android.R.string.ok, null)
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    getBinding(FundsTransferActivity.this).saveButton.setEnabled(true);
                                }
                            });

                    destAccNameErr.create().show();
                }

                isValid = false;
            }
        }

        // An empty amount fails as required; a non-empty amount that parses to zero or less, or
        // not at all, fails as invalid.
        if (!Validator2.isNotEmpty(strAmount)) {
            String error = activityContext.getString(StringIds.field_required_label);

            mAmountEditText.setError(error);

            if (isFirstFocusView) {
                mAmountEditText.requestFocus();
                isFirstFocusView = false;
                message = "Amount is required";

                AlertDialog.Builder amountErr = new AlertDialog.Builder(activityContext)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, null)
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                getBinding(FundsTransferActivity.this).saveButton.setEnabled(true);
                            }
                        });

                amountErr.create().show();
            }

            isValid = false;
        } else {
            if (amount <= 0) {
                String error = "Please enter a valid amount";

                mAmountEditText.setError(error);

                if (isFirstFocusView) {
                    mAmountEditText.requestFocus();
                    isFirstFocusView = false;
                    message = "Amount is invalid";

                    AlertDialog.Builder amountErr = new AlertDialog.Builder(activityContext)
                            .setMessage(message)
                            .setPositiveButton(android.R.string.ok, null)
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    getBinding(FundsTransferActivity.this).saveButton.setEnabled(true);
                                }
                            });

                    amountErr.create().show();
                }

                isValid = false;
            }
        }

        // The purpose is trimmed in the field itself, so spaces alone count as empty, and the
        // cursor moves to the end.
        purposeField.setText(purposeField.getText().toString().trim());
        purposeField.setSelection(purposeField.getText().length());

        // Purpose is checked only when the layout's hint is the purpose label and purposeRequired
        // is set; the P2P setup is what sets that hint.
        if (purposeLayout.getHint() != null && activityContext.getString(StringIds.purpose_label).equals(purposeLayout.getHint().toString())) {
            if ((purposeRequired) && (!Validator2.isNotEmpty(purposeField.getText().toString()))) {
                purposeField.setError(activityContext.getString(StringIds.field_required_label));

                if (isFirstFocusView) {
                    purposeField.requestFocus();
                    isFirstFocusView = false;
                    message = "Purpose is required";

                    AlertDialog.Builder purposeErr = new AlertDialog.Builder(activityContext)
                            .setMessage(message)
                            .setPositiveButton(android.R.string.ok, null)
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    getBinding(FundsTransferActivity.this).saveButton.setEnabled(true);
                                }
                            });

                    purposeErr.create().show();
                }

                isValid = false;
            }
        }

        // Loyalty number is checked only when the P2P extras supplied one (including "***"); its
        // text must be 3 to 25 characters long.
        if (!TextFormatter.isBlankOrNull(loyaltyNo)) {
            if (!Validator2.isNotEmpty(loyaltyNoField.getText().toString())) {
                loyaltyNoField.setError(activityContext.getString(StringIds.field_required_label));

                if (isFirstFocusView) {
                    loyaltyNoField.requestFocus();
                    isFirstFocusView = false;

                    message = "Loyalty No. is required";

                    AlertDialog.Builder purposeErr = new AlertDialog.Builder(activityContext)
                            .setMessage(message)
                            .setPositiveButton(android.R.string.ok, null)
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    getBinding(FundsTransferActivity.this).saveButton.setEnabled(true);
                                }
                            });

                    purposeErr.create().show();
                }

                isValid = false;
            } else if ((loyaltyNoField.getText().toString().length() < 3) || (loyaltyNoField.getText().toString().length() > 25)) {
                // The length rule gives, for example, "AB" as invalid and "ABC" as valid.
                loyaltyNoField.setError("Invalid Loyalty No.");

                if (isFirstFocusView) {
                    loyaltyNoField.requestFocus();
                    isFirstFocusView = false;

                    message = "Invalid Loyalty No.";

                    AlertDialog.Builder purposeErr = new AlertDialog.Builder(activityContext)
                            .setMessage(message)
                            .setPositiveButton(android.R.string.ok, null)
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    getBinding(FundsTransferActivity.this).saveButton.setEnabled(true);
                                }
                            });

                    purposeErr.create().show();
                }

                isValid = false;
            }
        }

        // Customer label follows the same rules as the loyalty number: required when the extras
        // supplied one, and 3 to 25 characters long.
        if (!TextFormatter.isBlankOrNull(customerLabel)) {
            if (!Validator2.isNotEmpty(customerLabelField.getText().toString())) {
                customerLabelField.setError(activityContext.getString(StringIds.field_required_label));

                if (isFirstFocusView) {
                    customerLabelField.requestFocus();
                    isFirstFocusView = false;

                    message = "Customer Label is required";

                    AlertDialog.Builder custlabelErr = new AlertDialog.Builder(activityContext)
                            .setMessage(message)
                            .setPositiveButton(android.R.string.ok, null)
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    getBinding(FundsTransferActivity.this).saveButton.setEnabled(true);
                                }
                            });

                    custlabelErr.create().show();
                }

                isValid = false;
            } else if ((customerLabelField.getText().toString().length() < 3) || (customerLabelField.getText().toString().length() > 25)) {
                // An out-of-range length sets the field's own "Invalid Customer Label" error
                // instead of the generic required label.
                customerLabelField.setError("Invalid Customer Label");

                if (isFirstFocusView) {
                    customerLabelField.requestFocus();
                    isFirstFocusView = false;
                    message = "Invalid Customer Label";

                    AlertDialog.Builder custlabelErr = new AlertDialog.Builder(activityContext)
                            .setMessage(message)
                            .setPositiveButton(android.R.string.ok, null)
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    getBinding(FundsTransferActivity.this).saveButton.setEnabled(true);
                                }
                            });

                    custlabelErr.create().show();
                }

                isValid = false;
            }
        }

        // The mobile number is trimmed in the field before its checks.
        mobileNoField.setText(mobileNoField.getText().toString().trim());
        mobileNoField.setSelection(mobileNoField.getText().length());

        // Mobile is checked only when the extras supplied an originating number. More than 15
        // characters is invalid; that branch opens an alert but sets no field error.
        if (!TextFormatter.isBlankOrNull(originatingMobileNo)) {
            if (!Validator2.isNotEmpty(mobileNoField.getText().toString())) {
                mobileNoField.setError(activityContext.getString(StringIds.field_required_label));

                if (isFirstFocusView) {
                    mobileNoField.requestFocus();
                    isFirstFocusView = false;
                    message = "Mobile No. is required";

                    AlertDialog.Builder mobileNoErr = new AlertDialog.Builder(activityContext)
                            .setMessage(message)
                            .setPositiveButton(android.R.string.ok, null)
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    getBinding(FundsTransferActivity.this).saveButton.setEnabled(true);
                                }
                            });

                    mobileNoErr.create().show();
                }

                isValid = false;
            } else if (mobileNoField.getText().toString().length() > 15) {
                // The alert and focus apply only when no earlier field failed.
                if (isFirstFocusView) {
                    mobileNoField.requestFocus();
                    isFirstFocusView = false;
                    message = "Mobile No. is invalid";

                    AlertDialog.Builder mobileNoErr = new AlertDialog.Builder(activityContext)
                            .setMessage(message)
                            .setPositiveButton(android.R.string.ok, null)
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    getBinding(FundsTransferActivity.this).saveButton.setEnabled(true);
                                }
                            });

                    mobileNoErr.create().show();
                }

                isValid = false;
            }
        }

        // Quick transfers skip the balance check. An insufficient-balance alert shows only if no
        // field check failed first, yet it still marks the form invalid.
        if (hasInsufficientFunds && !isQuickTransfer) {
            // showAlert is true only when no earlier check has already shown an alert.
            showAlert = isFirstFocusView;
            isValid = false;
            message = "Insufficient Balance";

            AlertDialog.Builder fundsErr = new AlertDialog.Builder(activityContext)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, null)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            getBinding(FundsTransferActivity.this).saveButton.setEnabled(true);
                        }
                    });

            if (showAlert) {
                fundsErr.create().show();
            }
        } else if ((amount < 1) && (!isAubBank)) {
            // The limits for other banks run only when the balance check did not fail: an amount
            // under 1 fails, and so does one over 50,000, so 50,000.00 itself passes.
            isValid = false;
            message = "The minimum amount for non-AUB transfers is PHP 1.00";

            if (isFirstFocusView) {
                mAmountEditText.requestFocus();
                isFirstFocusView = false;

                AlertDialog.Builder amountErr = new AlertDialog.Builder(activityContext)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, null)
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                getBinding(FundsTransferActivity.this).saveButton.setEnabled(true);
                            }
                        });

                amountErr.create().show();
            }
        } else if ((amount > 50000) && (!isAubBank)) {
            // Over 50,000 fails only for non-AUB banks, and only when the amount plus fee is
            // within the balance, since the else-if chain reports insufficient funds first.
            isValid = false;
            message = "The maximum amount for non-AUB transfers is PHP 50,000.00";

            if (isFirstFocusView) {
                mAmountEditText.requestFocus();
                isFirstFocusView = false;

                AlertDialog.Builder amountErr = new AlertDialog.Builder(activityContext)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, null)
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                getBinding(FundsTransferActivity.this).saveButton.setEnabled(true);
                            }
                        });

                amountErr.create().show();
            }
        }

        // True only when every check passed; the caller goes on to confirmation only then.
        return isValid;
    }

    /**
     * Handles three results: approval from the confirmation screen sends the transfer, a scan
     * result (5024) reloads the form in P2P mode, and 5023 is passed back to the caller.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass handler runs first, then this activity's branches.
        super.onActivityResult(requestCode, resultCode, data);

        // Result from the confirmation screen
        if (requestCode == 3 && resultCode == 13) {
            data.getStringExtra("token_key");

            // Without a network, nothing is sent and an error dialog is shown.
            if (!NetworkClients.isNetworkAvailable(this)) {
                DialogUtils.showErrorDialog(this, activityContext.getString(StringIds.no_internet_connection));

                return;
            }

            // The confirmation screen returns the credential under AppConstants.passwordPrefKey;
            // it is the password for quick transfers and the token for regular ones.
            String passwordPrefKey = data.getStringExtra(AppConstants.passwordPrefKey);

            if (TextFormatter.isBlankOrNull(passwordPrefKey)) {
                DialogUtils.showErrorDialog(this, activityContext.getString(StringIds.no_internet_connection));

                return;
            }

            // Quick transfer logs in and transfers in one call, so it needs the saved username; a
            // blank username stops with an error dialog.
            if (isQuickTransfer) {
                String username = MwPreferenceUtil.getStringWithDefault(
                        activityContext,
                        "preferences_username_key",
                        "");

                // The "!= false" test is true exactly when the saved username is blank.
                if (TextFormatter.isBlankOrNull(username) != false) {
                    DialogUtils.showErrorDialog(activityContext, "Error using biometrics.");

                    return;
                }

                // The login request carries the saved username, the returned credential, the
                // device id and info, and the auth-type flag from the confirmation result.
                DeviceInfo deviceInfo = DeviceUtils.buildDeviceInfo(activityContext);

                LoginRequest loginRequest =
                    new LoginRequest(
                            username,
                            passwordPrefKey,
                            DeviceUtils.getDeviceId(activityContext),
                            deviceInfo,
                            data.getStringExtra("auth_type_flag_key"));

                sendQuickTransfer(loginRequest);
            } else {
                // A regular transfer uses the existing session client and passes the credential
                // and auth-type flag straight to the request.
                sendFundTransfer(
                    passwordPrefKey,
                    data.getStringExtra("auth_type_flag_key"));
            }
        } else if (resultCode == 5024) {
            // A scan result brings the same extras as a P2P launch, and the branch below repeats
            // onCreate's P2P setup on the current form.
            Bundle bundle = data.getExtras();

            if (bundle != null) {
                // paymentType is reset and then read again; the branch sets isP2pPayment itself,
                // whatever the value read.
                paymentType = "";
                toolbarKey = bundle.getString("toolbar_key", "quick");
                amountValue = TextFormatter.formatCurrencyNoSymbol(bundle.getString(DrawerSessionState.balanceKey, "0.00"));
                paymentType = bundle.getString("payment_type_key", "");

                if(getSupportActionBar() != null){
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    getSupportActionBar().setDisplayShowTitleEnabled(false);

                    Drawable back = MediaUtils.getTintedDrawable(this, DrawableIds.ic_back_arrow, ColorIds.toolbar_icon_tint);
                    getSupportActionBar().setHomeAsUpIndicator(back);
                }

                amountTextView.setText(amountValue);

                //  set the incoming data
                channelCode = "";
                // Channel and merchant values are reset before the bundle overwrites them, so
                // missing keys fall back to the bundle defaults.
                merchantCelNo = "";
                merchantId = "";
                destinationBankName = bundle.getString("destination_bank_name_key", "");
                destinationBankCode = bundle.getString("destination_bank_code_key", "");
                destinationName = bundle.getString("destination_name_key", "");
                destinationAccountName = bundle.getString("destination_account_name_key", "");
                amountExtra = bundle.getString("amount_name_key", "");
                purposeText = bundle.getString("purpose_key", "");
                loyaltyNo = bundle.getString("loyalty_no_key", "");
                merchantCelNo = bundle.getString("merchant_cel_no_key", "");
                merchantId = bundle.getString("merchant_id_key", "");
                convenienceFeeAub = bundle.getString("convenience_fee_aub_key", "0.00");
                convenienceFeeNonAub = bundle.getString("convenience_fee_non_aub_key", "0.00");
                // The channel is set to the P2P code and isP2pPayment to true before
                // setFieldEditable, so the purpose field loses its copy icon.
                channelCode = "p2pqrpay";
                // From here on the purpose field no longer opens the purpose choices, because its
                // click listener checks isP2pPayment.
                isP2pPayment = true;
                setFieldEditable(purposeField, true);
                originatingMobileNo = bundle.getString("originating_mobile_no_key", "");
                merchantCategoryCode = bundle.getString("merchant_category_code_key", "");
                merchantCity = bundle.getString("merchant_city_key", "");
                postalCode = bundle.getString("postal_code_key", "");
                referenceLabel = bundle.getString("reference_label_key", "");
                proxyNotifyFlag = bundle.getString("proxy_notify_flag_key", "");
                terminalLabel = bundle.getString("terminal_label_key", "");
                acquirerInfo = bundle.getString("acquirer_required_information_key", "");
                bic = bundle.getString("bic_key", "");
                creditCardTag = bundle.getString("credit_card_tag_key", "");
                billNo = bundle.getString("bill_no_key", "");
                customerLabel = bundle.getString("customer_label_key", "");

                // As in onCreate's P2P path, the bank code is used as the receiving bank and
                // same-bank means name or code equal to "AUB".
                receivingBank = destinationBankCode;

                boolean isAub =
                    (
                        ("AUB".equals(destinationBankName)) ||
                        ("AUB".equals(destinationBankCode))
                    );

                disableEditing(mDestinationBankEditText);

                mDestinationBankEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mDestinationBankEditText.setText(destinationBankName);

                if (isAub) {
                    if(Double.parseDouble(convenienceFeeAub) > 0){
                        feeTextView.setVisibility(View.VISIBLE);
                        feeTextView.setText(activityContext.getString(StringIds.transfer_fee_aub_label) +
                                " " + String.format("%.2f", Double.parseDouble(convenienceFeeAub)));
                    }
                } else if(Double.parseDouble(convenienceFeeNonAub) > 0) {
                    feeTextView.setVisibility(View.VISIBLE);
                    feeTextView.setText(activityContext.getString(StringIds.transfer_fee_nonaub_label) +
                            " " + String.format("%.2f", Double.parseDouble(convenienceFeeNonAub)));
                }

                // The account hint is reset and the field locked. For the same bank and a
                // non-email account, the dash watcher is attached before the text is written.
                destinationLayout.setHint(destinationAccountNoLabel);
                disableEditing(mDestinationAccountNoACTextview);

                if(isAub){
                    if(!Validator2.isValidEmail(destinationName)){
                        setAccountNoWatcher(true);
                    }
                }

                mDestinationAccountNoACTextview.setText(destinationName);

                disableEditing(mDestinationaccountNameEditText);

                mDestinationaccountNameEditText.setText(destinationAccountName);

                // An amount from the scan is locked, stripped of leading zeros and formatted;
                // without one the field is cleared and editable.
                if (Validator2.isNotEmpty(amountExtra)) {
                    disableEditing(mAmountEditText);

                    amountExtra = stripLeadingZeros(amountExtra);

                    mAmountEditText.setText(amountExtra);

                    formatAmount();
                } else {
                    mAmountEditText.getText().clear();
                    enableEditing(mAmountEditText);
                    clearErrorOnTextChange(mAmountEditText);
                }

                // The info text appears only for other banks, and customer label, loyalty and
                // purpose follow the same "***" rules as in onCreate.
                if(!isAub){
                    infoTextView.setVisibility(View.VISIBLE);
                }

                if (Validator2.isNotEmpty(customerLabel)) {
                    if (!"***".equals(customerLabel)) {
                        disableEditing(customerLabelField);
                        customerLabelField.setText(customerLabel);
                    }

                    enableEditing(customerLabelField);

                    customerLabelField.setVisibility(View.VISIBLE);
                    customerLabelLayout.setVisibility(View.VISIBLE);
                } else {
                    customerLabelField.setVisibility(View.GONE);
                    customerLabelLayout.setVisibility(View.GONE);
                }

                if (Validator2.isNotEmpty(loyaltyNo)) {
                    if (!"***".equals(loyaltyNo)) {
                        disableEditing(loyaltyNoField);
                        loyaltyNoField.setText(loyaltyNo);
                    }

                    enableEditing(loyaltyNoField);

                    loyaltyNoField.setVisibility(View.VISIBLE);
                    loyaltyNoLayout.setVisibility(View.VISIBLE);
                } else {
                    loyaltyNoField.setVisibility(View.GONE);
                    loyaltyNoLayout.setVisibility(View.GONE);
                }

                // A purpose in the scan makes the field required; none hides the layout and lets
                // the amount field take the Done action.
                if (Validator2.isNotEmpty(purposeText)) {
                    purposeRequired = true;

                    purposeLayout.setHint(activityContext.getString(StringIds.purpose_label));

                    if ("***".equals(purposeText)) {
                        purposeField.setImeOptions(EditorInfo.IME_ACTION_DONE);
                        clearErrorOnTextChange(purposeField);
                    } else {
                        mAmountEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);

                        disableEditing(purposeField);
                        purposeField.setText(purposeText);
                    }
                } else {
                    purposeRequired = false;

                    mAmountEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);

                    purposeLayout.setVisibility(View.GONE);
                }

                String mobileNoDefault = MwPreferenceUtil.getStringWithDefault(
                        activityContext,
                        "account_mobile_number",
                        "");

                // The mobile number follows onCreate's rules: a given value keeps only digits and
                // dots, "***" falls back to the saved number unless quick transfer, and empty
                // hides the field.
                if (Validator2.isNotEmpty(originatingMobileNo)) {
                    enableEditing(mobileNoField);

                    if (!"***".equals(originatingMobileNo)) {
                        originatingMobileNo = originatingMobileNo.replaceAll("[^\\d.]", "");

                        mobileNoField.setText(originatingMobileNo);
                    } else if ((!isQuickTransfer) && (!TextFormatter.isBlankOrNull(mobileNoDefault))) {
                        mobileNoDefault = mobileNoDefault.replaceAll("[^\\d.]", "");

                        mobileNoField.setText(mobileNoDefault);
                    }

                    mobileNoField.setVisibility(View.VISIBLE);
                    mobileNoLayout.setVisibility(View.VISIBLE);
                } else {
                    mobileNoField.setVisibility(View.GONE);
                    mobileNoLayout.setVisibility(View.GONE);
                }

                // Remarks are hidden in P2P mode, so they are left out of confirmation and result
                // rows.
                remarksLayout.setVisibility(View.GONE);
            }
        } else if (resultCode == 5023) {
            // Result 5023 is passed to this screen's caller with an empty intent, and the screen
            // then closes.
            Intent intent = new Intent();

            setResult(5023, intent);

            finish();
        }
    }

    /**
     * Load bank details list
     */
    public void loadBankList() {
        if (isRequestBlocked()) { return; }

        Retrofit client;

        // Quick transfer uses the auth client; otherwise the bearer client with defaults. A null
        // client returns before any dialog appears.
        if(isQuickTransfer){
            client = NetworkClients.createAuthClient(activityContext);
        } else {
            client = NetworkClients.createBearerClientWithDefaults(activityContext);
        }

        // isRequestBlocked() returning true, or a null client, ends the method before the progress
        // dialog is created.
        if (client == null) { return; }

        // A non-cancelable progress dialog covers the request and is dismissed first in both
        // callbacks.
        final ProgressDialog progressDialog = new ProgressDialog(this.activityContext, StyleIds.progress_dialog_style);

        progressDialog.setCancelable(false);
        progressDialog.setMessage(activityContext.getString(StringIds.loading_your_request_message));
        progressDialog.show();

        final Call<FundsTransferDestinationBank> fundsTransferDestinationBankCall;
        FundTransferApi fundTransfer = client.create(FundTransferApi.class);

        // The request is asynchronous; the callbacks below run later, and they use the static
        // accessors to reach this activity.
        fundsTransferDestinationBankCall = fundTransfer.getReceivingBanks();

        fundsTransferDestinationBankCall.enqueue(new Callback<FundsTransferDestinationBank>() {
            @Override
            public void onFailure(Call<FundsTransferDestinationBank> call, Throwable error) {
                // On network failure the load is marked incomplete, so the next tap on the bank
                // field fetches again.
                setBankListLoaded(FundsTransferActivity.this, false);

                progressDialog.dismiss();

                AnalyticsEvents.logReceivingBanksError(
                        accountInfo,
                        error.getLocalizedMessage(),
                        error.getLocalizedMessage(),
                        "network");

                DialogUtils.showErrorDialog(
                    activityContext,
                    activityContext.getString(StringIds.generic_network_message_2));
            }

            @Override
            public void onResponse(
                    Call<FundsTransferDestinationBank> call,
                    Response<FundsTransferDestinationBank> response) {
                progressDialog.dismiss();

                // Four outcomes: success with code 0 loads the list; success with another code
                // shows the server message; an HTTP error goes to handleHttpError; no response
                // shows a generic error.
                if ((response != null) && (response.isSuccessful())) {
                    final FundsTransferDestinationBank fundsTransferDestinationBank = response.body();

                    if (fundsTransferDestinationBank != null) {
                        // Code 0 means the list and fees are usable; any other code is shown to
                        // the user as the server's message.
                        if (fundsTransferDestinationBank.getCode().intValue() == 0) {
                            fundsTransferDestinationBank.print();

                            // Fees are stored on the activity and also in the two session fields
                            // that onCreate reads as fees next time.
                            setConvenienceFeeAub(FundsTransferActivity.this, fundsTransferDestinationBank.getConvenienceFee_AUB());
                            setConvenienceFeeNonAub(FundsTransferActivity.this, fundsTransferDestinationBank.getConvenienceFee_OTH());

                            DrawerSessionState.cachedBranchName = fundsTransferDestinationBank.getConvenienceFee_AUB();
                            DrawerSessionState.cachedTransferName = fundsTransferDestinationBank.getConvenienceFee_OTH();

                            // bankDetails is replaced by the server list, both on the activity and
                            // in the session cache that onCreate checks.
                            bankDetails = fundsTransferDestinationBank.getReceivingBanksList();

                            DrawerSessionState.bankDetails = fundsTransferDestinationBank.getReceivingBanksList();

                            if(Double.parseDouble(getConvenienceFeeAub(FundsTransferActivity.this)) > 0){
                                getFeeTextView(FundsTransferActivity.this).setVisibility(View.VISIBLE);
                                getFeeTextView(FundsTransferActivity.this).setText(activityContext.getString(StringIds.transfer_fee_aub_label) +
                                        " " + String.format("%.2f", Double.parseDouble(getConvenienceFeeAub(FundsTransferActivity.this))));
                            }

                            // Names are appended in list order, which keeps bankNames parallel to
                            // bankDetails, and then copied to the session name list.
                            for (int index = 0; index < bankDetails.size(); index++) {
                                bankNames.add(bankDetails.get(index).getName());
                            }

                            DrawerSessionState.savedBeneficiaries.addAll(bankNames);

                            // Marks the list as loaded, then opens the picker if a tap was waiting
                            // for it.
                            setBankListLoaded(FundsTransferActivity.this, true);

                            if (isBankDialogOpen(FundsTransferActivity.this)) {
                                showBankPicker();
                            }
                        } else {
                            // A non-zero code marks the load incomplete, logs an analytics error,
                            // and shows the server's message in an alert.
                            setBankListLoaded(FundsTransferActivity.this, false);

                            AnalyticsEvents.logReceivingBanksError(
                                accountInfo,
                                fundsTransferDestinationBank.getMessage(),
                                fundsTransferDestinationBank.getCode() + " " + fundsTransferDestinationBank.getMessage(),
                                "web_service");

                            DialogUtils.showAlertDialog(activityContext, "", fundsTransferDestinationBank.getMessage());
                        }
                    }
                } else if ((response != null) && (!"".equals(response))) {
                    // HTTP errors are logged under "server" or "network" depending on
                    // isServerError, and then passed to handleHttpError.
                    setBankListLoaded(FundsTransferActivity.this, false);

                    DebugLog.logContext(activityContext, "Error " + response.code() + " - " + response.message());

                    if (isServerError(response.code())) {
                        AnalyticsEvents.logReceivingBanksError(
                                accountInfo,
                                activityContext.getString(StringIds.generic_http_error_header_message)
                                        + " "
                                        + activityContext.getString(StringIds.generic_http_error_sub_message),
                                response.code()
                                        + " "
                                        + response.message(),
                                "server");
                    } else {
                        AnalyticsEvents.logReceivingBanksError(
                                accountInfo,
                                activityContext.getString(StringIds.generic_network_message_3),
                                response.code() + " " + response.message(),
                                "network");
                    }

                    handleHttpError(
                        response.code(),
                        activityContext);
                } else {
                    // Reached when the response is null; it logs the missing message and shows the
                    // generic error.
                    setBankListLoaded(FundsTransferActivity.this, false);

                    AnalyticsEvents.logReceivingBanksError(
                        accountInfo,
                        activityContext.getString(StringIds.generic_network_message),
                        "<no message returned in web service>",
                        "web_service");

                    DialogUtils.showErrorDialog(
                        activityContext,
                        activityContext.getString(StringIds.generic_network_message));
                }
            }
        });
    }

    /**
     * Resets the destination account field and loads the previous transactions for the selected bank
     */
    public void setupDestinationField(boolean disableTouchListener) {
        DebugLog.logMessage("callPreviousTransactionWS");

        // Resets the account field to its default state: account-number hint, editable, the
        // 19-character card filter and numeric input; the watcher state is left unchanged.
        mDestinationAccountNoACTextview.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        destinationLayout.setHint(destinationAccountNoLabel);
        mDestinationAccountNoACTextview.setFocusableInTouchMode(true);
        mDestinationAccountNoACTextview.setFocusable(true);
        mDestinationAccountNoACTextview.setLongClickable(true);
        mDestinationAccountNoACTextview.setFilters(cardNoFilters);
        mDestinationAccountNoACTextview.setInputType(InputType.TYPE_CLASS_NUMBER);

        // Old touch and focus listeners are cleared, so that a previous bank's history icon and
        // type dialog stop responding.
        mDestinationAccountNoACTextview.setOnTouchListener(null);
        mDestinationAccountNoACTextview.setOnFocusChangeListener(null);

        // For the same bank, focusing the account field opens the destination type dialog
        // (account, email or mobile).
        if("AUB".equalsIgnoreCase(receivingBank)){
            mDestinationAccountNoACTextview.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        triggerDestinationTypeDialog(FundsTransferActivity.this);
                    }
                }
            });
        }

        // The listeners are reset before this check, so a blocked request still leaves the field
        // in a consistent state.
        if (isRequestBlocked()) { return; }

        Retrofit client = NetworkClients.createBearerClientWithDefaults(activityContext);

        if (client == null) { return; }

        final FundTransferApi transferApi = client.create(FundTransferApi.class);

        Map<String, String> previousTransactionsParamMap = new HashMap<>();
        // The previous recipients are requested for the current receivingBank, which may be empty
        // when this runs from onCreate.
        previousTransactionsParamMap.put("receiving_bank", receivingBank);

        Call<FundTransferPreviousTransactionResponse> doPreviousTransactions = transferApi.getFundTransferPreviousTransaction(previousTransactionsParamMap);

        // Any failure removes the history icon, so the field never shows an icon that cannot open
        // a list.
        doPreviousTransactions.enqueue(new Callback<FundTransferPreviousTransactionResponse>() {
            @Override
            public void onFailure(Call<FundTransferPreviousTransactionResponse> call, Throwable t) {
                AnalyticsEvents.logPreviousTransactionError(
                        accountInfo,
                        t.getLocalizedMessage(),
                        t.getLocalizedMessage(),
                        "network");

                getDestinationAccountNoField(FundsTransferActivity.this).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            @Override
            public void onResponse(Call<FundTransferPreviousTransactionResponse> call, Response<FundTransferPreviousTransactionResponse> response) {
                // Only a successful response with code 0 and at least one account adds the icon
                // and its touch handler; any other code or an empty body removes the icon, and an
                // HTTP error goes to handleHttpError.
                if ((response != null) && (response.isSuccessful())) {
                    FundTransferPreviousTransactionResponse fundTransferPreviousTransactionResponse = response.body();

                    if (fundTransferPreviousTransactionResponse != null) {
                        if (fundTransferPreviousTransactionResponse.getCode().intValue() == 0) {
                            receivingAccounts.clear();

                            DebugLog.logMessage("SIZE: " + fundTransferPreviousTransactionResponse.getReceivingAccountList().size());

                            // The history icon is added only when at least one earlier account
                            // exists; with none, nothing is added.
                            if (fundTransferPreviousTransactionResponse.getReceivingAccountList().size() > 0) {
                                getDestinationAccountNoField(FundsTransferActivity.this).setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_previous_transactions, 0);

                                // For each account, a data row holds the account number and name,
                                // and a label row holds "Account No" and "Account Name" with the
                                // other labels blank; BillerAdapter shows each pair.
                                final ArrayList<BillerData> billerDataList = new ArrayList<>();
                                final ArrayList<BillerData> billerDataLabelList = new ArrayList<>();

                                for(int i=0; i <= fundTransferPreviousTransactionResponse.getReceivingAccountList().size()-1; i++){
                                    billerDataList.add(
                                            new BillerData(
                                                    fundTransferPreviousTransactionResponse.getReceivingAccountList().get(i).getAccountNo(),
                                                    fundTransferPreviousTransactionResponse.getReceivingAccountList().get(i).getAccountName(),
                                                    "",
                                                    "",
                                                    ""));

                                    billerDataLabelList.add(
                                            new BillerData(
                                                    "",
                                                    "",
                                                    "",
                                                    "",
                                                    ""));

                                    billerDataLabelList.get(i).setLabel1("Account No");
                                    billerDataLabelList.get(i).setLabel2("Account Name");
                                    billerDataLabelList.get(i).setLabel3("");
                                    billerDataLabelList.get(i).setLabel4("");
                                    billerDataLabelList.get(i).setLabel5("");
                                }

                                // A touch that ends within the icon's width of the field's right
                                // edge opens the history instead of placing the cursor. For
                                // example, with a right edge of 1000 and an icon 48 wide, an
                                // ACTION_UP at raw x 952 or more opens it.
                                getDestinationAccountNoField(FundsTransferActivity.this).setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        if (event.getAction() == MotionEvent.ACTION_UP) {
                                            if (event.getRawX() >= (getDestinationAccountNoField(FundsTransferActivity.this).getRight() -
                                                    getDestinationAccountNoField(FundsTransferActivity.this).getCompoundDrawables()[2].getBounds().width())) {
                                                showPreviousTransactions(billerDataList, billerDataLabelList);

                                                // Returning true consumes the touch; other touches
                                                // return false so normal editing still works.
                                                return true;
                                            }

                                            "AUB".equalsIgnoreCase(getReceivingBank(FundsTransferActivity.this));
                                        }

                                        return false;
                                    }
                                });
                            }
                        } else {
                            // A non-zero code is logged with the server message, and the icon is
                            // removed.
                            AnalyticsEvents.logPreviousTransactionError(
                                    accountInfo,
                                    fundTransferPreviousTransactionResponse.getMessage(),
                                    fundTransferPreviousTransactionResponse.getCode() + " " + fundTransferPreviousTransactionResponse.getMessage(),
                                    "web_service");

                            getDestinationAccountNoField(FundsTransferActivity.this).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        }
                    } else {
                        AnalyticsEvents.logPreviousTransactionError(
                                accountInfo,
                                activityContext.getString(StringIds.generic_network_message),
                                "<no message returned in web service>",
                                "web_service");

                        getDestinationAccountNoField(FundsTransferActivity.this).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                } else {
                    handleHttpError(
                        response.code(),
                        activityContext);
                }
            }
        });
    }

    /**
     * Each call adds a new watcher that clears the field's error as soon as its text becomes
     * non-empty.
     */
    private void clearErrorOnTextChange(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().isEmpty()) {
                    editText.setError(null);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Locks a field against focus, long-press and clicks; focusable-in-touch-mode is left as it
     * was.
     */
    public final void disableEditing(EditText field) {
        field.setFocusable(false);
        field.setLongClickable(false);
        field.setClickable(false);
    }

    /**
     * Restores touch focus, focus, long-press and clicks, undoing disableEditing.
     */
    public final void enableEditing(EditText field) {
        field.setFocusableInTouchMode(true);
        field.setFocusable(true);
        field.setLongClickable(true);
        field.setClickable(true);
    }

    /**
     * Formats account numbers with dashes as the user types; email text is left alone. Before
     * formatting, the watcher detaches itself and resets the tag, so its own setText does not
     * trigger it again.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        mDestinationAccountNoACTextview.removeTextChangedListener(this);

        mDestinationAccountNoACTextview.setTag("0");

        String text = charSequence.toString();

        if (!Validator2.isValidEmail(text)) {
            // Existing dashes are removed first, so the result depends only on the digits. For
            // example, twelve digits "123456789012" become "123-45-678901-2" and five digits
            // "12345" become "123-45".
            text = text.replaceAll("-", "");

            // Only 4 to 12 characters get dashes: the first at index 3, a second at index 6 when
            // there were at least 6 digits, and a third at index 13 only for exactly 12 digits.
            // Longer input is left undashed.
            if ((text.length() > 3) && (text.length() < 13)) {
                StringBuilder s = new StringBuilder(text);
                s.insert(3, "-");

                text = s.toString();

                if ((text.length() > 6) && (text.length() < 14)) {
                    s = new StringBuilder(text);
                    s.insert(6, "-");

                    text = s.toString();

                    if ((text.length() > 13) && (text.length() < 15)) {
                        s = new StringBuilder(text);
                        s.insert(13, "-");

                        text = s.toString();
                    }
                }
            }

            // The cursor moves to the end, because adding dashes changes the length.
            mDestinationAccountNoACTextview.setText(text);
            mDestinationAccountNoACTextview.setSelection(text.length());
        }

        // The tag is "0" here, so the watcher is always re-attached and marked "1" again.
        if (!"1".equals(mDestinationAccountNoACTextview.getTag())) {
            mDestinationAccountNoACTextview.addTextChangedListener(this);
            mDestinationAccountNoACTextview.setTag("1");
        }
    }

    /**
     * Only onTextChanged does work; the other two TextWatcher callbacks are required by the
     * interface and left empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Success needs no action, because the save button uses validateForm instead.
     */
    @Override
    public void onValidationSucceeded() {
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            error.getView();
            error.getCollatedErrorMessage(this);
        }

        String[] messages = new String[errors.size()];

        for (int index = 0; index < errors.size(); index++) {
            messages[index] = errors.get(index).getCollatedErrorMessage(this);
        }

        // TextUtils.join puts a newline between messages, so two failures appear as two lines.
        DialogUtils.showAlertDialog(activityContext, activityContext.getString(StringIds.error_label), TextUtils.join("\n", messages));
    }

    /**
     * Send quick transfer request
     */
    public void sendQuickTransfer(final LoginRequest loginRequest) {
        // Sends login and transfer as one request. In P2P mode the destination values come from
        // the fields filled by the P2P setup (destinationName, destinationAccountName, merchantId);
        // otherwise they come from the form text.
        if (isRequestBlocked()) { return; }

        // The auth client is used because the request carries login credentials; a blocked request
        // or null client returns before the progress dialog.
        Retrofit client = NetworkClients.createAuthClient(activityContext);

        if (client == null) { return; }

        // Non-cancelable progress dialog, dismissed first in both callbacks.
        final ProgressDialog progressDialog = new ProgressDialog(activityContext, StyleIds.progress_dialog_style);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activityContext.getString(StringIds.loading_your_request_message));
        progressDialog.show();

        final String accountNumber = isP2pPayment ? destinationName : mDestinationAccountNoACTextview.getText().toString();
        // Any "|" in the holder name is replaced with ":" before sending.
        final String destinationAccountHolderName = (isP2pPayment ? destinationAccountName : mDestinationaccountNameEditText.getText().toString()).replace("|", ":");
        final String destinationBank = receivingBank;
        // The payee id is the merchant id when one exists, and otherwise the account number
        // itself.
        final String payeeId = !TextFormatter.isBlankOrNull(merchantId) ? merchantId : accountNumber;

        // Non-email account numbers have their display dashes removed, so "123-45-678901" is sent
        // as "12345678901"; emails go as typed.
        final String formattedDestAcctNo = !Validator2.isValidEmail(accountNumber)
            ? TextFormatter.removeDashes(accountNumber)
            : accountNumber;

        String bank = destinationBank.equalsIgnoreCase("AUB") ? "AUB" : destinationBank;

        // The receiving-account object holds the undashed account, holder name, bank code and
        // payee id; its two other fields are sent empty.
        final QuickTransferReceivingAcct quickTransferReceivingAcct = new QuickTransferReceivingAcct(
                formattedDestAcctNo,
                destinationAccountHolderName,
                bank,
                "",
                payeeId,
                "");

        PaymentDetails paymentDetails =
            new PaymentDetails(
                proxyNotifyFlag,
                referenceLabel,
                terminalLabel,
                acquirerInfo,
                bic,
                creditCardTag,
                billNo,
                customerLabelField.getText().toString());

        // amountFormatted was set by formatAmount in the save handler; here it is parsed as the
        // numeric amount.
        double amount = Double.parseDouble(amountFormatted);

        final String purpose = purposeField.getText().toString();
        final String loyaltyNumber = loyaltyNoField.getText().toString();

        String mobileNo = mobileNoField.getText().toString();

        // Mobile numbers longer than three characters are rewritten: a leading "09" becomes "639",
        // then the first two digits are split off, so "09171234567" becomes "+63-9171234567".
        // Shorter or blank numbers are sent as typed.
        if ((!TextFormatter.isBlankOrNull(mobileNo)) && (mobileNo.length() > 3)) {
            if (mobileNo.startsWith("09")) {
                mobileNo = "639" + mobileNo.substring(2);
            }

            mobileNo = String.format(
                    "+%s-%s",
                    mobileNo.substring(0, 2),
                    mobileNo.substring(2));
        }

        // The send request takes the password from the login request as well, along with the
        // channel, purpose, loyalty and mobile numbers, the receiving account and the payment
        // details.
        QuickTransferSendRequest quickTransferSendRequest =
            new QuickTransferSendRequest(
                amount,
                loginRequest.getPassword(),
                channelCode,
                purpose,
                loyaltyNumber,
                mobileNo,
                quickTransferReceivingAcct,
                paymentDetails);

        final QuickTransferRequest request =
            new QuickTransferRequest(
                loginRequest,
                quickTransferSendRequest);

        FundTransferApi fundTransferApi = client.create(FundTransferApi.class);

        // The combined login-and-transfer request is sent asynchronously through the quickTransfer
        // endpoint.
        final Call<QuickTransferResponse> fundsTransferResponseCall = fundTransferApi.quickTransfer(request);

        fundsTransferResponseCall.enqueue(new Callback<QuickTransferResponse>() {
            @Override
            public void onFailure(Call<QuickTransferResponse> call, Throwable error) {
                progressDialog.dismiss();

                AnalyticsEvents.logTransferError(
                        accountInfo,
                        error.getLocalizedMessage(),
                        error.getLocalizedMessage(),
                        "network");

                // SSL handshake and peer errors go to DialogUtils.handleRequestError; all other
                // failures show the generic network message.
                if (error instanceof SSLHandshakeException || error instanceof SSLPeerUnverifiedException){
                    DialogUtils.handleRequestError(activityContext, error);
                } else {
                    DialogUtils.showErrorDialog(activityContext, activityContext.getString(StringIds.generic_network_message_2));
                }
            }

            @Override
            public void onResponse(Call<QuickTransferResponse> call, Response<QuickTransferResponse> response) {
                progressDialog.dismiss();

                DebugLog.logMessage(request.toString());

                // Only a successful HTTP response is read; a null body logs an error and shows the
                // generic message.
                if (response.isSuccessful()) {
                    QuickTransferResponse fundTransferResponse = response.body();

                    if (fundTransferResponse != null) {
                        // Code 0 is success: the trace number, reformatted date and reference
                        // number are stored, and the result rows are rebuilt from the form.
                        if (fundTransferResponse.getCode().intValue() == 0) {
                            AnalyticsEvents.logTransferMoneySuccess(accountInfo);

                            setTraceNo(FundsTransferActivity.this, fundTransferResponse.getTraceNo());
                            setTransactionDate(FundsTransferActivity.this, DateUtils.reformatDateTime(fundTransferResponse.getTransactionDate()));
                            setRefNo(FundsTransferActivity.this, fundTransferResponse.getRefNo());

                            // Rows start with the reference number and date, followed by the same
                            // form rows that openConfirmation builds.
                            fieldValues.clear();
                            fieldNames.clear();

                            fieldNames.add("Reference No.");
                            fieldValues.add(getRefNo(FundsTransferActivity.this));

                            fieldNames.add("Date");
                            fieldValues.add(getTransactionDate(FundsTransferActivity.this));

                            fieldNames.add("Destination Bank");
                            fieldValues.add(getDestinationBankField(FundsTransferActivity.this).getText().toString());

                            CharSequence hint = getDestinationLayout(FundsTransferActivity.this).getHint();

                            if (hint != null && Validator2.isNotEmpty(hint.toString())) {
                                fieldNames.add(hint.toString());
                                fieldValues.add(getDestinationAccountNoField(FundsTransferActivity.this).getText().toString());
                            }

                            fieldNames.add("Destination Account Name");
                            fieldValues.add(getDestinationAccountNameField(FundsTransferActivity.this).getText().toString());

                            String mobileText = getMobileNoField(FundsTransferActivity.this).getText().toString();

                            if (!TextFormatter.isBlankOrNull(mobileText)) {
                                fieldNames.add("Mobile No.");
                                fieldValues.add(getMobileNoField(FundsTransferActivity.this).getText().toString());
                            }

                            String loyaltyNoText = getLoyaltyNoField(FundsTransferActivity.this).getText().toString();

                            if (!TextFormatter.isBlankOrNull(loyaltyNoText)) {
                                fieldNames.add("Loyalty No.");
                                fieldValues.add(getLoyaltyNoField(FundsTransferActivity.this).getText().toString());
                            }

                            String customerLabelText = getCustomerLabelField(FundsTransferActivity.this).getText().toString();

                            if (!TextFormatter.isBlankOrNull(customerLabelText)) {
                                fieldNames.add("Customer Label");
                                fieldValues.add(getCustomerLabelField(FundsTransferActivity.this).getText().toString());
                            }

                            if (getPurposeLayout(FundsTransferActivity.this).getVisibility() == View.VISIBLE) {
                                fieldNames.add(activityContext.getString(StringIds.purpose_label));
                                fieldValues.add(getPurposeField(FundsTransferActivity.this).getText().toString());
                            }

                            if (getRemarksLayout(FundsTransferActivity.this).getVisibility() == View.VISIBLE) {
                                fieldNames.add("Remarks");
                                fieldValues.add(getRemarksField(FundsTransferActivity.this).getText().toString());
                            }

                            fieldNames.add("Amount");
                            fieldValues.add(getAmountField(FundsTransferActivity.this).getText().toString());

                            // The fee row follows the same exact "AUB" test on the bank field text
                            // as openConfirmation.
                            if (getDestinationBankField(FundsTransferActivity.this).getText().toString().equals("AUB") &&
                                    Double.parseDouble(getConvenienceFeeAub(FundsTransferActivity.this)) > 0) {
                                fieldNames.add("Convenience Fee");
                                fieldValues.add(String.format("%.2f", Double.parseDouble(getConvenienceFeeAub(FundsTransferActivity.this))));
                            } else if (!getDestinationBankField(FundsTransferActivity.this).getText().toString().equals("AUB") &&
                                    Double.parseDouble(getConvenienceFeeNonAub(FundsTransferActivity.this)) > 0) {
                                fieldNames.add("Convenience Fee");
                                fieldValues.add(String.format("%.2f", Double.parseDouble(getConvenienceFeeNonAub(FundsTransferActivity.this))));
                            }

                            // This screen finishes before ResultActivity starts, so back from the
                            // result does not return to the form.
                            FundsTransferActivity.this.finish();

                            Intent intent = new Intent(activityContext, ResultActivity.class);
                            intent.putExtra("toolbar_name_key", instapayTitle);
                            intent.putExtra("status_name_key", fundTransferResponse.getMessage());
                            intent.putExtra("quick_transfer_flag_key", isQuickTransfer(FundsTransferActivity.this));
                            intent.putStringArrayListExtra("field_names_key", fieldNames);
                            intent.putStringArrayListExtra("field_values_key", fieldValues);

                            startActivity(intent);
                        } else {
                            // Code -114 forces a logout with the server message when the context
                            // is an IdleLogoutActivity, and nothing else runs.
                            if((fundTransferResponse.getCode().intValue() == -114) && (activityContext instanceof IdleLogoutActivity)){
                                ((IdleLogoutActivity) activityContext)
                                        .forceLogout(
                                                fundTransferResponse
                                                        .getMessage());

                                return;
                            }

                            // Any other non-zero code is logged as a web-service error and shown
                            // in an error dialog.
                            AnalyticsEvents.logTransferError(
                                    accountInfo,
                                    fundTransferResponse.getMessage(),
                                    fundTransferResponse.getCode() + " " + fundTransferResponse.getMessage(),
                                    "web_service");

                            DialogUtils.showErrorDialog(activityContext, fundTransferResponse.getMessage());
                        }
                    } else {
                        AnalyticsEvents.logTransferError(
                                accountInfo,
                                activityContext.getString(StringIds.generic_network_message),
                                "<no message returned in web service>",
                                "web_service");

                        DialogUtils.showErrorDialog(activityContext, activityContext.getString(StringIds.generic_network_message));
                    }
                } else {
                    // HTTP errors are logged under "server" or "network" and passed to
                    // handleHttpError, as in loadBankList.
                    if (isServerError(response.code())) {
                        AnalyticsEvents.logTransferError(
                                accountInfo,
                                activityContext.getString(StringIds.generic_http_error_header_message)
                                        + " "
                                        + activityContext.getString(StringIds.generic_http_error_sub_message),
                                response.code()
                                        + " "
                                        + response.message(),
                                "server");
                    } else {
                        AnalyticsEvents.logTransferError(
                                accountInfo,
                                activityContext.getString(StringIds.generic_network_message_3),
                                response.code() + " " + response.message(),
                                "network");
                    }

                    handleHttpError(
                        response.code(),
                        activityContext);
                }
            }
        });
    }

    /**
     * Send fund transfer to backend
     */
    public void sendFundTransfer(String token, String authTypeFlag) {
        // Sends a regular transfer with the credential returned by the confirmation screen as the
        // token. The destination values always come from the form text, in P2P mode as well.
        DebugLog.logMessage("Fund Transfer Called");

        // A blocked request or a null client returns before the progress dialog appears.
        if (isRequestBlocked()) {
            return;
        }

        Retrofit client = NetworkClients.createBearerClientWithDefaults(activityContext);
        if (client == null) {
            return;
        }

        // Non-cancelable progress dialog, dismissed at the start of both callbacks.
        final ProgressDialog progressDialog = new ProgressDialog(activityContext, StyleIds.progress_dialog_style);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activityContext.getString(StringIds.loading_your_request_message));
        progressDialog.show();

        String accountNumber = mDestinationAccountNoACTextview.getText().toString();
        String destinationAccountHolderName = mDestinationaccountNameEditText.getText().toString();

        String destinationBank = receivingBank;

        // The merchant fields are copied from the activity's fields; they stay empty for non-P2P
        // transfers.
        String merchantCelNo = this.merchantCelNo;
        String merchantId = this.merchantId;

        // The account number loses its display dashes unless it is an email, as in
        // sendQuickTransfer.
        if (!Validator2.isValidEmail(accountNumber)) {
            accountNumber = TextFormatter.removeDashes(accountNumber);
        }

        String receivingBank = destinationBank.equalsIgnoreCase("AUB") ? "AUB" : destinationBank;

        FundsTransferReceivingAcct fundsTransferReceivingAcct;

        // Unlike the quick-transfer account object, this one carries the merchant number, id,
        // category, city and postal code.
        fundsTransferReceivingAcct = new FundsTransferReceivingAcct(
                accountNumber,
                destinationAccountHolderName,
                receivingBank,
                merchantCelNo,
                merchantId,
                merchantCategoryCode,
                merchantCity,
                postalCode);

        if((mDestinationBankEditText.getText().toString().equalsIgnoreCase("aub")) && (!Validator2.isNotEmpty(notificationId))){
            String destinationName = mDestinationAccountNoACTextview.getText().toString();

            if ((!Validator2.isValidEmail(destinationName) || !destinationName.equals(prefilledAccount))
                    && !Validator2.isValidEmail(destinationName)) {
                TextFormatter.removeDashes(destinationName).equals(prefilledAccount);
            }
        }

        // PaymentDetails takes the P2P label values and the customer label as typed; they are
        // empty when the P2P path did not run.
        PaymentDetails paymentDetails =
            new PaymentDetails(
                proxyNotifyFlag,
                referenceLabel,
                terminalLabel,
                acquirerInfo,
                bic,
                creditCardTag,
                billNo,
                customerLabelField.getText().toString());

        FundTransferApi fundTransferApi = client.create(FundTransferApi.class);

        // Throws unless formatAmount has set amountFormatted, which the save handler does after
        // validateForm.
        Double fundsTransferRequestAmount = Double.parseDouble(amountFormatted);

        String purpose = purposeField.getText().toString();
        String loyaltyNumber = loyaltyNoField.getText().toString();
        String remarks = remarksField.getText().toString();

        // The mobile number gets the same rewrite as in sendQuickTransfer: "09171234567" becomes
        // "+63-9171234567".
        String mobileNo = mobileNoField.getText().toString();

        if ((!TextFormatter.isBlankOrNull(mobileNo)) && (mobileNo.length() > 3)) {
            if (mobileNo.startsWith("09")) {
                mobileNo = "639" + mobileNo.substring(2);
            }

            mobileNo = String.format(
                "+%s-%s",
                mobileNo.substring(0, 2),
                mobileNo.substring(2));
        }

        // The request also carries remarks, the auth-type flag and transferMethodType, which the
        // quick-transfer request has no place for.
        final FundsTransferSendRequest fundsTransferSendRequest =
            new FundsTransferSendRequest(
                fundsTransferRequestAmount,
                token,
                channelCode,
                purpose,
                loyaltyNumber,
                fundsTransferReceivingAcct,
                remarks,
                mobileNo,
                paymentDetails,
                authTypeFlag,
                transferMethodType);

        // The request goes out asynchronously through the transfer endpoint on the bearer client.
        final Call<FundTransferResponse> fundsTransferResponseCall = fundTransferApi.transfer(fundsTransferSendRequest);

        fundsTransferResponseCall.enqueue(new Callback<FundTransferResponse>() {
            @Override
            public void onFailure(Call<FundTransferResponse> call, Throwable error) {
                progressDialog.dismiss();

                AnalyticsEvents.logTransferError(
                        accountInfo,
                        error.getLocalizedMessage(),
                        error.getLocalizedMessage(),
                        "network");

                // For timeout errors
                if (error instanceof SocketTimeoutException) {
                    // A socket timeout goes to handleTimeout instead of the generic error dialog.
                    handleTimeout(activityContext);

                    return;
                }

                DialogUtils.showErrorDialog(activityContext, activityContext.getString(StringIds.generic_network_message_2));
            }

            @Override
            public void onResponse(Call<FundTransferResponse> call, Response<FundTransferResponse> response) {
                // Logs the HTTP code and the request before handling the response.
                progressDialog.dismiss();

                DebugLog.logKeyValue("responseCode", String.valueOf(response.code()));
                DebugLog.logMessage(fundsTransferSendRequest.toString());

                // A successful HTTP response is read by its body code: 0 builds the result, -114
                // forces logout, anything else shows the server message.
                if (response.isSuccessful()) {
                    FundTransferResponse fundTransferResponse = response.body();
                    DebugLog.logKeyValue("fundTransferResponse", fundTransferResponse.getCode().toString());

                    if (fundTransferResponse.getCode().intValue() == 0) {
                        AnalyticsEvents.logTransferMoneySuccess(accountInfo);

                        // Rows start with the reference number and the reformatted transaction
                        // date; inserting at 0 and 1 into the just-cleared lists has the same
                        // effect as appending.
                        fieldValues.clear();
                        fieldNames.clear();

                        fieldNames.add(0,"Reference No.");
                        fieldValues.add(0, fundTransferResponse.getRefNo());

                        fieldNames.add(1, "Date");
                        fieldValues.add(1, DateUtils.reformatDateTime(fundTransferResponse.getTransactionDate()));

                        // Unlike the quick-transfer rows, no bank row is added; the account row
                        // still uses the current destination hint as its label.
                        CharSequence hint = getDestinationLayout(FundsTransferActivity.this).getHint();

                        if (hint != null && Validator2.isNotEmpty(hint.toString())) {
                            fieldNames.add(hint.toString());
                            fieldValues.add(getDestinationAccountNoField(FundsTransferActivity.this).getText().toString());
                        }

                        fieldNames.add("Destination Account Name");
                        fieldValues.add(getDestinationAccountNameField(FundsTransferActivity.this).getText().toString());

                        String mobileText = getMobileNoField(FundsTransferActivity.this).getText().toString();

                        if (!TextFormatter.isBlankOrNull(mobileText)) {
                            fieldNames.add("Mobile No.");
                            fieldValues.add(getMobileNoField(FundsTransferActivity.this).getText().toString());
                        }

                        String loyaltyNoText = getLoyaltyNoField(FundsTransferActivity.this).getText().toString();

                        if (!TextFormatter.isBlankOrNull(loyaltyNoText)) {
                            fieldNames.add("Loyalty No.");
                            fieldValues.add(getLoyaltyNoField(FundsTransferActivity.this).getText().toString());
                        }

                        String customerLabelText = getCustomerLabelField(FundsTransferActivity.this).getText().toString();

                        if (!TextFormatter.isBlankOrNull(customerLabelText)) {
                            fieldNames.add("Customer Label");
                            fieldValues.add(getCustomerLabelField(FundsTransferActivity.this).getText().toString());
                        }

                        if (getPurposeLayout(FundsTransferActivity.this).getVisibility() == View.VISIBLE) {
                            fieldNames.add(activityContext.getString(StringIds.purpose_label));
                            fieldValues.add(getPurposeField(FundsTransferActivity.this).getText().toString());
                        }

                        if (getRemarksLayout(FundsTransferActivity.this).getVisibility() == View.VISIBLE) {
                            fieldNames.add("Remarks");
                            fieldValues.add(getRemarksField(FundsTransferActivity.this).getText().toString());
                        }

                        fieldNames.add("Amount");
                        fieldValues.add(getAmountField(FundsTransferActivity.this).getText().toString());

                        if (getDestinationBankField(FundsTransferActivity.this).getText().toString().equals("AUB") &&
                                Double.parseDouble(getConvenienceFeeAub(FundsTransferActivity.this)) > 0) {
                            fieldNames.add("Convenience Fee");
                            fieldValues.add(String.format("%.2f", Double.parseDouble(getConvenienceFeeAub(FundsTransferActivity.this))));
                        } else if (!getDestinationBankField(FundsTransferActivity.this).getText().toString().equals("AUB") &&
                                Double.parseDouble(getConvenienceFeeNonAub(FundsTransferActivity.this)) > 0) {
                            fieldNames.add("Convenience Fee");
                            fieldValues.add(String.format("%.2f", Double.parseDouble(getConvenienceFeeNonAub(FundsTransferActivity.this))));
                        }

                        // Finishes this screen before starting ResultActivity, so back does not
                        // return to the filled form.
                        FundsTransferActivity.this.finish();

                        Intent intent = new Intent(activityContext, ResultActivity.class);
                        // The result title depends on the bank field: exactly "AUB" uses
                        // transferFundsTitle, anything else instapayTitle.
                        intent.putExtra("toolbar_name_key", (getDestinationBankField(FundsTransferActivity.this).getText().toString().equals("AUB")) ? transferFundsTitle : instapayTitle);
                        intent.putExtra("status_name_key", fundTransferResponse.getMessage());
                        intent.putStringArrayListExtra("field_names_key", fieldNames);
                        intent.putStringArrayListExtra("field_values_key", fieldValues);

                        startActivity(intent);
                    } else {
                        // As in sendQuickTransfer, code -114 forces a logout through
                        // IdleLogoutActivity and stops.
                        if ((fundTransferResponse.getCode().intValue() == -114) && (activityContext instanceof IdleLogoutActivity)) {
                            ((IdleLogoutActivity) activityContext)
                                    .forceLogout(fundTransferResponse.getMessage());

                            return;
                        }

                        // Any other non-zero code is logged under "web_service" and the server's
                        // message is shown.
                        AnalyticsEvents.logTransferError(
                                accountInfo,
                                fundTransferResponse.getMessage(),
                                fundTransferResponse.getCode() + " " + fundTransferResponse.getMessage(),
                                "web_service");

                        DialogUtils.showErrorDialog(activityContext, fundTransferResponse.getMessage());
                    }
                } else {
                    // HTTP errors are logged under "server" when isServerError matches, and under
                    // "network" otherwise.
                    if(isServerError(response.code())){
                        AnalyticsEvents.logTransferError(
                                accountInfo,
                                activityContext.getString(StringIds.generic_http_error_header_message)
                                        + " "
                                        + activityContext.getString(StringIds.generic_http_error_sub_message),
                                response.code()
                                        + " "
                                        + response.message(),
                                "server");
                    } else {
                        AnalyticsEvents.logTransferError(
                                accountInfo,
                                activityContext.getString(StringIds.generic_network_message_3),
                                response.code() + " " + response.message(),
                                "network");
                    }

                    // handleHttpError then deals with the HTTP status code itself.
                    handleHttpError(
                        response.code(),
                        activityContext);
                }
            }
        });
    }
}
