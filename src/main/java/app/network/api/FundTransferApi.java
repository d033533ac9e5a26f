/*
 * Declares Retrofit endpoints for fund transfers. GETs fetch the receiving bank list, one bank's
 * info and a previous transaction, and POSTs send a standard transfer and a quick transfer.
 */
package app.network.api;

import com.dorvoria.mobilewallet.network.models.FundTransferPreviousTransactionResponse;
import com.dorvoria.mobilewallet.network.models.FundTransferResponse;
import com.dorvoria.mobilewallet.network.models.FundsTransferDestinationBank;
import com.dorvoria.mobilewallet.network.models.FundsTransferSendRequest;
import com.dorvoria.mobilewallet.network.models.QuickTransferRequest;
import com.dorvoria.mobilewallet.network.models.QuickTransferResponse;
import com.dorvoria.mobilewallet.network.models.ReceivingBankInfoResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface FundTransferApi {

    @GET("fund-transfer/receiving-banks")
    Call<FundsTransferDestinationBank> getReceivingBanks();

    /**
     * Query parameters come from the map, so its keys must match the names the server reads, and a
     * null key or value makes Retrofit throw while it builds the request.
     */
    @GET("fund-transfer/get-receiving-bank-info")
    Call<ReceivingBankInfoResponse> getReceivingBankInfo(
            @QueryMap Map<String, String> getReceivingBankInfoMap
    );

    @GET("fund-transfer/get-previous-transaction")
    Call<FundTransferPreviousTransactionResponse> getFundTransferPreviousTransaction(
            @QueryMap Map<String, String> getFundTransferPreviousTransactionMap
    );

    /**
     * Unlike the other paths here, this one sits under service/ rather than fund-transfer/.
     */
    @POST("service/quick-transfer")
    Call<QuickTransferResponse> quickTransfer(
            @Body QuickTransferRequest quickTransferRequest
    );

    @POST("fund-transfer/transfer")
    Call<FundTransferResponse> transfer(
            @Body FundsTransferSendRequest request
    );

}
