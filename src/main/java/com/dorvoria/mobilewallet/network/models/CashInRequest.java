/*
 * Immutable cash-in payload of account number, amount as text and partner, set once in the
 * constructor. It has no getters, so its fields are read only through serialization.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CashInRequest {
    @Expose
    @SerializedName("accountNo")
    private final String accountNo;
    @Expose
    @SerializedName("amount")
    private final String amount;
    @Expose
    @SerializedName("cashInPartner")
    private final String cashInPartner;

    public CashInRequest(String accountNo, String amount, String cashInPartner) {
        this.accountNo = accountNo;
        this.amount = amount;
        this.cashInPartner = cashInPartner;
    }
}
