/*
 * Handles the server's answer to a request that sends a verification code to a mobile number. On
 * code 0 with a non-empty reference number, it stores that reference under "otp_reference_number"
 * and calls the activity's requestOtp with the resend flag supplied at construction. An empty
 * reference opens a retry dialog. Its SendMobileOtpRetryListener sets the mobile-OTP-requested
 * flag and then calls requestOtp again. Transport failures, non-zero codes and missing bodies show
 * error dialogs, an unauthorized status calls resendOtp with false, and other HTTP errors are
 * passed to handleApiError.
 */
package com.dorvoria.mobilewallet.activities;

import com.dorvoria.mobilewallet.network.models.SendMobileNoVerificationCodeResponse;

import app.config.AppConstants;

import app.res.AppResourceIds;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.util.DialogUtils;
import app.util.MwPreferenceUtil;
import app.util.Validator2;

/*
 * Send Mobile OTP Callback
 */
public class SendMobileOtpCallback implements Callback<SendMobileNoVerificationCodeResponse> {
	/**
	 * Carried through unchanged to requestOtp, both directly and through the retry listener.
	 */
	public final boolean resend;
	/**
	 * Activity supplying the context, progress dialog and follow-up methods; the retry listener
	 * uses it through this field.
	 */
	public final ChangeContactDetailsVerificationActivity activity;
	
	public SendMobileOtpCallback(ChangeContactDetailsVerificationActivity activity, boolean resend) {
		this.activity = activity;
		this.resend = resend;
	}

	/**
	 * Network or conversion failure with no HTTP status; the generic request-failed message is
	 * shown.
	 */
	@Override
	public void onFailure(Call<SendMobileNoVerificationCodeResponse> call, Throwable t) {
		ChangeContactDetailsVerificationActivity.getProgressDialog(activity).dismiss();
		DialogUtils.showErrorDialog(ChangeContactDetailsVerificationActivity.getActivity(activity), ChangeContactDetailsVerificationActivity.getActivity(activity).getString(AppResourceIds.request_failed_message));
	}
	
	@Override
	public void onResponse(Call<SendMobileNoVerificationCodeResponse> call, Response<SendMobileNoVerificationCodeResponse> response) {
		// Closed before any check so the spinner never outlives the request, whatever the result.
		ChangeContactDetailsVerificationActivity.getProgressDialog(activity).dismiss();
		if (response.isSuccessful()) {
			SendMobileNoVerificationCodeResponse sendOtpResponse = response.body();
			//Check if SendMobileNoVerificationCodeResponse is valid
			if (sendOtpResponse != null) {
				// Zero is the only success code; for any other code the server's message is
				// displayed.
				if (sendOtpResponse.getCode() == 0) { //If Success
					//Check if SendMobileNoVerificationCodeResponse otp reference number is valid, if not show error
					if (Validator2.isNotEmpty(sendOtpResponse.getOtpRefNo())) {
						// Overwrites any earlier reference only when the new one is non-empty;
						// requestOtp follows and can rely on it being stored.
						MwPreferenceUtil.saveString(ChangeContactDetailsVerificationActivity.getActivity(activity), "otp_reference_number", sendOtpResponse.getOtpRefNo());
						
						ChangeContactDetailsVerificationActivity.requestOtp(activity, resend);
					} else {
						//Show error otp reference number is empty
						DialogUtils.showRetryDialog(ChangeContactDetailsVerificationActivity.getActivity(activity),
								"",
								ChangeContactDetailsVerificationActivity.getActivity(activity).getString(AppResourceIds.missing_otp_reference_message),
								false,
								ChangeContactDetailsVerificationActivity.getActivity(activity).getString(AppResourceIds.retry_label),
								new SendMobileOtpRetryListener(this));
					}
				} else {
					//show error
					DialogUtils.showErrorDialog(ChangeContactDetailsVerificationActivity.getActivity(activity), sendOtpResponse.getMessage());
				}
			} else {
				//show invalid response error
				DialogUtils.showErrorDialog(ChangeContactDetailsVerificationActivity.getActivity(activity), ChangeContactDetailsVerificationActivity.getActivity(activity).getString(AppResourceIds.invalid_response_message));
			}
		} else {
			// An unauthorized status goes to resendOtp with false, matching the email send
			// callback; other statuses are handled generically.
			if (response.code() == AppConstants.statusUnauthorized) {
				ChangeContactDetailsVerificationActivity.resendOtp(activity, ChangeContactDetailsVerificationActivity.getActivity(activity), false);
			} else {
				//Handle other API errors
				activity.handleApiError(response.code(), ChangeContactDetailsVerificationActivity.getActivity(activity));
			}
		}
	}
}
