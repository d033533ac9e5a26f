/*
 * Holds one auto-debit enrollment as Gson reads it from a reply. It keeps the reference, merchant,
 * source account and client, the status, five label and value pairs, the remarks, and the request,
 * approval, cancellation and update dates. Each date is kept as the string the reply carries and
 * is never parsed. Getters expose most fields, but merchantCode, merchantDescription and
 * updateDate have none in this class.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One auto-debit enrollment of the client, with its status and dates.
 */
public class AdaEnrollment {

    /**
     * The class has no no-argument constructor, so Gson builds the object without running one. Any
     * key missing from the reply therefore leaves its field null, or false for allowCancel.
     */
    @Expose
    @SerializedName("refno")
    private String refno;

    @Expose
    @SerializedName("merchantName")
    private String merchantName;

    @Expose
    @SerializedName("sourceAcct")
    private String sourceAcct;

    @Expose
    @SerializedName("clientName")
    private String clientName;

    @Expose
    @SerializedName("merchantCode")
    private String merchantCode;

    @Expose
    @SerializedName("merchantDescription")
    private String merchantDescription;

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * Each labelN names the value held in dataN: label1 goes with data1, and so on up to label5
     * with data5.
     */
    @Expose
    @SerializedName("label1")
    private String label1;

    @Expose
    @SerializedName("data1")
    private String data1;

    @Expose
    @SerializedName("label2")
    private String label2;

    @Expose
    @SerializedName("data2")
    private String data2;

    @Expose
    @SerializedName("label3")
    private String label3;

    @Expose
    @SerializedName("data3")
    private String data3;

    @Expose
    @SerializedName("label4")
    private String label4;

    @Expose
    @SerializedName("data4")
    private String data4;

    @Expose
    @SerializedName("label5")
    private String label5;

    @Expose
    @SerializedName("data5")
    private String data5;

    @Expose
    @SerializedName("remarks")
    private String remarks;

    /**
     * Dates stay strings in whatever format the reply uses, and a key the reply leaves out gives
     * null.
     */
    @Expose
    @SerializedName("requestDate")
    private String requestDate;

    @Expose
    @SerializedName("enrollApproveDate")
    private String enrollApproveDate;

    @Expose
    @SerializedName("cancelRequestDate")
    private String cancelRequestDate;

    @Expose
    @SerializedName("cancelApproveDate")
    private String cancelApproveDate;

    @Expose
    @SerializedName("updateDate")
    private String updateDate;

    /**
     * A reply without this key leaves the flag false, so a missing value reads as no cancel
     * allowed.
     */
    @Expose
    @SerializedName("allowCancel")
    private boolean allowCancel;

    /**
     * Takes twenty-three strings and then the boolean, with each label followed by its value.
     * Because the strings share one type, two swapped arguments still compile and only show up as
     * wrong data.
     */
    public AdaEnrollment(String refno, String merchantName, String sourceAcct, String clientName, String merchantCode, String merchantDescription, String status, String label1, String data1, String label2, String data2, String label3, String data3, String label4, String data4, String label5, String data5, String remarks, String requestDate, String enrollApproveDate, String cancelRequestDate, String cancelApproveDate, String updateDate, boolean allowCancel) {
        this.refno = refno;
        this.merchantName = merchantName;
        this.sourceAcct = sourceAcct;
        this.clientName = clientName;
        this.merchantCode = merchantCode;
        this.merchantDescription = merchantDescription;
        this.status = status;
        this.label1 = label1;
        this.data1 = data1;
        this.label2 = label2;
        this.data2 = data2;
        this.label3 = label3;
        this.data3 = data3;
        this.label4 = label4;
        this.data4 = data4;
        this.label5 = label5;
        this.data5 = data5;
        this.remarks = remarks;
        this.requestDate = requestDate;
        this.enrollApproveDate = enrollApproveDate;
        this.cancelRequestDate = cancelRequestDate;
        this.cancelApproveDate = cancelApproveDate;
        this.updateDate = updateDate;
        this.allowCancel = allowCancel;
    }

    public String getClientName() {
        return clientName;
    }

    /**
     * Returns the status text exactly as received; nothing here maps it to fixed values.
     */
    public String getStatus() {
        return status;
    }

    public String getRefno() {
        return refno;
    }

    public String getSourceAcct() {
        return sourceAcct;
    }

    public String getMerchantName() {
        return merchantName;
    }

    /**
     * Value paired with getLabel1; null when the reply omits data1.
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

    public String getRemarks() {
        return remarks;
    }

    /**
     * Raw date string, unparsed; a caller that needs a date has to parse it in the reply's format.
     */
    public String getRequestDate() {
        return requestDate;
    }

    public String getEnrollApproveDate() {
        return enrollApproveDate;
    }

    public String getCancelRequestDate() {
        return cancelRequestDate;
    }

    public String getCancelApproveDate() {
        return cancelApproveDate;
    }

    public boolean isAllowCancel() {
        return allowCancel;
    }
}
