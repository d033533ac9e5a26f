/*
 * Amount and currency pair that PayMayaCreatePaymentRequest nests as "transactionAmount". amount
 * is a String, so Gson writes it as a JSON string, not a number, and its decimal formatting is
 * whatever the caller passes.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.util.DebugLog;

public class PayMayaCreatePaymentAmountRequest {
    @Expose
    @SerializedName("amount")
    private final String amount;
    @Expose
    @SerializedName("currency")
    private final String currency;

    public PayMayaCreatePaymentAmountRequest(String amount, String currency) {
        this.amount = amount;
        this.currency = currency;
    }

    public void print() {
        DebugLog.logKeyValue("amount: ", amount);
        DebugLog.logKeyValue("currency: ", currency);
    }

}
