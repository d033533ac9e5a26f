/*
 * Request body for fetching a card's CVV. It pairs an account number with the card number in
 * encrypted form under the accountNo and cardNoEncrypted keys. This class does no encryption, so
 * callers pass the card number already encrypted. Both values can be replaced through the setters
 * before serialization.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestCVVRequest {

    @SerializedName("accountNo")
    @Expose
    private String accountNo;

    @SerializedName("cardNoEncrypted")
    @Expose
    private String cardNoEncrypted;

    public RequestCVVRequest(String accountNo, String cardNoEncrypted) {

        this.accountNo = accountNo;
        this.cardNoEncrypted = cardNoEncrypted;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getCardNoEncrypted() {
        return cardNoEncrypted;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setCardNoEncrypted(String cardNoEncrypted) {
        this.cardNoEncrypted = cardNoEncrypted;
    }
}
