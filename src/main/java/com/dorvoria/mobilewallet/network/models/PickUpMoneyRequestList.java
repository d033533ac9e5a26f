/*
 * Response subtype carrying cash pickup transactions as CashOutRequestDetails entries under the
 * JSON key cashPickupTransactions.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.util.DebugLog;

public class PickUpMoneyRequestList extends Response {

    @Expose
    @SerializedName("cashPickupTransactions")
    private ArrayList<CashOutRequestDetails> cashPickupTransactions;

    public ArrayList<CashOutRequestDetails> getCashPickupTransactions() {
        return cashPickupTransactions;
    }

    @Override
    public void print() {
        // Only a header and the shared Response fields are logged, not the list.
        DebugLog.logMessage("PickUpMoneyRequestList:");
        super.print();
    }
}
