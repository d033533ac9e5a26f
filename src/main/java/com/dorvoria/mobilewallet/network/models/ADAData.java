/*
 * Carries the five values of an auto-debit enrollment as a JSON body, under the keys data1 to
 * data5.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The five values of an auto-debit enrollment.
 */
public class ADAData {

    @Expose
    @SerializedName("data1")
    private String data1;

    @Expose
    @SerializedName("data2")
    private String data2;

    @Expose
    @SerializedName("data3")
    private String data3;

    @Expose
    @SerializedName("data4")
    private String data4;

    @Expose
    @SerializedName("data5")
    private String data5;

    /**
     * The constructor is the only place these values are set, and the class has no getters, so
     * Gson serialization is what reads them.
     */
    public ADAData(String data1, String data2, String data3, String data4, String data5) {
        this.data1 = data1;
        this.data2 = data2;
        this.data3 = data3;
        this.data4 = data4;
        this.data5 = data5;
    }
}
