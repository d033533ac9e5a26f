/*
 * Carries a funds transfer: the amount, password, receiving account, remarks, auth type and
 * transfer method, plus an optional payment type, purpose, loyalty number, originating mobile
 * number and PaymentDetails. Two constructors cover a short and a full form, and setters cover
 * every field. No constructor sets code, message, refNo or transactionDate. No field has Gson
 * annotations, so a default Gson uses the field names as JSON keys and omits whatever is still
 * null.
 */
package com.dorvoria.mobilewallet.network.models;

public class FundsTransferSendRequest {

    private Integer code;
    private String message;
    /**
     * A boxed Double, so it can be null. Gson writes an amount of 150 as the number 150.0, unlike
     * the String amounts in EnrollADARequest.
     */
    private Double txnAmt;
    private String password;
    private String paymentType;
    private String purpose;
    private String loyaltyNo;
    /**
     * Serialized as a nested JSON object keyed by FundsTransferReceivingAcct's own field names.
     */
    private FundsTransferReceivingAcct receivingAcct;
    private String remarks;
    private String originatingMobileNo;
    /**
     * Only the full constructor or setPaymentDetails fills this.
     */
    private PaymentDetails paymentDetails;
    private String refNo;
    private String transactionDate;
    private String authType;
    private String transferMethod;

    /**
     * The short form leaves paymentType, purpose, loyaltyNo, originatingMobileNo and
     * paymentDetails null, so a default Gson drops them from the JSON.
     */
    public FundsTransferSendRequest(Double txnAmt, String password, FundsTransferReceivingAcct receivingAcct, String remarks, String authType, String transferMethod) {
        this.txnAmt = txnAmt;
        this.password = password;
        this.receivingAcct = receivingAcct;
        this.remarks = remarks;
        this.authType = authType;
        this.transferMethod = transferMethod;
    }


    public String getAuthType() {
        return authType;
    }

    public Integer getCode() {
        return code;
    }

    public String getLoyaltyNo() {
        return loyaltyNo;
    }

    public String getMessage() {
        return message;
    }

    public String getOriginatingMobileNo() {
        return originatingMobileNo;
    }

    public String getPassword() {
        return password;
    }

    public PaymentDetails getPaymentDetails() {
        return paymentDetails;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getPurpose() {
        return purpose;
    }

    public FundsTransferReceivingAcct getReceivingAcct() {
        return receivingAcct;
    }

    public String getRefNo() {
        return refNo;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public String getTransferMethod() {
        return transferMethod;
    }

    public Double getTxnAmt() {
        return txnAmt;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setLoyaltyNo(String loyaltyNo) {
        this.loyaltyNo = loyaltyNo;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOriginatingMobileNo(String originatingMobileNo) {
        this.originatingMobileNo = originatingMobileNo;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPaymentDetails(PaymentDetails paymentDetails) {
        this.paymentDetails = paymentDetails;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public void setReceivingAcct(FundsTransferReceivingAcct receivingAcct) {
        this.receivingAcct = receivingAcct;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public void setTransferMethod(String transferMethod) {
        this.transferMethod = transferMethod;
    }

    public void setTxnAmt(Double txnAmt) {
        this.txnAmt = txnAmt;
    }

    /**
     * The full form sets eleven fields. Eight of its eleven parameters are Strings, so arguments
     * in the wrong order still compile and land in the wrong field; for example, a purpose passed
     * where paymentType is expected.
     */
    public FundsTransferSendRequest(Double txnAmt, String password, String paymentType, String purpose, String loyaltyNo,
                                    FundsTransferReceivingAcct receivingAcct, String remarks, String originatingMobileNo,
                                    PaymentDetails paymentDetails, String authType, String transferMethod) {
        this.txnAmt = txnAmt;
        this.password = password;
        this.paymentType = paymentType;
        this.purpose = purpose;
        this.loyaltyNo = loyaltyNo;
        this.receivingAcct = receivingAcct;
        this.remarks = remarks;
        this.originatingMobileNo = originatingMobileNo;
        this.paymentDetails = paymentDetails;
        this.authType = authType;
        this.transferMethod = transferMethod;
    }

}
