/*
 * Response subtype adding a reference number, which is returned as "" when null and logged after
 * the shared Response fields.
 */
package com.dorvoria.mobilewallet.network.models;

import app.util.DebugLog;

public class RecoverAccountResponse extends Response {

    private String refNo;

    public String getRefNo() {
        if (refNo != null) {
            return refNo;
        }
        return "";
    }

    @Override
    public void print() {
        DebugLog.logMessage("RecoverAccountResponse:");
        super.print();
        // Logs the raw field, which may be null, rather than the getter's defaulted value.
        DebugLog.logIndented("refNo", refNo, 1);
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }
}
