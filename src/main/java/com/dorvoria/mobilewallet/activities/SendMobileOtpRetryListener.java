package com.dorvoria.mobilewallet.activities;

import app.util.DialogUtils;

/**
 * Listener for the dialog shown when the OTP reference number is empty
 */
public class SendMobileOtpRetryListener implements DialogUtils.DialogCallback {
	public final SendMobileOtpCallback parent;
	
	public SendMobileOtpRetryListener(SendMobileOtpCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onPositive() {
		// The flag is set before requestOtp runs again, and the parent callback's original resend
		// value is reused.
		ChangeContactDetailsVerificationActivity.setMobileOtpRequested(parent.activity, true);
		ChangeContactDetailsVerificationActivity.requestOtp(parent.activity, parent.resend);
	}

	@Override
	public void onNegative() {
		//Do nothing
	}
}
