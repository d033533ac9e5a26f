/*
 * Top-level registration payload. It wraps a PagIBIGLinkAccountRegisterRequest under "linkAccount"
 * together with device id, password, referral data, device info, three notification flags, a place
 * of birth and an auth type. Every field is final and set once by the single constructor, so an
 * instance does not change after it is built, and Gson writes it as one nested JSON object.
 * placeOfBirthAddress and authType have no getter; they reach only the JSON, and authType also
 * reaches print.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.util.DebugLog;

public class PagIBIGRegisterRequest {

    @Expose
    @SerializedName("deviceId")
    private final String deviceId;
    @Expose
    @SerializedName("password")
    private final String password;
    @Expose
    @SerializedName("referralSource")
    private final Integer referralSource;
    @Expose
    @SerializedName("referralCode")
    private final String referralCode;
    @Expose
    @SerializedName("deviceInfo")
    private final DeviceInfo deviceInfo;
    @Expose
    @SerializedName("smsFlag")
    private final String smsFlag;
    @Expose
    @SerializedName("emailFlag")
    private final String emailFlag;
    @Expose
    @SerializedName("pushNotificationFlag")
    private final String pushNotificationFlag;
    /**
     * The Java field name differs from the wire key. Renaming the field leaves the JSON unchanged,
     * but editing the annotation changes the key the server receives.
     */
    @Expose
    @SerializedName("placeOfBirth")
    private final RegisterAddress placeOfBirthAddress;
    @Expose
    @SerializedName("linkAccount")
    private final PagIBIGLinkAccountRegisterRequest linkAccount;
    @Expose
    @SerializedName("authType")
    private final String authType;

    /**
     * linkAccount comes first here, although it is declared near the end, so arguments must follow
     * this parameter order, not the field order.
     */
    public PagIBIGRegisterRequest(PagIBIGLinkAccountRegisterRequest linkAccount, String deviceId, String password, Integer referralSource, String referralCode,
                                  DeviceInfo deviceInfo, String smsFlag, String emailFlag, String pushNotificationFlag, RegisterAddress placeOfBirthAddress, String authType) {
        this.linkAccount = linkAccount;
        this.deviceId = deviceId;
        this.password = password;
        this.referralSource = referralSource;
        this.referralCode = referralCode;
        this.deviceInfo = deviceInfo;
        this.smsFlag = smsFlag;
        this.emailFlag = emailFlag;
        this.pushNotificationFlag = pushNotificationFlag;
        this.placeOfBirthAddress = placeOfBirthAddress;
        this.authType = authType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public String getEmailFlag() {
        return emailFlag;
    }

    public PagIBIGLinkAccountRegisterRequest getLinkAccount() {
        return linkAccount;
    }

    public String getPassword() {
        return password;
    }

    public String getPushNotificationFlag() {
        return pushNotificationFlag;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public Integer getReferralSource() {
        return referralSource;
    }

    public String getSmsFlag() {
        return smsFlag;
    }

    /**
     * linkAccount, referralSource and deviceInfo are each dereferenced here, so all three must be
     * non-null before calling print. The flags and placeOfBirthAddress are not logged.
     */
    public void print() {
        DebugLog.logKeyValue("linkAccount", linkAccount.toString());
        DebugLog.logKeyValue("deviceId", deviceId);
        // Masked so the password never reaches the log
        DebugLog.logKeyValue("password", "****");
        DebugLog.logKeyValue("referralSource", referralSource.toString());
        DebugLog.logKeyValue("referralCode", referralCode);
        DebugLog.logKeyValue("authType", authType);
        deviceInfo.print();
    }
}
