/*
 * Carries a pay request body for Gson: each field is marked @Expose, with a @SerializedName giving
 * its JSON key. The eight-argument constructor leaves acquirerId and paymentType null, and the
 * ten-argument one fills every field. The first six fields are final, and no method in the class
 * writes any field after construction. print logs the fields through DebugLog with the password
 * masked.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.util.DebugLog;

public class PayRequest {

    @Expose
    @SerializedName("acctNo")
    private final String acctNo;

    /**
     * The amount travels as a String, so its format is whatever the caller passes in.
     */
    @Expose
    @SerializedName("txnAmt")
    private final String txnAmt;

    @Expose
    @SerializedName("orderNumber")
    private final String orderNumber;

    @Expose
    @SerializedName("merchantName")
    private final String merchantName;

    @Expose
    @SerializedName("remarks")
    private final String remarks;

    @Expose
    @SerializedName("password")
    private final String password;

    @Expose
    @SerializedName("authType")
    private String authType;

    @Expose
    @SerializedName("transferMethod")
    private String transferMethod;

    /**
     * Set only by the ten-argument constructor; otherwise it stays null.
     */
    @Expose
    @SerializedName("acquirerId")
    private String acquirerId;

    @Expose
    @SerializedName("paymentType")
    private String paymentType;

    /**
     * Leaves acquirerId and paymentType unassigned, so both are null.
     */
    public PayRequest(String acctNo,
                      String txnAmt,
                      String orderNumber,
                      String merchantName,
                      String remarks,
                      String password,
                      String authType,
                      String transferMethod) {

        this.acctNo = acctNo;
        this.txnAmt = txnAmt;
        this.orderNumber = orderNumber;
        this.merchantName = merchantName;
        this.remarks = remarks;
        this.password = password;
        this.authType = authType;
        this.transferMethod = transferMethod;
    }

    public void print() {
        DebugLog.logKeyValue("acctNo", acctNo);
        DebugLog.logKeyValue("txnAmt",txnAmt);
        DebugLog.logKeyValue("orderNumber",orderNumber);
        DebugLog.logKeyValue("merchantName",merchantName);
        DebugLog.logKeyValue("remarks",remarks);
        DebugLog.logKeyValue("acquirerId",acquirerId);
        // Logs a fixed mask, never the password field.
        DebugLog.logKeyValue("password","****");
        DebugLog.logKeyValue("paymentType",paymentType);
    }

    /**
     * acquirerId sits between merchantName and remarks, and paymentType between password and
     * authType. Argument positions therefore differ from the other constructor beyond the added
     * parameters, and since all are Strings a misplaced argument still compiles.
     */
    public PayRequest(String acctNo,
                      String txnAmt,
                      String orderNumber,
                      String merchantName,
                      String acquirerId,
                      String remarks,
                      String password,
                      String paymentType,
                      String authType,
                      String transferMethod) {
        this.acctNo = acctNo;
        this.txnAmt = txnAmt;
        this.orderNumber = orderNumber;
        this.merchantName = merchantName;
        this.acquirerId = acquirerId;
        this.remarks = remarks;
        this.password = password;
        this.paymentType = paymentType;
        this.authType = authType;
        this.transferMethod = transferMethod;
    }

}
