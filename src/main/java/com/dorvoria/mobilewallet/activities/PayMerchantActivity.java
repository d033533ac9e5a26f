/*
 * Collects and submits a merchant payment in two steps. onCreate reads the launch extras into
 * fields, shows or hides and locks or unlocks each input from them, and loads the receiving-bank
 * list unless DrawerSessionState already holds one. The submit button runs Saripaar validation;
 * onValidationSucceeded then checks the optional inputs, normalises the amount and opens
 * ConfirmationActivity with request code 3. When that screen returns result code 13 with a
 * password, onActivityResult sends either a quick transfer carrying a full login request or a
 * bearer-client merchant payment. A success response refills the shared fieldNames and fieldValues
 * lists, finishes this screen and opens ResultActivity with them.
 */
package com.dorvoria.mobilewallet.activities;

import app.ui.binding.EditFormBinding5;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorvoria.mobilewallet.network.models.DeviceInfo;
import com.dorvoria.mobilewallet.network.models.FundsTransferDestinationBank;
import com.dorvoria.mobilewallet.network.models.FundsTransferReceivingBankDetails;
import com.dorvoria.mobilewallet.network.models.LoginRequest;
import com.dorvoria.mobilewallet.network.models.PayMerchantReceivingAcctP2M;
import com.dorvoria.mobilewallet.network.models.PayMerchantResponse;
import com.dorvoria.mobilewallet.network.models.PayMerchantSendRequest;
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
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.Order;

import app.config.AppConstants;
import app.config.DrawerSessionState;
import app.network.api.FundTransferApi;
import api.PayMerchantApi;
import app.res.AttrIds;
import app.res.DimenIds;
import app.res.DrawableIds;
import app.res.StringIds;
import app.res.StyleIds;
import app.util.init.ActivityInjector;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.Response;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import app.util.AnalyticsEvents;
import app.util.DateUtils;
import app.util.DebugLog;
import app.util.DeviceUtils;
import app.util.DialogUtils;
import app.util.InsetsUtils;
import app.util.MediaUtils;
import app.util.MwPreferenceUtil;
import app.util.NetworkClients;
import app.util.TextFormatter;
import app.util.Validator2;

/**
 * Implements Validator.ValidationListener so the Validator built in onCreate reports back to
 * onValidationSucceeded or onValidationFailed. Saripaar only checks annotated fields, here
 * merchantNameTextView. The rules for amount, subscriber, customer label, purpose and mobile
 * number are coded by hand in onValidationSucceeded.
 */
public class PayMerchantActivity extends IdleLogoutActivity implements Validator.ValidationListener {
    /**
     * Holds the "amount_name_key" extra, which launchPayMerchant fills from its referenceName
     * parameter. When it is non-empty, onCreate strips its leading zeros, writes it into
     * amountInput, locks that field and formats it.
     */
    public String amountText;
    public String destinationAccountName, destinationBankName, destinationBankCode;
    /**
     * Holds the "destination_name_key" extra, which launchPayMerchant fills from
     * destinationAccountNumber. It is shown as the merchant credit account, sent as the receiver
     * in both requests, and used in the merchant-ID slot when merchantId is blank.
     */
    public String destinationName;
    /**
     * Launch values for the optional purpose and loyalty inputs. Empty hides the input, "***"
     * shows it empty and editable, and any other value pre-fills it and locks it.
     * onValidationSucceeded may overwrite loyaltyNo with the subscriber number the user typed.
     */
    public String purpose, loyaltyNo, merchantId, amount;
    public ArrayList<FundsTransferReceivingBankDetails> cachedBanks = new ArrayList<>();
    public TextView destinationValue;
    public String storeLabel, referenceLabel, merchantName, merchantCelNo, paymentType;
    public TextView destinationLabel;
    public EditText amountInput;
    public Toolbar toolbar;
    public TextView amountDisplay, accountNameView, merchantIdLabel, merchantIdValue,
            amountLabel, referenceValue;
    public TextInputLayout subscriberLayout, purposeLayout, customerLabelLayout, mobileLayout;
    public EditText subscriberInput, mobileInput, purposeInput, customerLabelInput;
    /**
     * The first six come from the launch extras and are copied unchanged into PaymentDetails.
     * transactionDate, refNo and traceNo are filled only from a successful response and appear on
     * the receipt.
     */
    public String proxyNotifyFlag, terminalLabel, acquirerRequiredInfo, bic, creditCardTag, transactionDate, refNo, traceNo;
    public EditFormBinding5 binding;

    /**
     * Extra keys shared by launchPayMerchant, which writes them, and onCreate, which reads them
     * back, so renaming one means changing both sides.
     */
    public static String quickTransferExtraKey = "quick_transfer_key";
    public static String transferMethodExtraKey = "transfer_method_key";
    /**
     * Toolbar and button texts passed to ConfirmationActivity and ResultActivity; payToolbarTitle
     * titles the result screen of both send paths.
     */
    public static String payToolbarTitle = "Pay Merchant";
    public static String confirmPaymentTitle = "Confirm Payment";
    public static String payButtonLabel = "Pay Merchant";
    /**
     * Set true only after getReceivingBanks returns code 0. A network failure, a non-zero service
     * code or an unsuccessful HTTP response sets it false, and a successful response with a null
     * body leaves it unchanged.
     */
    public boolean loadingBanks;
    public LinearLayout formLayout;
    public Validator validator;
    /**
     * Saripaar reads these annotations when validator.validate() runs. Order(1) puts this view
     * first, and Length(min = 1) fails with "Invalid Merchant Name" when the displayed merchant
     * name is empty, which sends control to onValidationFailed instead of onValidationSucceeded.
     */
    @Order(1)
    @Length(min = 1, message = "Invalid Merchant Name")
    private TextView merchantNameTextView;
    /**
     * True when onCreate found a non-empty bank list in DrawerSessionState and copied it; false
     * when it had to start fetchDestinationBanks instead.
     */
    public boolean banksLoaded;
    public ArrayList<FundsTransferReceivingBankDetails> receivingBanks;
    public ArrayList<String> bankNames;
    /**
     * Set to this at the start of onCreate and used as the Context for dialogs, strings, network
     * clients and preferences, so any code that reads it must run after that assignment.
     */
    public Activity hostActivity;
    /**
     * Both codes are "AUB", so the swap in the send methods keeps the letters but normalises their
     * case. A bankCode of "aub" matches equalsIgnoreCase and is sent as "AUB".
     */
    public final String defaultBankCode = "AUB";
    public final String defaultAcquirerCode = "AUB";
    public final String p2mServiceId = "ph.ppmi.p2m";
    /**
     * Starts as "" and is replaced by destinationBankCode in onCreate. That extra is read with a
     * default, so the equalsIgnoreCase call in the send methods is not handed null after a launch
     * that carries extras.
     */
    public String bankCode = "";
    public String approvalCode = "";
    public boolean quickTransfer = false;
    /**
     * Parallel lists: entry i of fieldNames labels entry i of fieldValues. showConfirmation and
     * both success handlers clear and rebuild them, and every add to one list is paired with an
     * add to the other, so the confirmation and result screens can match them by index.
     */
    public ArrayList<String> fieldNames = new ArrayList<>();
    public ArrayList<String> fieldValues = new ArrayList<>();
    public ArrayList<String> cachedLabels = new ArrayList<>();
    public String customerLabel, originatingMobileNo;
    public List<ReceivingAccount> receivingAccounts = new ArrayList<>();
    public WalletAccountsResponse walletAccounts = new WalletAccountsResponse();
    public ArrayList<WalletAccountsResponse> walletAccountList = new ArrayList<>();
    /**
     * Defaults to "text_input" and is replaced by the launch extra. Only the bearer path sends it,
     * as the last argument of PayMerchantSendRequest.
     */
    public String transferMethod = "text_input";
    public String merchantCategoryCode;
    public String merchantCity;
    public String postalCode;
    /**
     * The amount string formatAmount last stored. Both send methods parse it with
     * Double.parseDouble, which throws on null, so formatAmount must have run before a send.
     */
    public String formattedAmount;
    public String paymentTypeId;
    public String billNo;

