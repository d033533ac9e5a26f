/*
 * Declares Retrofit endpoints for reading and managing an ATM card: one GET reads card details,
 * and the rest are POSTs that send a request model as the body. Each method only builds a Call, so
 * nothing goes over the network until the caller executes or enqueues it. A Retrofit Call can run
 * once, so a retry needs a clone or a fresh call.
 */
package app.network.api;

import com.dorvoria.mobilewallet.network.models.AccountDetails;
import com.dorvoria.mobilewallet.network.models.BlockAndUnblockATMCardRequest;
import com.dorvoria.mobilewallet.network.models.BlockAndUnblockATMCardResponse;
import com.dorvoria.mobilewallet.network.models.ChangePinATMCardRequest;
import com.dorvoria.mobilewallet.network.models.ChangePinATMCardResponse;
import com.dorvoria.mobilewallet.network.models.LinkATMCardRequest;
import com.dorvoria.mobilewallet.network.models.LinkATMCardResponse;
import com.dorvoria.mobilewallet.network.models.RemoveATMCardRequest;
import com.dorvoria.mobilewallet.network.models.RemoveATMCardResponse;
import com.dorvoria.mobilewallet.network.models.ReplaceATMCardRequest;
import com.dorvoria.mobilewallet.network.models.ReplaceATMCardResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface AtmCardApi {

    /**
     * Takes no parameters, and the reply is parsed into AccountDetails rather than a card-specific
     * response type.
     */
    @GET("inquiry/get-card-details")
    Call<AccountDetails> getCardDetails();

    @POST("card/link-card")
    Call<LinkATMCardResponse> linkCard(
            @Body LinkATMCardRequest request
    );

    @POST("card/replace-card")
    Call<ReplaceATMCardResponse> replaceCard(
            @Body ReplaceATMCardRequest request
    );

    /**
     * Block and unblock share one request type and one response type and differ only in their
     * path.
     */
    @POST("card/block-card")
    Call<BlockAndUnblockATMCardResponse> blockCard(
            @Body BlockAndUnblockATMCardRequest request
    );

    @POST("card/unblock-card")
    Call<BlockAndUnblockATMCardResponse> unblockCard(
            @Body BlockAndUnblockATMCardRequest request
    );

    @POST("card/unlink-card")
    Call<RemoveATMCardResponse> unlinkCard(
            @Body RemoveATMCardRequest request
    );

    @POST("card/change-pin")
    Call<ChangePinATMCardResponse> changePin(
            @Body ChangePinATMCardRequest request
    );

}
