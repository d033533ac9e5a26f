/*
 * Declares Retrofit endpoints for credit card applications: a parameterless GET for the branch
 * list and a POST that submits an ApplyCreditCardRequest body.
 */
package app.network.api;

import com.dorvoria.mobilewallet.network.models.ApplyCreditCardRequest;
import com.dorvoria.mobilewallet.network.models.ApplyCreditCardResponse;
import com.dorvoria.mobilewallet.network.models.BranchResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface CreditCardApi {

    @GET("card/get-branch-list")
    Call<BranchResponse> getBranchList();

    @POST("card/apply-credit-card")
    Call<ApplyCreditCardResponse> applyCreditCard(
            @Body ApplyCreditCardRequest applyCreditCardRequest
    );

}
