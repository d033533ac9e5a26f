package com.dorvoria.mobilewallet.network.models;

import android.content.Context;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body that pairs an e-mail address with its one-time password and reference number.
 */
public class ValidateEmailRequest {

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("otp")
    private String otp;

    @Expose
    @SerializedName("otpRefNo")
    private String otpRefNo;

    public ValidateEmailRequest(Context context, String email, String otp, String otpRefNo) {
        this.email = email;
        this.otp = otp;
        this.otpRefNo = otpRefNo;
    }
}
