/*
 * Gson model for one biller in the list that Billers holds: code, name, type and a fee kept as
 * text, plus up to five input labels, each paired with an optional LabelDropdown. It has only
 * getters, so its values arrive solely through deserialization and stay fixed afterwards.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.SerializedName;

public class Biller {
    @SerializedName("billerCode")
    private String billerCode;

    @SerializedName("billerName")
    private String billerName;

    @SerializedName("billerType")
    private String billerType;

    @SerializedName("fee")
    private String fee;

    @SerializedName("label1")
    private String label1;

    private LabelDropdown label1Dropdown;

    @SerializedName("label2")
    private String label2;

    private LabelDropdown label2Dropdown;

    @SerializedName("label3")
    private String label3;

    private LabelDropdown label3Dropdown;

    @SerializedName("label4")
    private String label4;

    private LabelDropdown label4Dropdown;

    @SerializedName("label5")
    private String label5;

    private LabelDropdown label5Dropdown;

    public String getBillerCode() {
        return billerCode;
    }

    public String getBillerName() {
        return billerName;
    }

    public String getBillerType() {
        return billerType;
    }

    public String getFee() {
        return fee;
    }

    public String getLabel1() {
        return label1;
    }

    public LabelDropdown getLabel1Dropdown() {
        return label1Dropdown;
    }

    public String getLabel2() {
        return label2;
    }

    public LabelDropdown getLabel2Dropdown() {
        return label2Dropdown;
    }

    public String getLabel3() {
        return label3;
    }

    public LabelDropdown getLabel3Dropdown() {
        return label3Dropdown;
    }

    public String getLabel4() {
        return label4;
    }

    public LabelDropdown getLabel4Dropdown() {
        return label4Dropdown;
    }

    public String getLabel5() {
        return label5;
    }

    public LabelDropdown getLabel5Dropdown() {
        return label5Dropdown;
    }
}
