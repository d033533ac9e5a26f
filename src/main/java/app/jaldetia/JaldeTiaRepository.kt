/*
 * Wraps a bearer-authenticated e-loading service for five operations: loading the SKU catalog,
 * listing, adding and deleting frequently bought loads, and submitting a load. Each suspend method
 * calls the service, checks HTTP success and then the body's code field, where 0 means success,
 * and publishes an ApiResult. The catalog and the favorites list go into StateFlows that keep the
 * latest value. Add, delete and submit results go out through SharedFlows, each a Warning followed
 * by Success or Failure. Analytics are logged for service-level errors, bad requests and other
 * HTTP failures, but not for the unauthorized status.
 */
package app.jaldetia

import android.app.Activity
import app.config.AppConstants
import app.network.api.BearerService
import com.dorvoria.mobilewallet.R
import app.util.AnalyticsEvents
import app.util.ApiResult
import app.util.AppException
import com.dorvoria.mobilewallet.network.models.AddFrequentlyBoughtLoadRequest
import com.dorvoria.mobilewallet.network.models.ELoadingListDetails
import com.dorvoria.mobilewallet.network.models.ELoadingRequest
import com.dorvoria.mobilewallet.network.models.ELoadingResponse
import com.dorvoria.mobilewallet.network.models.FavoriteLoadDetails
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Nothing thrown by the service calls is caught here, so network exceptions and the
 * UnexpectedErrorException for a null body reach the caller's coroutine.
 */
class JaldeTiaRepository(private val eLoadingService: BearerService) {
    /**
     * Carries only the outcome of getLoadSkuList, with "success" as its payload; the catalog
     * itself is read from the properties below once this turns Success.
     */
    private val loadSkuStatus = MutableStateFlow<ApiResult<String>>(ApiResult.Warning())
    val loadSkuStatusFlow = loadSkuStatus.asStateFlow()

    /**
     * Stays 0 until a getFrequentlyBoughtLoad call returns body code 0, and is never reset after a
     * later failure.
     */
    var maxCount = 0
        private set
    /**
     * Holds the fee string exactly as the service returned it; it stays empty until the first
     * successful catalog load.
     */
    var convenienceFee = ""
        private set
    /**
     * Replaced by the response's list instance on each successful load, so a caller holding the
     * old reference keeps the old contents.
     */
    var eloadingSkuList = ArrayList<ELoadingListDetails>()
        private set
    /**
     * Unlike eloadingSkuList, this instance is kept and refilled in place, so references handed
     * out earlier see the new categories.
     */
    var categoryList = ArrayList<String>()
        private set


    /**
     * StateFlow skips delivery when the new value equals the current one, so a repeated identical
     * result may not reach collectors again if ApiResult compares by value.
     */
    private val favoriteLoads = MutableStateFlow<ApiResult<List<FavoriteLoadDetails>>>(ApiResult.Warning())
    val favoriteLoadsFlow = favoriteLoads.asStateFlow()

    /**
     * Default SharedFlow settings give no replay and no buffer: with no collector, an emitted
     * result is dropped; with collectors, emit suspends until each has received it.
     */
    private val addFrequentlyBoughtLoadEvents = MutableSharedFlow<ApiResult<String>>()
    val addFrequentlyBoughtLoadFlow = addFrequentlyBoughtLoadEvents.asSharedFlow()

    private val deleteFrequentlyBoughtLoadEvents = MutableSharedFlow<ApiResult<String>>()
    val deleteFrequentlyBoughtLoadFlow = deleteFrequentlyBoughtLoadEvents.asSharedFlow()

    private val eLoadingEvents = MutableSharedFlow<ApiResult<ELoadingResponse>>()
    val eLoadingFlow = eLoadingEvents.asSharedFlow()


