/*
 * Holds a username, birth date and device ID that Gson writes under the keys "username",
 * "birthdate" and "deviceid", and print can dump those three values to DebugLog.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.util.DebugLog;

public class ForgotPasswordRequest {

    @Expose
    @SerializedName("username")
    private String username;

    /**
     * The JSON keys are all lower case and differ from the field names birthDate and deviceId, so
     * renaming a field leaves the key unchanged.
     */
    @Expose
    @SerializedName("birthdate")
    private String birthDate;

    @Expose
    @SerializedName("deviceid")
    private String deviceId;

    public ForgotPasswordRequest(String username, String birthDate, String deviceId) {
        this.username = username;
        this.birthDate = birthDate;
        this.deviceId = deviceId;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Logs a header line, then each field under its JSON key name.
     */
    public void print() {
        DebugLog.logMessage("LoginRequest:");
        DebugLog.logKeyValue("username", username);
        DebugLog.logKeyValue("birthdate", birthDate);
        DebugLog.logKeyValue("deviceid", deviceId);
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
