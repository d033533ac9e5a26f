/*
 * Carries a password, card number, expiry date, PIN and auth type as fields, each bound by
 * @SerializedName to the JSON key of the same name.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LinkATMCardRequest {

    /**
     * password is final and has no setter, so it is fixed at construction, while the other four
     * fields can be replaced afterwards.
     */
    @SerializedName("password")
    @Expose
    private final String password;
    /**
     * Card number, expiry date and PIN are Strings, which keep leading zeros and separators
     * exactly as given; a numeric type would drop them.
     */
    @SerializedName("cardNo")
    @Expose
    private String  cardNo;
    @SerializedName("expiryDate")
    @Expose
    private String   expiryDate;
    @SerializedName("pin")
    @Expose
    private String   pin;
    @SerializedName("authType")
    @Expose
    private String    authType;

    public LinkATMCardRequest (final String password, final String   cardNo,
                               final String   expiryDate, final String   pin, final String  authType) {
        super();
        this.password   = password;
        this.cardNo     = cardNo;
        this.expiryDate = expiryDate;
        this.pin        = pin;
        this.authType   = authType;
    }

    public String getAuthType () { return authType; }

    public String getCardNo () { return cardNo; }

    public String getExpiryDate () { return expiryDate; }

    public String getPassword () {
        return password;
    }

    public String getPin () { return pin; }

    public void setAuthType (final String authType) {
        this.authType = authType;
    }

    public void setCardNo (final String cardNo) {
        this.cardNo = cardNo;
    }

    public void setExpiryDate (final String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setPin (final String pin) {
        this.pin = pin;
    }

}