    suspend fun addFrequentlyBoughtLoad(activity: Activity, addFavoriteRequest: AddFrequentlyBoughtLoadRequest) {
        // The Warning marks a request in flight; if the body is null the method throws after this,
        // leaving Warning as the last value collectors saw.
        addFrequentlyBoughtLoadEvents.emit(ApiResult.Warning())
        val result = eLoadingService.addFrequentlyBoughtLoad(addFavoriteRequest)
        if (result.isSuccessful) {
            val responseNew = result.body() ?: throw AppException.UnexpectedErrorException()
            // HTTP success alone is not enough; the body's own code must be 0 before the call
            // counts as done.
            if (responseNew.code == 0) {
                addFrequentlyBoughtLoadEvents.emit(ApiResult.Success("success"))
            } else {
                AnalyticsEvents.logSkusError(activity, responseNew.message, "<no message returned in web service>", "web_service")
                // The attached code is the HTTP status, not the body code: an HTTP 200 reply with
                // body code 5 yields Failure(message, code = 200).
                addFrequentlyBoughtLoadEvents.emit(ApiResult.Failure(responseNew.message, code = result.code()))
            }
        } else {
            // An unauthorized reply only reports an expired session and skips analytics, unlike
            // the two branches below.
            if (result.code() == AppConstants.statusUnauthorized) {
                addFrequentlyBoughtLoadEvents.emit(ApiResult.Failure(activity.getString(R.string.session_expired), code = result.code()))
            } else if (result.code() == AppConstants.statusBadRequest) {

                // The analytics detail joins the status and the raw error body, for example "400 "
                // followed by the errorBody object's string form.
                AnalyticsEvents
                    .logSkusError(
                        activity,
                        activity.getString(R.string.http_400),
                        result.code().toString() + " " + result.errorBody(), "network"
                    )
                addFrequentlyBoughtLoadEvents.emit(ApiResult.Failure(activity.getString(R.string.http_400), code = result.code()))
            } else {

                // For any other status the message is the unstable-network text, a space, then the
                // http_code text formatted with the status, so a 503 puts "503" into that
                // template.
                AnalyticsEvents.logSkusError(
                    activity,
                    activity.getString(R.string.unstable_network) + " " + activity.getString(R.string.http_code, result.code().toString()),
                    result.code().toString() + " " + result.errorBody(), "server"
                )
                addFrequentlyBoughtLoadEvents.emit(
                    ApiResult.Failure(
                        activity.getString(R.string.unstable_network) +
                                " " + activity.getString(R.string.http_code, result.code().toString()), code = result.code()
                    )
                )
            }
        }
    }

    /**
     * Submits a load request and, on body code 0, emits the whole response so collectors can read
     * its fields.
     */
    suspend fun jaldeTia(activity: Activity, eLoadingRequest: ELoadingRequest) {
        // Sent before the service call, so a collector can show progress; a thrown exception ends
        // the sequence without a Success or Failure.
        eLoadingEvents.emit(ApiResult.Warning())
        val result = eLoadingService.jaldeTia(eLoadingRequest)
        if (result.isSuccessful) {
            val eLoadingResponse = result.body() ?: throw AppException.UnexpectedErrorException()
            if (eLoadingResponse.code == 0) {
                eLoadingEvents.emit(ApiResult.Success(eLoadingResponse))
            } else {
                AnalyticsEvents.logSkusError(activity, eLoadingResponse.message, "<no message returned in web service>", "web_service")
                eLoadingEvents.emit(ApiResult.Failure(eLoadingResponse.message, code = result.code()))
            }
        } else {
            if (result.code() == AppConstants.statusUnauthorized) {
                eLoadingEvents.emit(ApiResult.Failure(activity.getString(R.string.session_expired), code = result.code()))
            } else if (result.code() == AppConstants.statusBadRequest) {

                AnalyticsEvents
                    .logSkusError(
                        activity,
                        activity.getString(R.string.http_400),
                        result.code().toString() + " " + result.errorBody(), "network"
                    )
                eLoadingEvents.emit(ApiResult.Failure(activity.getString(R.string.http_400), code = result.code()))
            } else {

                AnalyticsEvents.logSkusError(
                    activity,
                    activity.getString(R.string.unstable_network) + " " + activity.getString(R.string.http_code, result.code().toString()),
                    result.code().toString() + " " + result.errorBody(), "server"
                )
                eLoadingEvents.emit(
                    ApiResult.Failure(
                        activity.getString(R.string.unstable_network) +
                                " " + activity.getString(R.string.http_code, result.code().toString()), code = result.code()
                    )
                )
            }
        }
    }


    /**
     * Removes a favorite by putting the SKU into the request path.
     */
    suspend fun deleteFrequentlyBoughtLoad(activity: Activity, sku: String) {
        deleteFrequentlyBoughtLoadEvents.emit(ApiResult.Warning())
        // The SKU is inserted unchanged, so "ABC" becomes "favorites/eloading/delete/ABC".
        val deleteFavoriteEloadUrl = "favorites/eloading/delete/$sku"
        val result = eLoadingService.deleteFavoriteLoad(deleteFavoriteEloadUrl)
        if (result.isSuccessful) {
            val responseNew = result.body() ?: throw AppException.UnexpectedErrorException()
            if (responseNew.code == 0) {
                deleteFrequentlyBoughtLoadEvents.emit(ApiResult.Success("success"))
            } else {
                AnalyticsEvents.logSkusError(activity, responseNew.message, "<no message returned in web service>", "web_service")
                deleteFrequentlyBoughtLoadEvents.emit(ApiResult.Failure(responseNew.message, code = result.code()))
            }
        } else {
            if (result.code() == AppConstants.statusUnauthorized) {
                deleteFrequentlyBoughtLoadEvents.emit(ApiResult.Failure(activity.getString(R.string.session_expired), code = result.code()))
            } else if (result.code() == AppConstants.statusBadRequest) {

                AnalyticsEvents
                    .logSkusError(
                        activity,
                        activity.getString(R.string.http_400),
                        result.code().toString() + " " + result.errorBody(), "network"
                    )
                deleteFrequentlyBoughtLoadEvents.emit(ApiResult.Failure(activity.getString(R.string.http_400), code = result.code()))
            } else {

                AnalyticsEvents.logSkusError(
                    activity,
                    activity.getString(R.string.unstable_network) + " " + activity.getString(R.string.http_code, result.code().toString()),
                    result.code().toString() + " " + result.errorBody(), "server"
                )
                deleteFrequentlyBoughtLoadEvents.emit(
                    ApiResult.Failure(
                        activity.getString(R.string.unstable_network) +
                                " " + activity.getString(R.string.http_code, result.code().toString()), code = result.code()
                    )
                )
            }
        }
    }


