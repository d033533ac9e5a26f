/*
 * Reply to a Mastercard block or unblock call, with a message, a reference number and a result
 * code.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.util.DebugLog;

public class BlockAndUnblockMasterCardResponse {
    @Expose
    @SerializedName("message")
    protected String message;
    @Expose
    @SerializedName("refNo")
    protected String refNo;
    /**
     * The code defaults to -99, which survives deserialization whenever the reply omits the code
     * key, since the field initializer runs in the default constructor.
     */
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
     * Logs code and message at indent level 1; a code set to null prints as "null".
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
