package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A branch of the bank.
 */
public class Branch {

    @Expose
    @SerializedName("branchCode")
    private String branchCode;

    @Expose
    @SerializedName("branchName")
    private String branchName;

    public Branch(String branchCode, String branchName) {
        this.branchCode = branchCode;
        this.branchName = branchName;
    }

    public String getBranchName() {
        return branchName;
    }

    /** The branch's code, which the credit-card application sends as the branch id. */
    public String getBranchId() {
        return branchCode;
    }
}
