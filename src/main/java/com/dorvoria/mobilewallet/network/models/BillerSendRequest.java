/*
 * Payload for paying a biller. The constructor takes the password, destination, biller data,
 * amount, remarks, auth type and transfer method, all marked for JSON under the keys shown. Code,
 * message, transaction date and transaction number are not set by the constructor and carry reply
 * values through setters. Every field has a getter and a setter, so a caller can change any part
 * before sending.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BillerSendRequest {
    @Expose
    @SerializedName("password")
    private String password;

    @Expose
    @SerializedName("biller")
    private BillerDestination biller;

    @Expose
    @SerializedName("data")
    private BillerData BillerData;

    private Integer code;
    private String message;
    private String transactionDate;
    private String transactionNo;

    /**
     * The amount travels as a string, so any number formatting is the caller's job before
     * construction.
     */
    @Expose
    @SerializedName("txnAmt")
    private String txnAmt;

    @Expose
    @SerializedName("remarks")
    private String remarks;

    @Expose
    @SerializedName("authType")
    private String authType;

    @Expose
    @SerializedName("transferMethod")
    private String transferMethod;

    /**
     * The parameter BillerData shadows the type of the same name, so the assignment below needs
     * this to reach the field.
     */
    public BillerSendRequest(String password, BillerDestination biller, BillerData BillerData, String txnAmt, String remarks, String authType, String transferMethod) {
        this.password = password;
        this.biller = biller;
        this.BillerData = BillerData;
        this.txnAmt = txnAmt;
        this.remarks = remarks;
        this.authType = authType;
        this.transferMethod = transferMethod;
    }

    public String getAuthType() {
        return authType;
    }

    public BillerDestination getBiller() {
        return biller;
    }

    public BillerData getBillerData() {
        return BillerData;
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getPassword() {
        return password;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public String getTransactionNo() {
        return transactionNo;
    }

    public String getTransferMethod() {
        return transferMethod;
    }

    public String getTxnAmt() {
        return txnAmt;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public void setBiller(BillerDestination biller) {
        this.biller = biller;
    }

    public void setBillerData(BillerData BillerData) {
        this.BillerData = BillerData;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public void setTransactionNo(String transactionNo) {
        this.transactionNo = transactionNo;
    }

    public void setTransferMethod(String transferMethod) {
        this.transferMethod = transferMethod;
    }

    public void setTxnAmt(String txnAmt) {
        this.txnAmt = txnAmt;
    }
}
