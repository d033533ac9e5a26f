/*
 * Response subtype with two convenience fee strings and a nested ReceivingBankInfo, each bound by
 * @SerializedName to its JSON key.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.util.DebugLog;

public class ReceivingBankInfoResponse extends Response {

    @Expose
    @SerializedName("convenienceFee_AUB")
    private String convenienceFee_AUB;

    @Expose
    @SerializedName("convenienceFee_OTH")
    private String convenienceFee_OTH;

    @Expose
    @SerializedName("receivingBankInfo")
    private ReceivingBankInfo receivingBankInfo;

    // region Getters

    public String getConvenienceFee_AUB() {
        // A null, empty or whitespace-only fee reads as "0.00". For example, "  " trims to empty
        // and yields "0.00", while " 5.00 " is returned untrimmed, spaces included.
        if (convenienceFee_AUB == null || convenienceFee_AUB.trim().isEmpty()) {
            return "0.00";
        }
        
        return convenienceFee_AUB;
    }

    public String getConvenienceFee_OTH() {
        // Uses the same defaulting as getConvenienceFee_AUB.
        if (convenienceFee_OTH == null || convenienceFee_OTH.trim().isEmpty()) {
            return "0.00";
        }
        
        return convenienceFee_OTH;
    }

    public ReceivingBankInfo getReceivingBankInfo() {
        return receivingBankInfo;
    }

    // endregion

    @Override
    public void print() {
        DebugLog.logMessage("ReceivingBankInfoResponse:");
        super.print();
    }
}
