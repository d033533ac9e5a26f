/*
 * Carries the dispute part of a report-problem request: a complaint type, a disputed amount kept
 * as a String, and five generic extra strings. Gson writes these under the camelCase keys named on
 * each field. There are no getters, so the values leave the object only when Gson serializes it as
 * the disputeDetails member of ReportProblemRequest.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportProblemDisputeDetails {

    @SerializedName("complaintType")
    @Expose
    private final String complaintType;
    @SerializedName("disputeAmount")
    @Expose
    private final String disputeAmount;
    @SerializedName("field1")
    @Expose
    private final String field1;
    @SerializedName("field2")
    @Expose
    private final String field2;
    @SerializedName("field3")
    @Expose
    private final String field3;
    @SerializedName("field4")
    @Expose
    private final String field4;
    @SerializedName("field5")
    @Expose
    private final String field5;

    public ReportProblemDisputeDetails(String complaintType, String disputeAmount, String field1, String field2, String field3, String field4, String field5) {
        this.complaintType = complaintType;
        this.disputeAmount = disputeAmount;
        this.field1 = field1;
        this.field2 = field2;
        this.field3 = field3;
        this.field4 = field4;
        this.field5 = field5;
    }
}
