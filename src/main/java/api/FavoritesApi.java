package api;

import com.dorvoria.mobilewallet.network.models.AddFavoritesRequest;
import com.dorvoria.mobilewallet.network.models.Response;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** Saves a paid biller with its account fields as a favourite template. */
public interface FavoritesApi {

    @POST("favorites/add-favorite")
    Call<Response> addFavorite(@Body AddFavoritesRequest request);
}
