/*
 * Groups the name and ID sub-objects with card number, birthday, mobile number and an optional
 * email into one object. Both the registration request and the ATM PIN request in this package
 * nest it under "linkAccount". Gson writes the name and id sub-objects as nested JSON objects
 * under "name" and "id".
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.util.DebugLog;

public class PagIBIGLinkAccountRegisterRequest {
    @Expose
    @SerializedName("name")
    private final PagIBIGNameRegisterRequest name;
    @Expose
    @SerializedName("id")
    private final PagIBIGIDRegisterRequest id;
    @Expose
    @SerializedName("cardNo")
    private final String cardNo;
    @Expose
    @SerializedName("bday")
    private final String bday;
    @Expose
    @SerializedName("mobileno")
    private final String mobileno;
    /**
     * Not final because only the six-argument constructor sets it. The five-argument form leaves
     * it null, and default Gson then leaves it out of the JSON.
     */
    @Expose
    @SerializedName("email")
    private String email;

    public PagIBIGLinkAccountRegisterRequest(PagIBIGNameRegisterRequest name, PagIBIGIDRegisterRequest id, String cardNo, String bday, String mobileno) {
        this.name = name;
        this.id = id;
        this.cardNo = cardNo;
        this.bday = bday;
        this.mobileno = mobileno;
    }

    public PagIBIGLinkAccountRegisterRequest(PagIBIGNameRegisterRequest name, PagIBIGIDRegisterRequest id, String cardNo, String bday, String mobileno, String email) {
        this.name = name;
        this.id = id;
        this.cardNo = cardNo;
        this.bday = bday;
        this.mobileno = mobileno;
        this.email = email;
    }

    /**
     * Calls name.print() and id.print() directly, so both must be non-null or this throws
     * NullPointerException. email is not logged.
     */
    public void print() {
        DebugLog.logMessage("name");
        name.print();
        DebugLog.logMessage("id");
        id.print();
        DebugLog.logKeyValue("cardNo", cardNo);
        DebugLog.logKeyValue("bday", bday);
        DebugLog.logKeyValue("mobileno", mobileno);
    }

}
