package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for blocking or unblocking the linked Mastercard; the card number is sent encrypted.
 */
public class BlockAndUnblockMasterCardRequest {

    @Expose
    @SerializedName("cardNo")
    private String cardNo;

    public BlockAndUnblockMasterCardRequest(String cardNo) {
        this.cardNo = cardNo;
    }
}
