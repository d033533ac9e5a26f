/*
 * Handles the server's answer to a contact-details update. On code 0, it saves the activity's new
 * value as the stored mobile number or email, picked by comparing the contact type with the mobile
 * and email type strings, and keeps the previous value. That previous value is compared, ignoring
 * case, with "account_username", which is replaced on a match. It is also compared with the saved
 * login username, and a match starts a biometric check. onContactUpdated runs on every code-0
 * path, and failures show dialogs or go to handleApiError.
 */
package com.dorvoria.mobilewallet.activities;

import com.dorvoria.mobilewallet.network.models.UpdateContactDetailsRequest;
import com.dorvoria.mobilewallet.network.models.UpdateContactDetailsResponse;

import app.res.AppResourceIds;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.util.DebugLog;
import app.util.DialogUtils;
import app.util.MwPreferenceUtil;
import app.util.BiometricCipher;
import app.util.Validator2;

/*
 * Callback for updating User Contact Details
 */
public class UpdateContactDetailsCallback implements Callback<UpdateContactDetailsResponse> {
	/**
	 * Activity providing context, the progress dialog, the contact type and the new contact value
	 * read in onResponse.
	 */
	public final ChangeContactDetailsVerificationActivity activity;
	/**
	 * In this class, read only by the log call at the start of onResponse.
	 */
	public final UpdateContactDetailsRequest request;
	/**
	 * Stored at construction; onResponse takes the new value from the activity's
	 * getNewContactValue instead.
	 */
	public final String contactValue;
	
	public UpdateContactDetailsCallback(ChangeContactDetailsVerificationActivity activity, UpdateContactDetailsRequest request, String contactValue) {		
		this.activity = activity;
		this.request = request;
		this.contactValue = contactValue;
	}
	
	/**
	 * No HTTP response was received, so the generic request-failed message is shown.
	 */
	@Override
	public void onFailure(Call<UpdateContactDetailsResponse> call, Throwable t) {
		ChangeContactDetailsVerificationActivity.getProgressDialog(activity).dismiss();
		DialogUtils.showErrorDialog(ChangeContactDetailsVerificationActivity.getActivity(activity), ChangeContactDetailsVerificationActivity.getActivity(activity).getString(AppResourceIds.request_failed_message));
	}
	
	@Override
	public void onResponse(Call<UpdateContactDetailsResponse> call, Response<UpdateContactDetailsResponse> response) {
		// Dismissed before anything else so every outcome closes the spinner.
		ChangeContactDetailsVerificationActivity.getProgressDialog(activity).dismiss();
		// Logged for every HTTP response, before the success check.
		DebugLog.logMessage(request.toString());
		if (response.isSuccessful()) {
			UpdateContactDetailsResponse updateUserDataResponse = response.body();
			//Check if response is valid
			if (updateUserDataResponse != null) {
				// Preferences change only on code 0; any other code shows the server's message and
				// leaves them untouched.
				if (updateUserDataResponse.getCode() == 0) {
					//Saved login username
					String storedAccountNumber = MwPreferenceUtil.getStringWithDefault(ChangeContactDetailsVerificationActivity.getActivity(activity), "preferences_username_key", null);
					
					// Also read before the update, so the comparison below sees the username as it
					// was.
					String accountUsername = MwPreferenceUtil.getStringWithDefault(ChangeContactDetailsVerificationActivity.getActivity(activity), "account_username", "");

					// Stays empty when the contact type is neither mobile nor email; then nothing
					// is saved here, and both comparisons below are skipped by their isNotEmpty
					// guards.
					String oldContactValue = "";
					
					// The old value must be read before the save on the next lines, or the later
					// comparisons would see the new value instead.
					if (ChangeContactDetailsVerificationActivity.getActivity(activity).getString(AppResourceIds.contact_type_mobile).equals(ChangeContactDetailsVerificationActivity.getContactType(activity))) {
						oldContactValue = MwPreferenceUtil.getStringWithDefault(ChangeContactDetailsVerificationActivity.getActivity(activity), "account_mobile_number", "");
						
						MwPreferenceUtil.saveString(ChangeContactDetailsVerificationActivity.getActivity(activity), "account_mobile_number", ChangeContactDetailsVerificationActivity.getNewContactValue(activity));
						
					} else if (ChangeContactDetailsVerificationActivity.getActivity(activity).getString(AppResourceIds.contact_type_email).equals(ChangeContactDetailsVerificationActivity.getContactType(activity))) {
						oldContactValue = MwPreferenceUtil.getStringWithDefault(ChangeContactDetailsVerificationActivity.getActivity(activity), "account_email", "");

						MwPreferenceUtil.saveString(ChangeContactDetailsVerificationActivity.getActivity(activity), "account_email", ChangeContactDetailsVerificationActivity.getNewContactValue(activity));
					}
					
					//Update username if it was the old contact value
					if (Validator2.isNotEmpty(accountUsername) && Validator2.isNotEmpty(oldContactValue)) {
						if (oldContactValue.equalsIgnoreCase(accountUsername)) {
							MwPreferenceUtil.saveString(ChangeContactDetailsVerificationActivity.getActivity(activity), "account_username", ChangeContactDetailsVerificationActivity.getNewContactValue(activity));
						}
					}
					
					//Saved login username was the old contact value
					if (Validator2.isNotEmpty(storedAccountNumber) && Validator2.isNotEmpty(oldContactValue)) {
						// Runs only when the saved login username equals the replaced contact
						// value, ignoring case, with the same empty-value guard as the username
						// check.
						if (oldContactValue.equalsIgnoreCase(storedAccountNumber)) {
							BiometricCipher.dispatchCanAuthenticate(ChangeContactDetailsVerificationActivity.getActivity(activity), new UpdateContactDetailsRetryListener(this), 15);
						}
					}
					
					// Reached after the preference updates and any biometric dispatch, whether or
					// not either username matched.
					ChangeContactDetailsVerificationActivity.onContactUpdated(activity);
				} else {
					DialogUtils.showErrorDialog(ChangeContactDetailsVerificationActivity.getActivity(activity), updateUserDataResponse.getMessage());
				}
			} else {
				DialogUtils.showErrorDialog(ChangeContactDetailsVerificationActivity.getActivity(activity), ChangeContactDetailsVerificationActivity.getActivity(activity).getString(AppResourceIds.invalid_response_message));
			}
		} else {
			// Unlike the OTP callbacks, an unauthorized status is not handled separately; every
			// non-2xx code goes to handleApiError.
			activity.handleApiError(response.code(), ChangeContactDetailsVerificationActivity.getActivity(activity));
		}
	}
}
