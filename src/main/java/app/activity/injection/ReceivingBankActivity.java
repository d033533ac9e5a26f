/*
 * Looks up receiving-bank details for a scanned purchase receipt and routes the user to the next
 * payment screen. loadBankInfo checks the device, builds an authenticated Retrofit client, reads
 * the stored bearer token and sends the receipt's customer code as bankCodeOrBic, with a
 * non-cancelable progress dialog shown meanwhile. The asynchronous callback dismisses that dialog
 * first, then launches SwiftPassActivity, PayMerchantActivity or FundsTransferActivity, or reports
 * the failure with showMessage or a callback dialog. The static DrawerSessionState.isRefreshing is
 * read when the response arrives, not when the request starts.
 */
package app.activity.injection;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import app.network.api.FundTransferApi;
import app.config.AppConstants;
import app.config.DrawerSessionState;
import app.model.PurchaseReceipt;
import app.res.AppResourceIds;

import com.dorvoria.mobilewallet.activities.FundsTransferActivity;
import com.dorvoria.mobilewallet.activities.IdleLogoutActivity;
import com.dorvoria.mobilewallet.activities.PayMerchantActivity;
import com.dorvoria.mobilewallet.activities.paymerchant.SwiftPassActivity;
import com.dorvoria.mobilewallet.network.models.ReceivingBankInfoResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.util.HashMap;
import java.util.Map;

import app.util.DebugLog;
import app.util.DialogUtils;
import app.util.MwPreferenceUtil;
import app.util.NetworkClients;
import app.util.TextFormatter;
import app.util.Validator2;

