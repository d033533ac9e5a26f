/*
 * Carries the fields of a bill payment in three sets of five: the values data1 to data5, their
 * texts data1Text to data5Text, and the labels label1 to label5. Each constructor fills either one
 * set or two and leaves the rest null: values only, values with texts, or labels only. Only the
 * labels can be changed later, through setters, so labels can be added to an object that was built
 * from values.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The five values of a bill payment, their display texts and their labels.
 */
public class BillerData {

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

    @Expose
    @SerializedName("data1Text")
    private String data1Text;

    @Expose
    @SerializedName("data2Text")
    private String data2Text;

    @Expose
    @SerializedName("data3Text")
    private String data3Text;

    @Expose
    @SerializedName("data4Text")
    private String data4Text;

    @Expose
    @SerializedName("data5Text")
    private String data5Text;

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
     * Leaves every text and label null. Gson leaves null fields out of its output unless
     * serializeNulls is turned on.
     */
    public BillerData(String data1, String data2, String data3, String data4, String data5) {
        this.data1 = data1;
        this.data2 = data2;
        this.data3 = data3;
        this.data4 = data4;
        this.data5 = data5;
    }

    /**
     * Takes the five values first and then the five texts in the same order, so dataNText belongs
     * to dataN.
     */
    public BillerData(String data1, String data2, String data3, String data4, String data5, String data1Text, String data2Text, String data3Text, String data4Text, String data5Text) {
        this.data1 = data1;
        this.data2 = data2;
        this.data3 = data3;
        this.data4 = data4;
        this.data5 = data5;
        this.data1Text = data1Text;
        this.data2Text = data2Text;
        this.data3Text = data3Text;
        this.data4Text = data4Text;
        this.data5Text = data5Text;
    }

    /**
     * Null for an object built by the label constructor.
     */
    public String getData1() {
        return data1;
    }

    public String getData2() {
        return data2;
    }

    public String getData3() {
        return data3;
    }

    public String getData4() {
        return data4;
    }

    public String getData5() {
        return data5;
    }

    /**
     * Null unless it was set through setLabel1 or the label constructor, since neither value
     * constructor assigns labels.
     */
    public String getLabel1() {
        return label1;
    }

    public String getLabel2() {
        return label2;
    }

    public String getLabel3() {
        return label3;
    }

    public String getLabel4() {
        return label4;
    }

    public String getLabel5() {
        return label5;
    }

    /**
     * These are the only setters in the class; values and texts cannot change after construction.
     */
    public void setLabel1(String label1) {
        this.label1 = label1;
    }

    public void setLabel2(String label2) {
        this.label2 = label2;
    }

    public void setLabel3(String label3) {
        this.label3 = label3;
    }

    public void setLabel4(String label4) {
        this.label4 = label4;
    }

    public void setLabel5(String label5) {
        this.label5 = label5;
    }

    /**
     * Label row: the first argument names the row's kind and is not kept.
     */
    public BillerData(String kind, String label1, String label2, String label3, String label4, String label5) {
        // Every data and text field stays null in an object built this way.
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
    }

    // The field labels sent with a favourite biller
    public String getData1text() {
        // Named with a lowercase t, unlike the field data1Text and its JSON key.
        return data1Text;
    }

    public String getData2text() {
        return data2Text;
    }

    public String getData3text() {
        return data3Text;
    }

    public String getData4text() {
        return data4Text;
    }

    public String getData5text() {
        return data5Text;
    }
}
