package api;

import com.dorvoria.mobilewallet.network.models.PayRequest;
import com.dorvoria.mobilewallet.network.models.QuickPaymentRequest;
import com.dorvoria.mobilewallet.network.models.Response;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** Pays a partner's checkout order: logged in (pay) or with the login in the request (quickPay). */
public interface PaymentService {

    @POST("payment/pay")
    Call<Response> pay(@Body PayRequest request);

    @POST("service/quick-pay")
    Call<Response> quickPay(@Body QuickPaymentRequest request);
}
