package com.dorvoria.mobilewallet.activities;

import app.util.DialogUtils;

/**
 * Listener for the dialog shown when the OTP reference number is empty
 */
public class ResendSmsOtpRetryListener implements DialogUtils.DialogCallback {
	public final ResendSmsOtpCallback parent;
	
	public ResendSmsOtpRetryListener(ResendSmsOtpCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onPositive() {
		// Sets the SMS resend flag first, then repeats requestOtp with the parent callback's
		// resend value.
		ChangeContactDetailsVerificationActivity.setSmsResendRequested(parent.activity, true);
		ChangeContactDetailsVerificationActivity.requestOtp(parent.activity, parent.resend);
	}

	@Override
	public void onNegative() {
		//Do nothing
	}
}
