/*
 * Fetches an authentication token for the device, stores it in preferences and then reports
 * success to a SuccessCallback. requestAuthToken shows a blocking progress dialog, builds a
 * Retrofit client without a token, sends the device info and id, and handles the asynchronous
 * reply. Transport failures and non-zero result codes show dialogs, a zero code saves the token,
 * and a non-2xx HTTP status goes to handleErrorResponse. That method chooses between a
 * service-error alert, a session-expired dialog that logs out, and a login-failed dialog whose
 * positive button calls requestAuthToken again. The callback fires only after a non-blank token
 * has been saved.
 */
package app.util

import android.app.Activity
import android.app.ProgressDialog
import app.config.AppConstants
import app.network.api.OtpVerificationApi
import com.dorvoria.mobilewallet.R
import com.dorvoria.mobilewallet.activities.ChangeContactDetailsVerificationActivity
import com.dorvoria.mobilewallet.activities.FundsTransferActivity
import com.dorvoria.mobilewallet.activities.IdleLogoutActivity
import com.dorvoria.mobilewallet.activities.PayMerchantActivity
import com.dorvoria.mobilewallet.activities.ScanBarcodeActivity
import com.dorvoria.mobilewallet.activities.paymerchant.SwiftPassActivity
import com.dorvoria.mobilewallet.network.models.GenerateAuthTokenRequest
import com.dorvoria.mobilewallet.network.models.GenerateAuthTokenResponse
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Requests authentication tokens, stores them and handles error responses.
 */
class AuthTokenManager {

