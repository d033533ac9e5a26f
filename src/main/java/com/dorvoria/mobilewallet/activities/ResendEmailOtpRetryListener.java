package com.dorvoria.mobilewallet.activities;

import app.util.DialogUtils;

/**
 * Listener for the dialog shown when the OTP reference number is empty
 */
public class ResendEmailOtpRetryListener implements DialogUtils.DialogCallback {
	public final ResendEmailOtpCallback parent;
	
	public ResendEmailOtpRetryListener(ResendEmailOtpCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onPositive() {
		// Sets the email resend flag before requestOtp is called again with the parent callback's
		// resend value.
		ChangeContactDetailsVerificationActivity.setEmailResendRequested(parent.activity, true);
		ChangeContactDetailsVerificationActivity.requestOtp(parent.activity, parent.resend);
	}

	@Override
	public void onNegative() {
		//Do nothing
	}
}
