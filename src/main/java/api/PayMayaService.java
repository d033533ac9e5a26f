package api;

import com.dorvoria.mobilewallet.network.models.PayMayaCreatePaymentRequest;
import com.dorvoria.mobilewallet.network.models.PayMayaCreatePaymentResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** Opens a payment order for a scanned Maya merchant code. */
public interface PayMayaService {

    @POST("paymaya/create-payment")
    Call<PayMayaCreatePaymentResponse> createPayment(@Body PayMayaCreatePaymentRequest request);
}
