/*
 * Wraps a list of BillerMerchantDropdown entries under the JSON key "billerMerchantDropdown", and
 * Gson reads or writes the whole list through that single field.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetADABillersInstitutionOptions {

    @Expose
    @SerializedName("billerMerchantDropdown")
    private List<BillerMerchantDropdown> billerMerchantDropdown;

    /**
     * Stores the caller's list reference as given, so later changes to that list show through the
     * getter.
     */
    public GetADABillersInstitutionOptions(List<BillerMerchantDropdown> billerMerchantDropdown) {
        this.billerMerchantDropdown = billerMerchantDropdown;
    }

    public List<BillerMerchantDropdown> getBillerMerchantDropdown() {
        return billerMerchantDropdown;
    }

    public void setBillerMerchantDropdown(List<BillerMerchantDropdown> billerMerchantDropdown) {
        this.billerMerchantDropdown = billerMerchantDropdown;
    }

}
