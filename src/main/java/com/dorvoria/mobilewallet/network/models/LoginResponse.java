/*
 * Extends Response with the login reply: an access token, status, contact details, several string
 * flags, account objects and a referral code, all mapped from JSON keys through Gson annotations.
 * Many fields have only getters, so the flags and account info objects are set by deserialization
 * alone. The email and mobile getters turn null into an empty string. print extends the parent's
 * debug output with a masked token and selected account fields.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.util.DebugLog;

public class LoginResponse extends Response {

    @SerializedName("accountDetails")
    @Expose
    private AccountDetailsInformation accountDetails;

    @SerializedName("accessToken")
    @Expose
    private String accessToken;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("mobileNo")
    @Expose
    private String mobileNo;

    @SerializedName("remarks")
    @Expose
    private String remarks;

    @SerializedName("refNo")
    @Expose
    private String  refNo;

    @SerializedName("tcFlag")
    @Expose
    private String  tcFlag;

    @SerializedName("maritalStatusFlag")
    @Expose
    private String  maritalStatusFlag;

    @SerializedName("placeOfBirthFlag")
    @Expose
    private String placeOfBirthFlag;

    @SerializedName("surveyFlag")
    @Expose
    private String surveyFlag;

    @SerializedName("scanToPayAbroadFlag")
    @Expose
    private String  scanToPayAbroadFlag;

    @SerializedName("dpFlag")
    @Expose
    private String dpFlag;

    @SerializedName("pushNotificationFlag")
    @Expose
    private String pushNotificationFlag;

    @SerializedName("smsFlag")
    @Expose
    private String smsFlag;

    @SerializedName("emailFlag")
    @Expose
    private String emailFlag;

    @SerializedName("mpsFlag")
    @Expose
    private String mpsFlag;

    @SerializedName("basicAcctInfo")
    @Expose
    private BasicAccountInfo basicAccountInfo;

    @SerializedName("loanAcctInfo")
    @Expose
    private LoanAcctInfo    loanAcctInfo;

    @SerializedName("referralCode")
    @Expose
    private String          referralCode;
    
    public String getAccessToken() {
        return accessToken;
    }

    public AccountDetailsInformation getAccountDetails() {
        return accountDetails;
    }

    public BasicAccountInfo getBasicAccountInfo () { return basicAccountInfo; }

    public String getDpFlag () { return dpFlag; }

    /**
     * Returns an empty string instead of null, so callers can call String methods or compare the
     * value without a null check. getMobileNo below does the same, while every other getter
     * returns its field as is, including null.
     */
    public String getEmail() {
        if (email != null) {
            return email;
        } else {
            return "";
        }
    }

    public String getEmailFlag () { return emailFlag; }

    public LoanAcctInfo getLoanAcctInfo () { return loanAcctInfo; }

    public String getMaritalStatusFlag () { return maritalStatusFlag; }

    public String getMobileNo() {
        if (mobileNo != null) {
            return mobileNo;
        } else {
            return "";
        }
    }

    public String getMpsFlag () { return mpsFlag; }

    public String getPlaceOfBirthFlag () { return placeOfBirthFlag; }

    public String getPushNotificationFlag () { return pushNotificationFlag; }

    public String getRefNo() {
        return refNo;
    }

    public String getReferralCode () { return referralCode; }

    public String getRemarks() {
        return remarks;
    }

    public String getScanToPayAbroadFlag () { return scanToPayAbroadFlag; }

    public String getSmsFlag () { return smsFlag; }

    public String getStatus() {
        return status;
    }

    public String getSurveyFlag () { return surveyFlag; }

    public String getTcFlag () { return tcFlag; }

    /**
     * Setters exist only for the token, account details, email, mobile number, reference number,
     * remarks and status; the flags, account info objects and referral code have none.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAccountDetails(AccountDetailsInformation accountDetails) {
        this.accountDetails = accountDetails;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public void    print() {
        DebugLog.logMessage("LoginResponse:");

        // The parent's output comes after the LoginResponse header and before this class's fields,
        // so the log reads header, then shared fields, then login details.
        super.print();

        // the token is a credential, only its presence is logged
        DebugLog.logIndented("accessToken", accessToken != null ? "***" : null, 1);
        DebugLog.logIndented("status", status, 1);
        // Account lines, including masterCard, are written only when accountDetails is present.
        // With accountDetails set but basicAccountInfo null, masterCard logs null; with
        // hasMastercardLinked true, it logs true.
        if (accountDetails != null){
            DebugLog.logIndented("userLastName", accountDetails.getLastName(), 1);
            DebugLog.logIndented("userMiddleName", accountDetails.getFirstName(), 1);
            DebugLog.logIndented("accountNo", accountDetails.getLastName(), 1);
            DebugLog.logIndented("lastLogin", accountDetails.getLastLogin(), 1);
            DebugLog.logIndented("userNationality", accountDetails.getNationality(), 1);
            DebugLog.logIndented("masterCard", this.basicAccountInfo != null ? ""+ this.basicAccountInfo.isHasMastercardLinked() : null, 1);
        }
    }

}
