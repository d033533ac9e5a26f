/*
 * Adds the transaction number and date returned by an auto-debit enrollment to the shared Response
 * fields. Both stay null if the reply omits them.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to an auto-debit enrollment.
 */
public class EnrollADAResponse extends Response {

    @Expose
    @SerializedName("transactionNo")
    private String transactionNo;

    @Expose
    @SerializedName("transactionDate")
    private String transactionDate;

    public String getTransactionNo() {
        return transactionNo;
    }

    public String getTransactionDate() {
        return transactionDate;
    }
}
