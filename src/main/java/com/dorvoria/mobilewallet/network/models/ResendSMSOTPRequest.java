/*
 * Request body for resending an SMS OTP. It sends the mobile number under celNo together with the
 * reference number of the OTP to resend under otpRefNo. Both values can be replaced through the
 * setters before serialization.
 */
package com.dorvoria.mobilewallet.network.models;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResendSMSOTPRequest {

    @SerializedName("celNo")
    @Expose
    private String celNo;
    @SerializedName("otpRefNo")
    @Expose
    private String otpRefNo;

    public ResendSMSOTPRequest(Context context, String celNo, String otpRefNo) {

        this.celNo = celNo;
        this.otpRefNo = otpRefNo;
    }

    public String getCelNo() {
        return celNo;
    }

    public String getOtpRefNo() {
        return otpRefNo;
    }

    public void setCelNo(String celNo) {
        this.celNo = celNo;
    }

    public void setOtpRefNo(String otpRefNo) {
        this.otpRefNo = otpRefNo;
    }
}
