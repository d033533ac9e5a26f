/*
 * Sends the email, password and auth type as the body that asks for a device registration OTP.
 * There are no getters to read them back.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body that asks for the OTP that registers a device.
 */
public class SendRegisterDeviceCodeRequest {

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("password")
    private String password;

    @Expose
    @SerializedName("authType")
    private String authType;

    /**
     * Arguments go in the order email, password, auth type.
     */
    public SendRegisterDeviceCodeRequest(String email, String password, String authType) {
        this.email = email;
        this.password = password;
        this.authType = authType;
    }
}