    /**
     * Packs every argument into an extra and starts this screen for result with request code 1027.
     * FLAG_ACTIVITY_CLEAR_TOP means that if an instance is already in the task, the activities
     * above it are closed instead of a new copy being stacked. Several keys do not follow their
     * parameter names: destinationAccountNumber goes to "destination_name_key", and referenceName
     * goes to "amount_name_key", which onCreate treats as the locked amount. The amount parameter
     * goes under DrawerSessionState.balanceKey and is shown in amountDisplay.
     */
    public static void launchPayMerchant(Activity context, boolean quickTransfer, String transferMethod,
                             String toolbarTitle,
                             String amount, String pmtType, String destinationBankName,
                             String destinationBankCode,
                             String destinationAccountNumber, String destinationAccountName,
                             String referenceName, String purpose, String loyaltyNo,
                             String merchantCelNo, String merchId, String convenienceFeeAub,
                             String convenienceFeeNonAub, String merchantName,
                             String referenceLabel, String storeLabel, String proxyNotifyFlag, String terminalLabel, String paymentTypeId,
                             String billNo, String customerLabel, String acquirerRequiredInfo, String bic, String creditCardTag,
                             String originatingMobileNo, String merchantCategoryCode, String merchantCity, String postalCode) {
        Intent intent = new Intent(context, PayMerchantActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(quickTransferExtraKey, quickTransfer);
        intent.putExtra(transferMethodExtraKey, transferMethod);
        intent.putExtra("toolbar_key", toolbarTitle);
        intent.putExtra(DrawerSessionState.balanceKey, amount);
        intent.putExtra("payment_type_key", pmtType);
        intent.putExtra("destination_bank_name_key", destinationBankName);
        intent.putExtra("destination_bank_code_key", destinationBankCode);
        intent.putExtra("destination_name_key", destinationAccountNumber);
        intent.putExtra("destination_account_name_key", destinationAccountName);
        intent.putExtra("amount_name_key", referenceName);
        intent.putExtra("purpose_key", purpose);
        intent.putExtra("loyalty_no_key", loyaltyNo);
        intent.putExtra("merchant_cel_no_key", merchantCelNo);
        intent.putExtra("merchant_id_key", merchId);
        intent.putExtra("convenience_fee_aub_key", convenienceFeeAub);
        intent.putExtra("convenience_fee_non_aub_key", convenienceFeeNonAub);
        intent.putExtra("merchant_name_key", merchantName);
        intent.putExtra("reference_label_key", referenceLabel);
        intent.putExtra("store_label_key", storeLabel);
        intent.putExtra("proxy_notify_flag_key", proxyNotifyFlag);
        intent.putExtra("terminal_label_key", terminalLabel);
        intent.putExtra("payment_type_id_key", paymentTypeId);
        intent.putExtra("bill_no_key", billNo);
        intent.putExtra("customer_label_key", customerLabel);
        intent.putExtra("acquirer_required_information_key", acquirerRequiredInfo);
        intent.putExtra("bic_key", bic);
        intent.putExtra("credit_card_tag_key", creditCardTag);
        intent.putExtra("originating_mobile_no_key", originatingMobileNo);
        intent.putExtra("merchant_category_code_key", merchantCategoryCode);
        intent.putExtra("merchant_city_key", merchantCity);
        intent.putExtra("postal_code_key", postalCode);
        // The caller's onActivityResult must match request code 1027 to see how this screen ended.
        context.startActivityForResult(intent, 1027);
    }

    /**
     * Fetches the receiving-bank list and caches it for the session. On code 0 it stores the list
     * in receivingBanks and DrawerSessionState.bankDetails, copies the two convenience fees, and
     * appends each bank name to bankNames and DrawerSessionState.bankNames. Nothing happens when
     * isDeviceCompromised() is true or no client can be built. Names are appended, not replaced,
     * so onCreate calls this only while the cached list is null or empty.
     */
    public void fetchDestinationBanks() {
        if (!isDeviceCompromised()) {
            // The client follows quickTransfer: createAuthClient when it is set,
            // createBearerClientWithDefaults otherwise. A null client skips the request silently,
            // with no dialog.
            Retrofit apiClient = (quickTransfer) ? NetworkClients.createAuthClient(hostActivity) : NetworkClients.createBearerClientWithDefaults(hostActivity);

            if (apiClient != null) {
                // The dialog cannot be cancelled, so it blocks the form while the request is in
                // flight. Every callback path dismisses it before doing anything that could show
                // another dialog.
                final ProgressDialog progressDialog = new ProgressDialog(hostActivity, StyleIds.progressDialogStyle);
                progressDialog.setCancelable(false);
                progressDialog.setMessage(hostActivity.getString(StringIds.loading_txt));
                progressDialog.show();

                apiClient.create(FundTransferApi.class)
                        .getReceivingBanks()
                        .enqueue(new Callback<FundsTransferDestinationBank>() {
                            @Override
                            public void onFailure(Call<FundsTransferDestinationBank> call, Throwable throwable) {
                                loadingBanks = false;
                                progressDialog.dismiss();
                                AnalyticsEvents.logReceivingBanksError(currentActivity, throwable.getLocalizedMessage(), throwable.getLocalizedMessage(), "network");

                                DialogUtils.showErrorDialog(hostActivity, hostActivity.getString(StringIds.request_not_processed));
                            }

                            @Override
                            public void onResponse(Call<FundsTransferDestinationBank> call, Response<FundsTransferDestinationBank> response) {
                                progressDialog.dismiss();
                                // Only an HTTP success with a parsed body reaches the service
                                // code. Code 0 is success; any other code is logged and its
                                // message is shown in an alert.
                                if (response != null && response.isSuccessful()) {
                                    FundsTransferDestinationBank jsonResponse = response.body();

                                    if (jsonResponse != null) {
                                        if (jsonResponse.getCode() == 0) {
                                            jsonResponse.print();
                                            receivingBanks = jsonResponse.getReceivingBanksList();
                                            DrawerSessionState.bankDetails = jsonResponse.getReceivingBanksList();
                                            // with the fees that FundsTransferActivity reads back with the cached list
                                            DrawerSessionState.cachedBranchName = jsonResponse.getConvenienceFee_AUB();
                                            DrawerSessionState.cachedTransferName = jsonResponse.getConvenienceFee_OTH();

                                            // Names are appended in list order, and bankNames
                                            // starts empty in onCreate, so index i of bankNames
                                            // names entry i of receivingBanks.
                                            for (int i = 0; i < receivingBanks.size(); ++i) {
                                                bankNames.add(receivingBanks.get(i).getName());
                                            }

                                            DrawerSessionState.bankNames.addAll(bankNames);

                                            loadingBanks = true;
                                        } else {
                                            loadingBanks = false;
                                            AnalyticsEvents.logReceivingBanksError(currentActivity, jsonResponse.getMessage(), jsonResponse.getCode() + " " + jsonResponse.getMessage(), "web_service");
                                            DialogUtils.showAlertDialog(hostActivity, "", jsonResponse.getMessage());
                                        }
                                    }
                                } else {
                                    loadingBanks = false;
                                    DebugLog.logContext(hostActivity, "Error " + response.code() + " - " + response.message());
                                    // isNotCancelRequest only decides which analytics message and
                                    // category are logged. Both branches then pass the HTTP status
                                    // to handleErrorCode, which decides what the user sees.
                                    if (isNotCancelRequest(response.code())) {
                                        AnalyticsEvents.logReceivingBanksError(currentActivity, hostActivity.getString(StringIds.server_not_responding) + " " + hostActivity.getString(StringIds.please_try_again), response.code() + " " + response.message(), "server");

                                    } else {
                                        AnalyticsEvents.logReceivingBanksError(currentActivity, hostActivity.getString(StringIds.error_occurred), response.code() + " " + response.message(), "network");
                                    }

                                    handleErrorCode(response.code(), hostActivity);
                                }
                            }
                        });
            }
        }
    }

    /**
     * Sends a payment through FundTransferApi.quickTransfer on the auth client. The receiving
     * account, payment details, amount and sender mobile number are built from the form and
     * fields, then wrapped together with authLoginRequest. It is called only from onActivityResult
     * after confirmation, so formattedAmount has already been set. Code 0 builds the receipt and
     * opens ResultActivity, -114 forces a logout, and other codes, empty bodies and HTTP errors
     * show a dialog.
     */
    public void sendQuickTransfer(LoginRequest authLoginRequest) {
        if (!isDeviceCompromised()) {
            Retrofit apiClient = NetworkClients.createAuthClient(hostActivity);

            if (apiClient != null) {
                final ProgressDialog progressDialog = new ProgressDialog(hostActivity, StyleIds.progressDialogStyle);
                progressDialog.setCancelable(false);
                progressDialog.setMessage(hostActivity.getString(StringIds.loading_txt));
                progressDialog.show();

                String receiver = destinationName;
                // Pipes in the account name are sent as colons, so "Shop|Main" becomes
                // "Shop:Main". onCreate applies the same replacement to the displayed merchant
                // name.
                String senderName = destinationAccountName.replace("|", ":");
                String savedBankCode = bankCode;
                // Uses the credit account number when no merchant ID was launched, so this slot is
                // blank only when both are blank.
                String merIdTextFormat = (!TextFormatter.isBlankOrNull(merchantId)) ? merchantId : destinationName;
                String storeLabelTextFormat = storeLabel;

                // Dashes are removed only from receivers that fail the e-mail check, so an e-mail
                // receiver is sent exactly as launched.
                if (!Validator2.isValidEmail(receiver)) {
                    receiver = TextFormatter.removeDashes(receiver);
                }

                if (savedBankCode.equalsIgnoreCase(defaultAcquirerCode)) {
                    savedBankCode = defaultBankCode;
                }

                QuickTransferReceivingAcct quickTransferReceivingAcct = new QuickTransferReceivingAcct(receiver,
                        senderName,
                        savedBankCode,
                        "",
                        merIdTextFormat,
                        storeLabelTextFormat);

                // The customer label is read from the input at send time, not from customerLabel,
                // so an editable "***" field sends what the user typed.
                PaymentDetails pmtDtls = new PaymentDetails(proxyNotifyFlag, referenceLabel, terminalLabel,
                        acquirerRequiredInfo, bic, creditCardTag, billNo, customerLabelInput.getText().toString());
                // Parses the string formatAmount stored during validation, not the grouped text in
                // amountInput.
                double amount = Double.parseDouble(formattedAmount);
                String mPaymentTypeId = paymentTypeId;
                String mPurpose = purposeInput.getText().toString();
                String loyaltyNumber = subscriberInput.getText().toString();
                String senderMobileNumber = mobileInput.getText().toString();
                // Numbers longer than three characters are reshaped. "09171234567" first becomes
                // "639171234567", then its first two digits are split off, giving
                // "+63-9171234567". A number that does not start with "09" is only split, so
                // "639171234567" gives the same result. Three characters or fewer are sent as
                // typed.
                if (!TextFormatter.isBlankOrNull(senderMobileNumber) && senderMobileNumber.length() > 3) {
                    if (senderMobileNumber.startsWith("09")) {
                        senderMobileNumber = "639" + senderMobileNumber.substring(2);
                    }
                    senderMobileNumber = String.format("+%s-%s",
                            senderMobileNumber.substring(0, 2), senderMobileNumber.substring(2));
                }

                QuickTransferSendRequest quickTransferSendRequest = new QuickTransferSendRequest(amount,
                        authLoginRequest.getPassword(), mPaymentTypeId, mPurpose, loyaltyNumber,
                        senderMobileNumber, quickTransferReceivingAcct, pmtDtls);
                // The login request carries the username, the password, the device ID and device
                // info. The same password also goes inside the send request.
                final QuickTransferRequest quickTransferRequest = new QuickTransferRequest(authLoginRequest, quickTransferSendRequest);

                apiClient.create(FundTransferApi.class)
                        .quickTransfer(quickTransferRequest)
                        .enqueue(new Callback<QuickTransferResponse>() {
                            @Override
                            public void onFailure(Call<QuickTransferResponse> call, Throwable throwable) {
                                progressDialog.dismiss();
                                AnalyticsEvents.logTransferError(currentActivity, throwable.getLocalizedMessage(), throwable.getLocalizedMessage(), "network");

                                // TLS handshake and peer-verification failures are handed to
                                // DialogUtils.handleRequestError with the throwable; every other
                                // failure shows the generic not-processed dialog.
                                if (throwable instanceof SSLHandshakeException || throwable instanceof SSLPeerUnverifiedException) {
                                    DialogUtils.handleRequestError(hostActivity, throwable);
                                } else {
                                    DialogUtils.showErrorDialog(hostActivity, hostActivity.getString(StringIds.request_not_processed));
                                }
                            }

                            @Override
                            public void onResponse(Call<QuickTransferResponse> call, Response<QuickTransferResponse> response) {
                                progressDialog.dismiss();
                                DebugLog.logMessage(quickTransferRequest.toString());
                                if (response.isSuccessful()) {
                                    QuickTransferResponse jsonResponse = response.body();

                                    if (jsonResponse != null) {
                                        if (jsonResponse.getCode() == 0) {
                                            AnalyticsEvents.logTransferMoneySuccess(currentActivity);
                                            traceNo = jsonResponse.getTraceNo();
                                            transactionDate = DateUtils.reformatDateTime(jsonResponse.getTransactionDate());
                                            refNo = jsonResponse.getRefNo();

                                            // The lists still hold the entries showConfirmation
                                            // put there, so they are cleared before the receipt is
                                            // built; otherwise the confirmation rows would appear
                                            // twice.
                                            fieldValues.clear();
                                            fieldNames.clear();

                                            if (!TextFormatter.isBlankOrNull(merchantId)) {
                                                fieldNames.add("Merchant ID");
                                                fieldValues.add(merchantIdValue.getText().toString());
                                            }
                                            if (!TextFormatter.isBlankOrNull(destinationName)) {
                                                fieldNames.add("Merchant Credit Account");
                                                fieldValues.add(destinationName);
                                            }

                                            // The row label depends on paymentTypeId:
                                            // "ph.ppmi.p2b" shows "Subscriber No." and any other
                                            // value shows "Loyalty No.", matching the hint
                                            // onCreate sets on subscriberLayout.
                                            if (!TextFormatter.isBlankOrNull(subscriberInput.getText().toString())) {
                                                if (!TextFormatter.isBlankOrNull(paymentTypeId) && "ph.ppmi.p2b".equals(paymentTypeId)) {
                                                    fieldNames.add("Subscriber No.");
                                                } else {
                                                    fieldNames.add("Loyalty No.");
                                                }

                                                fieldValues.add(subscriberInput.getText().toString());
                                            }

                                            if (!TextFormatter.isBlankOrNull(customerLabelInput.getText().toString())) {
                                                fieldNames.add("Customer Label");
                                                fieldValues.add(customerLabelInput.getText().toString());
                                            }


                                            if (!TextFormatter.isBlankOrNull(purposeInput.getText().toString())) {
                                                fieldNames.add("Purpose");
                                                fieldValues.add(purposeInput.getText().toString());
                                            }

                                            // On this path the merchant name row is added even
                                            // when blank, and no mobile number row is added; the
                                            // bearer path differs on both points.
                                            fieldNames.add("Merchant Name");
                                            fieldValues.add(merchantNameTextView.getText().toString());

                                            addReferenceLabel();

                                            fieldNames.add("Sender Transaction Reference");
                                            fieldValues.add(refNo);

                                            fieldNames.add("Trace No.");
                                            fieldValues.add(traceNo);

                                            fieldNames.add("Transaction Amount");
                                            fieldValues.add(amountInput.getText().toString());

                                            fieldNames.add("Date & Time");
                                            fieldValues.add(transactionDate);

                                            // Runs after the fixed rows, so an approval code, when
                                            // present, is the last line of the receipt.
                                            recordQuickApprovalCode(jsonResponse);

                                            // Finishing before starting ResultActivity takes this
                                            // form off the back stack, so Back from the receipt
                                            // does not return to the already-submitted form.
                                            finish();

                                            Intent resultIntent = new Intent(hostActivity, ResultActivity.class);
                                            resultIntent.putExtra("toolbar_name_key", payToolbarTitle);
                                            resultIntent.putExtra("status_name_key", jsonResponse.getMessage());
                                            resultIntent.putExtra("quick_transfer_flag_key", quickTransfer);
                                            resultIntent.putStringArrayListExtra("field_names_key", fieldNames);
                                            resultIntent.putStringArrayListExtra("field_values_key", fieldValues);
                                            startActivity(resultIntent);
                                        } else if (jsonResponse.getCode() == -114 && hostActivity instanceof IdleLogoutActivity) {
                                            IdleLogoutActivity a = (IdleLogoutActivity) hostActivity;
                                            a.forceLogout(jsonResponse.getMessage());
                                        } else {
                                            AnalyticsEvents.logTransferError(currentActivity, jsonResponse.getMessage(), jsonResponse.getCode() + " " + jsonResponse.getMessage(), "web_service");
                                            DialogUtils.showErrorDialog(hostActivity, jsonResponse.getMessage());
                                        }
                                    } else {
                                        // A successful HTTP status with no parsable body is
                                        // treated as a service error and shows the response_empty
                                        // message.
                                        AnalyticsEvents.logTransferError(currentActivity, hostActivity.getString(StringIds.response_empty), "<no message returned in web service>", "web_service");
                                        DialogUtils.showErrorDialog(hostActivity, hostActivity.getString(StringIds.response_empty));
                                    }
                                } else {
                                    // Analytics is split as in fetchDestinationBanks, and
                                    // handleErrorCode then reacts to the status code.
                                    if (isNotCancelRequest(response.code())) {
                                        AnalyticsEvents.logTransferError(currentActivity, hostActivity.getString(StringIds.server_not_responding) + " " + hostActivity.getString(StringIds.please_try_again), response.code() + " " + response.message(), "server");

                                    } else {
                                        AnalyticsEvents.logTransferError(currentActivity, hostActivity.getString(StringIds.error_occurred), response.code() + " " + response.message(), "network");
                                    }

                                    handleErrorCode(response.code(), hostActivity);
                                }
                            }
                        });
            }
        }
    }

    /**
     * Posts a merchant payment through PayMerchantApi on the bearer client, sending pwd and
     * authType from the confirmation result plus transferMethod. Its receiving account also
     * carries the merchant category code, city and postal code, which the quick path does not
     * send. Receiver, sender name, bank code and mobile number are built as in sendQuickTransfer.
     * A SocketTimeoutException goes to handleTimeout, and any other failure shows the generic
     * dialog.
     */
    public void sendPayMerchant(String pwd, String authType) {
        if (!isDeviceCompromised()) {
            Retrofit apiClient = NetworkClients.createBearerClientWithDefaults(hostActivity);

            if (apiClient != null) {
                final ProgressDialog progressDialog = new ProgressDialog(hostActivity, StyleIds.progressDialogStyle);
                progressDialog.setCancelable(false);
                progressDialog.setMessage(hostActivity.getString(StringIds.loading_txt));
                progressDialog.show();
                String receiver = destinationName;
                String senderName = destinationAccountName.replace("|", ":");
                String savedBankCode = bankCode;
                String merIdTextFormat = (!TextFormatter.isBlankOrNull(merchantId)) ? merchantId : destinationName;
                String storeLabelTextFormat = storeLabel;
                String mMerchantCat = merchantCategoryCode;
                String mMerchantCity = merchantCity;
                String mPostalCode = postalCode;

                if (!Validator2.isValidEmail(receiver)) {
                    receiver = TextFormatter.removeDashes(receiver);
                }

                if (savedBankCode.equalsIgnoreCase(defaultAcquirerCode)) {
                    savedBankCode = defaultBankCode;
                }

                PayMerchantReceivingAcctP2M payMerchantReceivingAcctP2M = new PayMerchantReceivingAcctP2M(receiver,
                        senderName,
                        savedBankCode,
                        "",
                        merIdTextFormat,
                        storeLabelTextFormat,
                        mMerchantCat,
                        mMerchantCity,
                        mPostalCode);

                PaymentDetails paymentDetails = new PaymentDetails(proxyNotifyFlag, referenceLabel, terminalLabel,
                        acquirerRequiredInfo, bic, creditCardTag, billNo, customerLabelInput.getText().toString());
                // Parses the string formatAmount stored. onValidationSucceeded calls formatAmount
                // before showConfirmation, so the value is set when this runs from the
                // confirmation result.
                Double amount = Double.parseDouble(formattedAmount);
                String mPaymentTypeId = paymentTypeId;
                String mPurpose = purposeInput.getText().toString();
                String loyaltyNumber = subscriberInput.getText().toString();
                String senderMobileNumber = mobileInput.getText().toString();

                // Convert a local 09 number to the +63 international form
                if (!TextFormatter.isBlankOrNull(senderMobileNumber) && senderMobileNumber.length() > 3) {
                    if (senderMobileNumber.startsWith("09")) {
                        senderMobileNumber = "639" + senderMobileNumber.substring(2);
                    }
                    senderMobileNumber = String.format("+%s-%s",
                            senderMobileNumber.substring(0, 2), senderMobileNumber.substring(2));
                }

                final PayMerchantSendRequest payMerchantSendRequest = new PayMerchantSendRequest(amount, pwd,
                        mPaymentTypeId, mPurpose, loyaltyNumber,
                        senderMobileNumber, payMerchantReceivingAcctP2M, paymentDetails, authType, transferMethod);
                payMerchantSendRequest.print();

                apiClient.create(PayMerchantApi.class)
                        .payMerchant(payMerchantSendRequest)
                        .enqueue(new Callback<PayMerchantResponse>() {
                            @Override
                            public void onFailure(Call<PayMerchantResponse> call, Throwable throwable) {
                                progressDialog.dismiss();
                                AnalyticsEvents.logTransferError(currentActivity, throwable.getLocalizedMessage(), throwable.getLocalizedMessage(), "network");
                                if (throwable instanceof SocketTimeoutException) {
                                    handleTimeout(hostActivity);
                                } else {
                                    DialogUtils.showErrorDialog(hostActivity, hostActivity.getString(StringIds.request_not_processed));
                                }
                            }


                            @Override
                            public void onResponse(Call<PayMerchantResponse> call, Response<PayMerchantResponse> response) {
                                progressDialog.dismiss();
                                DebugLog.logMessage(String.valueOf(payMerchantSendRequest));
                                if (response.isSuccessful()) {
                                    PayMerchantResponse jsonResponse = response.body();
                                    DebugLog.logMessage(payMerchantSendRequest.toString());
                                    if (jsonResponse != null) {
                                        if (jsonResponse.getCode() == 0) {
                                            AnalyticsEvents.logTransferMoneySuccess(currentActivity);
                                            traceNo = jsonResponse.getTraceNo();
                                            transactionDate = DateUtils.reformatDateTime(jsonResponse.getTransactionDate());
                                            refNo = jsonResponse.getRefNo();
                                            // Cleared for the same reason as in sendQuickTransfer:
                                            // the lists still hold the confirmation rows.
                                            fieldValues.clear();
                                            fieldNames.clear();

                                            if (!TextFormatter.isBlankOrNull(merchantId)) {
                                                fieldNames.add("Merchant ID");
                                                fieldValues.add(merchantIdValue.getText().toString());
                                            }
                                            if (!TextFormatter.isBlankOrNull(destinationName)) {
                                                fieldNames.add("Merchant Credit Account");
                                                fieldValues.add(destinationName);
                                            }
                                            // Receipt order on this path: merchant ID, credit
                                            // account, name, reference label, mobile, subscriber
                                            // or loyalty number, customer label, purpose, then the
                                            // server's reference, trace number, amount, date and
                                            // any approval code. Blank optional values are left
                                            // out.
                                            if (!TextFormatter.isBlankOrNull(merchantNameTextView.getText().toString())) {
                                                fieldNames.add("Merchant Name");
                                                fieldValues.add(merchantNameTextView.getText().toString());
                                            }

                                            addReferenceLabel();

                                            if (!TextFormatter.isBlankOrNull(mobileInput.getText().toString())) {
                                                fieldNames.add("Mobile No.");
                                                fieldValues.add(mobileInput.getText().toString());
                                            }

                                            if (!TextFormatter.isBlankOrNull(subscriberInput.getText().toString())) {
                                                if (!TextFormatter.isBlankOrNull(paymentTypeId) && "ph.ppmi.p2b".equals(paymentTypeId)) {
                                                    fieldNames.add("Subscriber No.");
                                                } else {
                                                    fieldNames.add("Loyalty No.");
                                                }
                                                fieldValues.add(subscriberInput.getText().toString());
                                            }

                                            if (!TextFormatter.isBlankOrNull(customerLabelInput.getText().toString())) {
                                                fieldNames.add("Customer Label");
                                                fieldValues.add(customerLabelInput.getText().toString());
                                            }

                                            if (!TextFormatter.isBlankOrNull(purposeInput.getText().toString())) {
                                                fieldNames.add("Purpose");
                                                fieldValues.add(purposeInput.getText().toString());
                                            }

                                            fieldNames.add("Sender Transaction Reference");
                                            fieldValues.add(refNo);

                                            fieldNames.add("Trace No.");
                                            fieldValues.add(traceNo);

                                            fieldNames.add("Transaction Amount");
                                            fieldValues.add(amountInput.getText().toString());

                                            fieldNames.add("Date & Time");
                                            fieldValues.add(transactionDate);

                                            recordApprovalCode(jsonResponse);

                                            // Removes the form from the back stack before the
                                            // receipt opens, as on the quick path.
                                            finish();

                                            Intent resultIntent = new Intent(hostActivity, ResultActivity.class);
                                            resultIntent.putExtra("toolbar_name_key", payToolbarTitle);
                                            resultIntent.putExtra("status_name_key", jsonResponse.getMessage());
                                            resultIntent.putStringArrayListExtra("field_names_key", fieldNames);
                                            resultIntent.putStringArrayListExtra("field_values_key", fieldValues);
                                            startActivity(resultIntent);
                                        } else if (jsonResponse.getCode() == -114 && hostActivity instanceof IdleLogoutActivity) {
                                            IdleLogoutActivity a = (IdleLogoutActivity) hostActivity;
                                            a.forceLogout(jsonResponse.getMessage());
                                        } else {
                                            AnalyticsEvents.logTransferError(currentActivity, jsonResponse.getMessage(), jsonResponse.getCode() + " " + jsonResponse.getMessage(), "web_service");
                                            DialogUtils.showErrorDialog(hostActivity, jsonResponse.getMessage());
                                        }
                                    } else {
                                        AnalyticsEvents.logTransferError(currentActivity, hostActivity.getString(StringIds.response_empty), "<no message returned in web service>", "web_service");
                                        DialogUtils.showErrorDialog(hostActivity, hostActivity.getString(StringIds.response_empty));
                                    }
                                } else {
                                    if (isNotCancelRequest(response.code())) {
                                        AnalyticsEvents.logTransferError(currentActivity, hostActivity.getString(StringIds.server_not_responding) + " " + hostActivity.getString(StringIds.please_try_again), response.code() + " " + response.message(), "server");
                                    } else {
                                        AnalyticsEvents.logTransferError(currentActivity, hostActivity.getString(StringIds.error_occurred), response.code() + " " + response.message(), "network");
                                    }

                                    handleErrorCode(response.code(), hostActivity);
                                }
                            }
                        });
            }
        }
    }

    /**
     * Keeps the response's approval code in approvalCode and appends it as a receipt pair. A null
     * code leaves both lists and approvalCode untouched, so approvalCode may still hold a value
     * from an earlier response.
     */
    public final void recordApprovalCode(PayMerchantResponse response) {
        if (response.getPaymentApprovalCode() != null) {
            approvalCode = response.getPaymentApprovalCode();

            fieldNames.add("Payment Approval Code");
            fieldValues.add(approvalCode);
        }
    }

    /**
     * Mirrors recordApprovalCode for QuickTransferResponse, with the same null handling and the
     * same row label.
     */
    public final void recordQuickApprovalCode(QuickTransferResponse response) {
        if (response.getPaymentApprovalCode() != null) {
            approvalCode = response.getPaymentApprovalCode();

            fieldNames.add("Payment Approval Code");
            fieldValues.add(approvalCode);
        }
    }

    /**
     * Inflates the binding, makes it the content view and copies each view into its field. Every
     * other method reads these fields, so this must run in onCreate before any view is touched.
     * The submit button only starts validation. Its handler reads the validator created later in
     * onCreate, which is in place before any click can be delivered.
     */
    private void bindViews() {

        binding = EditFormBinding5.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        toolbar = binding.toolbar;
        subscriberLayout = binding.subscriberLayout;
        formLayout = binding.formContainer;

        accountNameView = binding.accountNameView;
        merchantIdLabel = binding.merchantIdLabel;
        merchantIdValue = binding.merchantIdValue;
        destinationLabel = binding.destinationLabel;
        destinationValue = binding.destinationValue;
        referenceValue = binding.referenceValue;
        amountLabel = binding.amountLabel;
        subscriberInput = binding.subscriberInput;
        amountInput = binding.amountInput;
        amountDisplay = binding.amountDisplay;
        merchantNameTextView = binding.merchantNameTextView;
        purposeLayout = binding.purposeLayout;
        purposeInput = binding.purposeInput;
        customerLabelLayout = binding.customerLabelLayout;
        customerLabelInput = binding.customerLabelInput;
        mobileLayout = binding.mobileLayout;
        mobileInput = binding.mobileInput;
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validator.validate();
            }
        });
    }

    /**
     * Adds the reference row only when the launch extra was non-empty. The value comes from
     * referenceValue, which onCreate filled from the same extra.
     */
    public final void addReferenceLabel() {
        if (referenceLabel != null && !referenceLabel.equals("")) {
            fieldNames.add("Reference Label");
            fieldValues.add(referenceValue.getText().toString());
        }
    }

    /**
     * Round-trips the amount through a Double. The field text after stripCommas is parsed, written
     * back through TextFormatter.formatAmount, and the new field text after stripCommas becomes
     * formattedAmount. Double.valueOf throws NumberFormatException on text that is not a number,
     * so callers check for blank first. The setText call also fires both amount watchers.
     */
    public void formatAmount() {
        Double dAmount = Double.valueOf(TextFormatter.AmountTextWatcher.stripCommas(amountInput.getText().toString()));
        amountInput.setText(TextFormatter.formatAmount(dAmount));
        formattedAmount = TextFormatter.AmountTextWatcher.stripCommas(amountInput.getText().toString());
        DebugLog.logMessage("mFormattedAmount" + formattedAmount);
    }

    /**
     * Builds the form from the launch extras, and the order of steps matters. Injection comes
     * before super.onCreate, hostActivity is set before anything uses it, and bindViews runs
     * before any view is touched. attachAmountWatchers comes last, so its watcher does not see the
     * amount pre-fills made here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInjector.inject(this);
        super.onCreate(savedInstanceState);
        hostActivity = this;
        bindViews();
        overridePendingTransition(AttrIds.enterAnim, AttrIds.exitAnim);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable d = MediaUtils.getTintedDrawable(this, DrawableIds.homeIndicator, DimenIds.tintValue);
        getSupportActionBar().setHomeAsUpIndicator(d);

        //Initialize Validator
        validator = new Validator(this);
        validator.setValidationListener(this);

        InsetsUtils.setupStatusBarTop(this, binding.appBar);
        InsetsUtils.setupStatusBarTopAndBottom(this, null, binding.submitButton);

        // The "1" tag marks the view as already carrying TextFormatter's watcher, so a repeat pass
        // over the same view does not attach a second one.
        if (!"1".equals(amountInput.getTag())) {
            amountInput.addTextChangedListener(new TextFormatter.AmountTextWatcher(amountInput));
            amountInput.setTag("1");
        }

        Bundle extras = getIntent().getExtras();

        // Each getString with a default returns "" for a missing key or a null value, so later
        // string checks do not see null. If no extras arrive at all, these fields keep their
        // initial values, mostly null.
        if (extras != null) {
            quickTransfer = extras.getBoolean(quickTransferExtraKey, false);
            transferMethod = extras.getString(transferMethodExtraKey, "text_input");
            amountText = extras.getString("amount_name_key", "");
            destinationBankName = extras.getString("destination_bank_name_key", "");
            destinationBankCode = extras.getString("destination_bank_code_key", "");
            destinationName = extras.getString("destination_name_key", "");
            destinationAccountName = extras.getString("destination_account_name_key", "");
            purpose = extras.getString("purpose_key", "");
            loyaltyNo = extras.getString("loyalty_no_key", "");
            merchantCelNo = extras.getString("merchant_cel_no_key", "");
            merchantId = extras.getString("merchant_id_key", "");

            storeLabel = extras.getString("store_label_key", "");
            merchantName = extras.getString("merchant_name_key", "");
            paymentType = extras.getString("payment_type_key", "");

            referenceLabel = extras.getString("reference_label_key", "");
            proxyNotifyFlag = extras.getString("proxy_notify_flag_key", "");
            terminalLabel = extras.getString("terminal_label_key", "");
            acquirerRequiredInfo = extras.getString("acquirer_required_information_key", "");
            bic = extras.getString("bic_key", "");
            creditCardTag = extras.getString("credit_card_tag_key", "");
            // The balance extra defaults to "0.00" when absent and is formatted without a currency
            // symbol for amountDisplay.
            amount = TextFormatter.formatCurrencyNoSymbol(extras.getString(DrawerSessionState.balanceKey, "0.00"));

            bankCode = destinationBankCode;

            paymentTypeId = extras.getString("payment_type_id_key", "");
            billNo = extras.getString("bill_no_key", "");
            customerLabel = extras.getString("customer_label_key", "");
            originatingMobileNo = extras.getString("originating_mobile_no_key", "");
            merchantCategoryCode = extras.getString("merchant_category_code_key", "");
            merchantCity = extras.getString("merchant_city_key", "");
            postalCode = extras.getString("postal_code_key", "");

            // Only payment type "ph.ppmi.p2b" relabels the subscriber input; any other type keeps
            // the layout's own hint.
            if (!TextFormatter.isBlankOrNull(paymentTypeId) && "ph.ppmi.p2b".equals(paymentTypeId)) {
                subscriberLayout.setHint(hostActivity.getString(StringIds.subscriber_no));
            }

            // A blank merchant ID or credit account hides both its label and its value, so no
            // empty row is shown.
            if (TextFormatter.isBlankOrNull(merchantId)) {
                merchantIdLabel.setVisibility(View.GONE);
                merchantIdValue.setVisibility(View.GONE);
            }

            if (TextFormatter.isBlankOrNull(destinationName)) {
                destinationLabel.setVisibility(View.GONE);
                destinationValue.setVisibility(View.GONE);
            }
            amountDisplay.setText(amount);
            merchantIdValue.setText(merchantId);
            destinationValue.setText(destinationName);
            // Pipes become colons for display, matching how the send methods format the sender
            // name.
            merchantNameTextView.setText(merchantName.replace("|",":"));

            // The account name is trimmed and has every space removed, so "A B C" is shown as
            // "ABC".
            String replacedName = extras.getString("account_name_key", "");
            replacedName = replacedName.trim().replaceAll(" ", "");
            accountNameView.setText(replacedName);
            // These getString calls have no default, so a missing key gives null, which setText
            // shows as empty text.
            amountInput.setText(extras.getString("amount_name_key"));
            referenceValue.setText(extras.getString("reference_label_key"));

        }

        // A launched amount makes the field read-only. "000150" becomes "150" and is formatted at
        // once, which also sets formattedAmount. An all-zero "000" keeps one "0".
        if (Validator2.isNotEmpty(amountText)) {
            lockField(amountInput);
            amountText = stripLeadingZeros(amountText);
            amountInput.setText(amountText);
            formatAmount();
        }

        // Only the last character of the flag counts. An ending of "1" or "2" makes the amount
        // field editable again, even after a launched amount locked it, so "11" unlocks and "10"
        // does not.
        if (!TextFormatter.isBlankOrNull(proxyNotifyFlag)) {
            String flag = String.valueOf(proxyNotifyFlag.charAt(proxyNotifyFlag.length() - 1));
            switch (flag) {
                case "1":
                case "2":
                    unlockField(amountInput);
                    break;
                default:
                    // Do Nothing
                    break;
            }
        }

        // Without a reference label, the reference value and the amountLabel view beside it are
        // both hidden.
        if (!Validator2.isNotEmpty(referenceLabel)) {
            referenceValue.setVisibility(View.GONE);
            amountLabel.setVisibility(View.GONE);
        }

        // Same rule as purpose and loyaltyNo: a real label is pre-filled and locked, "***" shows
        // an empty editable field, and an empty value hides the input and its layout.
        if (Validator2.isNotEmpty(customerLabel)) {
            if (!customerLabel.equals("***")) {
                lockField(customerLabelInput);
                customerLabelInput.setText(customerLabel);
            } else {
                unlockField(customerLabelInput);
            }
            customerLabelInput.setVisibility(View.VISIBLE);
            customerLabelLayout.setVisibility(View.VISIBLE);

        } else {
            customerLabelInput.setVisibility(View.GONE);
            customerLabelLayout.setVisibility(View.GONE);
        }

        if (Validator2.isNotEmpty(loyaltyNo)) {
            if (!loyaltyNo.equals("***")) {
                lockField(subscriberInput);
                subscriberInput.setText(loyaltyNo);

            } else {
                unlockField(subscriberInput);
            }

            subscriberInput.setVisibility(View.VISIBLE);
            subscriberLayout.setVisibility(View.VISIBLE);

        } else {
            subscriberInput.setVisibility(View.GONE);
            subscriberLayout.setVisibility(View.GONE);
        }

        if (Validator2.isNotEmpty(purpose)) {
            if (!purpose.equals("***")) {
                lockField(purposeInput);
                purposeInput.setText(purpose);
            } else {
                unlockField(purposeInput);
            }

            purposeInput.setVisibility(View.VISIBLE);
            purposeLayout.setVisibility(View.VISIBLE);

        } else {
            purposeInput.setVisibility(View.GONE);
            purposeLayout.setVisibility(View.GONE);
        }

        // The mobile number saved under "account_mobile_number"; it is used only to pre-fill a
        // "***" mobile field outside quick transfer.
        String savedMobileNumber = MwPreferenceUtil.getStringWithDefault(hostActivity, "account_mobile_number", "");

        // A non-empty originatingMobileNo always leaves the mobile field editable. A concrete
        // value is pre-filled, and "***" pre-fills the saved number unless quickTransfer is set.
        if (Validator2.isNotEmpty(originatingMobileNo)) {
            unlockField(mobileInput);
            // Every character other than a digit or a dot is removed before pre-filling, so
            // "+63-9171234567" becomes "639171234567".
            if (!originatingMobileNo.equals("***")) {
                // For pre-fill;
                originatingMobileNo = originatingMobileNo.replaceAll("[^\\d.]", "");
                mobileInput.setText(originatingMobileNo);
            } else {
                // Do not pre-fill for quick transfer;
                if (!quickTransfer) {
                    if (!TextFormatter.isBlankOrNull(savedMobileNumber)) {
                        savedMobileNumber = savedMobileNumber.replaceAll("[^\\d.]", "");
                        mobileInput.setText(savedMobileNumber);
                    }
                }
            }

            mobileInput.setVisibility(View.VISIBLE);
            mobileLayout.setVisibility(View.VISIBLE);

        } else {
            mobileInput.setVisibility(View.GONE);
            mobileLayout.setVisibility(View.GONE);
        }

        // Created here, before fetchDestinationBanks can append to bankNames from its callback.
        bankNames = new ArrayList<>();
        receivingBanks = new ArrayList<>();

        // A null or empty session cache triggers a network fetch; otherwise the cached banks and
        // names are copied, and no request is made.
        if (DrawerSessionState.bankDetails == null || DrawerSessionState.bankDetails.size() == 0) {
            DebugLog.logMessage("callGetAllDestinationBankWS()");
            fetchDestinationBanks();
            banksLoaded = false;
        } else {
            banksLoaded = true;
            receivingBanks.addAll(DrawerSessionState.bankDetails);
            bankNames.addAll(DrawerSessionState.bankNames);
        }

        attachAmountWatchers();
        // Quick transfer hides formLayout, leaving only the views outside it visible.
        formLayout.setVisibility((quickTransfer) ? View.GONE : View.VISIBLE);
    }

    /**
     * Makes a field read-only without disabling it. It cannot take focus, clicks or long clicks,
     * so no keyboard or paste menu appears. unlockField reverses all three settings.
     */
    private void lockField(EditText editfield) {
        editfield.setFocusable(false);
        editfield.setLongClickable(false);
        editfield.setClickable(false);
    }

    private void unlockField(EditText editfield) {
        editfield.setFocusable(true);
        editfield.setLongClickable(true);
        editfield.setClickable(true);
    }

    /**
     * Removes leading zeros except a final one, so "00050" gives "50" and "000" gives "0".
     */
    private String stripLeadingZeros(String src) {
        return src.replaceAll("^0+(?!$)", "");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(AttrIds.exitAnim, AttrIds.closeAnim);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a "Pay Merchant" screen event each time the form comes to the foreground.
        AnalyticsEvents.logEventFor(currentActivity, this, "Pay Merchant");
    }

    /**
     * Rebuilds the shared lists for the confirmation screen. The server reference, trace number
     * and date do not exist yet, so the list ends with the amount. Its result comes back to
     * onActivityResult under request code 3.
     */
    public void showConfirmation() {
        fieldValues.clear();
        fieldNames.clear();
        if (!TextFormatter.isBlankOrNull(merchantId)) {
            fieldNames.add("Merchant ID");
            fieldValues.add(merchantIdValue.getText().toString());
        }
        if (!TextFormatter.isBlankOrNull(destinationName)) {
            fieldNames.add("Merchant Credit Account");
            fieldValues.add(destinationName);
        }

        fieldNames.add("Merchant Name");
        fieldValues.add(merchantNameTextView.getText().toString());

        addReferenceLabel();

        if (!TextFormatter.isBlankOrNull(mobileInput.getText().toString())) {
            fieldNames.add("Mobile No.");
            fieldValues.add(mobileInput.getText().toString());
        }

        if (!TextFormatter.isBlankOrNull(subscriberInput.getText().toString())) {
            if (!TextFormatter.isBlankOrNull(paymentTypeId) && "ph.ppmi.p2b".equals(paymentTypeId)) {
                fieldNames.add("Subscriber No.");
            } else {
                fieldNames.add("Loyalty No.");
            }

            fieldValues.add(subscriberInput.getText().toString());
        }

        if (!TextFormatter.isBlankOrNull(customerLabelInput.getText().toString())) {
            fieldNames.add("Customer Label");
            fieldValues.add(customerLabelInput.getText().toString());
        }

        if (!TextFormatter.isBlankOrNull(purposeInput.getText().toString())) {
            fieldNames.add("Purpose");
            fieldValues.add(purposeInput.getText().toString());
        }

        fieldNames.add("Transaction Amount");
        fieldValues.add(amountInput.getText().toString());

        Intent i = new Intent(this, ConfirmationActivity.class);
        i.putExtra("toolbar_name_key", confirmPaymentTitle);
        i.putExtra("button_name_key", payButtonLabel);
        i.putExtra("quick_transfer_key", quickTransfer);
        i.putStringArrayListExtra("field_names_key", fieldNames);
        i.putStringArrayListExtra("field_values_key", fieldValues);
        // Request code 3 is the case onActivityResult waits for, and result code 13 from this
        // screen triggers the send.
        startActivityForResult(i, 3);
    }

    /**
     * Adds a second amount watcher next to TextFormatter's, plus a focus listener. The watcher
     * rejects leading zeros and regroups the digits on every edit, and the focus listener runs the
     * full formatAmount when the field loses focus.
     */
    public void attachAmountWatchers() {
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable amountTextChanged) {
                try {
                    // Removed while this watcher rewrites the text, so its own setText calls do
                    // not re-enter afterTextChanged; it is re-added on both the normal path and
                    // the exception path.
                    amountInput.removeTextChangedListener(this);
                    String amountValue = amountInput.getText().toString();

                    if (!TextFormatter.isBlankOrNull(amountValue)) {
                        String amountString;

                        // A leading dot is replaced by "0.", so ".5" becomes "0." and the typed
                        // digit after the dot is dropped.
                        if (amountValue.startsWith(".")) {
                            amountInput.setText("0.");
                        }

                        // A string that starts with "0" can never match "[1-9]+", so any text
                        // beginning with zero, other than a "0." decimal, is cleared. The test uses
                        // amountValue, the text captured before the "0." rewrite above, not the
                        // rewritten text.
                        if (amountValue.startsWith("0") && !amountValue.startsWith("0.") && !amountValue.matches("[1-9]+")) { //amount cannot start with zero
                            amountInput.setText("");
                        }

                        // Commas are removed before TextFormatter.formatGroupedAmount regroups the
                        // digits. The cursor is then moved to the end because setText resets the
                        // selection.
                        amountString = amountInput.getText().toString().replaceAll(",", "");

                        if (!amountValue.equals("")) {
                            amountInput.setText(TextFormatter.formatGroupedAmount(amountString));
                            amountInput.setSelection(amountInput.getText().toString().length());
                        }
                    }

                    amountInput.addTextChangedListener(this);

                } catch (Exception e) {
                    e.printStackTrace();
                    amountInput.addTextChangedListener(this);
                }
            }

        });

        amountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Reformat the amount once the field loses focus
                if (!hasFocus) {
                    // Blank text is skipped because formatAmount cannot parse it.
                    if (!TextFormatter.isBlankOrNull(amountInput.getText().toString())) {
                        formatAmount();
                    }
                }
            }
        });
    }

    /**
     * Handles only request code 3 with result code 13 from ConfirmationActivity. The password
     * extra must be non-blank and the network available, or an error dialog is shown instead of
     * sending.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode) {
            case 3:
                switch (resultCode) {
                    case 13:
                        intent.getStringExtra("token_key");

                        if (NetworkClients.isNetworkAvailable(this)) {
                            String savedPwd = intent.getStringExtra(AppConstants.passwordPrefKey);

                            if (!TextFormatter.isBlankOrNull(savedPwd)) {
                                // Quick transfer needs the stored username to build a LoginRequest
                                // with device ID, device info and the auth type flag. A blank
                                // username shows a biometrics error instead.
                                if (quickTransfer) {
                                    String username = MwPreferenceUtil.getStringWithDefault(hostActivity, "preferences_username_key", "");
                                    if (TextFormatter.isBlankOrNull(username)) {
                                        DialogUtils.showErrorDialog(hostActivity, "Error using biometrics.");
                                    } else {
                                        DeviceInfo deviceInfo = DeviceUtils.buildDeviceInfo(hostActivity);
                                        LoginRequest authLoginRequest = new LoginRequest(username, savedPwd, DeviceUtils.getDeviceId(hostActivity), deviceInfo, intent.getStringExtra("auth_type_flag_key"));
                                        sendQuickTransfer(authLoginRequest);
                                    }
                                } else {
                                    sendPayMerchant(savedPwd, intent.getStringExtra("auth_type_flag_key"));
                                }
                            } else {
                                DialogUtils.showErrorDialog(this, hostActivity.getString(StringIds.request_not_processed));
                            }
                        } else {
                            DialogUtils.showErrorDialog(this, hostActivity.getString(StringIds.networkNotAvailErrMsg));
                        }
                        break;
                    default:
                        // Do Nothing
                        break;
                }

                break;

            default:
                break;
        }
    }

    //<editor-fold desc="Validator">
    @Override
    public void onValidationSucceeded() {
        // Runs after Saripaar passes and checks the remaining inputs in order, stopping at the
        // first failure with a dialog. It requires an amount, then a subscriber number, then a
        // customer label, purpose and mobile number when the launch asked for them. On success it
        // formats the amount and opens the confirmation.
        String subscriberValue = subscriberInput.getText().toString();
        if (TextFormatter.isBlankOrNull(amountInput.getText().toString())) {
            DialogUtils.showErrorDialog(hostActivity, "Please input amount.");
        } else if (!TextFormatter.isBlankOrNull(loyaltyNo) &&
                (TextFormatter.isBlankOrNull(subscriberValue) || subscriberValue.length() < 3) || subscriberValue.length() > 25) {
            // Because && binds tighter than ||, the blank or under-3 subscriber check applies only
            // when loyaltyNo was launched, while the over-25 length check applies to any typed
            // value.
            DialogUtils.showErrorDialog(hostActivity, "Invalid Subscriber No");
        } else if (!TextFormatter.isBlankOrNull(customerLabel)
                && (TextFormatter.isBlankOrNull(customerLabelInput.getText().toString()) || customerLabelInput.getText().toString().length() < 3 || customerLabelInput.getText().toString().length() > 25)) {
            DialogUtils.showErrorDialog(hostActivity, "Please input Customer Label or Invalid Customer Label.");
        } else if (!TextFormatter.isBlankOrNull(purpose) && TextFormatter.isBlankOrNull(purposeInput.getText().toString())) {
            DialogUtils.showErrorDialog(hostActivity, "Please input Purpose.");
        } else if (!TextFormatter.isBlankOrNull(originatingMobileNo) && TextFormatter.isBlankOrNull(mobileInput.getText().toString())) {
            DialogUtils.showErrorDialog(hostActivity, "Please input Mobile No.");
        } else {
            // The typed subscriber number replaces loyaltyNo when it has three or more characters;
            // that is always the case when loyaltyNo is set and the checks above passed.
            if (!TextFormatter.isBlankOrNull(loyaltyNo)) {
                if (!TextFormatter.isBlankOrNull(subscriberValue) && subscriberValue.length() >= 3) {
                    loyaltyNo = subscriberValue;
                }
            }
            // Sets formattedAmount, which the send methods parse after confirmation, and puts the
            // formatted amount in the field that showConfirmation reads.
            formatAmount();
            showConfirmation();
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each error is shown on its own view. An EditText gets the message directly, and a
        // Spinner gets it on its selected view cast to TextView. Views of other types get no
        // inline message.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);

            // Display error messages
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else if (view instanceof Spinner) {
                ((TextView) ((Spinner) view).getSelectedView()).setError(message);
            }
        }

        // Every message is also collected in order and shown in one alert, one message per line.
        String[] messages = new String[errors.size()];

        for (int i = 0; i < errors.size(); ++i) {
            messages[i] = errors.get(i).getCollatedErrorMessage(this);
        }

        DialogUtils.showAlertDialog(this,
                hostActivity.getString(StringIds.validation_failed), TextUtils.join("\n", messages));
    }
    //</editor-fold>
}
