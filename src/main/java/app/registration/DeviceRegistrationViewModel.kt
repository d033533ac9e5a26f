/*
 * Connects a device-registration screen to its repository. Each request method launches a
 * coroutine in viewModelScope that calls the repository's matching suspend function and returns
 * nothing. Callers watch the repository SharedFlows re-exposed here. handleError turns a thrown
 * failure into a message string on errorMessages. The setters and getters read and write plain
 * repository properties, so the repository holds the entered data, and clearFields resets it.
 */
package app.registration

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvoria.mobilewallet.R
import app.util.ApiResult
import app.util.AppException
import com.dorvoria.mobilewallet.network.models.RegisterDeviceIDRequest
import com.dorvoria.mobilewallet.network.models.RegisterDeviceSelfieRequest
import com.dorvoria.mobilewallet.network.models.ResendEmailOTPRequest
import com.dorvoria.mobilewallet.network.models.SendRegisterDeviceCodeRequest
import java.io.IOException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class DeviceRegistrationViewModel(
    private val repository: FeelbioDeviceRegistrationRepository
) : ViewModel() {

    /**
     * Built with no replay and no buffer, so emit suspends until every current collector takes the
     * message. A message emitted while nothing collects errorMessages is dropped.
     */
    private val errorChannel = MutableSharedFlow<String>()

    // Error messages emitted by handleError
    val errorMessages: SharedFlow<String> = errorChannel.asSharedFlow()

    // observable variables
    val otpSendState: SharedFlow<ApiResult<String>> = repository.selfieEventsFlow
    val deviceIdState: SharedFlow<ApiResult<String>> = repository.otpEventsFlow
    val selfieState: SharedFlow<ApiResult<String>> = repository.resendEventsFlow
    val resendState: SharedFlow<ApiResult<String>> = repository.registerEventsFlow

    /**
     * Returns at once. The coroutine is cancelled with viewModelScope when the ViewModel is
     * cleared. The context goes both to the repository call and to handleError for string lookup.
     */
    fun sendRegisterDeviceOtp(context: Context, request: SendRegisterDeviceCodeRequest) {
        viewModelScope.launch {
            try {
                repository.sendRegisterDeviceOTP(context, request)
            } catch (e: Exception) {
                handleError(context, e)
            }
        }
    }

    fun registerDevice(context: Context, request: RegisterDeviceIDRequest) {
        viewModelScope.launch {
            try {
                repository.registerDevice(context, request)
            } catch (e: Exception) {
                handleError(context, e)
            }
        }
    }

    fun registerDeviceSelfie(context: Context, request: RegisterDeviceSelfieRequest) {
        viewModelScope.launch {
            try {
                repository.registerDeviceSelfie(context, request)
            } catch (e: Exception) {
                handleError(context, e)
            }
        }
    }

    fun resendEmailOtp(context: Context, request: ResendEmailOTPRequest) {
        viewModelScope.launch {
            try {
                repository.resendEmailOTP(context, request)
            } catch (e: Exception) {
                handleError(context, e)
            }
        }
    }

    /**
     * Branches are checked top to bottom, and SocketTimeoutException is a subclass of IOException,
     * so it must stay above the IOException branch or timeouts would show the network message. The
     * AppException variants forward their own message, which the !! needs to be non-null. Any
     * other exception gets the generic string.
     */
    suspend fun handleError(context: Context, exception: Exception) {
        when (exception) {
            is SocketTimeoutException -> errorChannel.emit(context.getString(R.string.connection_to_the_server_timed_out))
            is AppException.NetworkErrorException -> errorChannel.emit(exception.message!!)
            is AppException.UnexpectedErrorException -> errorChannel.emit(exception.message!!)
            is AppException.MessageException -> errorChannel.emit(exception.message!!)
            is IOException -> errorChannel.emit(context.getString(R.string.error_network))
            else -> errorChannel.emit(context.getString(R.string.error_general_not_familiar))
        }
    }

    /**
     * Each setter writes its argument to one repository property and returns that same value, so a
     * call can sit inside an expression.
     */
    fun setStoredFlag(data: Boolean): Boolean {
        repository.busy = data
        return data
    }

    fun setStoredSelfieUri(data: String): String {
        repository.deviceId = data
        return data
    }

    fun setStoredOtp(data: String): String {
        repository.otpCode = data
        return data
    }

    fun setStoredPhone(data: String): String {
        repository.selfieData = data
        return data
    }

    fun setStoredDeviceId(data: String): String {
        repository.phoneNumber = data
        return data
    }

    fun setStoredName(data: String): String {
        repository.cachedValue = data
        return data
    }

    fun setStoredEmail(data: String): String {
        repository.emailAddress = data
        return data
    }

    /**
     * Empties the properties written by the seven setters and sets busy to false. otpRefNo, read
     * by getStoredSelfieUri, is not touched.
     */
    fun clearFields() {
        setStoredEmail("")
        setStoredOtp("")
        setStoredDeviceId("")
        setStoredName("")
        setStoredSelfieUri("")
        setStoredPhone("")
        setStoredFlag(false)
    }

    /**
     * Reads repository.busy, which setStoredFlag writes and clearFields sets to false.
     */
    val isRegistered: Boolean get() = repository.busy
    fun getStoredToken(): String = repository.phoneNumber
    fun getStoredOtp(): String = repository.deviceId
    fun getStoredName(): String = repository.emailAddress
    fun getStoredSelfieUri(): String = repository.otpRefNo
    fun getStoredPhone(): String = repository.selfieData
    fun getStoredDeviceId(): String = repository.phoneNumber
}
