/*
 * Handles the server's answer to the first request for an email verification code. On code 0 with
 * a non-empty reference number, it saves that reference under "otp_reference_number" and continues
 * through the activity's requestOtp with the stored resend flag. If the reference is empty, a
 * retry dialog appears, and its SendEmailOtpRetryListener sets the email-OTP-requested flag (not
 * the resend flag) before calling requestOtp again. Error dialogs cover transport failures,
 * non-zero codes and empty bodies, an unauthorized status calls resendOtp with false, and other
 * HTTP errors go to handleApiError.
 */
package com.dorvoria.mobilewallet.activities;

import com.dorvoria.mobilewallet.network.models.SendEmailVerificationCodeResponse;

import app.config.AppConstants;

import app.res.AppResourceIds;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.util.DialogUtils;
import app.util.MwPreferenceUtil;
import app.util.Validator2;

/*
 * Send Email OTP Callback
 */
public class SendEmailOtpCallback implements Callback<SendEmailVerificationCodeResponse> {
	/**
	 * Handed to requestOtp on success and by the retry listener, so a retry repeats the same mode.
	 */
	public final boolean resend;
	/**
	 * Activity that provides the context, progress dialog and next steps, shared with the retry
	 * listener.
	 */
	public final ChangeContactDetailsVerificationActivity activity;
	
	public SendEmailOtpCallback(ChangeContactDetailsVerificationActivity activity,  boolean resend) {
		this.activity = activity;
		this.resend = resend;
	}

	/**
	 * No response was received, so only the generic request-failed text can be shown.
	 */
	@Override
	public void onFailure(Call<SendEmailVerificationCodeResponse> call, Throwable t) {
		ChangeContactDetailsVerificationActivity.getProgressDialog(activity).dismiss();
		DialogUtils.showErrorDialog(ChangeContactDetailsVerificationActivity.getActivity(activity), ChangeContactDetailsVerificationActivity.getActivity(activity).getString(AppResourceIds.request_failed_message));
	}
	
	@Override
	public void onResponse(Call<SendEmailVerificationCodeResponse> call, Response<SendEmailVerificationCodeResponse> response) {
		// Dismissed ahead of all branches so every outcome closes the spinner.
		ChangeContactDetailsVerificationActivity.getProgressDialog(activity).dismiss();
		if (response.isSuccessful()) {
			SendEmailVerificationCodeResponse sendOtpResponse = response.body();
			//Check if response is valid
			if (sendOtpResponse != null) {
				// Code 0 is success; any other value shows the server's message.
				if (sendOtpResponse.getCode() == 0) { //If Success
					//Check if SendEmailVerificationCodeResponse otp reference number is valid, if not show error
					if (Validator2.isNotEmpty(sendOtpResponse.getOtpRefNo())) {
						// Stored only when the reference is non-empty, before requestOtp, so the
						// following verification step finds it.
						MwPreferenceUtil.saveString(ChangeContactDetailsVerificationActivity.getActivity(activity), "otp_reference_number", sendOtpResponse.getOtpRefNo());
						
						ChangeContactDetailsVerificationActivity.requestOtp(activity, resend);
					} else {
						//Show error otp reference number is empty
						DialogUtils.showRetryDialog(ChangeContactDetailsVerificationActivity.getActivity(activity),
								"",
								ChangeContactDetailsVerificationActivity.getActivity(activity).getString(AppResourceIds.missing_otp_reference_message),
								false,
								ChangeContactDetailsVerificationActivity.getActivity(activity).getString(AppResourceIds.retry_label),
								new SendEmailOtpRetryListener(this));
					}
				} else {
					//Show error
					DialogUtils.showErrorDialog(ChangeContactDetailsVerificationActivity.getActivity(activity), sendOtpResponse.getMessage());
				}
			} else {
				// A 2xx response with no parsable body still counts as invalid and shows the
				// invalid-response message.
				DialogUtils.showErrorDialog(ChangeContactDetailsVerificationActivity.getActivity(activity), ChangeContactDetailsVerificationActivity.getActivity(activity).getString(AppResourceIds.invalid_response_message));
			}
		} else {
			// Unlike the resend callbacks, an unauthorized status calls resendOtp with false.
			if (response.code() == AppConstants.statusUnauthorized) {
				ChangeContactDetailsVerificationActivity.resendOtp(activity, ChangeContactDetailsVerificationActivity.getActivity(activity), false);
			} else {
				//Handle other API errors
				activity.handleApiError(response.code(), ChangeContactDetailsVerificationActivity.getActivity(activity));
			}
		}
	}
}
