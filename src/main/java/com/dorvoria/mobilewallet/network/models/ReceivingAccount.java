/*
 * Holds an account number and name from an earlier transfer, filled by Gson and exposed only
 * through getters.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An account that an earlier transfer went to.
 */
public class ReceivingAccount {

    @Expose
    @SerializedName("accountNo")
    private String accountNo;

    @Expose
    @SerializedName("accountName")
    private String accountName;

    /**
     * Null when the reply omits accountNo.
     */
    public String getAccountNo() {
        return accountNo;
    }

    public String getAccountName() {
        return accountName;
    }
}
