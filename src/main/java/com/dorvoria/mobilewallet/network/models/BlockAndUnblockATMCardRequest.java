package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for blocking or unblocking the linked ATM card.
 */
public class BlockAndUnblockATMCardRequest {

    @Expose
    @SerializedName("cardNo")
    private String cardNo;

    public BlockAndUnblockATMCardRequest(String cardNo) {
        this.cardNo = cardNo;
    }
}
