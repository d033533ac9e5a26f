/*
 * Result of submitting a problem report. Besides Response's code and message, it carries the
 * dispute reference number, a dispute message and the transaction date as strings read from the
 * keys named on each field. Any field whose key is missing stays null.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportProblemResponse extends Response {

    @SerializedName("disputeRefNo")
    @Expose
    private String disputeRefNo;
    @SerializedName("disputeMessage")
    @Expose
    private String disputeMessage;
    @SerializedName("transactionDate")
    @Expose
    private String transactionDate;

    public String getDisputeMessage() {
        return disputeMessage;
    }

    public String getDisputeRefNo() {
        return disputeRefNo;
    }

    public String getTransactionDate() {
        return transactionDate;
    }
}
