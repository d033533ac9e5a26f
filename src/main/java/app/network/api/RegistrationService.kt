package app.network.api

import com.dorvoria.mobilewallet.network.models.RegistrationDetailsResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

/** The invest registration calls, made with the client's bearer token; the path is one of AppConfig's hidden strings. */
interface RegistrationService {
    @GET
    fun getRegistrationStatus(@Url path: String): Call<RegistrationDetailsResponse>
}
