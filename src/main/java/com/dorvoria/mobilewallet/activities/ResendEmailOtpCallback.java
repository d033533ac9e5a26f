/*
 * Handles the server's answer to a request that re-sends the email OTP during contact-detail
 * verification. On code 0 with a non-empty reference number, it stores that reference under
 * "otp_reference_number" and calls the activity's requestOtp with the resend flag it was given at
 * construction. An empty reference opens a retry dialog. That dialog's ResendEmailOtpRetryListener
 * marks an email resend as requested and calls requestOtp again with the same flag. Transport
 * failures, non-zero codes and empty bodies show error dialogs, and an unauthorized HTTP status
 * leads to resendOtp with true.
 */
package com.dorvoria.mobilewallet.activities;

import com.dorvoria.mobilewallet.network.models.ResendEmailOTPResponse;

import app.config.AppConstants;

import app.res.AppResourceIds;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.util.DialogUtils;
import app.util.MwPreferenceUtil;
import app.util.Validator2;

/*
 * Resend Email OTP Callback
 */
public class ResendEmailOtpCallback implements Callback<ResendEmailOTPResponse> {
	/**
	 * Activity whose static helpers supply the context, progress dialog and follow-up calls; the
	 * retry listener reaches the activity through this field.
	 */
	public final ChangeContactDetailsVerificationActivity activity;
	/**
	 * Passed unchanged to requestOtp here and in the retry listener, so both paths report the same
	 * resend state.
	 */
	public final boolean resend;
	
	public ResendEmailOtpCallback(ChangeContactDetailsVerificationActivity activity, boolean resend) {
		this.activity = activity;
		this.resend = resend;
	}

	/**
	 * Called when no HTTP response arrived at all, so it shows the generic request-failed text
	 * rather than any server message.
	 */
	@Override
	public void onFailure(Call<ResendEmailOTPResponse> call, Throwable t) {
		ChangeContactDetailsVerificationActivity.getProgressDialog(activity).dismiss();
		DialogUtils.showErrorDialog(ChangeContactDetailsVerificationActivity.getActivity(activity), ChangeContactDetailsVerificationActivity.getActivity(activity).getString(AppResourceIds.request_failed_message));
	}
	
	@Override
	public void onResponse(Call<ResendEmailOTPResponse> call, Response<ResendEmailOTPResponse> response) {
		// Dismissed before any branching, so the spinner closes on every outcome, including those
		// that then open another dialog.
		ChangeContactDetailsVerificationActivity.getProgressDialog(activity).dismiss();
		if (response.isSuccessful()) {
			ResendEmailOTPResponse sendOtpResponse = response.body();
			//Check if response is valid
			if (sendOtpResponse != null) {
				// Only code 0 counts as success; any other code shows the message the server sent
				// with it.
				if (sendOtpResponse.getCode() == 0) { //If Success
					//Check if ResendEmailOTPResponse otp reference number is valid, if not show error
					if (Validator2.isNotEmpty(sendOtpResponse.getOtpRefNo())) {
						// Saved before requestOtp runs, so the next step can read the fresh
						// reference; an empty reference never reaches this line and leaves the
						// stored one as it was.
						MwPreferenceUtil.saveString(ChangeContactDetailsVerificationActivity.getActivity(activity), "otp_reference_number", sendOtpResponse.getOtpRefNo());
						
						ChangeContactDetailsVerificationActivity.requestOtp(activity, resend);
					} else {
						//Show error otp reference number is empty
						DialogUtils.showRetryDialog(ChangeContactDetailsVerificationActivity.getActivity(activity),
								"",
								ChangeContactDetailsVerificationActivity.getActivity(activity).getString(AppResourceIds.missing_otp_reference_message),
								false,
								ChangeContactDetailsVerificationActivity.getActivity(activity).getString(AppResourceIds.retry_label),
								new ResendEmailOtpRetryListener(this));
					}
				} else {
					//Show error
					DialogUtils.showErrorDialog(ChangeContactDetailsVerificationActivity.getActivity(activity), sendOtpResponse.getMessage());
				}
			} else {
				DialogUtils.showErrorDialog(ChangeContactDetailsVerificationActivity.getActivity(activity), ChangeContactDetailsVerificationActivity.getActivity(activity).getString(AppResourceIds.invalid_response_message));
			}
		} else {
			// An unauthorized status goes to resendOtp with true instead of the generic handler;
			// the two send callbacks pass false here.
			if (response.code() == AppConstants.statusUnauthorized) {
				ChangeContactDetailsVerificationActivity.resendOtp(activity, ChangeContactDetailsVerificationActivity.getActivity(activity), true);
			} else {
				//Handle other API errors
				activity.handleApiError(response.code(), ChangeContactDetailsVerificationActivity.getActivity(activity));
			}
		}
	}
}
