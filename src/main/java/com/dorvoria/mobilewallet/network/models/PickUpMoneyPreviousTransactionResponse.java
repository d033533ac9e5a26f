/*
 * Response subtype exposing a list of earlier pickup transactions through a single getter.
 */
package com.dorvoria.mobilewallet.network.models;

import java.util.ArrayList;

import app.util.DebugLog;

public class PickUpMoneyPreviousTransactionResponse extends Response {

    /**
     * Read through getPickUpMoneyPreviousTransactionDetailsArrayList, whose name differs from this
     * field's.
     */
    private final ArrayList<PickUpMoneyPreviousTransactionDetails> pickupLookup = null;

    public ArrayList<PickUpMoneyPreviousTransactionDetails> getPickUpMoneyPreviousTransactionDetailsArrayList() {
        return pickupLookup;
    }

    @Override
    public void print() {
        // Logs a header, then the shared Response fields; list entries are not logged.
        DebugLog.logMessage("pickupLookup:");
        super.print();
    }
}
