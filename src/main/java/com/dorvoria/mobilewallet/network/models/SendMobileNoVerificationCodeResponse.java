/*
 * Reply to a mobile number verification code request, adding otp and otpRefNo to Response's code
 * and message. The explicit no-argument constructor only calls super, so code starts at -99 as in
 * Response. print logs the class label and the inherited code and message but not the otp.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.util.DebugLog;

public class SendMobileNoVerificationCodeResponse extends Response {

    @SerializedName("otp")
    @Expose
    private String otp;

    @SerializedName("otpRefNo")
    @Expose
    private String otpRefNo;

    public SendMobileNoVerificationCodeResponse() {

        super();
    }

    public String getOtp() {
        return otp;
    }

    public String getOtpRefNo() {
        return otpRefNo;
    }

    @Override
    public void print() {
        DebugLog.logMessage("SendMobileNoVerificationCodeResponse:");
        super.print();
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setOtpRefNo(String otpRefNo) {
        this.otpRefNo = otpRefNo;
    }
}
