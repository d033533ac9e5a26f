/*
 * Wraps the merchant-list reply: billMerchants plus a code and a message, with print dumping the
 * list to the debug log.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.util.DebugLog;

public class GetMerchantsResponse {

    /**
     * Final with no setter, so only the constructor or reflective field writes can set it; code
     * and message below have no setters at all.
     */
    @SerializedName("billMerchants")
    @Expose
    private final List<GetMerchantsObject> billMerchants ;


    @SerializedName("code")
    @Expose
    private Integer code;

    @SerializedName("message")
    @Expose
    private String  message;

    public GetMerchantsResponse (final List<GetMerchantsObject> billMerchants) {
        super();
        this.billMerchants   = billMerchants;
    }

    public List<GetMerchantsObject> getBillMerchants () { return billMerchants; }

    public Integer getCode() { return code; }

    public String  getMessage() { return message; }

    public void print() {
        DebugLog.logMessage("GetMerchantsResponse");

        // A missing billMerchants key leaves the list null, and this check then skips both the
        // size and the names; an empty list logs size 0 and no names.
        if (this.billMerchants != null) {
            DebugLog.logIndented("merchantList Size",     "" + billMerchants.size(), 1);
            for (int i=0; i<billMerchants.size(); i++) {
                DebugLog.logIndented("Merchant", this.billMerchants.get(i).getMerchantname(), 1);
            }
        }
    }

}
