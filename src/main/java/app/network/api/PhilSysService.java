package app.network.api;

import com.dorvoria.mobilewallet.network.models.PhilSysVerifyQRRequest;
import com.dorvoria.mobilewallet.network.models.PhilSysVerifyRequest;
import com.dorvoria.mobilewallet.network.models.PhilSysVerifyResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** National ID (PhilSys) checks after the face-liveness step: by the ID card's QR value or by name and birth date. */
public interface PhilSysService {

    @POST("philsys/verify-qr")
    Call<PhilSysVerifyResponse> verifyQr(@Body PhilSysVerifyQRRequest request);

    @POST("philsys/verify")
    Call<PhilSysVerifyResponse> verifyByNumber(@Body PhilSysVerifyRequest request);
}
