/*
 * Name part of the registration payload, holding first, middle and last name under fname, mname
 * and lname.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.util.DebugLog;

public class PagIBIGNameRegisterRequest {
    @Expose
    @SerializedName("fname")
    private final String fname;
    @Expose
    @SerializedName("mname")
    private final String mname;
    @Expose
    @SerializedName("lname")
    private final String lname;

    public PagIBIGNameRegisterRequest(String fname, String mname, String lname) {
        this.fname = fname;
        this.mname = mname;
        this.lname = lname;
    }

    /**
     * Sets fname and mname to empty strings, not null. Default Gson therefore still writes
     * "fname":"" and "mname":"", whereas null fields would be dropped from the JSON.
     */
    public PagIBIGNameRegisterRequest(String lname) {
        this.fname = "";
        this.mname = "";
        this.lname = lname;
    }

    public void print() {
        DebugLog.logKeyValue("fname", fname);
        DebugLog.logKeyValue("mname", mname);
        DebugLog.logKeyValue("lname", lname);
    }
}
