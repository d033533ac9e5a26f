/*
 * Adds to Response a list of ReceivingAccount entries, which Gson maps from the "receiving_acct"
 * key.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.util.DebugLog;

public class FundTransferPreviousTransactionResponse extends Response {

    @Expose
    @SerializedName("receiving_acct")
    private List<ReceivingAccount> receivingAccountList;

    public List<ReceivingAccount> getReceivingAccountList() {
        return receivingAccountList;
    }

    /**
     * Logs only the header and the base class fields; the receiving account list does not appear
     * in the output.
     */
    @Override
    public void print() {
        DebugLog.logMessage("FundTransferPreviousTransactionResponse:");
        super.print();
    }

    public void setReceivingAccountList(List<ReceivingAccount> receivingAccountList) {
        this.receivingAccountList = receivingAccountList;
    }
}
