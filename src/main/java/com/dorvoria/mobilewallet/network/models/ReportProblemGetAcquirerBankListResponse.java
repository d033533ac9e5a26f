/*
 * Response for the acquirer bank list call. It adds the bankList array, parsed into
 * ReportProblemAcquirerBankDetails entries, to the code and message inherited from Response.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReportProblemGetAcquirerBankListResponse extends Response {

    @SerializedName("bankList")
    @Expose
    private ArrayList<ReportProblemAcquirerBankDetails> reportProblemComplaintDetailsArrayList;

    /**
     * Returns null when the JSON had no bankList key, because the field has no initializer.
     */
    public ArrayList<ReportProblemAcquirerBankDetails> getReportProblemComplaintDetailsArrayList() {
        return reportProblemComplaintDetailsArrayList;
    }
}
