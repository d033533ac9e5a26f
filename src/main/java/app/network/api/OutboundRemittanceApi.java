/*
 * Declares Retrofit calls for sending money abroad: the bank list, an FX rate quote, a check of
 * the receiving account's status and the transfer itself. Each returns its own Call. The interface
 * sets no order between them, so any sequence is up to the caller.
 */
package app.network.api;

import com.dorvoria.mobilewallet.network.models.OutboundRemittanceAccountStatusRequest;
import com.dorvoria.mobilewallet.network.models.OutboundRemittanceAccountStatusResponse;
import com.dorvoria.mobilewallet.network.models.OutboundRemittanceBanksResponse;
import com.dorvoria.mobilewallet.network.models.OutboundRemittanceFxRateRequest;
import com.dorvoria.mobilewallet.network.models.OutboundRemittanceFxRateResponse;
import com.dorvoria.mobilewallet.network.models.OutboundRemittanceTransactionRequest;
import com.dorvoria.mobilewallet.network.models.OutboundRemittanceTransactionResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Sending money abroad, used by viewmodel.SendMoneyAbroadViewModel.
 */
public interface OutboundRemittanceApi {

    @GET("outbound-remittance/get-banks")
    Call<OutboundRemittanceBanksResponse> getBanks();

    @POST("outbound-remittance/get-fx-rate")
    Call<OutboundRemittanceFxRateResponse> getFxRate(@Body OutboundRemittanceFxRateRequest request);

    @POST("outbound-remittance/check-account-status")
    Call<OutboundRemittanceAccountStatusResponse> checkAccountStatus(@Body OutboundRemittanceAccountStatusRequest request);

    /**
     * Sends the transfer as one POST. A Call runs once, so sending again needs clone() or a fresh
     * call to this method.
     */
    @POST("outbound-remittance/send-transaction")
    Call<OutboundRemittanceTransactionResponse> sendTransaction(@Body OutboundRemittanceTransactionRequest request);
}
