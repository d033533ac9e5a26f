/*
 * Response subtype holding a list of pickup center entries, which starts null until
 * setPickupCenterDetailsList assigns it.
 */
package com.dorvoria.mobilewallet.network.models;

import java.util.ArrayList;

import app.util.DebugLog;

public class PickUpMoneyCenterList extends Response {

    /**
     * Null rather than empty by default, so callers must check for null before iterating.
     */
    private ArrayList<PickUpMoneyCenterListDetails> pickupCenterDetailsList = null;

    public ArrayList<PickUpMoneyCenterListDetails> getPickupCenterDetailsList() {
        return pickupCenterDetailsList;
    }

    @Override
    public void print() {
        // Logs a header, then defers to Response.print for the shared fields; the list itself is
        // not logged.
        DebugLog.logMessage("pickUpMoneyCenterList:");
        super.print();
    }

    public void setPickupCenterDetailsList(ArrayList<PickUpMoneyCenterListDetails> pickupCenterDetailsList) {
        this.pickupCenterDetailsList = pickupCenterDetailsList;
    }
}
