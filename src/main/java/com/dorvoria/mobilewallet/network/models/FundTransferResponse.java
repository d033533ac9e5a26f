/*
 * Holds two extra strings, refNo and transactionDate, beyond what Response holds, and offers them
 * through getters and print.
 */
package com.dorvoria.mobilewallet.network.models;

import app.util.DebugLog;

public class FundTransferResponse extends Response {

    /**
     * Nothing in this class assigns these fields, so they stay null until code outside this class
     * fills them.
     */
    private String refNo;
    private String transactionDate;

    public String getRefNo() {
        return refNo;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    /**
     * Logs refNo and transactionDate at indent level 1, after the superclass output.
     */
    @Override
    public void print() {
        DebugLog.logMessage("FundTransferResponse:");
        super.print();
        DebugLog.logIndented("refNo", refNo, 1);
        DebugLog.logIndented("transactionDate", transactionDate, 1);
    }

}
