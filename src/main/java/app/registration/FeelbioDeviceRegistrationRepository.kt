/*
 * Four suspend methods each call one ApiService endpoint and report the outcome as ApiResult
 * events on a method-specific shared flow, instead of returning it. Each call first emits a
 * Warning, then exactly one Success or Failure. A Failure carries the server's message, a
 * formatted HTTP status string or a localized exception string from the Context. Callers must be
 * collecting the matching flow before they call, because the flows keep no replay. The OTP
 * reference number from the resend and send-code calls is also kept in otpRefNo, where later reads
 * see the most recent value.
 */
package app.registration

import android.content.Context
import app.config.AppConstants
import app.network.api.ApiService
import app.res.AppResourceIds
import app.util.ApiResult
import app.util.AppConfig
import app.util.AppException
import app.util.StringChecks
import app.util.Validator2
import com.dorvoria.mobilewallet.network.models.RegisterDeviceIDRequest
import com.dorvoria.mobilewallet.network.models.RegisterDeviceSelfieRequest
import com.dorvoria.mobilewallet.network.models.ResendEmailOTPRequest
import com.dorvoria.mobilewallet.network.models.SendRegisterDeviceCodeRequest
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import java.io.IOException
import java.net.SocketTimeoutException

/**
 * Holds the API service and a config object; the config's hintText is read only by
 * registerDeviceSelfie, where it becomes part of the request URL.
 */
