/*
 * Response for the complaint list call. It adds the complaintList array, parsed into
 * ReportProblemComplaintDetails, on top of Response's code and message.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReportProblemGetComplaintListResponse extends Response {

    @SerializedName("complaintList")
    @Expose
    private ArrayList<ReportProblemComplaintDetails> reportProblemComplaintDetailsArrayList;

    /**
     * Returns null rather than an empty list when complaintList is absent from the JSON.
     */
    public ArrayList<ReportProblemComplaintDetails> getReportProblemComplaintDetailsArrayList() {
        return reportProblemComplaintDetailsArrayList;
    }
}
