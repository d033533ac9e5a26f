/*
 * Declares Retrofit suspend calls for registering a device: sending the registration code,
 * uploading a selfie, registering the device ID and resending the email OTP. Each call returns
 * Retrofit's Response wrapper, so an HTTP error status comes back as a non-successful Response and
 * not as an exception. A network failure is still thrown.
 */
package app.network.api

import com.dorvoria.mobilewallet.network.models.RegisterDeviceIDRequest
import com.dorvoria.mobilewallet.network.models.RegisterDeviceIDResponse
import com.dorvoria.mobilewallet.network.models.RegisterDeviceSelfieRequest
import com.dorvoria.mobilewallet.network.models.RegisterDeviceSelfieResponse
import com.dorvoria.mobilewallet.network.models.ResendEmailOTPRequest
import com.dorvoria.mobilewallet.network.models.ResendEmailOTPResponse
import com.dorvoria.mobilewallet.network.models.SendRegisterDeviceCodeRequest
import com.dorvoria.mobilewallet.network.models.SendRegisterDeviceCodeResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The device registration calls (selfie, OTP, register) of FeelbioDeviceRegistrationRepository.
 * The selfie path comes whole from the caller.
 */
interface ApiService {
    /**
     * A relative path, resolved against the base URL of the auth client that LocationServiceModule
     * builds this service on.
     */
    @POST("send-register-device-otp")
    suspend fun sendRegisterDeviceCode(@Body request: SendRegisterDeviceCodeRequest): Response<SendRegisterDeviceCodeResponse>

    @POST
    suspend fun registerDeviceSelfie(@Url url: String, @Body request: RegisterDeviceSelfieRequest): Response<RegisterDeviceSelfieResponse>

    @POST("register-device")
    suspend fun registerDeviceId(@Body request: RegisterDeviceIDRequest): Response<RegisterDeviceIDResponse>

    @POST("client/resend-email-otp")
    suspend fun resendEmailOtp(@Body request: ResendEmailOTPRequest): Response<ResendEmailOTPResponse>
}
