/*
 * Reply to a device registration code request, adding otp and otpRefNo to Response's code and
 * message. Both fields have getters only. print logs the class label and the inherited fields but
 * leaves the otp out of the log.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.util.DebugLog;

public class SendRegisterDeviceCodeResponse extends Response {

    @SerializedName("otp")
    @Expose
    private String otp;

    @SerializedName("otpRefNo")
    @Expose
    private String otpRefNo;

    public String getOtp() {
        return otp;
    }

    public String getOtpRefNo() {
        return otpRefNo;
    }

    @Override
    public void print() {
        DebugLog.logMessage("SendRegisterDeviceCodeResponse:");
        super.print();
    }
}
