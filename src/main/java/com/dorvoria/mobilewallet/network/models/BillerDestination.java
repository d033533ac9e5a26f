/*
 * Names the biller a payment goes to by code and type, and carries the labels of its five fields
 * under the JSON keys label1 to label5.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The biller a payment goes to, with the labels of its fields.
 */
public class BillerDestination {

    @Expose
    @SerializedName("billerCode")
    private String billerCode;

    @Expose
    @SerializedName("billerType")
    private String billerType;

    @Expose
    @SerializedName("label1")
    private String label1;

    @Expose
    @SerializedName("label2")
    private String label2;

    @Expose
    @SerializedName("label3")
    private String label3;

    @Expose
    @SerializedName("label4")
    private String label4;

    @Expose
    @SerializedName("label5")
    private String label5;

    /**
     * Code and type come first, then the labels in order. The labels have no getters in this
     * class, so Gson output is what carries them.
     */
    public BillerDestination(String billerCode, String billerType, String label1, String label2, String label3, String label4, String label5) {
        this.billerCode = billerCode;
        this.billerType = billerType;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
    }

    // Read when a paid biller is saved as a favourite
    public String getBillerCode() {
        return billerCode;
    }

    /**
     * Returns the type exactly as it was passed to the constructor.
     */
    public String getBillerType() {
        return billerType;
    }
}
