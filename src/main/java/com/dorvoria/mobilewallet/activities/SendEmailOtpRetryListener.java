package com.dorvoria.mobilewallet.activities;

import app.util.DialogUtils;

/**
 * Listener for the dialog shown when the OTP reference number is empty
 */
public class SendEmailOtpRetryListener implements DialogUtils.DialogCallback {
	public final SendEmailOtpCallback parent;
	
	public SendEmailOtpRetryListener(SendEmailOtpCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onPositive() {
		// Marks the email OTP as requested before calling requestOtp again with the parent's
		// resend value.
		ChangeContactDetailsVerificationActivity.setEmailOtpRequested(parent.activity, true);
		ChangeContactDetailsVerificationActivity.requestOtp(parent.activity, parent.resend);
	}

	@Override
	public void onNegative() {
		//Do nothing
	}
}
