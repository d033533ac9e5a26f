package api;

import com.dorvoria.mobilewallet.network.models.PRIVAASRequest;
import com.dorvoria.mobilewallet.network.models.Response;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** Saves the client's marketing-consent choices (SMS, e-mail, push). */
public interface PrivaasApi {

    @POST("privaas/update-marketing-preferences")
    Call<Response> updateMarketingPreferences(@Body PRIVAASRequest request);
}
