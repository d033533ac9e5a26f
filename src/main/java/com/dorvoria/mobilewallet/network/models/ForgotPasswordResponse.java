/*
 * Adds an email, a mobile number, an OTP reference number and an OTP to the fields shared through
 * Response.
 */
package com.dorvoria.mobilewallet.network.models;

import app.util.DebugLog;

public class ForgotPasswordResponse extends Response {

    private String email;
    private String mobileno;
    private String otpRefNo;
    private String otp;

    public String getEmail() {
        return email;
    }

    public String getMobileno() {
        return mobileno;
    }

    public String getOtp() {
        return otp;
    }

    public String getOtpRefNo() {
        return otpRefNo;
    }

    /**
     * Logs its header, then the base class output via super.print(), then email and mobileno at
     * indent 1; otpRefNo and otp are not printed.
     */
    @Override
    public void print() {
        DebugLog.logMessage("ForgotPasswordResponse:");
        super.print();

        DebugLog.logIndented("email", email, 1);
        DebugLog.logIndented("mobileno", mobileno, 1);
    }

}
