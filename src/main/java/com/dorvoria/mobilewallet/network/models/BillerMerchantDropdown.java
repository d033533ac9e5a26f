/*
 * Holds one code and description pair of a drop-down option. The class has no setters, so its
 * values come from deserialization.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One option of an auto-debit merchant's drop-down field.
 */
public class BillerMerchantDropdown {

    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("description")
    private String description;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
