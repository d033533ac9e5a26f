/*
 * Response subtype adding a transaction number and date, whose getters return "" in place of null.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.util.DebugLog;

public class RefundTransactionResponse extends Response {

    @Expose
    @SerializedName("transactionDate")
    private String transactionDate;

    @Expose
    @SerializedName("transactionNo")
    private String transactionNo;

    public String getTransactionDate() {
        if (transactionDate != null) {
            return transactionDate;
        }
        return "";
    }

    public String getTransactionNo() {
        if (transactionNo != null) {
            return transactionNo;
        }
        return "";
    }

    @Override
    public void print() {
        DebugLog.logMessage("RefundTransactionResponse:");
        super.print();
        // Logs the raw fields, so a null value reaches DebugLog as null rather than "". The number
        // is logged before the date, the reverse of declaration order.
        DebugLog.logIndented("transactionNo", transactionNo, 1);
        DebugLog.logIndented("transactionDate", transactionDate, 1);
    }
}
