package app.network.api;

import com.dorvoria.mobilewallet.network.models.RegisterDeviceIDRequest;
import com.dorvoria.mobilewallet.network.models.RegisterDeviceIDResponse;
import com.dorvoria.mobilewallet.network.models.SendRegisterDeviceCodeRequest;
import com.dorvoria.mobilewallet.network.models.SendRegisterDeviceCodeResponse;

import i7.b_2;
import k7.a_2;
import k7.o_2;

/**
 * The OTP is sent first, and registration follows under a separate path.
 */
public interface DeviceRegistrationApi {

    @o_2("send-register-device-otp")
    b_2<SendRegisterDeviceCodeResponse> sendRegisterDeviceOtp(
            @a_2 SendRegisterDeviceCodeRequest request
    );

    @o_2("register-device")
    b_2<RegisterDeviceIDResponse> registerDevice(
            @a_2 RegisterDeviceIDRequest request
    );

}
