package api;

import com.dorvoria.mobilewallet.network.models.IncreaseLimitRequest;
import com.dorvoria.mobilewallet.network.models.IncreaseLimitResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The client's request for a higher account limit. */
public interface IncreaseLimitService {

    @POST("account/increase-limit")
    Call<IncreaseLimitResponse> submitIncreaseLimit(@Body IncreaseLimitRequest request);
}
