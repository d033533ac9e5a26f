package app.network.api;

import com.dorvoria.mobilewallet.network.models.BillerPreviousTransactionRequest;
import com.dorvoria.mobilewallet.network.models.BillerSendRequest;
import com.dorvoria.mobilewallet.network.models.Billers;

import java.util.Map;

import i7.b_2;
import k7.a_2;
import k7.f_2;
import k7.o_2;
import k7.u_2;

/**
 * Billers take no arguments. The previous-transaction lookup is driven by a caller-supplied map.
 */
public interface BillsPaymentApi {

    @f_2("bills-payment/get-billers")
    b_2<Billers> getBillers();

    @f_2("bills-payment/get-previous-transaction")
    b_2<BillerPreviousTransactionRequest> getBillerPreviousTransaction(
            @u_2 Map<String, String> getPreviousTransactionQuery
    );

    @o_2("bills-payment/submit-transaction")
    b_2<BillerSendRequest> submitBillerTransaction(
            @a_2 BillerSendRequest request
    );

}
