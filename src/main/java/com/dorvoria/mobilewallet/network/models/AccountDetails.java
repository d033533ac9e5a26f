/*
 * Models a response made of a numeric code, a message and two nested card objects. Each is bound
 * to its JSON key through Gson annotations, and AccountCardDetails and MasterCardDetails are
 * filled from their own sub-objects.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountDetails {
    @SerializedName("code")
    @Expose
    private Integer code;

    public AccountCardDetails getCardDetails() {
        return cardDetails;
    }

    public Integer getCode() {
        return code;
    }

    public MasterCardDetails getMasterCardDetails() {
        return masterCardDetails;
    }

    public String getMessage() {
        return message;
    }

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("masterCardDetails")
    @Expose
    private MasterCardDetails masterCardDetails;
    /**
     * Either card object stays null when its key is absent from the payload, so callers should
     * check before reading its fields.
     */
    @SerializedName("cardDetails")
    @Expose
    private AccountCardDetails cardDetails;

    public void setCardDetails(AccountCardDetails cardDetails) {
        this.cardDetails = cardDetails;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setMasterCardDetails(MasterCardDetails masterCardDetails) {
        this.masterCardDetails = masterCardDetails;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
