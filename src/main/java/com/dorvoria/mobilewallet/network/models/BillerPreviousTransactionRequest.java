/*
 * Pairs a lookup of earlier biller transactions with its reply. The constructor fixes the biller
 * code, biller type and account number, and the data list, code and message are filled later by
 * deserialization or the setters. The three lookup values have no getters, so they are read only
 * when the object is serialized.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BillerPreviousTransactionRequest {
    private final String billerCode;
    private final String billerType;
    private final String accountNo;
    @Expose
    @SerializedName("data")
    private ArrayList<BillerData> BillerData;
    @Expose
    @SerializedName("code")
    private Integer code;
    @Expose
    @SerializedName("message")
    private String message;

    public BillerPreviousTransactionRequest(String billerCode, String billerType, String accountNo) {
        this.billerCode = billerCode;
        this.billerType = billerType;
        this.accountNo = accountNo;
    }

    public ArrayList<BillerData> getBillerData() {
        return BillerData;
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setBillerData(ArrayList<BillerData> billerData) {
        BillerData = billerData;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
