/*
 * Same shape as LinkATMCardResponse plus a transactionDate string; print logs only code and
 * message, so refNo and transactionDate never reach the log.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.util.DebugLog;

public class LinkMasterCardResponse {
    @SerializedName("message")
    @Expose
    protected String    message;

    @SerializedName("refNo")
    @Expose
    protected String    refNo;

    @SerializedName("transactionDate")
    @Expose
    protected String    transactionDate;

    /**
     * Defaults to -99, and a reply without a code key keeps that value. An explicit null in the
     * JSON overwrites it with null, so getCode can still return null.
     */
    @SerializedName("code")
    @Expose
    protected Integer   code = -99;

    public LinkMasterCardResponse() { super(); }

    public Integer getCode() { return code; }

    public String  getMessage() { return message; }

    public String  getRefNo() { return refNo; }

    public String  getTransactionDate() { return transactionDate; }

    /**
     * code + "" turns a null code into the text "null" instead of throwing.
     */
    public void    print() {
        DebugLog.logIndented("code", code + "", 1);
        DebugLog.logIndented("message", message, 1);
    }

    public void setCode(final Integer code) { this.code = code; }

    public void setMessage(final String message) { this.message = message; }

    public void setRefNo(final String refNo) { this.refNo = refNo; }

    public void setTransactionDate(final String transactionDate) {
        this.transactionDate = transactionDate;
    }
}
