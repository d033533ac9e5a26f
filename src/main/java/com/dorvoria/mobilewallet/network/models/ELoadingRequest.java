/*
 * Carries a request body built around a mobile number: the number, an EloadingSku with the chosen
 * sku and srp, a password, remarks, an auth type and a transfer method. Gson writes each field
 * under the JSON key given in its @SerializedName.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ELoadingRequest {

    @Expose
    @SerializedName("celNo")
    private String celNo;

    @Expose
    @SerializedName("eloadingSku")
    private EloadingSku eloadingSku;

    @Expose
    @SerializedName("password")
    private String password;

    /**
     * Final and set only in the constructor, so remarks has a getter but no setter and keeps the
     * value it was built with.
     */
    @Expose
    @SerializedName("remarks")
    private final String remarks;

    @Expose
    @SerializedName("authType")
    private String authType;

    @Expose
    @SerializedName("transferMethod")
    private String transferMethod;

    /**
     * Nothing is checked here, and by default Gson leaves null fields out of the JSON.
     */
    public ELoadingRequest(String celNo, EloadingSku eloadingSku, String password,
                           String remarks, String authType, String transferMethod) {
        this.celNo = celNo;
        this.eloadingSku = eloadingSku;
        this.password = password;
        this.remarks = remarks;
        this.authType = authType;
        this.transferMethod = transferMethod;
    }

    public String getAuthType() {
        return authType;
    }

    public String getCelNo() {
        return celNo;
    }

    public EloadingSku getEloadingSku() {
        return eloadingSku;
    }

    public String getPassword() {
        return password;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getTransferMethod() {
        return transferMethod;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public void setCelNo(String celNo) {
        this.celNo = celNo;
    }

    public void setEloadingSku(EloadingSku eloadingSku) {
        this.eloadingSku = eloadingSku;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setTransferMethod(String transferMethod) {
        this.transferMethod = transferMethod;
    }

}
