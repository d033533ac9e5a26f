/*
 * Base for reply models. It holds the code and message that Gson reads from the code and message
 * keys. print logs both as indented lines.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.util.DebugLog;

public class Response {

    @SerializedName("code")
    @Expose
    protected Integer code = -99;

    @SerializedName("message")
    @Expose
    protected String message;

    public Response() { }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void print() {
        // Concatenating with an empty string turns a null code into the text null instead of
        // throwing.
        DebugLog.logIndented("code", "" + code, 1);
        DebugLog.logIndented("message", message, 1);
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
