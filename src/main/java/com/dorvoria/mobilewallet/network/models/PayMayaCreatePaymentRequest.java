/*
 * Payment-creation payload with account number, nested amount, merchant and acquirer identifiers,
 * payment type and an optional order number. The two constructors differ only in whether
 * orderNumber is set.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.util.DebugLog;

public class PayMayaCreatePaymentRequest {
    @Expose
    @SerializedName("acctNo")
    private final String acctNo;
    @Expose
    @SerializedName("transactionAmount")
    private final PayMayaCreatePaymentAmountRequest transactionAmount;
    @Expose
    @SerializedName("merchantId")
    private final String merchantId;
    @Expose
    @SerializedName("merchantName")
    private final String merchantName;
    @Expose
    @SerializedName("acquirerId")
    private final String acquirerId;
    @Expose
    @SerializedName("paymentType")
    private final String paymentType;
    /**
     * Not final because only the seven-argument constructor sets it. The six-argument form leaves
     * it null, so default Gson omits "orderNumber" from the JSON.
     */
    @Expose
    @SerializedName("orderNumber")
    private String orderNumber;

    public PayMayaCreatePaymentRequest(String acctNo, PayMayaCreatePaymentAmountRequest transactionAmount, String merchantId,
                                       String merchantName, String acquirerId, String paymentType) {
        this.acctNo = acctNo;
        this.transactionAmount = transactionAmount;
        this.merchantId = merchantId;
        this.merchantName = merchantName;
        this.acquirerId = acquirerId;
        this.paymentType = paymentType;
    }

    public PayMayaCreatePaymentRequest(String acctNo, PayMayaCreatePaymentAmountRequest transactionAmount, String merchantId, String merchantName,
                                       String acquirerId, String paymentType, String orderNumber) {
        this.acctNo = acctNo;
        this.transactionAmount = transactionAmount;
        this.merchantId = merchantId;
        this.merchantName = merchantName;
        this.acquirerId = acquirerId;
        this.paymentType = paymentType;
        this.orderNumber = orderNumber;
    }


    /**
     * Delegates to transactionAmount.print(), so transactionAmount must be non-null before this is
     * called. Its two values are logged between acctNo and merchantId.
     */
    public void print() {
        DebugLog.logKeyValue("acctNo: ", acctNo);
        DebugLog.logMessage("transactionAmount: ");
        transactionAmount.print();
        DebugLog.logKeyValue("merchantId: ", merchantId);
        DebugLog.logKeyValue("merchantName: ", merchantName);
        DebugLog.logKeyValue("acquirerId: ", acquirerId);
        DebugLog.logKeyValue("paymentType", paymentType);
        DebugLog.logKeyValue("orderNumber", orderNumber);
    }

}
