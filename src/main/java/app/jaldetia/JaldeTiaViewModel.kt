/*
 * Forwards wallet load requests to a repository on background coroutines and passes the
 * repository's result flows to the UI unchanged. Each request method launches on the IO dispatcher
 * in viewModelScope and returns at once. Its outcome arrives later on the matching flow, and any
 * exception becomes a user-facing message on errors instead. The selection fields are plain
 * mutable state set by the UI. The filter helpers read them and work in memory over the
 * repository's current SKU list.
 */
package app.jaldetia

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.res.AppResourceIds
import app.util.ApiResult
import app.util.AppException
import com.dorvoria.mobilewallet.network.models.AddFrequentlyBoughtLoadRequest
import com.dorvoria.mobilewallet.network.models.ELoadingListDetails
import com.dorvoria.mobilewallet.network.models.ELoadingRequest
import com.dorvoria.mobilewallet.network.models.ELoadingResponse
import com.dorvoria.mobilewallet.network.models.FavoriteLoadDetails
import java.io.IOException
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class JaldeTiaViewModel(
    private val repository: JaldeTiaRepository
) : ViewModel() {

    val loadSkusState = repository.loadSkuStatusFlow
    val frequentlyBoughtState: StateFlow<ApiResult<List<FavoriteLoadDetails>>> =
        repository.favoriteLoadsFlow
    val addFavoriteState: SharedFlow<ApiResult<String>> =
        repository.addFrequentlyBoughtLoadFlow
    val deleteFavoriteState: SharedFlow<ApiResult<String>> =
        repository.deleteFrequentlyBoughtLoadFlow
    val jaldeTiaState: SharedFlow<ApiResult<ELoadingResponse>> = repository.eLoadingFlow

    /**
     * Has no replay or buffer, so emit waits until active collectors take each message, and a
     * message emitted while nothing collects is lost.
     */
    private val _errors = MutableSharedFlow<String>()
    val errors: SharedFlow<String> = _errors.asSharedFlow()

    var selectedCategory = ""
    var selectedProvider = ""
    var searchText = ""
    var selectedSku = ""
    var selectedLoad: ELoadingListDetails? = null

    /**
     * These getters read the repository on every access, so they reflect its latest fetch rather
     * than a copy taken when the view model was built.
     */
    val loadList: ArrayList<ELoadingListDetails>
        get() = repository.eloadingSkuList

    val skuNames: ArrayList<String>
        get() = repository.categoryList

    val loadMessage: String
        get() = repository.convenienceFee

    val inputType: String = "text_input"

    val loadCount: Int
        get() = repository.maxCount

    fun getLoadSkuList(activity: Activity) {
        // The catch keeps the exception from reaching the coroutine's uncaught-exception handler
        // and sends it to errors instead; the other request methods follow the same pattern.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                repository.getLoadSkuList(activity)
            } catch (e: Exception) {
                handleError(activity, e)
            }
        }
    }
    fun jaldeTia(activity: Activity, eLoadingRequest: ELoadingRequest) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                repository.jaldeTia(activity, eLoadingRequest)
            } catch (e: Exception) {
                handleError(activity, e)
            }
        }
    }

    fun getFrequentlyBoughtLoadList(activity: Activity) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                repository.getFrequentlyBoughtLoad(activity)
            } catch (e: Exception) {
                handleError(activity, e)
            }
        }
    }

    fun addFrequentlyBoughtLoadList(activity: Activity, addFrequentlyBoughtLoadRequest: AddFrequentlyBoughtLoadRequest) {

        viewModelScope.launch(Dispatchers.IO) {
            try {
                repository.addFrequentlyBoughtLoad(activity, addFrequentlyBoughtLoadRequest)
            } catch (e: Exception) {
                handleError(activity, e)
            }
        }
    }

    fun deleteFrequentlyBoughtLoadList(
        activity: Activity,
        sku: String
    ) {

        viewModelScope.launch(Dispatchers.IO) {

            try {

                repository.deleteFrequentlyBoughtLoad(activity, sku)

            } catch (e: Exception) {

                handleError(activity, e)

            }

        }

    }

    /**
     * Branch order matters: SocketTimeoutException is a subclass of IOException, so it must be
     * tested first or timeouts would get the generic network message.
     */
    private suspend fun handleError(activity: Activity, e: Exception) {
        when (e) {
            is SocketTimeoutException -> {
                _errors.emit(activity.getString(AppResourceIds.request_timed_out_please_try_again))
            }
            is AppException.MessageException, is AppException.UnexpectedErrorException, is AppException.NetworkErrorException -> {
                // These app exception types carry their own text, which is shown to the user as it
                // stands.
                _errors.emit(e.message!!)
            }
            is IOException -> {
                _errors.emit(activity.getString(AppResourceIds.network_connection_error))
            }

            else -> {
                _errors.emit(activity.getString(AppResourceIds.something_went_wrong_please_try_again_later))
            }
        }
    }

    /** Loads of the selected provider whose name or description contains [name] */
    fun filterLoads(name: String): List<ELoadingListDetails> {
        return repository.eloadingSkuList.filter {
            // Only the item's provider is trimmed, so selectedProvider must be stored already
            // trimmed, as groupByCategory returns it; an item with provider " Acme " matches
            // "Acme". An empty name matches every load of the provider, because contains("") is
            // true.
            it.provider.trim() == selectedProvider &&
                    (it.name.contains(name, ignoreCase = true) ||
                            it.description.contains(name, ignoreCase = true))
        }
    }

    /** Loads of the selected provider */
    fun filterByProvider(): List<ELoadingListDetails> {
        return repository.eloadingSkuList.filter { it.provider.trim() == selectedProvider }
    }

    /** Group providers by category */
    fun groupByCategory(category: String): List<Pair<String, String>> {

        // distinctBy keeps the first item for each provider, so that item's icon URL is the one
        // used, and providers stay in list order.
        return repository.eloadingSkuList
            .filter { it.category == category }
            .distinctBy { it.provider } // keep first item per provider
            .map { it.provider.trim() to it.iconUrl }
    }

    /** Find by sku */
    fun findLoadBySku(sku: String): ELoadingListDetails? {
        // Returns the first item with this SKU, or null when none matches or the list is empty.
        return repository.eloadingSkuList.find { it.sku == sku }
    }

}