    /**
     * No Warning is set before the call, so the flow keeps its previous result until this request
     * finishes.
     */
    suspend fun getFrequentlyBoughtLoad(activity: Activity) {
        val result = eLoadingService.getFrequentlyBoughtLoad()
        if (result.isSuccessful) {
            val serviceResponse = result.body() ?: throw AppException.UnexpectedErrorException()
            if (serviceResponse.code == 0) {
                // maxCount is written before favoriteLoads changes, so a collector reacting to the
                // new Success already reads the matching limit.
                maxCount = serviceResponse.maxCount
                val favorites = serviceResponse.favorites
                favoriteLoads.value = ApiResult.Success(favorites)
            } else {
                AnalyticsEvents.logSkusError(activity, serviceResponse.message, "<no message returned in web service>", "web_service")
                // On failure the favorites from an earlier Success are replaced by this Failure,
                // while maxCount keeps its old value.
                favoriteLoads.value = ApiResult.Failure(serviceResponse.message, code = result.code())
            }
        } else {
            if (result.code() == AppConstants.statusUnauthorized) {
                favoriteLoads.value = ApiResult.Failure(activity.getString(R.string.session_expired), code = result.code())
            } else if (result.code() == AppConstants.statusBadRequest) {
                AnalyticsEvents
                    .logSkusError(
                        activity,
                        activity.getString(R.string.http_400),
                        result.code().toString() + " " + result.errorBody(), "network"
                    )
                favoriteLoads.value = ApiResult.Failure(activity.getString(R.string.http_400), code = result.code())
            } else {
                AnalyticsEvents.logSkusError(activity,
                    activity.getString(R.string.unstable_network) + " " + activity.getString(R.string.http_code, result.code().toString()),
                    result.code().toString() + " " + result.errorBody(), "server")
                favoriteLoads.value = ApiResult.Failure(activity.getString(R.string.unstable_network) +
                        " " + activity.getString(R.string.http_code, result.code().toString()), code = result.code())
            }
        }
    }

    /**
     * Refreshes the catalog properties and then reports through loadSkuStatus; on any failure the
     * properties keep their previous contents.
     */
    suspend fun getLoadSkuList(activity: Activity) {
        val result = eLoadingService.getLoadSkuList()
        if (result.isSuccessful) {
            val responseNew = result.body() ?: throw AppException.UnexpectedErrorException()
            if (responseNew.code == 0) {
                // All three properties are updated before the status changes, so collectors woken
                // by Success read the new fee, SKUs and categories together.
                convenienceFee = responseNew.convenienceFee
                eloadingSkuList = responseNew.eloadingSkuList
                // Clearing before addAll replaces the categories instead of adding to them, so a
                // second successful load does not duplicate entries.
                categoryList.clear()
                categoryList.addAll(responseNew.categoryList)
                loadSkuStatus.value = ApiResult.Success("success")
            } else {
                AnalyticsEvents.logSkusError(activity, responseNew.message, "<no message returned in web service>", "web_service")
                // A failed catalog call leaves convenienceFee, eloadingSkuList and categoryList as
                // they were, so callers can still be reading data from an earlier success.
                loadSkuStatus.value = ApiResult.Failure(responseNew.message, code = result.code())
            }
        } else {
            // As in the other methods, only the session-expired message is stored here, with no
            // analytics.
            if (result.code() == AppConstants.statusUnauthorized) {
                loadSkuStatus.value = ApiResult.Failure(activity.getString(R.string.session_expired), code = result.code())
            } else if (result.code() == AppConstants.statusBadRequest) {

                AnalyticsEvents
                    .logSkusError(
                        activity,
                        activity.getString(R.string.http_400),
                        result.code().toString() + " " + result.errorBody(), "network"
                    )
                loadSkuStatus.value = ApiResult.Failure(activity.getString(R.string.http_400), code = result.code())
            } else {

                AnalyticsEvents.logSkusError(
                    activity,
                    activity.getString(R.string.unstable_network) + " " + activity.getString(R.string.http_code, result.code().toString()),
                    result.code().toString() + " " + result.errorBody(), "server"
                )
                // This uses the same combined unstable-network message as the other methods, so
                // the UI sees an identical failure text whichever operation failed.
                loadSkuStatus.value = ApiResult.Failure(
                    activity.getString(R.string.unstable_network)
                            + " " + activity.getString(R.string.http_code, result.code().toString()), code = result.code()
                )
            }
        }
    }
}
