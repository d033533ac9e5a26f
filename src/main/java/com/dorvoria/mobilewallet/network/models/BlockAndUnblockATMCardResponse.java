/*
 * Reply to an ATM card block or unblock call, holding a message, a reference number and a result
 * code.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.util.DebugLog;

public class BlockAndUnblockATMCardResponse {
    @Expose
    @SerializedName("message")
    protected String message;
    @Expose
    @SerializedName("refNo")
    protected String refNo;
    @Expose
    @SerializedName("code")
    protected Integer code = -99;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getRefNo() {
        return refNo;
    }

    /**
     * "" + code prints "null" if a setter cleared the code.
     */
    public void print() {
        DebugLog.logIndented("code", "" + code, 1);
        DebugLog.logIndented("message", message, 1);
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }
}
