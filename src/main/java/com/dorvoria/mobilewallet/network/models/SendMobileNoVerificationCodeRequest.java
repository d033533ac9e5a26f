/*
 * Request body for sending a verification code to a mobile number, carrying only the number under
 * celNo. print logs that number in clear text through DebugLog.
 */
package com.dorvoria.mobilewallet.network.models;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.util.DebugLog;

public class SendMobileNoVerificationCodeRequest {

    // celNo
    @SerializedName("celNo")
    @Expose
    private String celNo;

    public SendMobileNoVerificationCodeRequest(Context context, String celNo) {

        this.celNo = celNo;
    }

    public String getCelNo() {
        return celNo;
    }

    public void print() {
        DebugLog.logMessage("SendMobileNoVerificationCodeRequest:");
        DebugLog.logKeyValue("celNo", celNo);
    }

    public void setCelNo(String celNo) {
        this.celNo = celNo;
    }
}
