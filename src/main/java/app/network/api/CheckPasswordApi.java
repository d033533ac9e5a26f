package app.network.api;

import com.dorvoria.mobilewallet.network.models.CheckPasswordRequest;
import com.dorvoria.mobilewallet.network.models.CheckPasswordResponse;

import i7.b_2;
import k7.a_2;
import k7.o_2;

/**
 * The only call here. It posts one CheckPasswordRequest to "check-password".
 */
public interface CheckPasswordApi {

    @o_2("check-password")
    b_2<CheckPasswordResponse> checkPassword(
            @a_2 CheckPasswordRequest request
    );

}
