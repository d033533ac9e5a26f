package app.network.api;

import com.dorvoria.mobilewallet.network.models.LogoutRequest;
import com.dorvoria.mobilewallet.network.models.LogoutResponse;

import i7.b_2;
import k7.a_2;
import k7.o_2;

/**
 * The only call here. It sends a LogoutRequest to "logout".
 */
public interface LogoutApi {

    @o_2("logout")
    b_2<LogoutResponse> logout(
            @a_2 LogoutRequest request
    );

}
