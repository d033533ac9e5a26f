/*
 * Reply to an email OTP resend. It carries the new otp and its otpRefNo next to the code and
 * message inherited from Response.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResendEmailOTPResponse extends Response {

    @SerializedName("otp")
    @Expose
    private String otp;

    @SerializedName("otpRefNo")
    @Expose
    private String otpRefNo;

    /**
     * Sets only otp and otpRefNo; code and message keep their Response defaults.
     */
    public ResendEmailOTPResponse(String otp, String otpRefNo) {
        this.otp = otp;
        this.otpRefNo = otpRefNo;
    }

    public String getOtp() {
        return otp;
    }

    public String getOtpRefNo() {
        return otpRefNo;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setOtpRefNo(String otpRefNo) {
        this.otpRefNo = otpRefNo;
    }
}
