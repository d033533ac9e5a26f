/*
 * Holds the code, message and reference number from a card-link reply, with print logging the code
 * and message.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.util.DebugLog;

public class LinkATMCardResponse {
    @SerializedName("message")
    @Expose
    protected String    message;

    @SerializedName("refNo")
    @Expose
    protected String    refNo;

    /**
     * Starts at -99 and keeps that value when the reply has no code key, because Gson uses the
     * no-argument constructor here, which runs this initializer.
     */
    @SerializedName("code")
    @Expose
    protected Integer   code = -99;

    public LinkATMCardResponse() { super(); }

    public Integer getCode() { return code; }

    public String  getMessage() { return message; }

    public String  getRefNo() { return refNo; }

    public void    print() {
        DebugLog.logIndented("code", code + "", 1);
        DebugLog.logIndented("message", message, 1);
    }

    public void setCode(final Integer code) { this.code = code; }

    public void setMessage(final String message) { this.message = message; }

    public void setRefNo(final String refNo) { this.refNo = refNo; }

}
