/*
 * Declares Retrofit calls for the client's Mastercard: reading its details, requesting the CVV,
 * blocking and unblocking, linking and removing. Each method returns a Call that sends nothing
 * until the caller executes or enqueues it. A Call runs only once, so a retry needs clone().
 */
package app.network.api;

import com.dorvoria.mobilewallet.network.models.AccountDetails;
import com.dorvoria.mobilewallet.network.models.BlockAndUnblockMasterCardRequest;
import com.dorvoria.mobilewallet.network.models.BlockAndUnblockMasterCardResponse;
import com.dorvoria.mobilewallet.network.models.LinkMasterCardRequest;
import com.dorvoria.mobilewallet.network.models.LinkMasterCardResponse;
import com.dorvoria.mobilewallet.network.models.RemoveMasterCardRequest;
import com.dorvoria.mobilewallet.network.models.RemoveMasterCardResponse;
import com.dorvoria.mobilewallet.network.models.RequestCVVRequest;
import com.dorvoria.mobilewallet.network.models.RequestCVVResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The virtual Mastercard: details, CVV, block and unblock, link and remove.
 */
public interface MasterCardApi {

    /**
     * A GET with no body; the card details come back parsed as AccountDetails.
     */
    @GET("inquiry/get-mastercard-details")
    Call<AccountDetails> getAccountDetails();

    @POST("mastercard/request-cvv")
    Call<RequestCVVResponse> requestCvv(@Body RequestCVVRequest request);

    /**
     * Block and unblock share one request type and one response type, so only the path decides
     * which action the server takes.
     */
    @POST("mastercard/block-card")
    Call<BlockAndUnblockMasterCardResponse> blockCard(@Body BlockAndUnblockMasterCardRequest request);

    @POST("mastercard/unblock-card")
    Call<BlockAndUnblockMasterCardResponse> unblockCard(@Body BlockAndUnblockMasterCardRequest request);

    @POST("mastercard/link-card")
    Call<LinkMasterCardResponse> linkCard(@Body LinkMasterCardRequest request);

    @POST("mastercard/remove-card")
    Call<RemoveMasterCardResponse> removeCard(@Body RemoveMasterCardRequest request);
}
