/*
 * Standalone response, not a Response subtype, with its own code, message and remaining PIN retry
 * count, each bound to a JSON key; print logs all three indented one level.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.util.DebugLog;

public class RediMoneyATMPinResponse {

    @Expose
    @SerializedName("code")
    protected Integer code = -99;

    @Expose
    @SerializedName("message")
    protected String message;

    @Expose
    @SerializedName("pinAllowedRetries")
    protected Integer pinAllowedRetries;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Integer getPinAllowedRetries() {
        return pinAllowedRetries;
    }

    public void print() {
        // Concatenating with "" turns a null Integer into the text "null" instead of throwing.
        DebugLog.logIndented("code", "" + code, 1);
        DebugLog.logIndented("message", message, 1);
        DebugLog.logIndented("pinAllowedRetries", "" + pinAllowedRetries, 1);
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPinAllowedRetries(Integer pinAllowedRetries) {
        this.pinAllowedRetries = pinAllowedRetries;
    }
}
