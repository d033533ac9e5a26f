/*
 * Sends the password, account number and auth type as the JSON body that renews an account's
 * Mastercard.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for renewing the Mastercard of an account.
 */
public class RenewMastercardRequest {

    @Expose
    @SerializedName("password")
    private String password;

    @Expose
    @SerializedName("accountNo")
    private String accountNo;

    @Expose
    @SerializedName("authType")
    private String authType;

    /**
     * The password comes first here, ahead of the account number.
     */
    public RenewMastercardRequest(String password, String accountNo, String authType) {
        this.password = password;
        this.accountNo = accountNo;
        this.authType = authType;
    }
}
