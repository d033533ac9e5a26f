/*
 * Request body for resetting a password. It sends the username, password, otp, device id, OTP
 * reference number and authType under the JSON keys named on each field. The constructor sets all
 * six values, and setters allow any of them to change before serialization. print writes the
 * request to DebugLog for tracing.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.util.DebugLog;

public class ResetPasswordRequest {

    @SerializedName("username")
    @Expose
    private String username;

    @SerializedName("password")
    @Expose
    private String password;

    @SerializedName("otp")
    @Expose
    private String otp;

    /**
     * Serialized under the key deviceid, the same key Request uses for its deviceId.
     */
    @SerializedName("deviceid")
    @Expose
    private String deviceId;

    @SerializedName("otpRefNo")
    @Expose
    private String otpRefNo;

    @SerializedName("authType")
    @Expose
    private String authType;

    /**
     * Parameter order is username, password, otp, deviceId, otpRefNo, authType. All are Strings,
     * so a swap such as otp and otpRefNo still compiles and sends each value under the other's
     * key.
     */
    public ResetPasswordRequest(final String username, final String password, final String otp, final String deviceId, final String otpRefNo, final String authType) {
        this.username = username;
        this.password = password;
        this.otp = otp;
        this.deviceId = deviceId;
        this.otpRefNo = otpRefNo;
        this.authType = authType;
    }

    public String getAuthType() {
        return authType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getOtp() {
        return otp;
    }

    public String getOtpRefNo() {
        return otpRefNo;
    }

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Logs a header, then one key-value line per field in declaration order. username, deviceid,
     * otpRefNo and authType appear in clear text.
     */
    public void print() {
        DebugLog.logMessage("ResetPasswordRequest:");
        DebugLog.logKeyValue("username", username);
        // secrets are masked so they never reach the log
        DebugLog.logKeyValue("password", "******");
        DebugLog.logKeyValue("otp", "******");
        DebugLog.logKeyValue("deviceid", deviceId);
        DebugLog.logKeyValue("otpRefNo", otpRefNo);
        DebugLog.logKeyValue("authType", authType);
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setOtpRefNo(String otpRefNo) {
        this.otpRefNo = otpRefNo;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
