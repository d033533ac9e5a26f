/*
 * Declares Retrofit endpoints for cash pickup. Three GETs take their filters as query maps: pickup
 * centers, a previous transaction, and outstanding transactions. Two POSTs transmit or refund a
 * transaction.
 */
package app.network.api;

import com.dorvoria.mobilewallet.network.models.PickUpMoneyCenterList;
import com.dorvoria.mobilewallet.network.models.PickUpMoneyPreviousTransactionResponse;
import com.dorvoria.mobilewallet.network.models.PickUpMoneyRequest;
import com.dorvoria.mobilewallet.network.models.PickUpMoneyRequestList;
import com.dorvoria.mobilewallet.network.models.RefundTransactionRequest;
import com.dorvoria.mobilewallet.network.models.RefundTransactionResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface CashPickupApi {

    /**
     * Retrofit adds every map entry as a query parameter and throws an IllegalArgumentException
     * for a null key or value when it builds the request.
     */
    @GET("cash-pickup/get-pickup-centers")
    Call<PickUpMoneyCenterList> getPickupCenters(
            @QueryMap Map<String, String> queryMap
    );

    @GET("cash-pickup/get-previous-transaction")
    Call<PickUpMoneyPreviousTransactionResponse> getPreviousTransaction(
            @QueryMap Map<String, String> queryMap
    );

    @GET("cash-pickup/get-outstanding-transactions")
    Call<PickUpMoneyRequestList> getOutstandingTransactions(
            @QueryMap Map<String, String> getOutstandingTransactionMap
    );

    /**
     * PickUpMoneyRequest serves as both the body and the parsed response type.
     */
    @POST("cash-pickup/transmit-transaction")
    Call<PickUpMoneyRequest> transmitTransaction(
            @Body PickUpMoneyRequest pickUpMoneyRequest
    );

    @POST("cash-pickup/refund-transaction")
    Call<RefundTransactionResponse> refundTransaction(
            @Body RefundTransactionRequest refundTransactionRequest
    );

}
