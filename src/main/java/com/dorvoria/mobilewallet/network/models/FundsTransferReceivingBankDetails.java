/*
 * Holds a bank code and name read from a reply by Gson. There are no setters or constructor
 * arguments, so nothing else in this class fills them.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A bank that can receive a transfer.
 */
public class FundsTransferReceivingBankDetails {

    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("name")
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
