/*
 * Declares one Retrofit GET for basic account information; Retrofit turns each entry of the given
 * map into a query parameter.
 */
package app.network.api;

import com.dorvoria.mobilewallet.network.models.BasicAccountInfoResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface AccountInfoApi {

    @GET("inquiry/get-basic-acct-info")
    Call<BasicAccountInfoResponse> getBasicAccountInfo(
            @QueryMap Map<String, String> basicInfo
    );

}
