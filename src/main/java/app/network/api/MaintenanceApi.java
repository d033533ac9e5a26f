package app.network.api;

import com.dorvoria.mobilewallet.network.models.UpdateContactDetailsRequest;
import com.dorvoria.mobilewallet.network.models.UpdateContactDetailsResponse;
import com.dorvoria.mobilewallet.network.models.UpdateInfoRequest;
import com.dorvoria.mobilewallet.network.models.UpdateInfoResponse;
import com.dorvoria.mobilewallet.network.models.VerifyUpdateInfoResponse;

import i7.b_2;
import k7.a_2;
import k7.f_2;
import k7.o_2;

/**
 * Verifying an update request takes no arguments, unlike the two calls that send update data.
 */
public interface MaintenanceApi {

    @o_2("maintenance/update-info-request")
    b_2<UpdateInfoResponse> updateInfoRequest(
            @a_2 UpdateInfoRequest request
    );

    @o_2("maintenance/update-contact-details")
    b_2<UpdateContactDetailsResponse> updateContactDetails(
            @a_2 UpdateContactDetailsRequest request
    );

    @f_2("maintenance/verify-update-info-request")
    b_2<VerifyUpdateInfoResponse> verifyUpdateInfoRequest();

}
