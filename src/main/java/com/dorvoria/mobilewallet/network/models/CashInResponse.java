/*
 * Cash-in reply adding a reference number, transaction date and expiry date to the base Response
 * fields. The three values are final and set by the constructor, and the getters return them
 * unchanged, nulls included.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CashInResponse extends Response {
    @Expose
    @SerializedName("expiryDate")
    private final String expiryDate;
    @Expose
    @SerializedName("referenceNo")
    private final String referenceNo;
    @Expose
    @SerializedName("transactionDate")
    private final String transactionDate;

    public CashInResponse(String referenceNo, String transactionDate, String expiryDate) {
        this.referenceNo = referenceNo;
        this.transactionDate = transactionDate;
        this.expiryDate = expiryDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public String getTransactionDate() {
        return transactionDate;
    }
}
