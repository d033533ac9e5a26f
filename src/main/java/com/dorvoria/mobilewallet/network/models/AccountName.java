package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Name parts under the keys fname, mname and lname; the constructor takes last, first, middle.
 */
public class AccountName {

    @Expose
    @SerializedName("lname")
    private String lname;

    @Expose
    @SerializedName("fname")
    private String fname;

    @Expose
    @SerializedName("mname")
    private String mname;

    public AccountName(String lname, String fname, String mname) {
        this.lname = lname;
        this.fname = fname;
        this.mname = mname;
    }

    public String getFname() {
        return fname;
    }

    public String getMname() {
        return mname;
    }

    public String getLname() {
        return lname;
    }
}
