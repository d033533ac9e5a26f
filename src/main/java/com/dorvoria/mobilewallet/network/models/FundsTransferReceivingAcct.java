/*
 * Holds the destination details that FundsTransferSendRequest nests as receivingAcct: an account
 * number and name, a receiving bank, and a merchant mobile number, ID, category code, city and
 * postal code.
 */
package com.dorvoria.mobilewallet.network.models;

/**
 * The fields have no Gson annotations, so a default Gson uses these Java names as JSON keys and
 * leaves out fields that are null.
 */
public class FundsTransferReceivingAcct {

    private String acctNo;
    private String acctName;
    private String receivingBank;
    private String merchantCelNo;
    private String merchantId;
    private String merchantCategoryCode;
    private String merchantCity;
    private String postalCode;

    /**
     * Leaves every field null, so callers fill only the fields they need through setters. Gson
     * uses a no-argument constructor like this one when it creates the object from JSON.
     */
    public FundsTransferReceivingAcct() {
    }

    public String getAcctName() {
        return acctName;
    }

    public String getAcctNo() {
        return acctNo;
    }

    public String getMerchantCategoryCode() {
        return merchantCategoryCode;
    }

    public String getMerchantCelNo() {
        return merchantCelNo;
    }

    public String getMerchantCity() {
        return merchantCity;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getReceivingBank() {
        return receivingBank;
    }

    public void setAcctName(String acctName) {
        this.acctName = acctName;
    }

    public void setAcctNo(String acctNo) {
        this.acctNo = acctNo;
    }

    public void setMerchantCategoryCode(String merchantCategoryCode) {
        this.merchantCategoryCode = merchantCategoryCode;
    }

    public void setMerchantCelNo(String merchantCelNo) {
        this.merchantCelNo = merchantCelNo;
    }

    public void setMerchantCity(String merchantCity) {
        this.merchantCity = merchantCity;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setReceivingBank(String receivingBank) {
        this.receivingBank = receivingBank;
    }

    /**
     * Assigns all eight fields by position. Every parameter is a String, so passing two in the
     * wrong order still compiles and silently swaps their values.
     */
    public FundsTransferReceivingAcct(String acctNo, String acctName, String receivingBank, String merchantCelNo,
                                      String merchantId, String merchantCategoryCode, String merchantCity, String postalCode) {
        this.acctNo = acctNo;
        this.acctName = acctName;
        this.receivingBank = receivingBank;
        this.merchantCelNo = merchantCelNo;
        this.merchantId = merchantId;
        this.merchantCategoryCode = merchantCategoryCode;
        this.merchantCity = merchantCity;
        this.postalCode = postalCode;
    }
}
