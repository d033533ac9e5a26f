/*
 * Result of a CVV request, holding code and message as Response does plus the cvv and expiry
 * strings. It does not extend Response, so it declares those two fields and its own print. It
 * cannot be passed where a Response is expected.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.util.DebugLog;

public class RequestCVVResponse {

    @SerializedName("code")
    @Expose
    protected Integer code = -99;

    @SerializedName("message")
    @Expose
    protected String message;

    @SerializedName("cvv")
    @Expose
    protected String cvv;

    @SerializedName("expiry")
    @Expose
    protected String expiry;

    public Integer getCode() {
        return code;
    }

    public String getCvv() {
        return cvv;
    }

    public String getExpiry() {
        return expiry;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Logs only code and message; cvv and expiry are not written to the log.
     */
    public void print() {
        DebugLog.logIndented("code", "" + code, 1);
        DebugLog.logIndented("message", message, 1);
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
