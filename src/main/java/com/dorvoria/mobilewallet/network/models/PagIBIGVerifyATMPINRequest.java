/*
 * Request that pairs the link-account details with a PIN, sent as JSON under the keys linkAccount
 * and pin.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.util.DebugLog;

public class PagIBIGVerifyATMPINRequest {

    @Expose
    @SerializedName("linkAccount")
    private final PagIBIGLinkAccountRegisterRequest linkAccount;
    @Expose
    @SerializedName("pin")
    private final String pin;

    public PagIBIGVerifyATMPINRequest(PagIBIGLinkAccountRegisterRequest linkAccount, String pin) {
        this.linkAccount = linkAccount;
        this.pin = pin;
    }

    /**
     * linkAccount is dereferenced here, so it must be non-null when print is called.
     */
    public void print() {
        DebugLog.logKeyValue("linkAccount", linkAccount.toString());
        // Masked so the PIN never reaches the log
        DebugLog.logKeyValue("pin", "****");
    }
}
