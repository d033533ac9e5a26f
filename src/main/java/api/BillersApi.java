package api;

import com.dorvoria.mobilewallet.network.models.DeleteFavoriteRequest;
import com.dorvoria.mobilewallet.network.models.GetFavoritesResponse;
import com.dorvoria.mobilewallet.network.models.Response;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/** The client's saved (favourite) billers: the list and the removal of one by its template name. */
public interface BillersApi {

    @GET("favorites/get-favorites")
    Call<GetFavoritesResponse> getFavorites();

    @POST("favorites/delete-favorite")
    Call<Response> deleteFavorite(@Body DeleteFavoriteRequest request);
}
