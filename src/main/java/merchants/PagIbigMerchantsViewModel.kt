/*
 * Exposes the partner-merchant list and the search text as state flows for a screen to collect;
 * the list starts empty and is replaced once, when the repository load started in init completes.
 */
package merchants

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.services.ui.MerchantRepository
import com.dorvoria.mobilewallet.network.models.PagIbigLoyaltyCardPartnersModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** The partner merchants (loaded once when created) and the search text typed over them. */
class PagIbigMerchantsViewModel(private val repository: MerchantRepository) : ViewModel() {
    private val _partners = MutableStateFlow<List<PagIbigLoyaltyCardPartnersModel>>(emptyList())
    val partners: StateFlow<List<PagIbigLoyaltyCardPartnersModel>> = _partners.asStateFlow()

    /**
     * Null passes through updateQuery unchanged, so collectors must accept it.
     */
    private val _query = MutableStateFlow<String?>("")
    val query: StateFlow<String?> = _query.asStateFlow()

    init {
        // The load is cancelled if the view-model is cleared first, which leaves the list empty.
        viewModelScope.launch {
            _partners.value = repository.getListOfMerchants()
        }
    }

    fun updateQuery(text: String?) {
        _query.value = text
    }
}
