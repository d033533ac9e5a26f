/*
 * Device description serialized as JSON: app version, OS name, OS version and model, each under a
 * matching key. The constructor sets all four, and the setters may replace any of them. print logs
 * them through the getters under the same key names used in the JSON.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.util.DebugLog;

public class DeviceInfo {
    @Expose
    @SerializedName("appVersion")
    private String appVersion;

    @Expose
    @SerializedName("deviceOs")
    private String deviceOs;

    @Expose
    @SerializedName("deviceOsVersion")
    private String deviceOsVersion;

    @Expose
    @SerializedName("deviceModel")
    private String deviceModel;

    public DeviceInfo(String appVersion, String deviceOs, String deviceOsVersion, String deviceModel) {
        this.appVersion = appVersion;
        this.deviceOs = deviceOs;
        this.deviceOsVersion = deviceOsVersion;
        this.deviceModel = deviceModel;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceOs() {
        return deviceOs;
    }

    public String getDeviceOsVersion() {
        return deviceOsVersion;
    }

    /**
     * This reads through the getters rather than the fields, so a subclass that overrides a getter
     * changes what is logged. Values are logged without indentation, unlike the indented logging
     * in the card block responses.
     */
    public void print() {
        DebugLog.logMessage("Device Info");
        DebugLog.logKeyValue("appVersion", getAppVersion());
        DebugLog.logKeyValue("deviceOs", getDeviceOs());
        DebugLog.logKeyValue("deviceOsVersion", getDeviceOsVersion());
        DebugLog.logKeyValue("deviceModel", getDeviceModel());
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceOs(String deviceOs) {
        this.deviceOs = deviceOs;
    }

    public void setDeviceOsVersion(String deviceOsVersion) {
        this.deviceOsVersion = deviceOsVersion;
    }
}
