package app.network.api;

import com.dorvoria.mobilewallet.network.models.ResponseNew;
import com.dorvoria.mobilewallet.network.models.SinglifeInitRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** Starts the partner insurance session for the logged-in client. */
public interface SinglifeService {

    @POST("singlife/initialize")
    Call<ResponseNew> initialize(@Body SinglifeInitRequest request);
}
