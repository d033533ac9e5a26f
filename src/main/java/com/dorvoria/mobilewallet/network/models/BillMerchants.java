/*
 * Wraps a merchant code sent under the JSON key merchantcode; the constructor sets it and nothing
 * here reads it back.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The auto-debit merchant of an enrollment.
 */
public class BillMerchants {

    @Expose
    @SerializedName("merchantcode")
    private String merchantcode;

    public BillMerchants(String merchantcode) {
        this.merchantcode = merchantcode;
    }
}
