/*
 * Holds the username, password, device id and auth type as the JSON body of a password check. The
 * constructor sets them once, and there are no getters.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for checking the user's password.
 */
public class CheckPasswordRequest {

    @Expose
    @SerializedName("username")
    private String username;

    @Expose
    @SerializedName("password")
    private String password;

    @Expose
    @SerializedName("deviceid")
    private String deviceid;

    @Expose
    @SerializedName("authType")
    private String authType;

    /**
     * Takes four strings in a fixed order; swapped arguments compile without error.
     */
    public CheckPasswordRequest(String username, String password, String deviceid, String authType) {
        this.username = username;
        this.password = password;
        this.deviceid = deviceid;
        this.authType = authType;
    }
}
