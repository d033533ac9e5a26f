/*
 * Pairs an sku with an srp, both kept as strings and written by Gson under "sku" and "srp";
 * ELoadingRequest nests one under its "eloadingSku" key.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EloadingSku {

    @Expose
    @SerializedName("sku")
    private String sku;

    @Expose
    @SerializedName("srp")
    private String srp;

    public EloadingSku(String sku, String srp) {
        this.sku = sku;
        this.srp = srp;
    }

    public String getSku() {
        return sku;
    }

    public String getSrp() {
        return srp;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setSrp(String srp) {
        this.srp = srp;
    }
}
