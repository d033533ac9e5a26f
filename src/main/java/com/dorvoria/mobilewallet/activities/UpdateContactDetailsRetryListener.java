package com.dorvoria.mobilewallet.activities;

import app.util.BiometricCallback;
import app.util.MwPreferenceUtil;

/**
 * Outcome of the biometric check made after a contact detail that was also the saved login
 * username changed: when biometric login can still be used, the saved username follows the new
 * value, so the next biometric login names the account by it.
 */
public class UpdateContactDetailsRetryListener implements BiometricCallback {
	public final UpdateContactDetailsCallback parent;

	public UpdateContactDetailsRetryListener(UpdateContactDetailsCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onSuccess() {
		MwPreferenceUtil.saveString(ChangeContactDetailsVerificationActivity.getActivity(parent.activity), "preferences_username_key", parent.contactValue);
	}
}
