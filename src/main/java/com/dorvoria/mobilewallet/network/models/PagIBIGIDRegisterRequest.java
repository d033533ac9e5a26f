/*
 * ID part of the registration payload, holding an ID type and number under the keys idType and
 * idNo.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.util.DebugLog;

public class PagIBIGIDRegisterRequest {
    @Expose
    @SerializedName("idType")
    private final String idType;
    @Expose
    @SerializedName("idNo")
    private final String idNo;

    /**
     * With only a number given, the type is fixed to the code "ID28". The two-argument constructor
     * lets the caller pick the type instead.
     */
    public PagIBIGIDRegisterRequest(String idNo) {
        this.idType = "ID28";
        this.idNo = idNo;
    }

    public PagIBIGIDRegisterRequest(String idType, String idNo) {
        this.idType = idType;
        this.idNo = idNo;
    }

    public void print() {
        DebugLog.logKeyValue("idType", idType);
        DebugLog.logKeyValue("idNo", idNo);
    }
}
