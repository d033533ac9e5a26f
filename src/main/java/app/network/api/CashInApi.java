package app.network.api;

import com.dorvoria.mobilewallet.network.models.CashInRequest;
import com.dorvoria.mobilewallet.network.models.CashInResponse;

import i7.b_2;
import k7.a_2;
import k7.o_2;

/**
 * The only call here. It sends a CashInRequest to obtain a reference number.
 */
public interface CashInApi {

    @o_2("cash-in/generate-refno")
    b_2<CashInResponse> generateRefNo(@a_2 CashInRequest request);

}
