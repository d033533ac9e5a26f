package app.network.api;

import com.dorvoria.mobilewallet.network.models.ApplyCreditCardRequest;
import com.dorvoria.mobilewallet.network.models.ApplyCreditCardResponse;
import com.dorvoria.mobilewallet.network.models.BranchResponse;

import i7.b_2;
import k7.a_2;
import k7.f_2;
import k7.o_2;

/**
 * The branch list takes no arguments, and applying sends one request object.
 */
public interface CreditCardApi {

    @f_2("card/get-branch-list")
    b_2<BranchResponse> getBranchList();

    @o_2("card/apply-credit-card")
    b_2<ApplyCreditCardResponse> applyCreditCard(
            @a_2 ApplyCreditCardRequest applyCreditCardRequest
    );

}