class FeelbioDeviceRegistrationRepository(
    val feelbioDeviceRegistrationService: ApiService,
    val secretStrings: AppConfig
) {
    var busy: Boolean = false

    /**
     * These flows are created with no replay or extra buffer, so emit suspends until every current
     * subscriber has taken the value, and a value emitted with no subscribers is dropped rather
     * than held for a later collector.
     */
    private val selfieEvents = MutableSharedFlow<ApiResult<String>>()
    val selfieEventsFlow: SharedFlow<ApiResult<String>> = selfieEvents.asSharedFlow()

    private val otpEvents = MutableSharedFlow<ApiResult<String>>()
    val otpEventsFlow: SharedFlow<ApiResult<String>> = otpEvents.asSharedFlow()

    private val resendEvents = MutableSharedFlow<ApiResult<String>>()
    val resendEventsFlow: SharedFlow<ApiResult<String>> = resendEvents.asSharedFlow()

    private val registerEvents = MutableSharedFlow<ApiResult<String>>()
    val registerEventsFlow: SharedFlow<ApiResult<String>> = registerEvents.asSharedFlow()

    /**
     * Overwritten only by resendEmailOTP and sendRegisterDeviceOTP, and only when the response has
     * code 0 and a non-empty reference number.
     */
    var otpRefNo: String = ""
    var cachedValue: String = ""
    var emailAddress: String = ""
    var phoneNumber: String = ""
    var otpCode: String = ""
    var deviceId: String = ""
    var selfieData: String = ""

    var inputType: String = "text_password"

    /**
     * Resend Email OTP
     */
    suspend fun resendEmailOTP(context: Context, request: ResendEmailOTPRequest) {
        // The whole call sits in one try, so a missing body, a timeout or any other exception ends
        // as one Failure on resendEvents instead of reaching the caller.
        try {
            // Emitted before the request, so a collector sees two events per call: this Warning,
            // then exactly one Success or Failure.
            resendEvents.emit(ApiResult.Warning())
            val result = feelbioDeviceRegistrationService.resendEmailOtp(request)
            // isSuccessful means an HTTP 2xx status; inside that, only body code 0 together with a
            // non-empty otpRefNo leads to Success.
            if (result.isSuccessful) {
                // A 2xx response without a body throws here, and the catch below turns that throw
                // into a Failure like any other exception.
                val body = result.body() ?: throw AppException.UnexpectedErrorException()
                if (body.code == 0) {
                    if (Validator2.isNotEmpty(body.otpRefNo)) {
                        // Stored before the emit, so a collector reacting to this Success can
                        // already read the new value from the repository.
                        otpRefNo = body.otpRefNo
                        resendEvents.emit(ApiResult.Success(body.otpRefNo))
                        return
                    } else {
                        resendEvents.emit(ApiResult.Failure(body.message))
                        return
                    }
                } else {
                    resendEvents.emit(ApiResult.Failure(body.message))
                    return
                }
            } else {
                // For non-2xx statuses, a 503 with reason text fills the payload resource with
                // both 503 and the reason, while a blank reason falls back to the resource that
                // takes only 503.
                val message = result.message()
                if (!StringChecks.isBlank(message)) {
                    resendEvents.emit(
                        ApiResult.Failure(
                            context.getString(
                                AppResourceIds.unknown_network_error_payload,
                                result.code(),
                                result.message()
                            )
                        )
                    )
                } else {
                    resendEvents.emit(
                        ApiResult.Failure(
                            context.getString(
                                AppResourceIds.unknown_network_error,
                                result.code()
                            )
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // SocketTimeoutException is a subclass of IOException, so it must be tested first;
            // with the branches swapped, timeouts would be reported as cannot_contact_server.
            if (e is SocketTimeoutException) {
                resendEvents.emit(ApiResult.Failure(context.getString(AppResourceIds.socket_timeout_exception)))
            } else if (e is IOException) {
                resendEvents.emit(ApiResult.Failure(context.getString(AppResourceIds.cannot_contact_server)))
            } else {
                // Any exception that is not an IOException ends up here with the generic app_error
                // text.
                resendEvents.emit(ApiResult.Failure(context.getString(AppResourceIds.app_error)))
            }
        }
    }

    /**
     * Follows the same steps as resendEmailOTP but reports on selfieEvents and posts to a URL
     * passed in by the caller. A Success carries body.requireOTP, and nothing is stored on the
     * repository.
     */
    suspend fun registerDeviceSelfie(context: Context, request: RegisterDeviceSelfieRequest) {
        try {
            selfieEvents.emit(ApiResult.Warning())
            // The URL is AppConstants.primaryEndpoint followed directly by secretStrings.hintText
            // with no separator added, so any needed slash must already be part of one of them.
            val result = feelbioDeviceRegistrationService.registerDeviceSelfie(
                buildString { append(AppConstants.primaryEndpoint).append(secretStrings.hintText) },
                request
            )
            if (result.isSuccessful) {
                val body = result.body() ?: throw AppException.UnexpectedErrorException()
                if (body.code == 0) {
                    // Success requires code 0 and a non-empty requireOTP; the value is passed
                    // through unchanged for the collector to interpret.
                    if (Validator2.isNotEmpty(body.requireOTP)) {
                        selfieEvents.emit(ApiResult.Success(body.requireOTP))
                        return
                    } else {
                        selfieEvents.emit(ApiResult.Failure(body.message))
                        return
                    }
                } else {
                    selfieEvents.emit(ApiResult.Failure(body.message))
                    return
                }
            } else {
                // HTTP error handling here matches resendEmailOTP: the payload resource is used
                // when the reason text is not blank, and the code-only resource otherwise.
                val message = result.message()
                if (!StringChecks.isBlank(message)) {
                    selfieEvents.emit(
                        ApiResult.Failure(
                            context.getString(
                                AppResourceIds.unknown_network_error_payload,
                                result.code(),
                                result.message()
                            )
                        )
                    )
                } else {
                    selfieEvents.emit(
                        ApiResult.Failure(
                            context.getString(
                                AppResourceIds.unknown_network_error,
                                result.code()
                            )
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // Same exception order as the other methods, timeout before IOException before
            // everything else.
            if (e is SocketTimeoutException) {
                selfieEvents.emit(ApiResult.Failure(context.getString(AppResourceIds.socket_timeout_exception)))
            } else if (e is IOException) {
                selfieEvents.emit(ApiResult.Failure(context.getString(AppResourceIds.cannot_contact_server)))
            } else {
                selfieEvents.emit(ApiResult.Failure(context.getString(AppResourceIds.app_error)))
            }
        }
    }

    /**
     * Reports on registerEvents and uses the server's own message as the Success payload rather
     * than any other body field.
     */
    suspend fun registerDevice(context: Context, request: RegisterDeviceIDRequest) {
        try {
            registerEvents.emit(ApiResult.Warning())
            val result = feelbioDeviceRegistrationService.registerDeviceId(
                request
            )
            if (result.isSuccessful) {
                val body = result.body() ?: throw AppException.UnexpectedErrorException()
                if (body.code == 0) {
                    // With code 0 the message alone decides the outcome: non-empty text gives a
                    // Success carrying it, and empty text gives a Failure carrying that same empty
                    // text.
                    if (Validator2.isNotEmpty(body.message)) {
                        registerEvents.emit(ApiResult.Success(body.message))
                        return
                    } else {
                        registerEvents.emit(ApiResult.Failure(body.message))
                        return
                    }
                } else {
                    registerEvents.emit(ApiResult.Failure(body.message))
                    return
                }
            } else {
                // Non-2xx statuses are formatted the same way as in resendEmailOTP.
                val message = result.message()
                if (!StringChecks.isBlank(message)) {
                    registerEvents.emit(
                        ApiResult.Failure(
                            context.getString(
                                AppResourceIds.unknown_network_error_payload,
                                result.code(),
                                result.message()
                            )
                        )
                    )
                } else {
                    registerEvents.emit(
                        ApiResult.Failure(
                            context.getString(
                                AppResourceIds.unknown_network_error,
                                result.code()
                            )
                        )
                    )
                }
            }
        } catch (e: Exception) {
            if (e is SocketTimeoutException) {
                registerEvents.emit(ApiResult.Failure(context.getString(AppResourceIds.socket_timeout_exception)))
            } else if (e is IOException) {
                registerEvents.emit(ApiResult.Failure(context.getString(AppResourceIds.cannot_contact_server)))
            } else {
                registerEvents.emit(ApiResult.Failure(context.getString(AppResourceIds.app_error)))
            }
        }
    }

    /**
     * Mirrors resendEmailOTP on otpEvents but calls sendRegisterDeviceCode. A successful reference
     * number replaces whatever otpRefNo held, including one set earlier by a resend.
     */
    suspend fun sendRegisterDeviceOTP(context: Context, request: SendRegisterDeviceCodeRequest) {
        try {
            otpEvents.emit(ApiResult.Warning())
            val result = feelbioDeviceRegistrationService.sendRegisterDeviceCode(
                request
            )
            if (result.isSuccessful) {
                // As in the other methods, a null body on a 2xx response is thrown and then
                // handled by this method's catch.
                val body = result.body() ?: throw AppException.UnexpectedErrorException()
                if (body.code == 0) {
                    if (Validator2.isNotEmpty(body.otpRefNo)) {
                        otpRefNo = body.otpRefNo
                        otpEvents.emit(ApiResult.Success(body.otpRefNo))
                        return
                    } else {
                        otpEvents.emit(ApiResult.Failure(body.message))
                        return
                    }
                } else {
                    otpEvents.emit(ApiResult.Failure(body.message))
                    return
                }
            } else {
                val message = result.message()
                if (!StringChecks.isBlank(message)) {
                    otpEvents.emit(
                        ApiResult.Failure(
                            context.getString(
                                AppResourceIds.unknown_network_error_payload,
                                result.code(),
                                result.message()
                            )
                        )
                    )
                } else {
                    otpEvents.emit(
                        ApiResult.Failure(
                            context.getString(
                                AppResourceIds.unknown_network_error,
                                result.code()
                            )
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // Timeout is checked before IOException for the same subclass reason as in
            // resendEmailOTP. Each branch emits one Failure on otpEvents and does not rethrow.
            if (e is SocketTimeoutException) {
                otpEvents.emit(ApiResult.Failure(context.getString(AppResourceIds.socket_timeout_exception)))
            } else if (e is IOException) {
                otpEvents.emit(ApiResult.Failure(context.getString(AppResourceIds.cannot_contact_server)))
            } else {
                otpEvents.emit(ApiResult.Failure(context.getString(AppResourceIds.app_error)))
            }
        }
    }

}
