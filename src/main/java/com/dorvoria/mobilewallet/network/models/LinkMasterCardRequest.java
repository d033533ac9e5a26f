/*
 * Sends a card number, the account to link it to, and the auth type as a JSON body.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for linking a Mastercard to an account.
 */
public class LinkMasterCardRequest {

    @Expose
    @SerializedName("cardNo")
    private String cardNo;

    @Expose
    @SerializedName("accountNo")
    private String accountNo;

    @Expose
    @SerializedName("authType")
    private String authType;

    /**
     * The three strings go in as card, account, then auth type; nothing here checks their format.
     */
    public LinkMasterCardRequest(String cardNo, String accountNo, String authType) {
        this.cardNo = cardNo;
        this.accountNo = accountNo;
        this.authType = authType;
    }
}
