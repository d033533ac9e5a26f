/*
 * Lets ViewModelProvider build PagIbigMerchantsViewModel with its MerchantRepository, which the
 * default no-argument factory cannot pass in.
 */
package merchants

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.services.ui.MerchantRepository

/** Builds PagIbigMerchantsViewModel around the given repository. */
class MerchantViewModelFactory(private val repository: MerchantRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A superclass of the view-model, such as ViewModel itself, also matches; any other
        // requested class throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(PagIbigMerchantsViewModel::class.java)) {
            return PagIbigMerchantsViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
    }
}
