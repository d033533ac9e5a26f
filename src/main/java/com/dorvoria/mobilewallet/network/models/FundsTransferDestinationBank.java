/*
 * Extends Response with a list of receiving bank details and two convenience fees kept as strings,
 * whose getters fall back to "0.00" when the value is missing.
 */
package com.dorvoria.mobilewallet.network.models;

import java.util.ArrayList;

import app.util.DebugLog;

public class FundsTransferDestinationBank extends Response {

    private ArrayList<FundsTransferReceivingBankDetails> receivingBanksList = null;
    private String convenienceFee_AUB;
    private String convenienceFee_OTH;

    /**
     * Returns "0.00" for null or whitespace-only values and otherwise returns the raw value
     * untrimmed, so " 15.00" comes back with its leading space. The OTH getter below follows the
     * same rule.
     */
    public String getConvenienceFee_AUB() {
        if (convenienceFee_AUB!= null && !convenienceFee_AUB.trim().isEmpty()) {
            return convenienceFee_AUB;
        }
        return "0.00";
    }

    public String getConvenienceFee_OTH() {
        if (convenienceFee_OTH!= null && !convenienceFee_OTH.trim().isEmpty()) {
            return convenienceFee_OTH;
        }
        return "0.00";
    }

    public ArrayList<FundsTransferReceivingBankDetails> getReceivingBanksList() {
        return receivingBanksList;
    }

    /**
     * Logs the raw fields rather than the getters, so a missing fee is passed as null here instead
     * of "0.00", and a null list becomes the text "null" through String.valueOf.
     */
    @Override
    public void print() {
        DebugLog.logMessage("FundsTransferDestinationBank:");
        super.print();

        DebugLog.logIndented("convenienceFee_AUB", convenienceFee_AUB, 1);
        DebugLog.logIndented("convenienceFee_OTH", convenienceFee_OTH, 1);
        DebugLog.logIndented("receivingBanksList", String.valueOf(receivingBanksList), 1);
    }

    public void setConvenienceFee_AUB(String convenienceFee_AUB) {
        this.convenienceFee_AUB = convenienceFee_AUB;
    }

    public void setConvenienceFee_OTH(String convenienceFee_OTH) {
        this.convenienceFee_OTH = convenienceFee_OTH;
    }

    public void setReceivingBanksList(ArrayList<FundsTransferReceivingBankDetails> receivingBanksList) {
        this.receivingBanksList = receivingBanksList;
    }

}
