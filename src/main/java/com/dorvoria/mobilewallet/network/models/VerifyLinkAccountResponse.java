/*
 * Extends the base Response with a one-time password and its reference number. Gson reads both
 * from the annotated JSON keys, and they are exposed through getters and setters.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VerifyLinkAccountResponse extends Response {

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

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setOtpRefNo(String otpRefNo) {
        this.otpRefNo = otpRefNo;
    }
}
