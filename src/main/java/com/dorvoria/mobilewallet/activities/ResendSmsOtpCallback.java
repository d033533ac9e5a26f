/*
 * Handles the server's answer to a request that re-sends the SMS OTP, following the same steps as
 * the email resend callback. On code 0 with a non-empty reference number, it stores that reference
 * under "otp_reference_number" and passes the stored resend flag to the activity's requestOtp. If
 * the reference is empty, a retry dialog appears, and its ResendSmsOtpRetryListener sets the
 * SMS-resend flag before calling requestOtp again. Other outcomes end in error dialogs, resendOtp
 * with true on an unauthorized status, or handleApiError.
 */
package com.dorvoria.mobilewallet.activities;

import com.dorvoria.mobilewallet.network.models.ResendSMSOTPResponse;

import app.config.AppConstants;

import app.res.AppResourceIds;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.util.DialogUtils;
import app.util.MwPreferenceUtil;
import app.util.Validator2;

/*
 * Resend SMS OTP Callback
 */
public class ResendSmsOtpCallback implements Callback<ResendSMSOTPResponse> {
	/**
	 * Forwarded to requestOtp both on success and from the retry listener.
	 */
	public final boolean resend;
	/**
	 * Source of the context, progress dialog and follow-up calls; the retry listener reads it from
	 * here.
	 */
	public final ChangeContactDetailsVerificationActivity activity;
	
	public ResendSmsOtpCallback(ChangeContactDetailsVerificationActivity activity, boolean resend) {
		this.activity = activity;
		this.resend = resend;
	}

	/**
	 * A transport-level failure with no HTTP status; the user sees the generic request-failed
	 * message.
	 */
	@Override
	public void onFailure(Call<ResendSMSOTPResponse> call, Throwable t) {
		ChangeContactDetailsVerificationActivity.getProgressDialog(activity).dismiss();
		DialogUtils.showErrorDialog(ChangeContactDetailsVerificationActivity.getActivity(activity), ChangeContactDetailsVerificationActivity.getActivity(activity).getString(AppResourceIds.request_failed_message));
	}
	
	@Override
	public void onResponse(Call<ResendSMSOTPResponse> call, Response<ResendSMSOTPResponse> response) {
		// Closed first so that no branch below leaves the spinner showing.
		ChangeContactDetailsVerificationActivity.getProgressDialog(activity).dismiss();
		if (response.isSuccessful()) {
			ResendSMSOTPResponse sendOtpResponse = response.body();
			//Check if response is valid
			if (sendOtpResponse != null) {
				// A zero code means success; otherwise the server's message is shown as is.
				if (sendOtpResponse.getCode() == 0) { //If Success
					//Check if ResendSMSOTPResponse otp reference number is valid, if not show error
					if (Validator2.isNotEmpty(sendOtpResponse.getOtpRefNo())) {
						// The new reference replaces the previous one only when it is non-empty;
						// otherwise the retry dialog below is shown and nothing is saved.
						MwPreferenceUtil.saveString(ChangeContactDetailsVerificationActivity.getActivity(activity), "otp_reference_number", sendOtpResponse.getOtpRefNo());
						
						ChangeContactDetailsVerificationActivity.requestOtp(activity, resend);
					} else {
						//Show error otp reference number is empty
						DialogUtils.showRetryDialog(ChangeContactDetailsVerificationActivity.getActivity(activity),
								"",
								ChangeContactDetailsVerificationActivity.getActivity(activity).getString(AppResourceIds.missing_otp_reference_message),
								false,
								ChangeContactDetailsVerificationActivity.getActivity(activity).getString(AppResourceIds.retry_label),
								new ResendSmsOtpRetryListener(this));
					}
				} else {
					//Show error
					DialogUtils.showErrorDialog(ChangeContactDetailsVerificationActivity.getActivity(activity), sendOtpResponse.getMessage());
				}
			} else {
				//Show error
				DialogUtils.showErrorDialog(ChangeContactDetailsVerificationActivity.getActivity(activity), ChangeContactDetailsVerificationActivity.getActivity(activity).getString(AppResourceIds.invalid_response_message));
			}
		} else {
			// Unauthorized responses go to resendOtp with true, like the email resend callback;
			// every other non-2xx code goes to handleApiError.
			if (response.code() == AppConstants.statusUnauthorized) {
				ChangeContactDetailsVerificationActivity.resendOtp(activity, ChangeContactDetailsVerificationActivity.getActivity(activity), true);
			} else {
				//Handle other API errors
				activity.handleApiError(response.code(), ChangeContactDetailsVerificationActivity.getActivity(activity));
			}
		}
	}
}
