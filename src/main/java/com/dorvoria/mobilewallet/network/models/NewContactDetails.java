/*
 * Request body that Gson writes as JSON with email, mobileno, otp and, when given, otpRefNo. It
 * has no getters, so its values only travel outward.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewContactDetails {
    @Expose
    @SerializedName("email")
    private final String email;
    @Expose
    @SerializedName("mobileno")
    private final String mobileno;
    @Expose
    @SerializedName("otp")
    private final String otp;
    @Expose
    @SerializedName("otpRefNo")
    private String otpRefNo;

    /**
     * Leaves otpRefNo null, and default Gson omits null fields, so the key is dropped from the
     * JSON unless serializeNulls is enabled.
     */
    public NewContactDetails(String email, String mobileno, String otp) {
        this.email = email;
        this.mobileno = mobileno;
        this.otp = otp;
    }

    public NewContactDetails(String email, String mobileno, String otp, String otpRefNo) {
        this.email = email;
        this.mobileno = mobileno;
        this.otp = otp;
        this.otpRefNo = otpRefNo;
    }
}
