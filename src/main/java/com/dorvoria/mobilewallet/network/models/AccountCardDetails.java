/*
 * Maps a JSON object with the keys "cardno", "expirydate" and "status" onto fields through Gson
 * annotations; each field is marked @Expose.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountCardDetails {

    @SerializedName("cardno")
    @Expose
    private String cardno;

    @SerializedName("expirydate")
    @Expose
    private  Long expirydate;

    @SerializedName("status")
    @Expose
    private String status;

    public String getCardno() {
        return cardno;
    }

    public Long getExpirydate() {
        return expirydate;
    }

    public String getStatus() {
        return status;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public void setExpirydate(Long expirydate) {
        this.expirydate = expirydate;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
