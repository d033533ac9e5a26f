/*
 * Builds a mobile number validation request holding the number, a one-time password and an
 * optional OTP reference number, each written by Gson under its annotated name. The two
 * constructors differ only in whether the reference number is supplied.
 */
package com.dorvoria.mobilewallet.network.models;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.util.DebugLog;

public class ValidateMobileNoRequest {

    @SerializedName("celNo")
    @Expose
    private String celNo;


    @SerializedName("otp")
    @Expose
    private String otp;


    @SerializedName("otpRefNo")
    @Expose
    private String otpRefNo;

    /**
     * The Context argument is not stored, and otpRefNo keeps its null default with this form.
     */
    public ValidateMobileNoRequest(Context context, String celNo, String otp) {
        super();
        this.celNo = celNo;
        this.otp = otp;
    }

    /**
     * Same as the shorter form, except that the given reference number is also stored in otpRefNo.
     */
    public ValidateMobileNoRequest(Context context, String celNo, String otp, String otpRefNumber) {
        super();
        this.celNo = celNo;
        this.otp = otp;
        this.otpRefNo = otpRefNumber;
    }

    public String getCelNo() {
        return celNo;
    }

    public String getOtp() {
        return otp;
    }

    public String getOtpRefNo() {
        return otpRefNo;
    }


    /**
     * The number is logged in full, a null one-time password is logged as null, and otpRefNo is
     * not logged at all.
     */
    public void print() {
        DebugLog.logMessage("ValidateMobileNoRequest:");
        DebugLog.logKeyValue("celNo", celNo);
        // The one-time password is masked so it never reaches the log
        DebugLog.logKeyValue("otp", otp == null ? null : "****");
    }


    public void setCelNo(String celNo) {
        this.celNo = celNo;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setOtpRefNo(String otpRefNo) {
        this.otpRefNo = otpRefNo;
    }
}
