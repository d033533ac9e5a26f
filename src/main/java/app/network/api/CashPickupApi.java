package app.network.api;

import com.dorvoria.mobilewallet.network.models.PickUpMoneyCenterList;
import com.dorvoria.mobilewallet.network.models.PickUpMoneyPreviousTransactionResponse;
import com.dorvoria.mobilewallet.network.models.PickUpMoneyRequest;
import com.dorvoria.mobilewallet.network.models.PickUpMoneyRequestList;
import com.dorvoria.mobilewallet.network.models.RefundTransactionRequest;
import com.dorvoria.mobilewallet.network.models.RefundTransactionResponse;

import java.util.Map;

import i7.b_2;
import k7.a_2;
import k7.f_2;
import k7.o_2;
import k7.u_2;

/**
 * Every path here has no leading slash. The three lookups take a caller-built map, so their
 * parameter keys are not fixed in this interface.
 */
public interface CashPickupApi {

    @f_2("cash-pickup/get-pickup-centers")
    b_2<PickUpMoneyCenterList> getPickupCenters(
            @u_2 Map<String, String> queryMap
    );

    @f_2("cash-pickup/get-previous-transaction")
    b_2<PickUpMoneyPreviousTransactionResponse> getPreviousTransaction(
            @u_2 Map<String, String> queryMap
    );

    @f_2("cash-pickup/get-outstanding-transactions")
    b_2<PickUpMoneyRequestList> getOutstandingTransactions(
            @u_2 Map<String, String> getOutstandingTransactionMap
    );

    /**
     * The transmit call returns the same model type it sends. It is the only send method here
     * besides the refund.
     */
    @o_2("cash-pickup/transmit-transaction")
    b_2<PickUpMoneyRequest> transmitTransaction(
            @a_2 PickUpMoneyRequest pickUpMoneyRequest
    );

    @o_2("cash-pickup/refund-transaction")
    b_2<RefundTransactionResponse> refundTransaction(
            @a_2 RefundTransactionRequest refundTransactionRequest
    );

}
