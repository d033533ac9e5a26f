/*
 * Response that adds the orderNumber key to the shared Response fields.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.util.DebugLog;

public class PayMayaCreatePaymentResponse extends Response {

    @Expose
    @SerializedName("orderNumber")
    private String orderNumber;

    public String getOrderNumber() {
        return orderNumber;
    }

    /**
     * Logs only orderNumber. Unlike the other responses here it does not call super.print(), so
     * the base fields are missing from this log.
     */
    @Override
    public void print() {
        DebugLog.logKeyValue("orderNumber: ", orderNumber);
    }
}
