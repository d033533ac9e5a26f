/*
 * Reply to an email verification code request, adding otp and otpRefNo to Response's code and
 * message. print logs only the class label, code and message.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.SerializedName;

import app.util.DebugLog;

public class SendEmailVerificationCodeResponse extends Response {

    @SerializedName("otp")
    private String otp;

    @SerializedName("otpRefNo")
    private String otpRefNo;

    public String getOtp() {
        return otp;
    }

    public String getOtpRefNo() {
        return otpRefNo;
    }

    @Override
    public void print() {
        DebugLog.logMessage("SendEmailVerificationCodeResponse:");
        super.print();
    }
}
