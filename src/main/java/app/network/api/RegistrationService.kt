/*
 * Declares Retrofit calls for investment registration, offers, transactions and purchases. Each
 * takes its whole path from the caller through @Url. getRegistrationStatus returns a Call to
 * execute or enqueue. The rest are suspend functions returning Response, so they run inside a
 * coroutine.
 */
package app.network.api

import com.dorvoria.mobilewallet.network.models.InquireOffersResponse
import com.dorvoria.mobilewallet.network.models.InquireTransactionResponse
import com.dorvoria.mobilewallet.network.models.InvestRegisterRequest
import com.dorvoria.mobilewallet.network.models.InvestRegisterResponse
import com.dorvoria.mobilewallet.network.models.RegistrationDetailsResponse
import com.dorvoria.mobilewallet.network.models.SavePurchaseRequest
import com.dorvoria.mobilewallet.network.models.SavePurchaseResponse
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

/** The investment (treasury bills) calls: the investor's registration, the offers, the holdings and a purchase. The paths come from the callers. */
interface RegistrationService {
    /**
     * Not suspend, so it is the one method here that a caller can run outside a coroutine.
     */
    @GET
    fun getRegistrationStatus(@Url path: String): Call<RegistrationDetailsResponse>

    @GET
    suspend fun inquireOffers(@Url path: String): Response<InquireOffersResponse>

    @GET
    suspend fun inquireTransactions(@Url path: String): Response<InquireTransactionResponse>

    @POST
    suspend fun register(@Url path: String, @Body request: InvestRegisterRequest): Response<InvestRegisterResponse>

    @POST
    suspend fun savePurchase(@Url path: String, @Body request: SavePurchaseRequest): Response<SavePurchaseResponse>
}
