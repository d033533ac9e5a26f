/*
 * Declares Retrofit suspend calls for prepaid load: listing SKUs, reading, adding and deleting
 * favourite loads, and buying load. Each returns Retrofit's Response, so callers check
 * isSuccessful instead of catching HTTP errors. LocationApiModule builds it on the bearer client.
 */
package app.network.api

import com.dorvoria.mobilewallet.network.models.AddFrequentlyBoughtLoadRequest
import com.dorvoria.mobilewallet.network.models.ELoadingList
import com.dorvoria.mobilewallet.network.models.ELoadingRequest
import com.dorvoria.mobilewallet.network.models.ELoadingResponse
import com.dorvoria.mobilewallet.network.models.FrequentlyBoughtLoadResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

/** The prepaid-load calls made with the client's bearer token. */
interface BearerService {
    @GET("eloading/get-sku-list")
    suspend fun getLoadSkuList(): Response<ELoadingList>

    @GET("favorites/eloading/get")
    suspend fun getFrequentlyBoughtLoad(): Response<FrequentlyBoughtLoadResponse>

    /**
     * The wrapped type is the app's own Response model, named in full to keep it apart from
     * retrofit2.Response.
     */
    @POST("favorites/eloading/add")
    suspend fun addFrequentlyBoughtLoad(@Body request: AddFrequentlyBoughtLoadRequest): Response<com.dorvoria.mobilewallet.network.models.Response>

    /**
     * This DELETE sends no body; the caller's url alone says which favourite is removed.
     */
    @DELETE
    suspend fun deleteFavoriteLoad(@Url url: String): Response<com.dorvoria.mobilewallet.network.models.Response>

    @POST("eloading/buy-load")
    suspend fun jaldeTia(@Body request: ELoadingRequest): Response<ELoadingResponse>
}
