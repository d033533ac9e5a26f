/*
 * Declares one Retrofit GET that filters transaction history; it takes the filter as a map of
 * query parameters and parses the reply into FilterTransactionHistoryRequest.
 */
package app.network.api;

import com.dorvoria.mobilewallet.network.models.FilterTransactionHistoryRequest;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface TransactionHistoryApi {

    @GET("inquiry/transaction-history-filter")
    Call<FilterTransactionHistoryRequest> filterTransactionHistory(
            @QueryMap Map<String, String> transactionHistoryFilterQuery
    );

}
