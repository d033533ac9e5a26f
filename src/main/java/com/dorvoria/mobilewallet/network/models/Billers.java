/*
 * Reply carrying the list of billers and a convenience fee on top of the base Response fields,
 * with a print that logs both after the base fields.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.util.DebugLog;

public class Billers extends Response {
    @SerializedName("convenienceFee")
    private String convenienceFee;

    @SerializedName("billers")
    private ArrayList<Biller> billers = null;

    public ArrayList<Biller> getBillers() {
        return billers;
    }

    public String getConvenienceFee() {
        // Null or whitespace-only fees such as "  " become "0.00". Other values come back
        // untrimmed, so " 5.00 " keeps its spaces.
        if (convenienceFee == null || convenienceFee.trim().isEmpty()) {
            return "0.00";
        }

        return convenienceFee;
    }

    @Override
    public void print() {
        DebugLog.logMessage("Billers:");
        super.print();
        DebugLog.logIndented("convenienceFee", convenienceFee, 1);
        DebugLog.logIndented("billers", String.valueOf(billers), 1);
    }

    public void setBillers(ArrayList<Biller> billers) {
        this.billers = billers;
    }

    public void setConvenienceFee(String convenienceFee) {
        this.convenienceFee = convenienceFee;
    }
}
