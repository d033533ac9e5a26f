/*
 * Builds the login body from the username, password, device id, a DeviceInfo object and the auth
 * type, and lets callers read back the first three.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Login body: the user's credentials with the device that sends them.
 */
public class LoginRequest {

    @Expose
    @SerializedName("username")
    private String username;

    @Expose
    @SerializedName("password")
    private String password;

    @Expose
    @SerializedName("deviceid")
    private String deviceid;

    /**
     * Serialized as a nested JSON object under the key deviceInfo.
     */
    @Expose
    @SerializedName("deviceInfo")
    private DeviceInfo deviceInfo;

    @Expose
    @SerializedName("authType")
    private String authType;

    public LoginRequest(String username, String password, String deviceid, DeviceInfo deviceInfo, String authType) {
        this.username = username;
        this.password = password;
        this.deviceid = deviceid;
        this.deviceInfo = deviceInfo;
        this.authType = authType;
    }

    /**
     * Only the username, password and device id have getters; deviceInfo and authType are reached
     * through serialization.
     */
    public String getDeviceid() {
        return deviceid;
    }

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }
}
