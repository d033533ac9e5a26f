/*
 * Returns the card branch list as a Retrofit Call that the caller executes or enqueues.
 */
package app.network.api;

import com.dorvoria.mobilewallet.network.models.BranchResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface BranchesApi {

    @GET("card/get-branch-list")
    Call<BranchResponse> getBranchList();
}