    companion object {

        @JvmStatic
        fun requestAuthToken(context: Activity, callBack: SuccessCallback) {
            val progressDialog = ProgressDialog(context, R.style.ProgressDialogTheme)
            // Not cancellable, so the user cannot close it; every exit below (null client,
            // onFailure, onResponse) dismisses it itself, and a new exit without dismiss would
            // leave it on screen.
            progressDialog.setCancelable(false)
            progressDialog.setMessage(context.getString(R.string.label_loading))
            progressDialog.show()
            // A null client skips the request entirely and goes to the else branch at the end.
            val apiClient: Retrofit? = NetworkClients.createAuthClientNoToken(context)
            if (apiClient != null) {
                val service = apiClient.create(OtpVerificationApi::class.java)
                val deviceInfo = DeviceUtils.buildDeviceInfo(context)
                deviceInfo.print()
                val deviceId = DeviceUtils.getDeviceId(context)
                val generateAuthTokenRequest = GenerateAuthTokenRequest(
                    deviceInfo,
                    deviceId,
                    15
                )
                // enqueue returns at once; Retrofit on Android delivers these callbacks on the
                // main thread by default, where the dialog and preference calls below run.
                service.generateAuthToken(generateAuthTokenRequest).enqueue(
                    object : Callback<GenerateAuthTokenResponse> {
                        override fun onFailure(call: Call<GenerateAuthTokenResponse>, t: Throwable) {
                            progressDialog.dismiss()
                            // getLocalizedMessage may return null for some Throwables, and that
                            // value is passed as both message arguments.
                            AnalyticsEvents.logSubmitBillError(
                                context,
                                t.getLocalizedMessage(),
                                t.getLocalizedMessage(),
                                "network"
                            )
                            // Only the two SSL failure types go to handleRequestError; any other
                            // failure, such as a timeout, shows the generic unexpected-error
                            // message.
                            if (t is SSLHandshakeException || t is SSLPeerUnverifiedException) {
                                DialogUtils.handleRequestError(context, t)
                            } else {
                                DialogUtils.showErrorDialog(
                                    context,
                                    context.getString(R.string.message_unexpected_error)
                                )
                            }
                        }

                        override fun onResponse(
                            call: Call<GenerateAuthTokenResponse>,
                            response: Response<GenerateAuthTokenResponse>
                        ) {
                            progressDialog.dismiss()
                            DebugLog.logMessage(generateAuthTokenRequest.toString())
                            // isSuccessful means a 2xx status: a 200 goes on to read the body,
                            // while a 401 or 500 goes to handleErrorResponse.
                            if (response.isSuccessful) {
                                val responseBody = response.body()
                                if (responseBody != null) {
                                    val code = responseBody.getCode()
                                    // A body code of 0 means success; any other code shows the
                                    // server's own message and stores nothing.
                                    if (code != 0) {
                                        DialogUtils.showErrorDialog(
                                            context,
                                            responseBody.getMessage()
                                        )
                                    } else {
                                        MwPreferenceUtil.saveString(
                                            context,
                                            "pref_authentication_token",
                                            responseBody.authToken
                                        )
                                        // Reads back what was just saved, with an empty default;
                                        // when TextFormatter.isBlankOrNull holds for it, a fresh
                                        // dialog and request start, and nothing counts these
                                        // repeats, so they continue for as long as the check
                                        // holds.
                                        if (TextFormatter.isBlankOrNull(
                                                MwPreferenceUtil.getStringWithDefault(
                                                    context,
                                                    "pref_authentication_token",
                                                    ""
                                                )
                                            )
                                        ) {
                                            requestAuthToken(context, callBack)
                                        } else {
                                            callBack.onSuccess()
                                        }
                                    }
                                } else {
                                    // A 2xx reply with no body shows the HTTP reason phrase from
                                    // response.message().
                                    DialogUtils.showErrorDialog(context, response.message())
                                }
                            } else {
                                // callBack is passed on so that a retry started from the
                                // login-failed dialog can still reach onSuccess.
                                handleErrorResponse(response.code(), context, callBack)
                            }
                        }
                    }
                )
            } else {
                // createAuthClientNoToken has already shown the no-network message.
                progressDialog.dismiss()
            }
        }

        /** The name under which the login screen asks for a token. */
        @JvmStatic
        fun authenticate(context: Activity, callBack: SuccessCallback) = requestAuthToken(context, callBack)

        /** The companion itself, as the Kotlin screens reach requestAuthToken through it. */
        val helper: Companion
            get() = this

        /** True unless the code equals AppConstants.statusOk. */
        fun isUnexpectedResponse(responseCode: Int): Boolean {
            // Any code other than AppConstants.statusOk counts as unexpected, including other 2xx
            // values.
            return responseCode != AppConstants.statusOk
        }

        /** Returns the given code unchanged. */
        @JvmStatic
        fun passThroughCode(allowable: Int): Int = allowable

        /**
         * Four outcomes: a code that is neither statusOk nor statusUnauthorized shows a service
         * alert with the code; statusUnauthorized on an IdleLogoutActivity outside the five
         * excluded screens shows session-expired and logs out; statusUnauthorized elsewhere offers
         * a login retry; statusOk shows process-failed.
         */
        fun handleErrorResponse(
            responseCode: Int,
            activity: Activity,
            callBack: SuccessCallback
        ) {
            if (isUnexpectedResponse(responseCode)) {
                if (responseCode != AppConstants.statusUnauthorized) {
                    // The code is turned into text by concatenation, so a 500 shows as "500" in
                    // the service-error message.
                    DialogUtils.showAlertDialog(activity, activity.getString(R.string.label_alert), activity.getString(R.string.message_service_error, "" + responseCode))
                } else if (activity is IdleLogoutActivity &&
                    activity !is FundsTransferActivity &&
                    activity !is PayMerchantActivity && activity !is SwiftPassActivity &&
                    activity !is ScanBarcodeActivity && activity !is ChangeContactDetailsVerificationActivity) {
                    DebugLog.logMessage("error here")
                    // Not cancellable; only the positive button acts, and it calls
                    // logoutAfterDialog, which the IdleLogoutActivity check above makes available
                    // on activity.
                    DialogUtils.showOkDialog(
                        activity,
                        activity.getString(R.string.title_session_expired),
                        activity.getString(R.string.message_session_expired),
                        false,
                        activity.getString(android.R.string.ok),
                        object :
                            DialogUtils.DialogListener {
                            override fun onPositive() {
                                activity.logoutAfterDialog()
                            }

                            // The negative button does nothing here.
                            override fun onNegative() {
                            }

                        })
                } else {
                    // Covers statusUnauthorized when the activity is not an IdleLogoutActivity or
                    // is one of the five excluded screens; the positive button runs
                    // requestAuthToken again with the same callback.
                    DialogUtils.showMessageDialog(activity, activity.getString(R.string.message_login_failed), false, object : DialogUtils.DialogListener {
                        override fun onNegative() {
                        }

                        override fun onPositive() {
                            requestAuthToken(activity, callBack)
                        }
                    })
                }
            } else {
                // Reached only when the code equals statusOk, so it is not treated as a service or
                // session error.
                DialogUtils.showErrorDialog(activity, activity.getString(R.string.message_process_failed))
            }
        }
    }

    /**
     * Called only after a non-blank token is stored; failure paths show dialogs instead and never
     * call it.
     */
    interface SuccessCallback {
        fun onSuccess()
    }
}
