/*
 * Builds a cash pickup request and maps the constructor's long parameter names onto shorter
 * fields. The constructor takes the amount, pickup center, purpose, pickup client, password,
 * beneficiary details and auth type. Those seven fields carry @Expose and a @SerializedName naming
 * their JSON key. Four more fields, code, message, transactionNo and transactionDate, lack those
 * annotations and are not constructor arguments; they start null and are reached only through
 * their getters and setters.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PickUpMoneyRequest {

    private Integer code;
    private String message;
    private String transactionNo;
    private String transactionDate;

    /**
     * The amount is kept as a String and passed through unchanged from the caller.
     */
    @Expose
    @SerializedName("transactionAmt")
    private String transactionAmt;

    @Expose
    @SerializedName("pickupCenter")
    private String pickupCenter;

    @Expose
    @SerializedName("purpose")
    private String purpose;

    @Expose
    @SerializedName("pickupClient")
    private String pickupClient;

    @Expose
    @SerializedName("password")
    private String password;

    /**
     * A nested object, so Gson writes it as its own JSON object under the beneficiary key.
     */
    @Expose
    @SerializedName("beneficiary")
    private PickUpMoneyBeneficiaryDetails beneficiary;

    @Expose
    @SerializedName("authType")
    private String authType;

    /**
     * Parameter names differ from field names: pickUpMoneyPickUpCenter goes to pickupCenter,
     * pickUpMoneyPurpose to purpose, pickUpMoneyPickUpClient to pickupClient, and
     * pickUpMoneyBeneficiaryDetails to beneficiary.
     */
    public PickUpMoneyRequest(String transactionAmt,
                              String pickUpMoneyPickUpCenter,
                              String pickUpMoneyPurpose,
                              String pickUpMoneyPickUpClient,
                              String password,
                              PickUpMoneyBeneficiaryDetails pickUpMoneyBeneficiaryDetails,
                              String authType) {

        this.transactionAmt = transactionAmt;
        this.pickupCenter = pickUpMoneyPickUpCenter;
        this.purpose = pickUpMoneyPurpose;
        this.pickupClient = pickUpMoneyPickUpClient;
        this.password = password;
        this.beneficiary = pickUpMoneyBeneficiaryDetails;
        this.authType = authType;
    }

    public String getAuthType() {
        return authType;
    }

    public PickUpMoneyBeneficiaryDetails getBeneficiary() {
        return beneficiary;
    }

    /**
     * Boxed, so it returns null until setCode is called.
     */
    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getPassword() {
        return password;
    }

    public String getPickupCenter() {
        return pickupCenter;
    }

    public String getPickupClient() {
        return pickupClient;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getTransactionAmt() {
        return transactionAmt;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public String getTransactionNo() {
        return transactionNo;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public void setBeneficiary(PickUpMoneyBeneficiaryDetails beneficiary) {
        this.beneficiary = beneficiary;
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

    public void setPickupCenter(String pickupCenter) {
        this.pickupCenter = pickupCenter;
    }

    public void setPickupClient(String pickupClient) {
        this.pickupClient = pickupClient;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public void setTransactionAmt(String transactionAmt) {
        this.transactionAmt = transactionAmt;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public void setTransactionNo(String transactionNo) {
        this.transactionNo = transactionNo;
    }
}
