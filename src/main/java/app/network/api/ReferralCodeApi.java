package app.network.api;

import com.dorvoria.mobilewallet.network.models.Response;
import com.dorvoria.mobilewallet.network.models.UpdateReferralCodeRequest;

import i7.b_2;
import k7.a_2;
import k7.o_2;

/**
 * The path is under "maintenance/", and the call returns the generic Response model.
 */
public interface ReferralCodeApi {

    @o_2("maintenance/update-referral-code")
    b_2<Response> updateReferralCode(
            @a_2 UpdateReferralCodeRequest request
    );

}
