/*
 * Payload for changing an ATM card PIN: card number, PIN, password and auth type, each set by the
 * constructor and sent under the key shown. The setters let a caller replace any value before
 * sending. The PIN and password are kept as plain strings and returned as they are by their
 * getters.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChangePinATMCardRequest {
    @Expose
    @SerializedName("cardNo")
    private String cardNo;

    @Expose
    @SerializedName("pin")
    private String pin;

    @Expose
    @SerializedName("password")
    private String password;

    @Expose
    @SerializedName("authType")
    private String authType;

    public ChangePinATMCardRequest(String cardNo, String pin, String password, String authType) {
        this.cardNo = cardNo;
        this.pin = pin;
        this.password = password;
        this.authType = authType;
    }

    public String getAuthType() {
        return authType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getPassword() {
        return password;
    }

    public String getPin() {
        return pin;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }
}
