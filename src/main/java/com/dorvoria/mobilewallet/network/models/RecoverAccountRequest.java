/*
 * Account recovery request body: email, birthdate, device id, a nested AccountName and a nested
 * DeviceInfo, each exposed to Gson under its own key. The three String getters turn a null field
 * into an empty string, while the two object getters return null as is. Setters can replace any
 * field after construction.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecoverAccountRequest {

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("birthdate")
    private String birthdate;

    @Expose
    @SerializedName("deviceid")
    private String deviceid;

    @Expose
    @SerializedName("name")
    private AccountName name;

    @Expose
    @SerializedName("deviceInfo")
    private DeviceInfo deviceInfo;

    public RecoverAccountRequest(String email, String birthdate, String deviceid, AccountName name, DeviceInfo deviceInfo) {
        this.email = email;
        this.birthdate = birthdate;
        this.deviceid = deviceid;
        this.name = name;
        this.deviceInfo = deviceInfo;
    }

    public String getBirthdate() {
        // Null becomes "" so callers can use String methods without a null check. The field itself
        // stays null, so Gson, which reads fields rather than getters, still sees null.
        if (birthdate != null) {
            return birthdate;
        }
        return "";
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public String getDeviceid() {
        if (deviceid != null) {
            return deviceid;
        }
        return "";
    }

    public String getEmail() {
        if (email != null) {
            return email;
        }
        return "";
    }

    /**
     * Unlike the String getters, this returns null when no name was set.
     */
    public AccountName getName() {
        return name;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setName(AccountName name) {
        this.name = name;
    }
}
