/*
 * Request body for resending an email OTP. It sends the email address together with the reference
 * number of the OTP to resend, under the email and otpRefNo keys. Both values can be replaced
 * through the setters before the object is serialized.
 */
package com.dorvoria.mobilewallet.network.models;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResendEmailOTPRequest {

    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("otpRefNo")
    @Expose
    private String otpRefNo;

    public ResendEmailOTPRequest(Context context, String email, String otpRefNo) {

        this.email = email;
        this.otpRefNo = otpRefNo;
    }

    public String getEmail() {
        return email;
    }

    public String getOtpRefNo() {
        return otpRefNo;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setOtpRefNo(String otpRefNo) {
        this.otpRefNo = otpRefNo;
    }
}
