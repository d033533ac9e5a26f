/*
 * Reply with a reference number, a status code and a status name, filled by deserialization or the
 * setters.
 */
package com.dorvoria.mobilewallet.network.models;

import app.util.DebugLog;

public class CancelADAResponse {

    private String refNo;
    private String status;
    private String statusName;

    public String getRefNo() {
        return refNo;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    /**
     * Logs a header line, then each field at indent level 1, in the order the fields are declared.
     */
    public void print() {
        DebugLog.logMessage("CancelADAResponse");
        DebugLog.logIndented("refNo",refNo,1);
        DebugLog.logIndented("status",status,1);
        DebugLog.logIndented("statusName",statusName,1);

    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

}
