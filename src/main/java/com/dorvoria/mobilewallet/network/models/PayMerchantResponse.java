/*
 * Response that adds a reference number, transaction date, trace number and payment approval code
 * to the shared Response fields. None carries @SerializedName, so Gson maps each by its field
 * name, and transactionDate stays the text the server sent.
 */
package com.dorvoria.mobilewallet.network.models;

import app.util.DebugLog;

public class PayMerchantResponse extends Response {

    private String refNo;
    private String transactionDate;
    private String traceNo;
    private String paymentApprovalCode;

    public String getPaymentApprovalCode() {
        return paymentApprovalCode;
    }

    public String getRefNo() {
        return refNo;
    }

    public String getTraceNo() {
        return traceNo;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    /**
     * Writes a header, then the base fields through super.print(), then these four fields at
     * indent level 1 so they appear beneath the base output.
     */
    @Override
    public void print() {
        DebugLog.logMessage("PayMerchantResponse:");
        super.print();

        DebugLog.logIndented("refNo", refNo, 1);
        DebugLog.logIndented("transactionDate", transactionDate, 1);
        DebugLog.logIndented("traceNo", traceNo, 1);
        DebugLog.logIndented("paymentApprovalCode",paymentApprovalCode,1);
    }
}
