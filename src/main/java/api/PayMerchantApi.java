package api;

import com.dorvoria.mobilewallet.network.models.PayMerchantResponse;
import com.dorvoria.mobilewallet.network.models.PayMerchantSendRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** Person-to-merchant payment of a scanned QR Ph code. */
public interface PayMerchantApi {

    @POST("fund-transfer/pay-merchant")
    Call<PayMerchantResponse> payMerchant(@Body PayMerchantSendRequest request);
}
