/*
 * Holds the fields of a merchant payment request: amount, password, auth type, payment type,
 * purpose, loyalty number, originating mobile number, a receiving account and a PaymentDetails
 * block. The constructor fills every field except tp2MDetails, which stays null until
 * setTp2MDetails assigns it. Getters and setters read and replace fields one at a time, and two
 * getter/setter pairs share the single receivingAcct field. print writes a summary through
 * DebugLog, masking the password and reading into the receiving account and payment details
 * objects.
 */
package com.dorvoria.mobilewallet.network.models;

import app.util.DebugLog;

public class PayMerchantSendRequest {

    /**
     * Boxed Double, so it can be null; print calls toString on it and so needs it set.
     */
    private Double txnAmt;
    private String password;
    private String paymentType;
    private String purpose;
    private String loyaltyNo;
    private String originatingMobileNo;
    /**
     * Backed by two accessor pairs, getReceivingAcct/getReceivingAcctP2M and
     * setReceivingAcct/setReceivingAcctP2M; a value set through either setter is returned by both
     * getters.
     */
    private PayMerchantReceivingAcctP2M receivingAcct;
    private PaymentDetails paymentDetails;
    private String authType;
    private String transferMethod;
    /**
     * Not a constructor argument, so it is null after construction until setTp2MDetails assigns
     * it; print does not log it.
     */
    private TP2MDetails tp2MDetails;

    /**
     * Stores each argument by reference as given, with no null checks, so later changes to the
     * passed receivingAcct or paymentDetails objects show through this request.
     */
    public PayMerchantSendRequest(Double txnAmt,
                                  String password,
                                  String paymentType,
                                  String purpose,
                                  String loyaltyNo,
                                  String originatingMobileNo,
                                  PayMerchantReceivingAcctP2M receivingAcct,
                                  PaymentDetails paymentDetails,
                                  String authType,
                                  String transferMethod) {
        this.txnAmt = txnAmt;
        this.password = password;
        this.paymentType = paymentType;
        this.purpose = purpose;
        this.loyaltyNo = loyaltyNo;
        this.originatingMobileNo = originatingMobileNo;
        this.receivingAcct = receivingAcct;
        this.paymentDetails = paymentDetails;
        this.authType = authType;
        this.transferMethod = transferMethod;
    }

    public String getAuthType() {
        return authType;
    }

    public String getLoyaltyNo() {
        return loyaltyNo;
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

    public PayMerchantReceivingAcctP2M getReceivingAcct() {
        return receivingAcct;
    }

    /**
     * Returns the same field as getReceivingAcct.
     */
    public PayMerchantReceivingAcctP2M getReceivingAcctP2M() {
        return receivingAcct;
    }

    public TP2MDetails getTp2MDetails() {
        return tp2MDetails;
    }

    public String getTransferMethod() {
        return transferMethod;
    }

    public Double getTxnAmt() {
        return txnAmt;
    }

    /**
     * Needs txnAmt, receivingAcct and paymentDetails to be non-null: txnAmt is dereferenced by
     * toString and the two nested objects by their getters, so a null in any of them throws
     * NullPointerException. Output runs in a fixed order: top-level fields, then the receiving
     * account, then the payment details, then authType and transferMethod.
     */
    public void print() {
        // send summary
        DebugLog.logMessage("txnAmt: " + getTxnAmt().toString());
        // The password field is never read here; a fixed mask is logged instead.
        DebugLog.logMessage("password: ****");
        DebugLog.logMessage("paymentType: " + getPaymentType());
        DebugLog.logMessage("purpose: " + getPurpose());
        DebugLog.logMessage("loyaltyNo: " + getLoyaltyNo());

        // send summary receiving acct p2m
        DebugLog.logMessage("receivingAcct");
        DebugLog.logMessage("acctNo: " + receivingAcct.getAcctNo());
        DebugLog.logMessage("acctName: " + receivingAcct.getAcctName());
        DebugLog.logMessage("receivingBank: " + receivingAcct.getReceivingBank());
        DebugLog.logMessage("merchantCellNo: " + receivingAcct.getMerchantCelNo());
        DebugLog.logMessage("merchantID: " + receivingAcct.getMerchantId());
        DebugLog.logMessage("storeLabel: " + receivingAcct.getStoreLabel());

        // send summary payment details
        DebugLog.logMessage("paymentDetails");
        DebugLog.logMessage("proxyNotifyFlag: " + paymentDetails.getProxyNotifyFlag());
        DebugLog.logMessage("referenceLabel: " + paymentDetails.getReferenceLabel());
        DebugLog.logMessage("terminalLabel: " + paymentDetails.getTerminalLabel());
        DebugLog.logMessage("acquirerRequiredInformation" + paymentDetails.getAcquirerRequiredInformation());
        DebugLog.logMessage("bic" + paymentDetails.getBic());
        DebugLog.logKeyValue("creditCardTag", paymentDetails.getCreditCardTag());

        DebugLog.logKeyValue("authType", getAuthType());
        DebugLog.logKeyValue("transferMethod", getTransferMethod());
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public void setLoyaltyNo(String loyaltyNo) {
        this.loyaltyNo = loyaltyNo;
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

    public void setReceivingAcct(PayMerchantReceivingAcctP2M receivingAcct) {
        this.receivingAcct = receivingAcct;
    }

    /**
     * Writes the same field as setReceivingAcct.
     */
    public void setReceivingAcctP2M(PayMerchantReceivingAcctP2M receivingAcct) {
        this.receivingAcct = receivingAcct;
    }

    public void setTp2MDetails(TP2MDetails tp2MDetails) {
        this.tp2MDetails = tp2MDetails;
    }

    public void setTransferMethod(String transferMethod) {
        this.transferMethod = transferMethod;
    }

    public void setTxnAmt(Double txnAmt) {
        this.txnAmt = txnAmt;
    }
}
