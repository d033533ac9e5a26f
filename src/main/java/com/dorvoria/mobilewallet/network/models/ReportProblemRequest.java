/*
 * Top-level body for submitting a problem report. Gson nests a ReportProblemTransactionDetails
 * under transactionDetails and a ReportProblemDisputeDetails under disputeDetails, next to the
 * password and authType strings. All values are set once in the constructor and there are no
 * accessors. The object is therefore built once and handed to the serializer.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportProblemRequest {

    @SerializedName("password")
    @Expose
    private final String password;
    @SerializedName("transactionDetails")
    @Expose
    private final ReportProblemTransactionDetails reportProblemTransactionDetails;
    @SerializedName("disputeDetails")
    @Expose
    private final ReportProblemDisputeDetails reportProblemDisputeDetails;
    @SerializedName("authType")
    @Expose
    private String authType;

    public ReportProblemRequest(String password, ReportProblemTransactionDetails reportProblemTransactionDetails, ReportProblemDisputeDetails reportProblemDisputeDetails, String authType) {
        this.password = password;
        this.reportProblemTransactionDetails = reportProblemTransactionDetails;
        this.reportProblemDisputeDetails = reportProblemDisputeDetails;
        this.authType = authType;
    }
}
