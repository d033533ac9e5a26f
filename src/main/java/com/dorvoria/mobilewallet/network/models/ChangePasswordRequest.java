/*
 * Builds the JSON body for a password change: the device id, the old and new passwords, and the
 * forceChange flag.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for changing the password; forceChange marks a change that login asks for.
 */
public class ChangePasswordRequest {

    @Expose
    @SerializedName("deviceid")
    private String deviceid;

    @Expose
    @SerializedName("oldPassword")
    private String oldPassword;

    @Expose
    @SerializedName("newPassword")
    private String newPassword;

    @Expose
    @SerializedName("forceChange")
    private boolean forceChange;

    /**
     * Arguments go in the order device id, old password, new password. The two passwords share a
     * type, so swapping them still compiles.
     */
    public ChangePasswordRequest(String deviceid, String oldPassword, String newPassword, boolean forceChange) {
        this.deviceid = deviceid;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.forceChange = forceChange;
    }
}
