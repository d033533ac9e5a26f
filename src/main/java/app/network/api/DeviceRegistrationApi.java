/*
 * Declares the two Retrofit POSTs for registering a device: one asks the server to send a
 * registration OTP, and the other submits the device registration.
 */
package app.network.api;

import com.dorvoria.mobilewallet.network.models.RegisterDeviceIDRequest;
import com.dorvoria.mobilewallet.network.models.RegisterDeviceIDResponse;
import com.dorvoria.mobilewallet.network.models.SendRegisterDeviceCodeRequest;
import com.dorvoria.mobilewallet.network.models.SendRegisterDeviceCodeResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DeviceRegistrationApi {

    @POST("send-register-device-otp")
    Call<SendRegisterDeviceCodeResponse> sendRegisterDeviceOtp(
            @Body SendRegisterDeviceCodeRequest request
    );

    /**
     * This is a separate call from the OTP request, and this interface does not chain the two, so
     * the caller sequences them.
     */
    @POST("register-device")
    Call<RegisterDeviceIDResponse> registerDevice(
            @Body RegisterDeviceIDRequest request
    );

}
