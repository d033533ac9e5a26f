/*
 * Request body for sending an email verification code, carrying only the address under email.
 * print logs that address in clear text through DebugLog.
 */
package com.dorvoria.mobilewallet.network.models;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.util.DebugLog;

public class SendEmailVerificationCodeRequest {

    // email
    @SerializedName("email")
    @Expose
    private String email;

    public SendEmailVerificationCodeRequest(Context context, String email) {

        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void print() {
        DebugLog.logMessage("SendEmailVerificationCodeRequest:");
        DebugLog.logKeyValue("email", email);
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
