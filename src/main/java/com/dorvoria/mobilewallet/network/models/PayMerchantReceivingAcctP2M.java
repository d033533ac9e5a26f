/*
 * Mutable holder for a receiving merchant's account details: nine String fields with plain getters
 * and setters. It can be filled at once through the full constructor or step by step from the
 * empty one. The fields carry no Gson annotations, so default Gson maps them by their Java names.
 * A Gson built with excludeFieldsWithoutExposeAnnotation would skip every field.
 */
package com.dorvoria.mobilewallet.network.models;

public class PayMerchantReceivingAcctP2M{

    private String acctNo;
    private String acctName;
    private String receivingBank;
    private String merchantCelNo;
    private String merchantId;
    private String storeLabel;
    private String merchantCategoryCode;
    private String merchantCity;
    private String postalCode;

    /**
     * Creates an instance with every field null, to be filled through the setters.
     */
    public PayMerchantReceivingAcctP2M() {
    }

    /**
     * Parameters follow the field declaration order. Since all nine are Strings, two arguments
     * passed in the wrong order still compile and land in the wrong fields.
     */
    public PayMerchantReceivingAcctP2M(String acctNo, String acctName, String receivingBank, String merchantCelNo, String merchantId, String storeLabel, String merchantCategoryCode, String merchantCity, String postalCode) {
        this.acctNo = acctNo;
        this.acctName = acctName;
        this.receivingBank = receivingBank;
        this.merchantCelNo = merchantCelNo;
        this.merchantId = merchantId;
        this.storeLabel = storeLabel;
        this.merchantCategoryCode = merchantCategoryCode;
        this.merchantCity = merchantCity;
        this.postalCode = postalCode;
    }

    public String getAcctNo() {
        return acctNo;
    }

    public String getAcctName() {
        return acctName;
    }

    public String getReceivingBank() {
        return receivingBank;
    }

    public String getMerchantCelNo() {
        return merchantCelNo;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getStoreLabel() {
        return storeLabel;
    }

    public String getMerchantCategoryCode() {
        return merchantCategoryCode;
    }

    public String getMerchantCity() {
        return merchantCity;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setAcctNo(String acctNo) {
        this.acctNo = acctNo;
    }

    public void setAcctName(String acctName) {
        this.acctName = acctName;
    }

    public void setReceivingBank(String receivingBank) {
        this.receivingBank = receivingBank;
    }

    public void setMerchantCelNo(String merchantCelNo) {
        this.merchantCelNo = merchantCelNo;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setStoreLabel(String storeLabel) {
        this.storeLabel = storeLabel;
    }

    public void setMerchantCategoryCode(String merchantCategoryCode) {
        this.merchantCategoryCode = merchantCategoryCode;
    }

    public void setMerchantCity(String merchantCity) {
        this.merchantCity = merchantCity;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }
}
