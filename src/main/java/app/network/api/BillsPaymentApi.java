/*
 * Declares Retrofit endpoints for bills payment: listing billers, looking up a previous
 * transaction through query parameters, and submitting a payment.
 */
package app.network.api;

import com.dorvoria.mobilewallet.network.models.BillerPreviousTransactionRequest;
import com.dorvoria.mobilewallet.network.models.BillerSendRequest;
import com.dorvoria.mobilewallet.network.models.Billers;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface BillsPaymentApi {

    @GET("bills-payment/get-billers")
    Call<Billers> getBillers();

    /**
     * Query entries come from the map, and the reply is parsed into
     * BillerPreviousTransactionRequest.
     */
    @GET("bills-payment/get-previous-transaction")
    Call<BillerPreviousTransactionRequest> getBillerPreviousTransaction(
            @QueryMap Map<String, String> getPreviousTransactionQuery
    );

    /**
     * The same BillerSendRequest type serves as both the body and the parsed response.
     */
    @POST("bills-payment/submit-transaction")
    Call<BillerSendRequest> submitBillerTransaction(
            @Body BillerSendRequest request
    );

}
