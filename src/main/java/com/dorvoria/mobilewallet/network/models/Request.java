/*
 * Base holder for an access token and a device id. Only deviceId carries Gson annotations.
 * accessToken has no @Expose, so a Gson instance set to require that annotation leaves it out.
 */
package com.dorvoria.mobilewallet.network.models;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Request {

    protected String accessToken;

    @SerializedName("deviceid")
    @Expose
    protected String deviceId = "deviceid1";

    public Request(Context context) {

    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void print() {
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
