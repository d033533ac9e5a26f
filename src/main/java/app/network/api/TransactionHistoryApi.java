package app.network.api;

import com.dorvoria.mobilewallet.network.models.FilterTransactionHistoryRequest;

import java.util.Map;

import i7.b_2;
import k7.f_2;
import k7.u_2;

/**
 * All filter values come from the caller's map. No keys are fixed here.
 */
public interface TransactionHistoryApi {

    @f_2("inquiry/transaction-history-filter")
    b_2<FilterTransactionHistoryRequest> filterTransactionHistory(
            @u_2 Map<String, String> transactionHistoryFilterQuery
    );

}
