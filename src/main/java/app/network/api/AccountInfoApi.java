package app.network.api;

import com.dorvoria.mobilewallet.network.models.BasicAccountInfoResponse;

import java.util.Map;

import i7.b_2;
import k7.f_2;
import k7.u_2;

/**
 * All parameters come from the caller's map. No keys are fixed here.
 */
public interface AccountInfoApi {

    @f_2("inquiry/get-basic-acct-info")
    b_2<BasicAccountInfoResponse> getBasicAccountInfo(
            @u_2 Map<String, String> basicInfo
    );

}