public class ReceivingBankActivity extends IdleLogoutActivity  {
    /**
     * Each stop before a screen launch shows a dialog, except for a compromised device, where the
     * method returns with no dialog and no request.
     */
    public void loadBankInfo(PurchaseReceipt purchaseReceipt, Activity activity, Boolean isQuickTransfer, Boolean canTransfer) {
        if (!this.isDeviceCompromised()) {
            Retrofit mwApiClient = NetworkClients.createInlineBearerClient(activity);
            if (mwApiClient != null) {
                String bearerToken = MwPreferenceUtil.getStringWithDefault(activity, "pref_bearer_token", "");
                // When isBlankOrNull reports true, the alert is shown and no request is sent.
                if (TextFormatter.isBlankOrNull(bearerToken)) {
                    DialogUtils.showAlertDialog(activity, activity.getString(AppResourceIds.missingTokenTitle), activity.getString(AppResourceIds.missingTokenMessage));
                } else {
                    // The dialog is shown only if the host is not finishing, because showing a
                    // dialog on a finishing activity can fail; both callbacks dismiss it anyway.
                    ProgressDialog progressDialog = new ProgressDialog(activity);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage(activity.getString(AppResourceIds.loadingMessage));
                    if (!activity.isFinishing()) {
                        progressDialog.show();
                    }
                    FundTransferApi fundTransferApi = mwApiClient.create(FundTransferApi.class);
                    Map<String, String> requestParams = new HashMap<>();
                    // The receipt's customer code is the only request parameter; the same value is
                    // later passed on again as additionalValue.
                    requestParams.put("bankCodeOrBic", purchaseReceipt.getCustomerCode());
                    Call<ReceivingBankInfoResponse> call = fundTransferApi.getReceivingBankInfo(requestParams);
                    // enqueue runs the call asynchronously; on Android, Retrofit delivers these
                    // callbacks on the main thread, so they can work with dialogs directly.
                    call.enqueue(new Callback<ReceivingBankInfoResponse>() {
                        @Override
                        public void onFailure(Call<ReceivingBankInfoResponse> apiCall, Throwable e) {
                            progressDialog.dismiss();
                            // Transport failures, such as no connection or a timeout, end here
                            // after the progress dialog is closed.
                            showMessage(activity.getString(AppResourceIds.requestFailedMessage), activity);
                        }

                        @Override
                        public void onResponse(Call<ReceivingBankInfoResponse> apiCall, Response<ReceivingBankInfoResponse> apiResponse) {
                            progressDialog.dismiss();
                            if (apiResponse.isSuccessful()) {
                                ReceivingBankInfoResponse receivingBankInfoResponse = apiResponse.body();
                                if (receivingBankInfoResponse != null) {
                                    // A body code of 0 means the lookup succeeded; any other code
                                    // shows the server's own message.
                                    if (receivingBankInfoResponse.getCode() == 0) {
                                        // Falls back to "0.00" when no balance has been stored.
                                        String sourceAccountBalance = MwPreferenceUtil.getStringWithDefault(activity, "available_balance", "0.00");
                                        String fileCreationDate = purchaseReceipt.getOrderDate();
                                        String bankName = "";
                                        String receivingBankBic = "";
                                        String customerAddress = "";
                                        String customerContact = "";
                                        String itemOrderCode = "";
                                        String billingMonth = "";
                                        String billingYear = "";
                                        String refundedAmount = "";
                                        String mobileNumber = "";
                                        String billingNumber = "";
                                        String totalAmount = "";
                                        String itemOrderNumber = "";
                                        String htcAccountNumber = "";
                                        String approvalCode = "";
                                        String couponEligible = "";
                                        String couponCeiling = "";
                                        String billingDueDate = "";
                                        String subPaymentCode = "";
                                        String additionalValue = "";
                                        String storeLabel = "";
                                        String loyaltyNumber = "";
                                        String referenceLabel = "";
                                        String terminalLabel = "";
                                        // Bank name and BIC stay empty when the body has no
                                        // receiving-bank info, which leads to the
                                        // unrecognized-institution message unless isRefreshing is
                                        // set.
                                        if (receivingBankInfoResponse.getReceivingBankInfo() != null) {
                                            bankName = receivingBankInfoResponse.getReceivingBankInfo().getName();
                                            receivingBankBic = receivingBankInfoResponse.getReceivingBankInfo().getCode();
                                        }
                                        // The getter names do not match the locals they fill; the
                                        // locals are passed by position below, so their order in
                                        // each launch call decides what each screen receives.
                                        customerAddress = purchaseReceipt.getCustomerAddress();
                                        customerContact = purchaseReceipt.getCustomerPhone();
                                        itemOrderCode = purchaseReceipt.getDeliveryNote();
                                        billingMonth = purchaseReceipt.getDeliveryDate();
                                        billingYear = purchaseReceipt.getItemQuantity();
                                        refundedAmount = purchaseReceipt.getItemCode();
                                        mobileNumber = purchaseReceipt.getItemName();
                                        billingNumber = purchaseReceipt.getTotalAmount();
                                        totalAmount = purchaseReceipt.getDiscountAmount();
                                        itemOrderNumber = purchaseReceipt.getGrossAmount();
                                        htcAccountNumber = purchaseReceipt.getItemPrice();
                                        approvalCode = purchaseReceipt.getCashierName();
                                        couponEligible = purchaseReceipt.getOrderNumber();
                                        couponCeiling = purchaseReceipt.getTaxAmount();
                                        billingDueDate = purchaseReceipt.getNetAmount();
                                        subPaymentCode = purchaseReceipt.getReceiptNumber();
                                        additionalValue = purchaseReceipt.getCustomerCode();
                                        storeLabel = purchaseReceipt.getGrossAmount();
                                        loyaltyNumber = purchaseReceipt.getItemQuantity();
                                        referenceLabel = purchaseReceipt.getDiscountAmount();
                                        terminalLabel = purchaseReceipt.getCashierName();
                                        String destAccountChannelName = receivingBankInfoResponse.getConvenienceFee_AUB();
                                        String destAccountChannelTag = receivingBankInfoResponse.getConvenienceFee_OTH();
                                        // Only itemOrderCode and billingMonth are replaced with ""
                                        // when isNotEmpty fails; the other receipt values are
                                        // passed on exactly as the getters return them.
                                        if (!Validator2.isNotEmpty(itemOrderCode)) {
                                            itemOrderCode = "";
                                        }
                                        if (!Validator2.isNotEmpty(billingMonth)) {
                                            billingMonth = "";
                                        }
                                        // The refresh flag is checked before the bank details, so
                                        // SwiftPass opens even with an empty name or BIC,
                                        // receiving the store code and canTransfer.
                                        if (DrawerSessionState.isRefreshing) {
                                            String barcodeDisplayValue = purchaseReceipt.getStoreCode();
                                            DebugLog.logMessage("barcodeDisplayValue: " + barcodeDisplayValue);
                                            SwiftPassActivity.launchQuickTransfer(ReceivingBankActivity.this, barcodeDisplayValue, canTransfer, "qr_upload");
                                        } else if (!Validator2.isNotEmpty(bankName) || !Validator2.isNotEmpty(receivingBankBic)) {
                                            showMessage("Unrecognized payment institution.", activity);
                                        } else if (purchaseReceipt.getOrderNumber().equals("ph.ppmi.p2m") || purchaseReceipt.getOrderNumber().equals("ph.ppmi.p2micro") || purchaseReceipt.getOrderNumber().equals("ph.ppmi.p2b")) {
                                            // Receives billingNumber, itemOrderNumber and
                                            // couponEligible, which the funds-transfer call does
                                            // not pass.
                                            PayMerchantActivity.launchPayMerchant(activity, canTransfer, "qr_upload", "quick", sourceAccountBalance, fileCreationDate, bankName, receivingBankBic, customerAddress, customerContact, itemOrderCode, billingMonth, billingYear, refundedAmount, mobileNumber, destAccountChannelName, destAccountChannelTag, billingNumber, totalAmount, itemOrderNumber, htcAccountNumber, approvalCode, couponEligible, couponCeiling, billingDueDate, subPaymentCode, additionalValue, "0", storeLabel, loyaltyNumber, referenceLabel, terminalLabel);
                                        } else {
                                            // The argument order differs from launchPayMerchant:
                                            // the store, loyalty, reference and terminal labels
                                            // come before htcAccountNumber here.
                                            FundsTransferActivity.launchFundsTransfer(activity, canTransfer, "qr_upload", "quick", sourceAccountBalance, fileCreationDate, bankName, receivingBankBic, customerAddress, customerContact, itemOrderCode, billingMonth, billingYear, refundedAmount, mobileNumber, destAccountChannelName, destAccountChannelTag, storeLabel, loyaltyNumber, referenceLabel, terminalLabel, htcAccountNumber, totalAmount, approvalCode, subPaymentCode, additionalValue, "0", couponCeiling, billingDueDate);
                                        }
                                    } else {
                                        showMessage(receivingBankInfoResponse.getMessage(), activity);
                                    }
                                } else {
                                    // Reached when the HTTP status was successful but the body is
                                    // null.
                                    showMessage(activity.getString(AppResourceIds.emptyResponseMessage), activity);
                                }
                            } else {
                                // isNotCancelRequest screens the status first; only codes it
                                // accepts get a specific dialog, and the rest get the generic
                                // unexpected-error message.
                                if (isNotCancelRequest(apiResponse.code())) {
                                    if (apiResponse.code() == AppConstants.statusUnauthorized) {
                                        // The unauthorized status gets a dialog whose positive
                                        // action calls logoutAfterDialog.
                                        DialogUtils.showCallbackDialog(activity, activity.getString(AppResourceIds.unauthorizedTitle), activity.getString(AppResourceIds.unauthorizedMessage), false, activity.getString(android.R.string.ok), new DialogUtils.DialogCallback() {
                                            @Override
                                            public void onNegative() {
                                            }

                                            @Override
                                            public void onPositive() {
                                                logoutAfterDialog();
                                            }
                                        });
                                    } else {
                                        // Any other status puts the numeric code into the message,
                                        // so a 500 response formats "500" into httpErrorMessage;
                                        // neither callback takes any action.
                                        DialogUtils.showCallbackDialog(activity, activity.getString(AppResourceIds.httpErrorTitle), activity.getString(AppResourceIds.httpErrorMessage, String.valueOf(apiResponse.code())), false, activity.getString(android.R.string.ok), new DialogUtils.DialogCallback() {
                                            @Override
                                            public void onNegative() {
                                            }

                                            @Override
                                            public void onPositive() {
                                            }
                                        });
                                    }
                                } else {
                                    showMessage(activity.getString(AppResourceIds.unexpectedErrorMessage), activity);
                                }
                            }
                        }
                    });
                }
            } else {
                // Reached when createInlineBearerClient returns null, before any progress dialog
                // has been shown.
                showMessage(activity.getString(AppResourceIds.clientUnavailableMessage), activity);
            }
        }
    }

    /**
     * Forwards to loadBankInfo with this activity as the host, TRUE for isQuickTransfer, and its
     * own boolean in the canTransfer position.
     */
    public void loadBankInfoForContext(PurchaseReceipt purchaseReceipt, Context context, boolean isQuickTransfer) {
        loadBankInfo(purchaseReceipt, this, Boolean.TRUE, isQuickTransfer);
    }

    /**
     * The OK button has a null listener, so pressing it only dismisses the dialog.
     */
    public void showMessage(String message, Context context) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create().show();
    }

    /**
     * True for any non-null receipt; the receipt's contents are not checked.
     */
    public boolean hasTransferData(PurchaseReceipt purchaseReceipt) {
        return purchaseReceipt != null;
    }
}
