/*
 * Carries the body of an enrollment request: a password, an account number, a BillMerchants and
 * ADAData pair, an amount, remarks, an auth type and a transfer method, each serialized by Gson
 * under its @SerializedName key. The same object also has slots for a result code, message,
 * transaction date and transaction number. The constructor leaves those four null, and only their
 * setters fill them.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EnrollADARequest {

    private Integer code;
    private String message;
    private String transactionDate;
    private String transactionNo;

    @Expose
    @SerializedName("password")
    private String password;

    @Expose
    @SerializedName("accountNo")
    private String accountNo;

    /**
     * billMerchants and data are nested objects; Gson writes each as a JSON object under its key,
     * following that class's own field annotations.
     */
    @Expose
    @SerializedName("billMerchants")
    private BillMerchants billMerchants;

    @Expose
    @SerializedName("data")
    private ADAData data;

    /**
     * The amount is a String, so it reaches the JSON exactly as the caller formatted it; for
     * example "150.00" stays the string "150.00" rather than becoming a number.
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
     * Takes the eight exposed fields in one call without checks; code, message, transactionDate
     * and transactionNo are not among them.
     */
    public EnrollADARequest(String password, String accountNo, BillMerchants billMerchants,
                            ADAData data, String txnAmt, String remarks, String authType, String transferMethod) {
        this.password = password;
        this.accountNo = accountNo;
        this.billMerchants = billMerchants;
        this.data = data;
        this.txnAmt = txnAmt;
        this.remarks = remarks;
        this.authType = authType;
        this.transferMethod = transferMethod;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getAuthType() {
        return authType;
    }

    public BillMerchants getBillMerchants() {
        return billMerchants;
    }

    public Integer getCode() {
        return code;
    }

    public ADAData getData() {
        return data;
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

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public void setBillMerchants(BillMerchants billMerchants) {
        this.billMerchants = billMerchants;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setData(ADAData data) {
        this.data = data;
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
