/*
 * Refund request body with password, account number, reference number and auth type under Gson
 * keys. The first three are final and set only by the constructor. Their getters return "" for
 * null, whereas getAuthType returns the field as is.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RefundTransactionRequest {

    @Expose
    @SerializedName("password")
    private final String password;

    @Expose
    @SerializedName("accountNo")
    private final String accountNo;

    @Expose
    @SerializedName("referenceNumber")
    private final String referenceNumber;

    /**
     * Not final, but no method of the class reassigns it after construction.
     */
    @Expose
    @SerializedName("authType")
    private String authType;

    public RefundTransactionRequest(String password, String accountNo, String referenceNumber, String authType) {
        this.password = password;
        this.accountNo = accountNo;
        this.referenceNumber = referenceNumber;
        this.authType = authType;
    }

    public String getAccountNo() {
        if (accountNo != null) {
            return accountNo;
        }
        return "";
    }

    public String getAuthType() {
        return authType;
    }

    /**
     * The defaulting applies to the getter only; a null field is still null for Gson.
     */
    public String getPassword() {
        if (password != null) {
            return password;
        }
        return "";
    }

    public String getReferenceNumber() {
        if (referenceNumber != null) {
            return referenceNumber;
        }
        return "";
    }
}
