package app.network.api;

import com.dorvoria.mobilewallet.network.models.EnrollADARequest;
import com.dorvoria.mobilewallet.network.models.EnrollADAResponse;
import com.dorvoria.mobilewallet.network.models.GetMerchantsResponse;

import i7.b_2;
import k7.a_2;
import k7.f_2;
import k7.o_2;

/**
 * Merchant lookup takes no arguments. Enrolment sends one request object.
 */
public interface AdaApi {

    @f_2("ada/get-ada-merchants")
    b_2<GetMerchantsResponse> getAdaMerchants();

    @o_2("ada/enroll-ada")
    b_2<EnrollADAResponse> enrollAda(
            @a_2 EnrollADARequest enrollADARequest
    );

}
